/*
 * Returns ReferralDoctor entries together with lastId and a count of new referral requests. lastId
 * is a boxed Long, so it can be null when no value was set, while the int referralRequestCount
 * defaults to 0.
 */
package com.garronor.doctor.provider.model.network.http.response.referral;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.doctor.provider.model.view.referral.ReferralDoctor;

import java.util.List;

/**
 * 
 *@file : ReferralDoctorsHttpAccessResponse.java
 *@desc : 推荐医生请求response
 */
public class ReferralDoctorsHttpAccessResponse extends HttpAccessResponse {

    private List<ReferralDoctor> referralDoctors;
    
    //最后一个医生的id
    private Long lastId;
    
    //新的转诊请求数
    private int referralRequestCount;

    /**
     * Code that unboxes this result into a primitive long gets a NullPointerException when it is
     * null.
     */
    public Long getLastId() {
        return lastId;
    }

    public List<ReferralDoctor> getReferralDoctors() {
        return referralDoctors;
    }

    public int getReferralRequestCount() {
        return referralRequestCount;
    }

    public void setLastId(Long lastId) {
        this.lastId = lastId;
    }

    public void setReferralDoctors(List<ReferralDoctor> referralDoctors) {
        this.referralDoctors = referralDoctors;
    }

    public void setReferralRequestCount(int referralRequestCount) {
        this.referralRequestCount = referralRequestCount;
    }

    @Override
    public String toString() {
        return "ReferralDoctorsHttpAccessResponse{"
                + "referralDoctors=" + referralDoctors + ", lastId=" + lastId
                + '}';
    }

}
