/* Stand-in for the Baidu map SDK's navigation helper (not served by any registry): opens the map app's store page. */
package com.baidu.mapapi.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {
    public static void GetLatestBaiduMapApp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.baidu.BaiduMap")));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
