/*
 * Display wrapper over an education resource that tells whether another user created it.
 */
package com.garronor.doctor.provider.model.view.patient.education;

import com.garronor.doctor.provider.dal.pojo.PatientEducationResource;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;

public class PatientEducationResourceViewModel extends PatientEducationResource {

    public PatientEducationResourceViewModel(PatientEducationResource educationResource){
        super(educationResource);
    }

    /**
     * Returns false for a null creator id or one equal to the current login id, true otherwise.
     */
    public boolean isQuote(){
        if(getCreatorId() == null || getCreatorId().equals(AppPreferences.getInstance().getLoginId())){
            return false;
        }else{
            return true;
        }
    }

}
