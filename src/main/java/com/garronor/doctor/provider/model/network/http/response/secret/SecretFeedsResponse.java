/*
 * Groups a list of SecretTopic entries with the settings shown alongside them: an open switch, a
 * label, a cover image, an unread notice count, an invite flag, button text and two ids,
 * lastMajorId and lastMinorId. Every getter and setter returns or stores its value as is, with no
 * checks. The boolean fields follow the JavaBean pattern, so isOpen is read with isOpen() and
 * written with setOpen().
 */
package com.garronor.doctor.provider.model.network.http.response.secret;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.doctor.provider.model.view.secret.SecretTopic;

import java.util.List;

public class SecretFeedsResponse extends HttpAccessResponse {
    
    /**
     * A primitive long that reads 0 when unset; the class keeps this id and lastMinorId as
     * separate values and never relates them.
     */
    private long lastMajorId;
    
    private long lastMinorId;
    
    //话题开关
    private boolean isOpen;

    //话题标签
    private String label;

    //头图
    private String cover;
    
    //未读的锦囊
    private int noticeCount;
    
    //是否显示缺省的哈尔提醒
    private boolean showInvite;
    
    private String button;
    
    private List<SecretTopic> secretTopics;
    
    public String getButton() {
        return button;
    }

    public String getCover() {
        return cover;
    }

    public String getLabel() {
        return label;
    }

    public long getLastMajorId() {
        return lastMajorId;
    }

    public long getLastMinorId() {
        return lastMinorId;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public List<SecretTopic> getSecretTopics() {
        return secretTopics;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isShowInvite() {
        return showInvite;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLastMajorId(long lastMajorId) {
        this.lastMajorId = lastMajorId;
    }

    public void setLastMinorId(long lastMinorId) {
        this.lastMinorId = lastMinorId;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setSecretTopics(List<SecretTopic> secretTopics) {
        this.secretTopics = secretTopics;
    }

    public void setShowInvite(boolean showInvite) {
        this.showInvite = showInvite;
    }

    /**
     * Prints the fields in a different order from their declaration, starting with isOpen. The
     * string fields are wrapped in single quotes, so a null label prints as label='null' while a
     * null topic list prints as null.
     */
    @Override
    public String toString() {
        return "SecretFeedsResponse{" +
                "isOpen=" + isOpen + ", label='" + label + '\'' + ", "
                + "cover='" + cover + '\'' + ", noticeCount=" + noticeCount +
                ", showInvite=" + showInvite + ", lastMajorId=" + lastMajorId +
                ", lastMinorId=" + lastMinorId + ", secretTopics=" + secretTopics +
                ", button='" + button + '\'' + '}';
    }

}
