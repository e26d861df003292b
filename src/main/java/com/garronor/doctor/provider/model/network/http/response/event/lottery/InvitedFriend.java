package com.garronor.doctor.provider.model.network.http.response.event.lottery;

import java.io.Serializable;

/**
 * A friend the doctor invited, as listed in GetInvitedFriendsHttpAccessResponse.
 */
public class InvitedFriend implements Serializable {

    private String avatar;

    private String name;

    /**
     * True once the invited friend is certified, which makes the invitation a success.
     */
    private boolean certified;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public boolean isCertified() {
        return certified;
    }
}
