/*
 * Shows the patient groups of a doctor or of a department and lets the user pick one, rename it,
 * delete it or add a new one, then returns the pick to the caller. initParams reads the department
 * id from the intent, and that id fixes the group type. The type then decides the adapter, the
 * presenter's mode and which cast each option callback applies to its data. Creating and renaming
 * go through ShortCommonResultFormActivity under request codes 4097 and 4098, and onActivityResult
 * hands the typed name to the presenter. Deletions go straight to the presenter, and a DEPT_GROUP
 * or PATIENT_GROUP push reloads the list.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.pojo.DeptPatientGroup;
import com.garronor.doctor.provider.dal.pojo.PatientGroup;
import com.garronor.privatedoctor.main.activity.sample.ShortCommonResultFormActivity;
import com.landelin.hippo.R;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.ui.controls.select.EditableChooseOption;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.annotation.WSCallback;

import java.io.Serializable;
import java.util.List;

/**
 * Activity to choose doctor group or department group.
 *
 */
public class GroupChooseActivity extends EditableChooseActivity implements GroupChooseView {

    /** Group type which will be chosen */
    public enum GroupType implements Serializable{
        DOCTOR_PATIENT_GROUP,      // Doctor's patient group 
        DEPT_PATIENT_GROUP         // Department patient group
    }
    
    /** Presenter */
    public GroupChoosePresenter presenter;
    
    /** Group type */
    private GroupType groupType;
    
    /** Department id */
    private long deptId;
    
    /** Initial value */
    private String currentValue;
    
    /** Department patient group which will be edit */
    private DeptPatientGroup deptPatientGroup;
    
    /** Doctor's patient group which will be edit */
    private PatientGroup patientGroup;
    
    /**
     * A missing deptId extra gives -1, which selects DOCTOR_PATIENT_GROUP; any other value, 0
     * included, selects DEPT_PATIENT_GROUP. createAdapter, createPresenter and the option
     * callbacks all switch on groupType, so they must run after this; a switch on a null enum
     * throws NullPointerException.
     */
    @Override
    protected void initParams() {
        Intent intent = getIntent();
        assert(intent != null);
        
        deptId = getIntent().getLongExtra("deptId", -1);
        
        groupType = deptId == -1 ? GroupType.DOCTOR_PATIENT_GROUP : GroupType.DEPT_PATIENT_GROUP;
        
        // The "current" extra may be absent (null); it is passed to loadGroups on the first load
        // and on every refresh.
        currentValue = intent.getStringExtra("current");
    }

    @Override
    protected void loadData() {
        // Only department mode recolors the action bar, so the two modes look different.
        if(deptId != -1l) {
            findViewById(R.id.action_bar).setBackgroundColor(getResources().getColor(R.color.department));
        }
        
        //Retrieve patient group list.
        presenter.loadGroups(currentValue);
    }


    /**
     * The list is not changed in this method; only the presenter is asked to delete, and the
     * default branch covers DOCTOR_PATIENT_GROUP.
     */
    @Override
    protected void onOptionDeleted(EditableChooseOption option) {
        switch (groupType) {
            case DEPT_PATIENT_GROUP:
                handleDeptGroupSelection(option);
                break;
            default:
                handlePatientGroupSelection(option);
                break;
        }
    }


    /**
     * Picking an option ends the screen with that group as the result; this switch has no default,
     * so each enum constant is listed.
     */
    @Override
    protected void onOptionSelected(EditableChooseOption option) {
        switch (groupType) {
            case DEPT_PATIENT_GROUP:
                setDeptGroupResult(option);
                break;
            case DOCTOR_PATIENT_GROUP:
                setPatientGroupResult(option);
                break;
        }
    }


    @Override
    protected void onOptionEdit(EditableChooseOption option) {
        switch (groupType) {
            case DEPT_PATIENT_GROUP:
                editDeptGroupName(option);
                break;
            default:
                editPatientGroupName(option);
                break;
        }
    }

    /**
     * The adapter follows groupType, and the data of its options must match the casts the handlers
     * below apply to option.getData().
     */
    @Override
    protected EditableChooseAdapter createAdapter() {
        switch (groupType) {
            case DEPT_PATIENT_GROUP: 
                return new DeptGroupListAdapter(this, this, this);
            default:
                return new PatientGroupListAdapter(this, this, this);
        }
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    /**
     * If group choose view's select type is DOCTOR_PATIENT_GROUP, edit for name will access by this method
     */
    @SuppressWarnings("unchecked")
    private void editPatientGroupName(EditableChooseOption option){
        // The group is kept in a field because the new name arrives later in onActivityResult. In
        // doctor mode deptPatientGroup stays null, since only editDeptGroupName sets it.
        patientGroup = (PatientGroup) option.getData();
        
        Intent intent = new Intent(this,ShortCommonResultFormActivity.class);
        intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.INIT_VALUE.name(), patientGroup.getGroupName());
        intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.HINT_FORM.name(), getString(R.string.edit));
        // Request code 4098 routes the form's result to the rename branch of onActivityResult.
        startActivityForResult(intent, 4098);
    }
    
    /**
     * If group choose view's select type is DEPT_PATIENT_GROUP, edit for name will access by this method
     */
    @SuppressWarnings("unchecked")
    private void editDeptGroupName(EditableChooseOption option){
        // Kept in a field for the rename result; in department mode patientGroup stays null, so
        // renameGroup gets exactly one non-null group.
        deptPatientGroup = (DeptPatientGroup) (option.getData());
        
        Intent intent = new Intent(this,ShortCommonResultFormActivity.class);
        intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.INIT_VALUE.name(), deptPatientGroup.getGroupName());
        intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.HINT_FORM.name(), getString(R.string.edit));
        startActivityForResult(intent, 4098);
    }
    
    /**
     * After the group is selected if the select type is DEPT_PATIENT_GROUP,it access by this method
     */
    @SuppressWarnings("unchecked")
    private void setDeptGroupResult(EditableChooseOption option) {
        // The caller receives the group under the extra key "selected" together with RESULT_OK.
        Intent intent = new Intent();
        DeptPatientGroup group = (DeptPatientGroup) (option.getData());
        intent.putExtra("selected", group);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    /**
     * After the group is selected if the select type is DOCTOR_PATIENT_GROUP,it access by this method
     */
    @SuppressWarnings("unchecked")
    private void setPatientGroupResult(EditableChooseOption option) {
        Intent intent = new Intent();
        PatientGroup group = (PatientGroup) (option.getData());
        intent.putExtra("selected", group);
        setResult(RESULT_OK, intent);
        finish();
    }

    @SuppressWarnings("unchecked")
    private void handleDeptGroupSelection(EditableChooseOption option) {
        // The option's data is cast to the department type before the presenter deletes it.
        presenter.deleteGroup((DeptPatientGroup) option.getData());
    }

    @SuppressWarnings("unchecked")
    private void handlePatientGroupSelection(EditableChooseOption option) {
        presenter.deleteGroup((PatientGroup) option.getData());
    }

    /**
     * Any DEPT_GROUP or PATIENT_GROUP push reloads the whole list, whatever the packets contain.
     */
    @WSCallback(stanza = {Stanza.DEPT_GROUP, Stanza.PATIENT_GROUP})
    private void onPacketReceiver(Stanza stanza, List<Packet> packets) {
        refreshPresenter();
    }

    @Override
    public void showOptions(List<EditableChooseOption> options) {
        setOptions(options);
    }
    
    @Override
    protected View createHeaderView() {
        // The header row sits above the options; its click listener gets this activity, and
        // createGroup opens the create form.
        View header = LinearLayout.inflate(this, R.layout.add_header_item , null);
        
        TextView addPatient = (TextView) header.findViewById(R.id.add_patient_tv);
        addPatient.setText(getString(R.string.add_group));
        header.setOnClickListener(new CreateGroupClickListener(this));
        
        return header;
    }
    /**
     * Opens the form to create a new group.
     */
     final void createGroup() {
        // The hint is empty, and deptId is passed even in doctor mode, where it is -1; request
        // code 4097 marks the result as a new group.
        Intent intent = new Intent(this,ShortCommonResultFormActivity.class);
        intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.HINT_FORM.name(), "");
        intent.putExtra(ShortCommonResultFormActivity.ShortFormExtra.DEPART_ID.name(), deptId);
        startActivityForResult(intent, 4097);
    }
    
     @SuppressWarnings("unchecked")
     protected Presenter createPresenter() {
         // The presenter is kept in a field so that loading, create, rename and delete calls can
         // reach it; it is built from the groupType and deptId that initParams set.
         presenter = new GroupChoosePresenter(this, this, groupType, deptId);
         return presenter;
     }
     
     /**
      * Reloads the group list.
      */
     public void refreshPresenter() {
         presenter.loadGroups(currentValue);
     }
     
     
     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         // A cancelled form leaves everything unchanged; on RESULT_OK the text is read from the
         // RESULT_FORM_CONTENT extra.
         switch (requestCode) {
             case 4097://when a group is created,it will aceess the method
                 if (resultCode == RESULT_OK) {
                     String name = data.getStringExtra(ShortCommonResultFormActivity.ShortFormExtra.RESULT_FORM_CONTENT.name());
                     presenter.createGroup(name);
                 }
                 break;

             case 4098://when a group is edited ,it will aceess the method
                 if (resultCode == RESULT_OK) {
                     String name = data.getStringExtra(ShortCommonResultFormActivity.ShortFormExtra.RESULT_FORM_CONTENT.name());
                         // Both remembered groups are passed, and the presenter gets exactly one
                         // non-null group, matching the current mode.
                         presenter.renameGroup(deptPatientGroup, patientGroup, name);
                 break;
                 }
         
         }
    }
}
