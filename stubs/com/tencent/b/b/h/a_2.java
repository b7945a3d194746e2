/* Stand-in for the obfuscated WeChat API (not served by any registry): WeChat answers "not installed" (a() and b()
   false, requests not sent) unless a test calls setInstalled(true); then requests are accepted and kept in sent. */
package com.tencent.b.b.h;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {
    private static volatile boolean installed;
    public static final List<com.tencent.b.b.g.a_2> sent = new CopyOnWriteArrayList<>();

    /** For tests only. */
    public static void setInstalled(boolean value) {
        installed = value;
    }

    /** Whether WeChat is installed. */
    public boolean a() {
        return installed;
    }

    /** Whether the installed WeChat supports payment. */
    public boolean b() {
        return installed;
    }

    /** Sends a payment request to WeChat. */
    public boolean a(com.tencent.b.b.g.a_2 request) {
        if (installed) {
            sent.add(request);
        }
        return installed;
    }
}
