// Stand-in for the BlueWare agent's idle implementation (named VerifyLaterListener in the code).
package com.blueware.agent.android;

public class VerifyLaterListener implements Agent.Impl {
    public static final VerifyLaterListener instance = new VerifyLaterListener();

    public void stop() {
    }
}
