/*
 * Declares the accessors of a serializable patient group: a gid, a group id, a priority, a name
 * and an update time, each with a setter.
 */
package com.garronor.doctor.provider.dal.pojo;

import java.io.Serializable;

public interface BasePatientGroup extends Serializable {

    long getGid();

    long getGroupId();

    long getPriority();

    String getGroupName();

    long getUpdated();

    void setGid(long gid);

    void setGroupId(long groupId);

    void setPriority(long priority);

    void setGroupName(String group);

    void setUpdated(long updated);
}
