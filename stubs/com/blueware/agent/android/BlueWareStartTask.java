// Stand-in for the BlueWare agent's start action: installs the running implementation, which
// uploads the queued measurements when stopped.
package com.blueware.agent.android;

import android.content.Context;

public class BlueWareStartTask implements Runnable {
    public BlueWareStartTask(BlueWare blueWare, Context context) {
    }

    public void run() {
        Agent.setImpl(new Agent.Impl() {
            public void stop() {
                new Thread(MeasurementQueue::upload).start();
            }
        });
    }
}
