/* Stand-in for the obfuscated WeChat API (not served by any registry): makes the API object for an app id. */
package com.tencent.b.b.h;

import android.content.Context;

public final class d_2 {
    private d_2() {
    }

    public static a_2 a(Context context, String appId) {
        return new a_2();
    }
}
