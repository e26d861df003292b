// Stand-in for the BlueWare agent's idle implementation.
package com.blueware.agent.android;

public class IdleAgentImpl implements Agent.Impl {
    public static final IdleAgentImpl instance = new IdleAgentImpl();

    public void stop() {
    }
}
