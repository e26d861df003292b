/*
 * Serializable value object for a service package: an id, a modifiable flag, a name and a list of
 * PriceService. Its fields are public and also have getters and setters, so callers may bypass the
 * accessors. Java serialization of an instance throws NotSerializableException if any element in
 * services is not Serializable.
 */
package com.garronor.doctor.provider.model.network.http.response.domain;

import java.io.Serializable;
import java.util.List;

/**
 * The group of {@link PriceService}.
 */
public class PriceGroup implements Serializable {
    /**
     * 服务包id.
     */
    public long id;

    /**
     * 是否可编辑.
     */
    public boolean modifiable;

    /**
     * 服务包名称.
     */
    public String name;
    /**
     * 服务包服务列表.
     */
    public List<PriceService> services;

    /**
     * Getter.
     *
     * @return 服务包id.
     */
    public long getId() {
        return id;
    }

    /**
     * Getter.
     *
     * @return 服务包名称.
     */
    public String getName() {
        return name;
    }

    /**
     * Getter.
     *
     * @return 服务包服务列表.
     */
    public List<PriceService> getServices() {
        return services;
    }

    /**
     * Defaults to false when not set, because the field is a primitive boolean.
     */
    public boolean isModifiable() {
        return modifiable;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setModifiable(boolean modifiable) {
        this.modifiable = modifiable;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list reference directly, so later changes made through either reference
     * are shared.
     */
    public void setServices(List<PriceService> services) {
        this.services = services;
    }
}
