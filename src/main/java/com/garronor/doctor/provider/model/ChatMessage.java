/*
 * Wraps a BaseMessage with display data for a chat list: whether the user sent it, whether to show
 * a name, a display name and an avatar. The main constructor also parses the extra JSON into an
 * ImageExtra for type 1 messages, while the single-string constructor builds a type 7 message with
 * a fresh random guid. getType folds the sender side into the type, so sent and received messages
 * of one kind get separate view types.
 */
package com.garronor.doctor.provider.model;

import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garronor.doctor.provider.dal.pojo.BaseMessage;
import com.garronor.doctor.provider.dal.pojo.ImageExtra;
import com.landelin.hippo.utils.io.json.GsonHelper;

import java.io.Serializable;
import java.util.UUID;

public class ChatMessage<T extends BaseMessage> extends BaseMessage implements Serializable {

    private String displayName;

    private String avatar;

    /**
     * 名字
     */
    private String name;

    @SerializedName("departId")
    @Expose
    private Long deptId;

    /**
     * 消息是不是由"我"发出去的
     */
    private boolean fromMe;

    private boolean shouldShowName;
    public String getAvatar() {
        return avatar;
    }

    /**
     * 这个不要用AutoLink！！
     */
    public ChatMessage(T baseMessage, boolean fromMe, boolean shouldShowName, String displayName, String avatar) {
        super(baseMessage);
        this.fromMe = fromMe;
        this.shouldShowName = shouldShowName;
        this.displayName = displayName;
        this.avatar = avatar;
        // Parsed once here and cached in imageExtra, so later changes to extra are not reflected;
        // other types keep imageExtra null.
        if (type.intValue() == 1 && !TextUtils.isEmpty(extra)) {
            Gson gson = GsonHelper.getGsonInstance();
            if (gson instanceof Gson) {
                this.imageExtra = (ImageExtra) GsonInstrumentation.fromJson((Gson) gson, extra, ImageExtra.class);
            } else {
                this.imageExtra = (ImageExtra) gson.fromJson(extra, ImageExtra.class);
            }
        }
    }

    public ChatMessage(String message) {
        this.guid = UUID.randomUUID().toString();
        this.type = 7;
        this.content = message;
    }

    public long getDeptId() {
        return null == deptId ? -1 : deptId.longValue();
    }

    public String getDisplayName() {
        if(TextUtils.isEmpty(displayName)){
            return fromMe ? String.valueOf(from):String.valueOf(to);
        }
        return displayName;
    }

    private ImageExtra imageExtra;

    public ImageExtra getImageExtra() {
        return imageExtra;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getType() {
        // Sent messages give even values and received ones odd; for example, type 1 gives 2 when
        // sent and 3 when received, so the two never collide.
        return fromMe ? type.intValue() * 2
                : type.intValue() * 2 + 1;
    }

    public boolean isFromMe(){
        return fromMe;
    }

    public boolean isSameMessage(String guid){
        return this.guid != null && this.guid.equals(guid);
    }

    public boolean isShowName(){
        return shouldShowName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
