package com.garronor.privatedoctor.activities.chat.impl;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.DoctorFriendDao;
import com.garronor.doctor.provider.dal.pojo.Friend;
import com.landelin.hippo.service.BaseAccessService;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the doctor's friends, who may be added to the group; one fetch at a time.
 */
class ContactsFetchService extends BaseAccessService {

    private final GroupChatPresenter host;

    ContactsFetchService(GroupChatPresenter host) {
        this.host = host;
        host.contactsLoading = true;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        try {
            DoctorFriendDao dao = DatabaseHelper.getXDao(DaoAlias.DOCTOR_FRIEND);
            return dao.queryForAll();
        } catch (SQLException e) {
            Logger.e("GroupChatPresenter", e);
            return new ArrayList<Friend>();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        host.contactsLoading = false;
        host.view.onContactsFetched((List<Friend>) result);
    }
}
