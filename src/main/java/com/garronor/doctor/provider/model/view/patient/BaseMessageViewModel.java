package com.garronor.doctor.provider.model.view.patient;

import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.garronor.doctor.provider.dal.pojo.BaseMessage;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.model.interfaces.Cacheable;
import com.garronor.doctor.provider.model.interfaces.Previewable;

/**
 * @ClassName: BaseMessageViewModel.java
 * @Description: Base msg VM
 */
public class BaseMessageViewModel extends BaseMessage implements Cacheable, Previewable {

    public static final String TAG = BaseMessageViewModel.class.getSimpleName();

    /**
     * Playback state for the UI only. It is not taken from the source message and starts false.
     */
    private boolean isPlaying;


    public BaseMessageViewModel(){

    }

    /**
     * Copies the message fields one by one. Any BaseMessage field not listed here keeps its
     * default value.
     */
    public BaseMessageViewModel(BaseMessage msg){
        super();
        this.setSendStatus(msg.getSendStatus());
        this.setCreated(msg.getCreated());
        this.setContent(msg.getContent());
        this.setDeleted(msg.isDeletedObj());
        this.setDeliverId(msg.getDeliverId());
        this.setDoctorId(msg.getDoctorId());
        this.setFrom(msg.getFrom());
        this.setGuid(msg.getGuid());
        this.setId(msg.getId());
        this.setTo(msg.getTo());
        this.setType(msg.getType());
    }

    @Override
    public String getPathOrUrl() {
        // 图片消息的内容即为图片路径
        if(1 == getType()){
            return getContent();
        }else {
            return null;
        }
    }

    public long getPatientId(){
        // The patient is whichever side is not the logged-in user. from is unboxed, so a null
        // sender throws.
        if(from.longValue() == AppPreferences.getInstance().getLoginId()){
            return to;
        }else{
            return from;
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * True when the other side is the fixed support account id.
     */
    public boolean isSupportMsg(){
        return getPatientId() == Patient.VALUE_SUPPORT_ID.longValue();
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
