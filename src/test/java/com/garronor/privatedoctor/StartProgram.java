package com.garronor.privatedoctor;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

/**
 * README's start command: starts the server replacement on 127.0.0.1, boots the application that
 * the manifest names under Robolectric, and plays Android's part for its services.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        LocalServer server = new LocalServer(LocalServer.DEFAULT_PORT);
        server.start(0, true);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Host.start();
            System.out.println("Started " + app.getClass().getName() + " (" + app.getPackageName() + ") with its server on 127.0.0.1:" + server.getListeningPort());
        } finally {
            server.stop();
        }
    }
}
