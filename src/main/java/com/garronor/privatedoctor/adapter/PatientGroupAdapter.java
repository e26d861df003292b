/*
 * Lists patient groups or department patient groups, chosen once by the departmentMode flag given
 * to the constructor. Each mode has its own backing list, and every adapter method reads only the
 * list for the current mode. The setters and update methods change the adapter's own lists and
 * call notifyDataSetChanged.
 */
package com.garronor.privatedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.doctor.provider.model.view.department.allpatient.DepartmentPatientGroupViewModel;
import com.garronor.doctor.provider.model.view.patient.PatientGroupViewModel;
import com.landelin.hippo.R;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PatientGroupAdapter extends BaseAdapter {

    public static final String TAG = ConnectionErrorAction.class.getSimpleName();

    /** 分组数据 */
    private List<PatientGroupViewModel> patientGroups = new ArrayList<PatientGroupViewModel>();
    /**
     * Both lists are created empty and owned by the adapter. The setters copy elements in, so the
     * caller's list can be reused freely.
     */
    private List<DepartmentPatientGroupViewModel> departmentGroups = new ArrayList<DepartmentPatientGroupViewModel>();
    /** 上下文 */
    private Context context;
    /** 科室模式 */
    private boolean departmentMode = false;

    public PatientGroupAdapter(Context context, boolean departmentMode) {
        this.context = context;
        this.departmentMode = departmentMode;
    }

    /**
     * Returns the internal list itself, so callers that change it must call notifyDataSetChanged
     * themselves.
     */
    public List<DepartmentPatientGroupViewModel> getDepartmentGroups() {
        return departmentGroups;
    }

    public void setDepartmentGroups(List<DepartmentPatientGroupViewModel> groups) {
        departmentGroups.clear();
        departmentGroups.addAll(groups);
        notifyDataSetChanged();
    }

    public List<PatientGroupViewModel> getPatientGroups() {
        return patientGroups;
    }

    public void setPatientGroups(List<PatientGroupViewModel> groups) {
        patientGroups.clear();
        patientGroups.addAll(groups);
        notifyDataSetChanged();
    }

    public void updatePatientGroup(int position, PatientGroupViewModel group) {
        // Removes by equals and then inserts at position, so it moves an existing group. For
        // [A,B,C], updatePatientGroup(0, C) gives [C,A,B]. If the group is absent, the list grows
        // by one. A position past the size after removal throws IndexOutOfBoundsException.
        patientGroups.remove(group);
        patientGroups.add(position, group);
        notifyDataSetChanged();
    }

    public void updateDepartmentGroup(int position, DepartmentPatientGroupViewModel group) {
        // Same move-by-remove-then-insert rule as updatePatientGroup, applied to the department
        // list.
        departmentGroups.remove(group);
        departmentGroups.add(position, group);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (departmentMode) {
            return departmentGroups.size();
        } else {
            return patientGroups.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (departmentMode) {
            return departmentGroups.get(position);
        } else {
            return patientGroups.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.user_patient_group_list_item, null);
        }
        TextView groupNameTextView = ABViewUtil.obtainView(view, R.id.user_patient_group_list_item_group_name_tv);
        ImageView rightImageView = ABViewUtil.obtainView(view, R.id.user_patient_group_list_item_right_iv);
        // Reset on every bind so a recycled row always shows the arrow.
        rightImageView.setVisibility(View.VISIBLE);
        if (departmentMode) {
            DepartmentPatientGroupViewModel model = departmentGroups.get(position);
            // Both modes show the name followed by the member count, for example "Family(3)".
            groupNameTextView.setText(model.getGroupName() + "(" + model.getSize() + ")");
        } else {
            PatientGroupViewModel model = patientGroups.get(position);
            groupNameTextView.setText(model.getGroupName() + "(" + model.getSize() + ")");
        }
        return view;
    }
}
