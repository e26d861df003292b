/*
 * Bundles two SecretComment lists, regular replies and hot replies, with like and comment counts
 * and a lastId. The hot list lives in the field godComments but is reached through
 * getSecretGodComments and setSecretGodComments, so the accessor names do not match the field
 * name.
 */
package com.garronor.doctor.provider.model.network.http.response.secret;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.doctor.provider.model.view.secret.SecretComment;

import java.util.List;

public class SecretCommentsHttpAccessResponse extends HttpAccessResponse {

    /**
     * A primitive long cannot signal absence the way a nullable Long can, so an unset lastId reads
     * as 0, just as the two int counts do.
     */
    private long lastId;
    
    //普通回复
    private List<SecretComment> secretComments;
    
    //热门回复
    private List<SecretComment> godComments;
    
    //点赞数量
    private int likeCount;
    
    //评论数量
    private int commentCount;

    public int getCommentCount() {
        return commentCount;
    }

    public long getLastId() {
        return lastId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public List<SecretComment> getSecretComments() {
        return secretComments;
    }
    
    public List<SecretComment> getSecretGodComments() {
        return godComments;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setSecretComments(List<SecretComment> secretComments) {
        this.secretComments = secretComments;
    }
    
    public void setSecretGodComments(List<SecretComment> godComments) {
        this.godComments = godComments;
    }
    
    @Override
    public String toString() {
        // The label secretGodComments in this output refers to the godComments field, and a null
        // list prints as null.
        return "SecretCommentsHttpAccessResponse{" +
                "lastId=" + lastId + ", secretComments=" + secretComments +
                ", secretGodComments=" + godComments + ", likeCount=" + likeCount +
                ", commentCount=" + commentCount + '}';
    }
}
