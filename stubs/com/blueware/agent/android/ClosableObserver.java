// Stand-in for the BlueWare agent's session observer (named ClosableObserver in the code): shuts the
// agent down when the server turns the agent off.
package com.blueware.agent.android;

import java.util.Observable;
import java.util.Observer;

public class ClosableObserver implements Observer {
    public ClosableObserver(BlueWare blueWare) {
    }

    public void update(Observable o, Object arg) {
        BlueWare.shutdown();
    }
}
