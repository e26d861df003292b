/*
 * Holds the answer to a request for invited friends: a list of InvitedFriend entries and a slogan
 * string, added to what HttpAccessResponse carries. Both fields start null and change only through
 * their setters.
 */
package com.garronor.doctor.provider.model.network.http.response.event.lottery;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

import java.util.List;

/**
 * 
 *@file : GetInvitedFriendsHttpAccessResponse.java
 *@desc : 获取已经邀请的好友的响应
 */
public class GetInvitedFriendsHttpAccessResponse extends HttpAccessResponse {

    private List<InvitedFriend> friends;
    
    private String slogan;

    public List<InvitedFriend> getFriends() {
        return friends;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setFriends(List<InvitedFriend> friends) {
        this.friends = friends;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    @Override
    public String toString() {
        // A null field prints as the text null, and the slogan is wrapped in single quotes, so a
        // null slogan appears as 'null'.
        return "LotteryGetInvitedFriendsHttpAccessResponse{"
                + "friends=" + friends + ", slogan='" + slogan + '\'' + '}';
    }

}
