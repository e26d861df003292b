// Stand-in for the PelroVo agent's server-given configuration: the on/off switch (on until the server
// says otherwise) and the data token.
package com.pelrovo.agent.android.core.service;

import android.text.TextUtils;

public class HarvestConfiguration {
    public static class DataToken {
        private final String value;

        DataToken(String value) {
            this.value = value;
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(value);
        }
    }

    private boolean bluewareSwitch = true;
    private DataToken dataToken = new DataToken(null);

    public boolean getBlueware_switch() {
        return bluewareSwitch;
    }

    public DataToken getDataToken() {
        return dataToken;
    }

    public void set(boolean bluewareSwitch, String dataToken) {
        this.bluewareSwitch = bluewareSwitch;
        this.dataToken = new DataToken(dataToken);
    }
}
