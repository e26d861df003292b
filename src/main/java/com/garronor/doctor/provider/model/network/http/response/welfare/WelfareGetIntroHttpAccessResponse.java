/*
 * Carries the welfare intro response: a banner image, a banner link and a list of WelfareCard
 * entries, added on top of whatever HttpAccessResponse holds. Getters hand back exactly what was
 * set, so each field stays null until it is set.
 */
package com.garronor.doctor.provider.model.network.http.response.welfare;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.doctor.provider.model.view.worksite.WelfareCard;

import java.util.List;

/**
 * 详情: 获取福利中台介绍返回数据对象
 */
public class WelfareGetIntroHttpAccessResponse extends HttpAccessResponse{

    private String bannerImg;

    private String bannerLink;

    /**
     * The list is stored and returned by reference, so callers share one list with this object.
     */
    private List<WelfareCard> presentIntro;

    public String getBannerImg() {
        return bannerImg;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public List<WelfareCard> getPresentIntro() {
        return presentIntro;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public void setPresentIntro(List<WelfareCard> presentIntro) {
        this.presentIntro = presentIntro;
    }

    @Override
    public String toString() {
        return "WelfareGetIntroHttpAccessResponse{" +
                "bannerImg='" + bannerImg + '\'' +
                ", bannerLink='" + bannerLink + '\'' +
                ", presentIntro=" + presentIntro +
                '}';
    }
}
