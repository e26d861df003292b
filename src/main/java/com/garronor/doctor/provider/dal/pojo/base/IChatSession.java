package com.garronor.doctor.provider.dal.pojo.base;

import com.garronor.doctor.provider.model.view.common.message.MessageArticle;

/**
 * One entry of a chat list: a patient, department-patient or friend/group session. The list
 * renders every kind through these members.
 */
public interface IChatSession {

    /** What kind of session an entry is. */
    enum Type {
        PATIENT_REQ,
        PATIENT_DEPT,
        PATIENT_WECHAT,
        PATIENT_PHONE,
        FRIEND_REQ,
        FRIEND_MSG,
        GROUP_MSG
    }

    String getAvatar();

    long getDate();

    String getSender();

    boolean showFlag();

    boolean showReminder();

    Type getType();

    CharSequence getRenderedContent();

    String getDisplayName();

    String getRemark();

    MessageArticle getArticleContent();

    long getCreated();

    String getName();

    long getUpdated();

    boolean isNeedNotify();

    void setCreated(long created);

    void setUpdated(long updated);

    /** Whether the session is a phone consultation; friend sessions never are. */
    default boolean isPhoneConsult() {
        return false;
    }

    /** The patient of a patient session; 0 for sessions without a patient. */
    default long getPatientId() {
        return 0L;
    }

    /** The patient's subscription status; 0 for sessions without a patient. */
    default long getSubscriberStatus() {
        return 0L;
    }

    /** Sets the name shown for the session; sessions that derive it themselves ignore this. */
    default void setDisplayName(String name) {
    }
}
