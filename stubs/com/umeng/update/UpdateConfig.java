/* Stand-in for the Umeng update SDK (not served by any registry): the stand-in has no debug output to switch. */
package com.umeng.update;

public final class UpdateConfig {
    private UpdateConfig() {
    }

    public static void setDebug(boolean debug) {
    }
}
