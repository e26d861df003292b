package com.garronor.privatedoctor.activities.doctor.fragment.allfriend.request;

import com.garronor.doctor.provider.dal.dao.DoctorFriendDao;
import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.privatedoctor.activities.doctor.DoctorAllFriendActivity;

import java.sql.SQLException;
import java.util.List;

/**
 * The doctors asking to be friends, newest first, listed as the friends are.
 */
public class DoctorRequestListActivity extends DoctorAllFriendActivity {

    @Override
    protected List<Friend> query(DoctorFriendDao dao) throws SQLException {
        return dao.queryRequestReceiveFriend();
    }
}
