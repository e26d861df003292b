// Stand-in for the BlueWare agent's TraceFieldInterface (no registry serves the agent): the
// marker its instrumented classes implement, with the trace field they hand to TraceMachine.
package com.blueware.agent.android.api.v2;

public interface TraceFieldInterface {

    Object _nr_trace = null;
}
