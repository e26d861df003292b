package com.garronor.privatedoctor.activities.doctor.add.serial;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.GroupParticipantDao;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.List;

/**
 * Another doctor's card, opened as xr://doctor/{id}: the name and hospital kept for that doctor as
 * a group member, as far as the group chat leads to it.
 */
public class ViewDoctorInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        Uri data = getIntent().getData();
        long doctorId = data == null ? 0 : Long.parseLong(data.getLastPathSegment());
        try {
            GroupParticipantDao dao = DatabaseHelper.getXDao(DaoAlias.GROUP_PARTICIPANT);
            List<GroupParticipant> found = dao.queryForEq(GroupParticipant.FIELD_PARTICIPANT_ID, doctorId);
            if (!found.isEmpty()) {
                info.setText(found.get(0).getName() + "\n" + found.get(0).getHospital());
            }
        } catch (SQLException e) {
            Logger.e("ViewDoctorInfoActivity", e);
        }
        setContentView(info);
    }
}
