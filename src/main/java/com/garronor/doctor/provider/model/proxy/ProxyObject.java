/*
 * Wraps a value with an int flag that starts as TYPE_HOLDER in the constructor and changes only
 * through setType; both setters return this so calls can be chained.
 */
package com.garronor.doctor.provider.model.proxy;

import java.io.Serializable;

/**
 * <p/>
 * 详情: 封装的Object
 */
public class ProxyObject<T> implements Serializable{

    /**
     * 占位类型
     */
    public static final int TYPE_HOLDER = 1;

    /**
     * 真实类型
     */
    public static final int TYPE_REAL = 2;

    protected T obj;
    protected int type;

    public ProxyObject(T object) {
        this.obj = object;
        this.type = TYPE_HOLDER;
    }

    public T getObj() {
        return obj;
    }

    public int getType() {
        return type;
    }

    public ProxyObject<T> setObj(T obj) {
        this.obj = obj;
        return this;
    }

    public ProxyObject<T> setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Prints only the wrapped value; the type flag is left out.
     */
    @Override
    public String toString() {
        return "ProxyObject{" +
                "obj: " + obj +
               "}";
    }
}
