package com.garronor.privatedoctor.activities.doctor.add.serial;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.GroupParticipantDao;
import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.List;

/**
 * Another doctor's card: the name and hospital of the contact it is given (extra doctorContact),
 * or, opened as xr://doctor/{id}, those kept for that doctor as a group member.
 */
public class ViewDoctorInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        DoctorContact contact = getIntent().getParcelableExtra("doctorContact");
        Uri data = getIntent().getData();
        if (contact != null) {
            info.setText(card(contact.getName(), contact.getHospital()));
        } else if (data != null) {
            try {
                GroupParticipantDao dao = DatabaseHelper.getXDao(DaoAlias.GROUP_PARTICIPANT);
                List<GroupParticipant> found = dao.queryForEq(GroupParticipant.FIELD_PARTICIPANT_ID,
                        Long.parseLong(data.getLastPathSegment()));
                if (!found.isEmpty()) {
                    info.setText(card(found.get(0).getName(), found.get(0).getHospital()));
                }
            } catch (SQLException e) {
                Logger.e("ViewDoctorInfoActivity", e);
            }
        }
        setContentView(info);
    }

    /** The name, and under it the hospital when there is one. */
    private static String card(String name, String hospital) {
        return hospital == null || hospital.isEmpty() ? name : name + "\n" + hospital;
    }
}
