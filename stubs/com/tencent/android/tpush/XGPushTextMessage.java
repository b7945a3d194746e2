/* Stand-in for the Tencent XG push SDK (not served by any registry): a pass-through text message. */
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private final String content;

    XGPushTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
