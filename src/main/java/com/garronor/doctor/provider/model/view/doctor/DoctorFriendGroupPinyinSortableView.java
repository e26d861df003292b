package com.garronor.doctor.provider.model.view.doctor;

import com.garronor.doctor.provider.dal.pojo.Friend;
import com.wangjie.androidbucket.core.collecion.PinyinKeySortable;

import java.util.ArrayList;
import java.util.List;

public class DoctorFriendGroupPinyinSortableView implements PinyinKeySortable {

    /**
     * Starts as an empty list, so the getter returns non-null until a setter passes null.
     */
    private List<Friend> friendList = new ArrayList<>();
    private String keyName;



    public List<Friend> getDoctorFriendList(){
        return friendList;
    }

    /**
     * Gets key name.
     *
     * @return the key name
     */
    public String getKeyName(){
        return keyName;
    }

    /**
     * Sorting uses keyName; until it is set, the sort key is null.
     */
    @Override
    public String getPendKey() {
        return getKeyName();
    }

    /**
     * Sets doctor friend list.
     *
     * @param _doctorFriendList the doctor friend list
     */
    public void setDoctorFriendList(List<Friend> _doctorFriendList){
        // Replaces the list by reference instead of copying into the existing one.
        friendList = _doctorFriendList;
    }

    /**
     * Sets key name.
     *
     * @param _keyName the key name
     */
    public void setKeyName(String _keyName){
        keyName = _keyName;
    }

    @Override
    public String toString() {
        return "DoctorFriendGroupPinyinSortableView{" +
                "doctorFriendList=" + friendList +
                ", keyName='" + keyName + '\'' +
                '}';
    }


}
