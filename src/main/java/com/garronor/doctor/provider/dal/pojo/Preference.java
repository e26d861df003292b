/*
 * Maps one user's preference settings to an ORMLite table, with a unique login id filled from
 * AppPreferences when an instance is constructed. Most flags are nullable Boolean wrappers, and
 * each getter decides what null means: some return false, some return true (matching the field
 * initializer), some return a default the caller passes, and some return the raw wrapper. Setters
 * store what they are given, so passing null to a Boolean setter makes the matching getter fall
 * back to its default. The FIELD_ constants hold the column names for the fields that declare a
 * columnName.
 */
package com.garronor.doctor.provider.dal.pojo;

import android.support.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;

import java.io.Serializable;

/**
 * <p>
 * 用户偏好设置
 * <p> 
 */
@DatabaseTable(tableName = Preference.TABLE_NAME)
public class Preference implements Serializable{

    public static final String TABLE_NAME = "Preference";

    /**
     * Column of the unique loginId field, so the table can hold at most one preference row per
     * login id.
     */
    public static final String FIELD_LOGIN_ID = "loginId";

    public static final String FIELD_INFO_SHOW = "info_show";

    public static final String FIELD_GROUP_CHAT_VERIFY = "group_chat_verify";

    public static final String FIELD_ALLOW_VOICE = "allow_voice";
    
    /**
     * ID
     */
    @DatabaseField(generatedId = true)
    private Long id;

    /**
     * 用户ID
     */
    @DatabaseField(unique = true, columnName = FIELD_LOGIN_ID)
    private Long loginId;

    /**
     * 是否开启消息预览
     */
    @DatabaseField
    private Boolean pushPreview;

    /**
     * 是否屏蔽所有消息
     */
    @DatabaseField
    private Boolean noDisturb;

    /**
     * 屏蔽所有消息文案
     */
    @DatabaseField
    private String noDisturbMsg;

    /**
     * 每日报告
     */
    @DatabaseField
    private Boolean pushDaily = true;

    /**
     * 是否推送开关
     */
    @DatabaseField
    private Boolean pushEnabled = true;

    /**
     * 铃声开关
     */
    @DatabaseField
    private Boolean pushRing = true;

    /**
     * 震动开关
     */
    @DatabaseField
    private Boolean pushVibration = true;

    /**
     * 动态允许所有人看
     */
    @DatabaseField
    private Boolean feedsAllowAll;

    /**
     * 动态只允许好友看
     */
    @DatabaseField
    private Boolean feedsAllowFriend;

    /**
     * Secret push flag, initialised to true like the other push flags, but its getter passes the
     * wrapper through without any null fallback.
     */
    @DatabaseField
    private Boolean secretPushEnabled = true;
    
    /**
     * 动态关闭评论
     */
    @DatabaseField
    private Boolean feedsCloseComment;
    
    /**
     * 转诊邀请数量
     */
    @DatabaseField
    private Integer referralRequestCount;
    
    /**
     * 好友申请是否需要审批
     */
    @DatabaseField
    private Boolean needApprove;

    /**
     * 患者信息显示设置
     */
    @DatabaseField(columnName = FIELD_INFO_SHOW)
    private Integer patientInfoShow;

    /**
     * 加群是否需要验证
     */
    @DatabaseField(columnName = FIELD_GROUP_CHAT_VERIFY)
    private Boolean groupChatVerify;

    /**
     * 是否允许使用语音功能
     */
    @DatabaseField(columnName = FIELD_ALLOW_VOICE)
    private Boolean allowVoice;
    
    /**
     * Field initializers run before this body, so the push flags are already true when loginId is
     * taken from the AppPreferences singleton; ORMLite also builds rows through this constructor
     * and then overwrites fields with the stored column values.
     */
    public Preference() {
        loginId = AppPreferences.getInstance().getLoginId();
    }

    /**
     * Returns the raw wrapper, so callers must handle null before unboxing it.
     */
    public Boolean getAllowVoice() {
        return allowVoice;
    }

    /**
     * Null-safe variant, for example getAllowVoice(true) returns true while allowVoice is unset,
     * and returns the stored value otherwise.
     */
    public boolean getAllowVoice(boolean devaultValue) {
        if (allowVoice == null) return devaultValue;
        return allowVoice;
    }

    /**
     * A null or never-stored value reads as false.
     */
    public boolean getFeedsAllowAll() {
        if(this.feedsAllowAll == null){
            return false;
        }
        return feedsAllowAll;
    }

    public boolean getFeedsAllowFriend() {
        if(this.feedsAllowFriend == null){
            return false;
        }
        return feedsAllowFriend;
    }

    /**
     * Declared to return Boolean, yet it never returns null because unset reads as false.
     */
    public Boolean getFeedsCloseComment(){
        if(feedsCloseComment==null){
            return  false;
        }
        return feedsCloseComment;
    }


    /**
     * Returns defaultValue only when groupChatVerify is null, otherwise the stored value.
     */
    public boolean getGroupChatVerify(boolean defaultValue) {
        if (groupChatVerify == null) return defaultValue;
        return groupChatVerify;
    }

    /**
     * Get the 'id' value.
     *
     */
    public long getId() {
        // id stays null until ORMLite creates the row and assigns the generated key, so this
        // returns 0 for an instance that has not been inserted.
        if (id == null) {
            return 0;
        } else {
            return id;
        }
    }

    public long getLoginId() {
        // Maps a null loginId to 0 so the primitive return type never unboxes null.
        if(loginId == null){
            return 0;
        }
        return loginId;
    }


    /**
     * Get the 'noDisturbMsg' value.
     *
     */
    public String getNoDisturbMsg() {
        return noDisturbMsg;
    }

    /**
     * Get the 'patientInfoShow' value.
     *
     */
    @NonNull
    public Integer getPatientInfoShow() {
        // Returns -1 while patientInfoShow is null, which keeps the @NonNull contract on this
        // getter.
        if (patientInfoShow == null ) {
            return -1;
        } else {
            return patientInfoShow;
        }
    }

    /**
     * Get the 'pushDaily' value.
     *
     */
    public boolean getPushDaily() {
        // A null value (for example after setPushDaily(null)) reads as true, the same as the
        // initial value.
        if(this.pushDaily == null){
            return true;
        }
        return pushDaily;
    }

    /**
     * Get the 'pushEnabled' value.
     *
     */
    public boolean getPushEnabled() {
        
        // Push delivery is treated as enabled when the stored value is null.
        if(this.pushEnabled == null){
            return true;
        }
        
        return pushEnabled;
    }

    /**
     * Get the 'pushRing' value.
     *
     */
    public boolean getPushRing() {
        
        // Ringing is treated as enabled when the stored value is null.
        if(this.pushRing == null){
            return true;
        }
        
        return pushRing;
    }

    /**
     * Get the 'pushVibration' value.
     *
     */
    public boolean getPushVibration() {
        
        // Vibration is treated as enabled when the stored value is null.
        if(this.pushVibration == null){
            return true;
        }
        
        return pushVibration;
    }
    
    /**
     * Unlike the other push getters, this one has no null fallback and can return null after
     * setSecretPushEnabled(null).
     */
    public Boolean getSecretPushEnabled(){
        return this.secretPushEnabled;
    }

    /**
     * Check is 'isNeedApprove'
     * 
     * @return true or false
     */
    public Boolean isNeedApprove(){
        // Can return null, and unboxing that result into a boolean throws NullPointerException;
        // the overload below takes a default instead.
        return this.needApprove;
    }

    /**
     * Returns defaultValue while needApprove is null.
     */
    public boolean isNeedApprove(boolean defaultValue) {
        if (needApprove == null) return defaultValue;
        return needApprove;
    }

    /**
     * Check is 'noDisturb'
     * 
     * @return true or false
     */
    public boolean isNoDisturb() {
        // A null value reads as false.
        return noDisturb==null?false:noDisturb;
    }

    /**
     * Check is 'pushPreview'
     * 
     * @return true or false
     */
    public boolean isPushPreview() {
        // A null value reads as false.
        return pushPreview==null?false:pushPreview;
    }

    /**
     * Accepts null, which sends getAllowVoice(boolean) back to the caller's default.
     */
    public void setAllowVoice(Boolean allowVoice) {
        this.allowVoice = allowVoice;
    }

    public void setFeedsAllowAll(Boolean feedsAllowAll) {
        this.feedsAllowAll = feedsAllowAll;
    }

    public void setFeedsAllowFriend(Boolean feedsAllowFriend) {
        this.feedsAllowFriend = feedsAllowFriend;
    }

    public void setFeedsCloseComment(Boolean feedsCloseComment){
        this.feedsCloseComment=feedsCloseComment;
    }

    public void setGroupChatVerify(Boolean groupChatVerify) {
        this.groupChatVerify = groupChatVerify;
    }

    /**
     * Set the 'id' value.
     *
     * @param id the new value
     */
    public void setId(long id) {
        // Takes a primitive long, so id cannot be set back to null here; setting 0 makes getId
        // indistinguishable from an unsaved row.
        this.id = id;
    }

    /**
     * Set the 'loginId' value.
     *
     * @param loginId the new value
     */
    public void setLoginId(long loginId) {
        // Replaces the login id taken in the constructor; the unique column rejects a second row
        // with the same value.
        this.loginId = loginId;
    }

    public void setNeedApprove(Boolean needApprove){
        this.needApprove=needApprove;
    }

    /**
     * Set the 'noDisturb' value.
     *
     * @param noDisturb the new value
     */
    public void setNoDisturb(boolean noDisturb) {
        // Takes a primitive, so noDisturb can no longer become null through this setter.
        this.noDisturb = noDisturb;
    }

    /**
     * Set the 'noDisturbMsg' value.
     *
     * @param noDisturbMsg the new value
     */
    public void setNoDisturbMsg(String noDisturbMsg) {
        this.noDisturbMsg = noDisturbMsg;
    }

    /**
     * Set the 'patientInfoShow' value.
     *
     * @param patientInfoShow the new value
     */
    public void setPatientInfoShow(Integer patientInfoShow) {
        this.patientInfoShow = patientInfoShow;
    }

    /**
     * Set the 'pushDaily' value.
     *
     * @param pushDaily the new value
     */
    public void setPushDaily(Boolean pushDaily) {
        this.pushDaily = pushDaily;
    }

    /**
     * Set the 'pushEnabled' value.
     *
     * @param pushEnabled the new value
     */
    public void setPushEnabled(Boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    /**
     * Set the 'pushPreview' value.
     *
     * @param pushPreview the new value
     */
    public void setPushPreview(boolean pushPreview) {
        // Takes a primitive, so pushPreview cannot be cleared back to null here.
        this.pushPreview = pushPreview;
    }

    /**
     * Set the 'pushRing' value.
     *
     * @param pushRing the new value
     */
    public void setPushRing(Boolean pushRing) {
        this.pushRing = pushRing;
    }

    /**
     * Set the 'pushVibration' value.
     *
     * @param pushVibration the new value
     */
    public void setPushVibration(Boolean pushVibration) {
        this.pushVibration = pushVibration;
    }
    
    public void setSecretPushEnabled(Boolean secretPushEnabled){
        this.secretPushEnabled = secretPushEnabled;
    }

    /**
     * Prints the raw fields, so unset values show as null rather than the defaults the getters
     * apply, and it also prints referralRequestCount.
     */
    @Override
    public String toString() {
        return "Preference{" +
                "id=" + id +
                ", loginId=" + loginId +
                ", pushPreview=" + pushPreview +
                ", noDisturb=" + noDisturb +
                ", noDisturbMsg='" + noDisturbMsg + '\'' +
                ", pushDaily=" + pushDaily +
                ", pushEnabled=" + pushEnabled +
                ", pushRing=" + pushRing +
                ", pushVibration=" + pushVibration +
                ", feedsAllowAll=" + feedsAllowAll +
                ", feedsAllowFriend=" + feedsAllowFriend +
                ", secretPushEnabled=" + secretPushEnabled +
                ", feedsCloseComment=" + feedsCloseComment +
                ", referralRequestCount=" + referralRequestCount +
                ", needApprove=" + needApprove +
                ", patientInfoShow=" + patientInfoShow +
                ", groupChatVerify=" + groupChatVerify +
                ", allowVoice=" + allowVoice +
                '}';
    }
}
