package com.garronor.doctor.provider.model.view.doctor;

import java.io.Serializable;

/**
 * An image of a friend's feed, as listed in DoctorGetFeedImagesHttpResponse.
 */
public class FriendFeedImageViewModel implements Serializable {
}
