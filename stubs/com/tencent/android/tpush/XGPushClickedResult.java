/* Stand-in for the Tencent XG push SDK (not served by any registry): a tapped notification. The stand-in posts
   no notifications of its own, so nothing makes one; the app's receiver names it. */
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private String content;
    private int actionType;

    public String getContent() {
        return content;
    }

    public int getActionType() {
        return actionType;
    }
}
