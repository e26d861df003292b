/*
 * Lists the doctor's friends from the local database and opens a doctor card for the tapped one.
 * onCreate queries through the overridable query hook and mirrors the names, in the same order,
 * into a simple list adapter. The click handler copies the chosen friend's fields into a
 * DoctorContact, which the card screen reads.
 */
package com.garronor.privatedoctor.activities.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.DoctorFriendDao;
import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.privatedoctor.activities.doctor.add.serial.ViewDoctorInfoActivity;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * All the doctor's friends by name, as stored; a row opens that doctor's card, as the doctor
 * tab's contacts do.
 */
public class DoctorAllFriendActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Filled once in onCreate; row positions index it.
     */
    private final List<Friend> doctors = new ArrayList<>();

    /** The doctors this screen lists. */
    protected List<Friend> query(DoctorFriendDao dao) throws SQLException {
        // Subclasses can override query to list another set of friends.
        return dao.queryNormalFriend();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            DoctorFriendDao dao = DatabaseHelper.getXDao(DaoAlias.DOCTOR_FRIEND);
            doctors.addAll(query(dao));
        } catch (SQLException e) {
            // A database failure is logged, and the screen shows an empty list.
            Logger.e(getClass().getSimpleName(), e);
        }
        List<String> names = new ArrayList<>();
        for (Friend doctor : doctors) {
            names.add(doctor.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Friend doctor = doctors.get(position);
        // Only the login id, name, hospital, department and title are copied to the contact.
        DoctorContact contact = new DoctorContact();
        contact.setLoginId(doctor.getLoginId());
        contact.setName(doctor.getName());
        contact.setHospital(doctor.getHospital());
        contact.setDepartment(doctor.getDepartment());
        contact.setTitle(doctor.getTitle());
        // The Parcelable cast selects the Parcelable putExtra overload, matching
        // getParcelableExtra on the card screen.
        startActivity(new Intent(this, ViewDoctorInfoActivity.class).putExtra("doctorContact", (Parcelable) contact));
    }
}
