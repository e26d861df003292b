/*
 * Groups a list of DoctorContact under one name and exposes it through PinyinKeySortable and child
 * accessors. The child accessors guard only against a null list: getChildCount gives 0, getChild
 * gives null, and getFriends gives an empty list.
 */
package com.garronor.doctor.provider.model.network.http.response.doctor;

import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.wangjie.androidbucket.core.collecion.PinyinKeySortable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @Description 科室 好友
 */
public class DoctorDeptFriends implements PinyinKeySortable{

    private String name;//科室
    private List<DoctorContact>friends;//二级科室=》好友

    /**
     * Supplies name as the key the PinyinKeySortable contract works on; returns null if no name
     * was set.
     */
    @Override
    public String getPendKey() {
        return this.name;
    }//科室

    /**
     * Null only when the list is absent; an index outside 0..size-1 still throws
     * IndexOutOfBoundsException from List.get. For example, with 3 friends, getChild(3) throws.
     */
    public DoctorContact getChild(int groupPosition) {
        if(null!=friends){
            return friends.get(groupPosition);
        }
        return null;
    }

    public int getChildCount() {
        if(null!=friends){
            return friends.size();
        }
        return 0;
    }

    /**
     * Returns the stored list itself when present. When it is null, each call builds a new empty
     * ArrayList that is never stored, so items added to it are lost.
     */
    @NotNull
    public List<DoctorContact> getFriends() {
        if(null!=friends){
            return friends;
        }
        return new ArrayList<DoctorContact>();
    }

    public String getName() {
        return name;
    }

    public void setFriends(List<DoctorContact> friends) {
        this.friends = friends;
    }

    public void setName(String name) {
        this.name = name;
    }
}
