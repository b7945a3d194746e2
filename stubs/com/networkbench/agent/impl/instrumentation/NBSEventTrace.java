/* Stand-in for the APM agent's instrumentation (not served by any registry): it does the plain call it wraps. */
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;
import android.view.View;

public final class NBSEventTrace {
    private NBSEventTrace() {
    }

    public static void onClickEvent(View view) {
    }

    public static void onTouchEvent(View view, MotionEvent event) {
    }
}
