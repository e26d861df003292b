package com.garronor.doctor.provider.model.view.doctor;

import com.garronor.doctor.provider.dal.pojo.FriendMessage;
import com.garronor.doctor.provider.model.interfaces.Cacheable;
import com.garronor.doctor.provider.model.interfaces.Previewable;

/**
 * 类功能描述：doctor 简单封装
 *
 * <p/>
 */
public class DoctorFriendMessageViewModel extends FriendMessage implements Cacheable, Previewable {

    private static final String TAG = DoctorFriendMessageViewModel.class.getSimpleName();

    public DoctorFriendMessageViewModel(){
        super();
    }

    /**
     * Instantiates a new Doctor friend message view model.
     *
     * @param message the message
     */
    public DoctorFriendMessageViewModel(FriendMessage message){
        // Copies an existing FriendMessage through the parent copy constructor. This class adds no
        // state, only the Cacheable and Previewable types.
        super(message);
    }
}
