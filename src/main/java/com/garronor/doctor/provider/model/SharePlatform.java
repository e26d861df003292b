/*
 * Lists the share targets, each with a display string resource, a priority number and a lowercase
 * alias. valueOfAlias maps an alias back to its constant by a linear scan over values().
 */
package com.garronor.doctor.provider.model;

import com.garronor.doctor.provider.R;

import java.io.Serializable;

/**
 * 分享平台
 */
public enum SharePlatform implements Serializable{

    /**
     * The declaration order differs from the priority order, so ordinal() and getPriority() give
     * different rankings.
     */
    FRIEND(R.string.xr_friend, 5, "friend"),
    PATIENT(R.string.patient, 6, "patient"),
    WECHAT(R.string.wechat, 10, "wechat"),
    WECHAT_TIMELINE(R.string.wechat_timeline, 9, "wechat_timeline"),
    WEIBO(R.string.weibo, 8, "weibo"),
    QQ_FRIEND(R.string.qq_friend, 7, "qq"),
    EMAIL(R.string.email, 2, "email"),
    SMS(R.string.sms, 1 , "sms"),
    HOME_PAGE(R.string.my_home_page, 4, "my_home"),
    DEPT_PAGE(R.string.dept_page, 3, "depart_page");

    private int resId;

    private int priority;

    public String alias;

    private SharePlatform(int resId, int priority, String alias){
        this.resId = resId;
        this.priority = priority;
        this.alias = alias;
    }

    public int getDisplayResId(){
        return resId;
    }

    public int getPriority(){
        return priority;
    }

    public static SharePlatform valueOfAlias(String alias){
        SharePlatform[] platforms = SharePlatform.values();
        for(SharePlatform platform : platforms){
            // Matching is exact and case-sensitive; an unknown or null alias falls through to
            // PATIENT instead of throwing.
            if(platform.alias.equals(alias)){
                return platform;
            }
        }
        return PATIENT;
    }


}
