/*
 * Holds a SecretComment together with a boolean flag, isFirstComment. The flag follows the
 * JavaBean boolean pattern: it is read with isFirstComment() and written with setFirstComment(),
 * and it defaults to false.
 */
package com.garronor.doctor.provider.model.network.http.response.secret;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.doctor.provider.model.view.secret.SecretComment;

public class SecretCommentPublishHttpAccessResponse extends HttpAccessResponse {

    private boolean isFirstComment;

    private SecretComment secretComment;

    public SecretComment getSecretComment() {
        return secretComment;
    }

    public boolean isFirstComment() {
        return isFirstComment;
    }

    public void setFirstComment(boolean isFirstComment) {
        this.isFirstComment = isFirstComment;
    }

    public void setSecretComment(SecretComment secretComment) {
        this.secretComment = secretComment;
    }

    @Override
    public String toString() {
        // Prints both fields; a null comment appears as the text null.
        return "SecretCommentPublishHttpAccessResponse{" +
                "isFirstComment=" + isFirstComment + ", secretComment="
                + secretComment + '}';
    }

}
