/* Stand-in for the Tencent XG push SDK (not served by any registry): a shown notification (see XGPushClickedResult). */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
