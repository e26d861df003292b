/*
 * Callbacks FriendPresenter uses to update the doctor tab: the sorted chat sessions or, when there
 * are none, a cleared list plus the doctor contacts, along with the banner, the friend count and
 * the guide.
 */
package com.garronor.privatedoctor.activities.doctor.fragment;

import com.garronor.doctor.provider.dal.pojo.BannerInfo;
import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.garronor.doctor.provider.model.view.doctor.FriendChatSession;
import com.garronor.privatedoctor.customview.guideview.GuidePopupView;

import java.util.List;

/**
 * The doctor tab as FriendPresenter drives it.
 */
public interface DoctorTabCallback {

    void clearSessions();

    void reloadFriends();

    GuidePopupView getGuidePopup();

    void showBanner(BannerInfo bannerInfo);

    void showFriendSessions(List<FriendChatSession> sessions);

    void showDoctorContacts(List<DoctorContact> contacts);

    void updateGuide();

    void setFriendCount(long count);
}
