// Stand-in for the BlueWare agent's crash store: BlueWare only holds one.
package com.blueware.agent.android.crashes;

public interface CrashStore {
}
