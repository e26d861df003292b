/*
 * Response wrapper that holds a list of FriendFeedImageViewModel and prints it through toString.
 */
package com.garronor.doctor.provider.model.network.http.response.doctor;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.doctor.provider.model.view.doctor.FriendFeedImageViewModel;

import java.util.List;

/**
 * Response model for the feed images of doctor.
 *
 */
public class DoctorGetFeedImagesHttpResponse extends HttpAccessResponse{
    private List<FriendFeedImageViewModel> images;


    public List<FriendFeedImageViewModel> getImages() {
        return images;
    }

    public void setImages(List<FriendFeedImageViewModel> images) {
        this.images = images;
    }

    /**
     * Output depends on each element's own toString; a null list prints as "images=null".
     */
    @Override
    public String toString() {
        return "DoctorGetFeedImagesHttpResponse{" +
                "images=" + images +
                '}';
    }
}
