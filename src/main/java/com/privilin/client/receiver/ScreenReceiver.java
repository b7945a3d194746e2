/*
 * One receiver handles network, screen and custom map broadcasts, and acts on whichever target its
 * constructor was given. Connectivity changes show a toast with the network state, skipped for 1
 * second after construction and deduplicated against the last state and type stored in SysApp.
 * Screen off shuts the websocket down. Screen on resubscribes the selected vehicle when the app is
 * running in the foreground. The custom actions call into the map screen or the main screen, or
 * finish the held target.
 */
package com.privilin.client.receiver;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.privilin.client.activity.MainActivity;
import com.privilin.client.activity.subActivity.MobileMapActivity;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.NetworkUtils;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.util.AppUtils;
import com.privilin.client.wbsocket.WebSokectService;

public class ScreenReceiver extends BroadcastReceiver {
    private MobileMapActivity mobileMapActivity; //移动设备上的地图界面
    /**
     * Set only by the Context constructor. With the other constructors it stays 0, so the 1-second
     * check never suppresses anything.
     */
    private long connectTime;

    /**
     * Static and shared by all instances; it holds the state from the last screen on/off broadcast
     * received.
     */
    public static boolean screenOn = true;

    private MainActivity mainActivity;

    private Context context;


    private Service service;
    public ScreenReceiver(MobileMapActivity activity) {
        this.mobileMapActivity = activity;
    }

    public ScreenReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public ScreenReceiver(Context context) {

        LogUtil.logWarning("注册锁屏广播接收者");
        connectTime = System.currentTimeMillis();
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action == null)
            return;
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            //若接收广播的时间与注册广播时间相差1000毫秒以内，则不处理。否则提示网络状态
            if (System.currentTimeMillis() - connectTime < 1000) {
                LogUtil.logWarning("注册1秒内不提示状态");
            } else {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    NetworkInfo netWorkInfo = (NetworkInfo) bundle.get(ConnectivityManager.EXTRA_NETWORK_INFO);
                    //获得网络连接状态
                    NetworkInfo.State state = netWorkInfo.getState();
                    LogUtil.logWarning("state     " + state.name());
                    //获得网络类型
                    int type = netWorkInfo.getType();
                    LogUtil.logWarning("state     " + netWorkInfo.getTypeName() + "    " + netWorkInfo.getType());
                    // The first event only records a baseline and then falls through, so it still
                    // produces a toast.
                    if (SysApp.lastNetworkState == null) {
                        SysApp.lastNetworkState = state;
                        SysApp.refCount = type;
                    } else {
                        //连接状态和类型都相同,不处理
                        if (SysApp.lastNetworkState == state && (SysApp.refCount == type)) {
                            return;
                        }
                    }
                    ConnectivityManager connectivity = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    // The broadcast may describe a network other than the active one, so the state
                    // is checked against the active network.
                    NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();

                    // No active network means a "network disconnected" toast, and the state and
                    // type from this broadcast are recorded.
                    if (activeNetworkInfo == null) {
                        ToastUtil.showShortToast("网络连接已断开");
                        SysApp.lastNetworkState = state;
                        SysApp.refCount = type;
                    } else {
                        // A broadcast for a non-active type is ignored and leaves the baseline as
                        // it was. For example, last = CONNECTED/type 1, broadcast = CONNECTED/type
                        // 0 with active type 0: the pair differs, so it is recorded and the toast
                        // is shown.
                        if (activeNetworkInfo.getType() == type) {
                            SysApp.lastNetworkState = state;
                            SysApp.refCount = type;
                            //状态发生改变
                            showNetworkState(NetworkUtils.getNetworkTypeName(context));
                        }
                    }
                }
            }
        }
        else  if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            screenOn = false;
            // Calls getInstance(false), and the null check skips the shutdown when that yields no
            // service.
            WebSokectService webSokectService = WebSokectService.getInstance(false);
            if (webSokectService != null) {
                webSokectService.shutdownSocket();
            }
            Log.i(context.getPackageName(), "屏幕关闭，停止socket服务");

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            screenOn = true;
            Log.i(context.getPackageName(), "屏幕开启");
            SysApp session = SysApp.getInstance();
            // Resubscribes only when the session is running and the app is in the foreground. Any
            // exception, such as one from the selected-vehicle lookup, is caught and printed.
            if (session.isRunning() && !AppUtils.isAppInBackground(SysApp.instance)) {
                try {
                    //启动websocket服务
                    WebSokectService currentService = WebSokectService.getInstance();
                    String callLetter = AppState.getSelectedVehicle().getCallLetter();
                    currentService.sendAddMonitor(callLetter);
                    currentService.requestLastInfoSpeed(callLetter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (intent.getAction().equals("com.seg.dateSelect.show")) { // 日期筛选

            // These two actions rely on mobileMapActivity, which only the MobileMapActivity
            // constructor sets.
            mobileMapActivity.showDateSelect();

        } else if (intent.getAction().equals("com.seg.current.show")) {
            mobileMapActivity.showCurrent(mobileMapActivity.currentData, 1);
        } else if (intent.getAction().equals("com.seg.map.finish")) {
            // Finishes the first target that is set: the map activity, then the context if it is
            // an Activity, then the service.
            if (mobileMapActivity != null) {
                mobileMapActivity.finish();
            } else if (this.context != null) {
                if (this.context instanceof Activity) {
                    ((Activity) this.context).finish();
                }
            } else if (this.service != null) {
                this.service.stopSelf();
            }
        } else if (intent.getAction().equals("com.seg.map.refreshPosition")) {
            // 刷新位置广播不做处理
        } else if (intent.getAction().equals("com.seg.map.refreshvehicle")) { // 刷新车辆数据
            System.out.println("ssss+i lodIndfo");
            // Relies on mainActivity, which only the MainActivity constructor sets.
            mainActivity.refreshCommandFragment();
        }


    }

    /**
     * Maps the type name from NetworkUtils.getNetworkTypeName to toast text. A name not listed
     * leaves message as "", which is still passed to showShortToast.
     */
    private void showNetworkState(String networkType) {
        String message = "";
        switch (networkType) {
            case "无":
                message = "网络连接已断开";
                break;
            case "2G":
                message = "当前网络状态:2G";
                break;
            case "3G":
                message = "当前网络状态:3G";
                break;
            case "4G":
                message = "当前网络状态:4G";
                break;
            case "未知":
                message = "当前连接网络未知,请注意网络安全";
                break;
            case "Wi-Fi":
                message = "当前网络状态:Wi-Fi";
                break;
        }
        ToastUtil.showShortToast(message);
    }
}
