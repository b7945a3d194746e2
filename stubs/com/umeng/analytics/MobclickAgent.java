/* Stand-in for the Umeng analytics SDK (not served by any registry): events are dropped. */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
