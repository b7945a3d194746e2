/* Stand-in for the APM agent's instrumentation (not served by any registry): it does the plain call it wraps. */
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
