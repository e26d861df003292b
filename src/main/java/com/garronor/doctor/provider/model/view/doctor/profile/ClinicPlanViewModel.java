/*
 * Serializable, Cloneable view of a ClinicPlan whose copy constructor passes the source plan to
 * ClinicPlan's copy constructor and adds no state of its own.
 */
package com.garronor.doctor.provider.model.view.doctor.profile;

import com.garronor.doctor.provider.dal.pojo.ClinicPlan;

import java.io.Serializable;

/**
 * @ClassName: ClinicPlanViewModel.java
 * @Description: ClinicPlan
 */
public class ClinicPlanViewModel extends ClinicPlan implements Serializable,Cloneable{

    public ClinicPlanViewModel(){

    }

    public ClinicPlanViewModel(ClinicPlan plan){
        super(plan);
    }


}
