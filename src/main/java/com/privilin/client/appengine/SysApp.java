package com.privilin.client.appengine;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Process;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mapapi.BMapManager;
import com.privilin.client.aiba.image.ImageLoaderHelper;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.appengine.session.SessionManager;
import com.privilin.client.bean.GPSINFO;
import com.privilin.client.bean.UserInfo;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.callback.SettingWriter;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.wbsocket.WebSokectService;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The application: the running session, the components to close on exit, the map manager and the
 * last network seen by the network receivers.
 */
public class SysApp extends Application implements SettingWriter, AMapLocationListener, XGIOperateCallback {

    public static SysApp instance;

    public static SessionManager sessionManager = new SessionManager();

    public static NetworkInfo.State lastNetworkState;

    /** The type of the network in lastNetworkState. */
    public static int refCount;

    private static final HashMap<String, String> deviceCache = new HashMap<String, String>();

    public final ArrayList<Activity> activities = new ArrayList<Activity>();

    public final ArrayList<Service> services = new ArrayList<Service>();

    private boolean running;

    private BMapManager mapManager;

    private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    private AMapLocationClient locationClient;

    public static SysApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initBaiduMap();
        ImageLoaderHelper.init(this);
    }

    public void initBaiduMap() {
        mapManager = new BMapManager(this);
    }

    public BMapManager getMapManager() {
        return mapManager;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public static HashMap<String, String> getDeviceClient() {
        return deviceCache;
    }

    /** Starts the session and locates the phone, whose position the newer screens read from AppState. */
    public void start() {
        running = true;
        requestLocation();
    }

    public boolean isRunning() {
        return running;
    }

    /** Ends the session and the process; callers close the components first. */
    public static void terminate() {
        instance.running = false;
        Process.killProcess(Process.myPid());
    }

    /** Reads the stored login, so the start screens see it. */
    public void loadCache() {
        AppState.getUserInfo();
    }

    /** Binds the push service to the signed-in customer. */
    public void reportCustomerId() {
        UserInfo info = AppState.getUserInfo();
        if (info != null && info.getUser() != null && info.getUser().getCustomerId() != null) {
            XGPushManager.registerPush(this, info.getUser().getCustomerId(), this);
        }
    }

    @Override
    public void onSuccess(Object token, int flag) {
        LogUtil.logWarning("push bound, token " + token);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        LogUtil.logWarning("push binding failed: " + errCode + " " + msg);
    }

    /** One fix of the phone's position; the city lands in AppState and ACTION_LOCATE is broadcast. */
    public void requestLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        locationClient.stopLocation();
        if (location != null && location.getErrorCode() == 0) {
            AppUtils.saveLocation(this, location);
            sendBroadcast(new Intent("com.privilin.client.ACTION_LOCATE"));
        }
    }

    /** Asks the car centre for the selected car's latest GPS fix. */
    public void requestLastGps() {
        VehicleListItemBean car = AppState.getSelectedVehicle();
        WebSokectService service = WebSokectService.getInstance();
        if (car != null && service != null) {
            service.requestGpsInfo(car.getCallLetter());
        }
    }

    public void saveLastGps(GPSINFO gps, String key) {
        PrefsUtil.putObject(key, gps);
    }

    /** A vehicle-info reply for the session, with no screen to refresh. */
    @Override
    public int storeInt(String key, Object value, boolean sync) {
        return ServiceApi.parseVehicleInfoFlag(key);
    }

    @Override
    public int storeLong(String key, Object value, boolean sync) {
        return 0;
    }

    @Override
    public int storeFloat(String key, Object value, boolean sync) {
        return 0;
    }

    @Override
    public int storeDouble(String key, Object value, boolean sync) {
        return 0;
    }

    @Override
    public int storeString(String key, Object value, boolean sync) {
        return 0;
    }

    @Override
    public int storeBoolean(String key, Object value, boolean sync) {
        return 0;
    }

    @Override
    public int storeObject(String key, Object value, boolean sync) {
        return 0;
    }
}
