/*
 * Maps the JSON object under "uptodate" into a nested UTDInfo. It holds landing, post and validate
 * URL strings, a list of URLs to intercept, and a string-to-string map read from the "post" key.
 * Callers read it through getInfo(), and nothing in this class checks or acts on the values.
 */
package com.landelin.service.ws.toolbox.packet;

import com.google.gson.annotations.SerializedName;
import com.landelin.service.aidl.Packet;

import java.util.HashMap;
import java.util.List;

public class UTDPacket extends Packet {
    @SerializedName("uptodate")
    private UTDInfo info;

    public UTDInfo getInfo() {
        return info;
    }

    public void setInfo(UTDInfo info) {
        this.info = info;
    }

    @Override
    public String toString() {
        // UTDInfo does not override toString, so this prints its class name and identity hash code
        // rather than the URLs. It prints "null" when info is unset.
        return "UTDPacket{" + "info=" + info + '}';
    }

    public static class UTDInfo {
        private String landingUrl;
        private String postUrl;
        private String validateUrl;
        private List<String> interceptUrl;
        /**
         * The JSON key "post" fills the field named account, which is separate from postUrl.
         * Because the declared type is HashMap, setAccount accepts only a HashMap, not any Map.
         */
        @SerializedName("post")
        private HashMap<String, String> account;

        public HashMap<String, String> getAccount() {
            return account;
        }

        public List<String> getInterceptUrl() {
            return interceptUrl;
        }

        public String getLandingUrl() {
            return landingUrl;
        }

        public String getPostUrl() {
            return postUrl;
        }

        public String getValidateUrl() {
            return validateUrl;
        }

        public void setAccount(HashMap<String, String> account) {
            this.account = account;
        }

        public void setInterceptUrl(List<String> interceptUrl) {
            this.interceptUrl = interceptUrl;
        }

        public void setLandingUrl(String landingUrl) {
            this.landingUrl = landingUrl;
        }

        public void setPostUrl(String postUrl) {
            this.postUrl = postUrl;
        }

        public void setValidateUrl(String validateUrl) {
            this.validateUrl = validateUrl;
        }
    }
}
