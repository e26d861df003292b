/*
 * Defines the shape every agent module shares: public descriptive fields that a subclass fills in
 * its init, plus start, stop and pause hooks whose default bodies only write debug lines. The
 * constructor calls init, so a subclass instance has its id and other fields set as soon as it is
 * built. valid treats a module as usable only when that id is non-empty.
 */
package com.pelrovo.agent.android.core;

import android.text.TextUtils;

import com.pelrovo.agent.android.core.utils.logs.AgentLogManager;

/**
 * 模块基类，所有子模块必须实现BaseModule，
 * BaseModule中提供了start，stop，pause 3个方法，
 * 来声明模块启动，停止，和暂停
 * 3个标准方法。
 */
public abstract class BaseModule {
    /**
     * 每个module拥有一个独立的id，
     * id最好为全局唯一
     */
    public String id;
    /**
     * 作者
     */
    public String author;
    /**
     * 需求创建时间，格式为YYYYmmdd
     */
    public String createTime;
    /**
     * 需求修改时间，格式为YYYYmmdd
     */
    public String modifyTime;
    /**
     * 名称,为模块命名.
     */
    public String name;
    /**
     * 描述次模块实现的功能.
     */
    public String description;
    /**
     * 模块版本
     */
    public String version;

    public BaseModule() {
        // init runs before the subclass's own field initializers and constructor body, so init
        // must not rely on instance fields that the subclass initializes itself.
        init();
    }

    /**
     * 子模块需要重写init方法，实现模块ID，功能描述等参数
     */
    public abstract void init();

    /**
     * 子模块需要重写enable方法，来返回是否本模块可用
     */
    public abstract boolean enable();

    /**
     * 启动方法，当前模块正式启动时的回调接口
     */
    public void start() {
        AgentLogManager.getAgentLog().debug("module info =>" + toString());
        AgentLogManager.getAgentLog().debug("module   " + id + " start");
    }

    /**
     * 停止方法
     */
    public void stop() {
        AgentLogManager.getAgentLog().debug("module  " + id + " stop");
    }

    /**
     * 暂停方法
     */
    public void pause() {
        AgentLogManager.getAgentLog().debug("module " + id + " pause");
    }

    /**
     * BaseModule合法性验证，当且当id不空时为合法模块
     */
    public boolean valid() {
        // TextUtils.isEmpty treats both null and "" as empty, so a module whose init never set id
        // is invalid.
        return !TextUtils.isEmpty(this.id);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[module " + "id=" + this.id + "],");
        stringBuilder.append("[module " + "version=" + this.version + "],");
        stringBuilder.append("[module " + "name=" + this.name + "],");
        stringBuilder.append("[module " + "author=" + this.author + "],");
        stringBuilder.append("[module " + "createTime=" + this.createTime + "],");
        stringBuilder.append("[module " + "modifyTime=" + this.modifyTime + "],");
        stringBuilder.append("[module " + "description=" + this.description + "],");
        return stringBuilder.toString();
    }

}
