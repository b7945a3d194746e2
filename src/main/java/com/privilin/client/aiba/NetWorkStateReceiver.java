/*
 * Shows a toast when device connectivity changes. Each connectivity broadcast's state and type are
 * compared with the last values stored in SysApp.lastNetworkState and SysApp.refCount, so repeated
 * broadcasts for the same state and type are ignored. The active network is then queried: if none
 * exists, a disconnect toast is shown; otherwise a toast is shown only when the broadcast concerns
 * the active network's type, with its text taken from NetworkUtils.getNetworkTypeName.
 */
package com.privilin.client.aiba;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.NetworkUtils;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.SysApp;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                NetworkInfo netWorkInfo = (NetworkInfo) extras.get(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo.State state = netWorkInfo.getState();
                LogUtil.logWarning("state     " + state.name());
                int type = netWorkInfo.getType();
                LogUtil.logWarning("state     " + netWorkInfo.getTypeName()
                        + "    " + netWorkInfo.getType());
                // The first broadcast only records its values and falls through, so it still
                // reaches the toast logic below.
                if (SysApp.lastNetworkState == null) {
                    //最后一次网络的真正状态（Android 官方网络状态不一定是真的）
                    SysApp.lastNetworkState = state;
                    SysApp.refCount = type;
                } else {
                    // Both state and type must match the stored values to be treated as a
                    // duplicate; a change in either one is processed.
                    if (SysApp.lastNetworkState == state && SysApp.refCount == type) {
                        return;
                    }
                }
                //获取的当前的true网络
                ConnectivityManager connectivityManager
                        = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo == null) {
                    ToastUtil.showShortToast("网络连接已断开");
                    SysApp.lastNetworkState = state;
                    SysApp.refCount = type;
                } else {
                    // 只在广播的网络就是当前活动网络时才提示
                    int activeType = activeNetInfo.getType();
                    // When the broadcast concerns a non-active network, the stored values are left
                    // unchanged, so an identical later broadcast is not suppressed.
                    if (activeType == type) {
                        SysApp.lastNetworkState = state;
                        SysApp.refCount = type;
                        String deviceType = NetworkUtils.getNetworkTypeName(context);
                        showNetworkStatus(deviceType);
                    }
                }
            }
        }
    }

    /**
     * Maps the type label to a message; a label not listed here leaves the text empty.
     */
    private void showNetworkStatus(String deviceType) {
        String networkStatus = "";
        switch (deviceType) {
            case "2G":
                networkStatus = "当前网络状态:2G";
                break;
            case "3G":
                networkStatus = "当前网络状态:3G";
                break;
            case "4G":
                networkStatus = "当前网络状态:4G";
                break;
            case "无":
                networkStatus = "网络连接已断开";
                break;
            case "未知":
                networkStatus = "当前连接网络未知,请注意网络安全";
                break;
            case "Wi-Fi":
                networkStatus = "当前网络状态:Wi-Fi";
                break;
        }
        ToastUtil.showShortToast(networkStatus);
    }


}
