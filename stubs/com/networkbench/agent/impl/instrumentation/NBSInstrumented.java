/* Stand-in for the APM agent's instrumentation (not served by any registry): it does the plain call it wraps. */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
