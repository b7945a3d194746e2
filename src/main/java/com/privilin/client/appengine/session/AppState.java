/*
 * Keeps the app's session state in public static fields that any screen or service reads and
 * writes directly. Cached user info, the current user, the vehicle list and the device list sit
 * behind accessors that load or create them on first use. selectVehicle makes a vehicle current,
 * clears the telemetry and statistics held for the previous one, loads its stored exam config and
 * asks WebSokectService for fresh data. reset closes all components through AppSession and then
 * returns most fields to their start values; the lazy accessors rebuild what it nulls.
 */
package com.privilin.client.appengine.session;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.privilin.client.aiba.model.BgUrls;
import com.privilin.client.aiba.model.ExamConfigBean;
import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.model.Weather;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.appengine.AppSession;
import com.privilin.client.appengine.FeedBackTask;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.bean.AlarmInfoBean;
import com.privilin.client.bean.CarFeeBean;
import com.privilin.client.bean.FenceBean;
import com.privilin.client.bean.ICELastGpsInfo;
import com.privilin.client.bean.MainTainBean;
import com.privilin.client.bean.MaintanRuleDetailBean;
import com.privilin.client.bean.OilRankDetalBean;
import com.privilin.client.bean.OrgInfoBean;
import com.privilin.client.bean.StaticAllResultBean;
import com.privilin.client.bean.UserInfo;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.wbsocket.WebSokectService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppState {

    /**
     * Both coordinates start at 0.0 and reset puts them back to 0.0.
     */
    public static double lastLatitude = 0.0d;

    public static double lastLongitude = 0.0d;

    public static boolean isHeadPhotoChanged = false;

    public static boolean isFirstLaunch = true;

    public static float oilPrice;

    public static Activity currentActivity = null;

    public static DisplayMetrics displayMetrics = null;

    public static int requestIndex = 0;

    public static String safeDistance = "100";

    public static List<Weather> weatherList = new ArrayList<Weather>();

    public static int weatherIndex = 0;

    public static String userKey;

    public static String lastPhone;

    public static String lastDeviceId;

    public static String defaultDeviceCode = "0203443F4";

    public static String defaultVinPrefix = "LMVAFLFC";

    public static int fencePageNo = 1;

    public static boolean isLoggedIn = false;

    public static boolean isAutoLogin = false;

    public static String sessionToken;

    public static int screenWidth;

    public static int screenHeight;

    /**
     * 20 * 1000, i.e. 20000.
     */
    public static int connectTimeout = 20 * 1000;

    /**
     * Starts at -1, and reset restores -1.
     */
    public static long latestVersion = -1;

    public static ICELastGpsInfo lastIceGpsInfo;

    public static String lastInfoQuerySn;

    public static int commandsToSend;

    public static String commandSnPrefix = "";

    public static String latestVersionName;

    public static int welcomeWaitCount;

    public static String selectedCity;

    public static String selectedProvince;

    public static VehicleListItemBean selectedVehicle;

    /**
     * Starts as an empty string, but reset sets this and the two fields below to null, so readers
     * must handle both null and empty.
     */
    public static String currentProvince = "";

    public static String currentCity = "";

    public static String currentCityCode = "";

    public static int lateAnswers;

    public static boolean isRefreshing = false;

    public static BDLocation currentLocation;

    public static boolean isMapReady = false;

    public static GeoPoint mapCenter = null;

    public static int mapLevel = 0;

    public static boolean sessionReady;

    public static GeoPoint lastMapPoint = null;

    /**
     * Stays null until getDeviceList first runs, and reset nulls it again; read it through
     * getDeviceList.
     */
    public static ArrayList<FeedBackTask> deviceList = null;

    public static int servicePwdErrorCount;

    public static boolean isPlateVisible = true;

    public static boolean isCarListVisible = true;

    public static String[] sessionKeys;

    public static GBossDataBuff.TravelInfo lastTravelInfo;

    public static GBossDataBuff.GpsInfo lastGpsInfo;

    public static GBossDataBuff.FaultInfo lastFaultInfo;

    public static GBossDataBuff.FaultLightStatus lastFaultLight;

    /**
     * Holds entries only for the current vehicle: selectVehicle and reset both empty this list and
     * the one below.
     */
    public static List<GBossDataBuff.TravelInfo> travelInfoList = new ArrayList<GBossDataBuff.TravelInfo>();

    public static List<GBossDataBuff.GpsInfo> gpsInfoList = new ArrayList<GBossDataBuff.GpsInfo>();

    public static ArrayList<VehicleListItemBean> vehicleListSnapshot;

    public static MainTainBean maintainInfo;

    public static Long customerId;

    public static OrgInfoBean orgInfo;

    public static String verifyPhone;

    public static long lastUpdateTime;

    public static HashMap<String, Integer> commandStatusMap;

    public static HashMap<Long, Boolean> readStateMap;

    public static int messageCount;

    public static int noticeCount;

    public static int taskCount;

    public static List<String> examFaultParams;

    public static String[] plateNames;

    public static String examSn, ecuConfigSn;

    /** Set once the update check of this run has started. */
    public static boolean isUpdateCheckStarted;

    /** Command counters: the SN sequence (shown minus 10000), resend rounds, answered and dropped commands. */
    public static int commandSnSeq = 10000, resendRound, completedCommands, droppedCommands;

    // user login information
    private static UserInfo cachedUserInfo;

    private static User cachedUser = null;

    /**
     * reset sets this to null, so every access goes through getVehicleList, addVehicleList or
     * addVehicle, which recreate it when null.
     */
    private static ArrayList<VehicleListItemBean> vehicleCache = new ArrayList<VehicleListItemBean>();

    // storage keys
    private static String userInfoKey = "SYSMODLE.USERINFO";

    private static String vehicleListKey = "SYSMODLE.VEHICLE_LIST";

    private static String selectedCarKey = "SYSMODLE.KEY_SELECTED_CAR";

    private static String testCarsKey = "SYSMODLE.KEY_TEST_CARS";
    
    public static boolean isConfigLoaded = false;
    
    public static ExamConfigBean examConfig;

    public static MaintanRuleDetailBean maintainRuleDetail;

    public static boolean isMaintainLoaded = false;

    public static boolean hasPendingNotice = false;

    public static OilRankDetalBean oilRankDetail = null;

    public static boolean isOilRankPopShowing = false;

    public static int oilRankIndex = 0;

    public static String pendingNoticeDetails;

    public static String pendingNoticeTitle;

    public static CarFeeBean dayFee;

    public static CarFeeBean monthFee;

    public static ArrayList<AlarmInfoBean> alarmList;

    public static CarFeeBean totalFee;

    public static FenceBean fence;

    public static boolean isTripLoaded = false;

    public static int oilType = 0;

    public static boolean isOilRankSeen = false;

    public static int cloudContactCount = 0;

    public static boolean hasFence;

    public static StaticAllResultBean staticResult;

    public static StaticAllResultBean staticResultSnapshot;

    /**
     * Starts at 100, and reset restores 100.
     */
    public static int drivingScore = 100;

    public static BgUrls bgUrls = new BgUrls();

    public static BgUrls splashUrls = new BgUrls();

    /**
     * Reads the stored object under userInfoKey only while the cache is null, so the first call
     * after start or reset hits PrefsUtil and later calls don't; if storage has nothing, the next
     * call tries storage again.
     */
    public static UserInfo getUserInfo() {
        if (cachedUserInfo == null) {
            cachedUserInfo = (UserInfo) PrefsUtil.getObject(
                    userInfoKey);
        }
        return cachedUserInfo;
    }

    /**
     * Writes to storage before updating the cache, so a later getUserInfo after reset reloads this
     * same object.
     */
    public static void setUserInfo(UserInfo userInfo) {
        PrefsUtil.putObject(userInfoKey, userInfo);
        cachedUserInfo = userInfo;
    }

    /**
     * Never returns null: when nothing is cached, including after setUser(null), it creates and
     * keeps an empty User.
     */
    public static User getUser() {
        if (cachedUser == null) {
            cachedUser = new User();
        }
        return cachedUser;
    }

    public static void setUser(User user) {
        cachedUser = user;
    }

    /**
     * Returns the live cached list, not a copy, so changes made by callers show up for every other
     * reader.
     */
    public static ArrayList<VehicleListItemBean> getVehicleList() {
        if (vehicleCache == null) {
            vehicleCache = new ArrayList<VehicleListItemBean>();
        }
        return vehicleCache;
    }

    /**
     * Appends without checking for duplicates: two calls with the same three-item list leave six
     * entries. A null argument changes nothing.
     */
    public static void addVehicleList(ArrayList<VehicleListItemBean> vehicles) {
        if (vehicles != null) {
            if (vehicleCache == null) {
                vehicleCache = new ArrayList<VehicleListItemBean>();
            }
            vehicleCache.addAll(vehicles);
        }
    }

    /**
     * Null is ignored; any other bean is appended even if it is already present.
     */
    public static void addVehicle(VehicleListItemBean carInfoBean) {
        if (carInfoBean != null) {
            if (vehicleCache == null) {
                vehicleCache = new ArrayList<VehicleListItemBean>();
            }
            vehicleCache.add(carInfoBean);
        }
    }

    public static VehicleListItemBean getSelectedVehicle() {
        return selectedVehicle;
    }

    /**
     * Makes the given vehicle current and wipes the data held for the previous one; the argument
     * must not be null, since its product code is read before any null check.
     */
    public static void selectVehicle(VehicleListItemBean selectedVehicle,
                                     final Context context) {
        AppState.selectedVehicle = selectedVehicle;
        String productCode = selectedVehicle.getProductCode();
        // The plate flag is set true only when the car list is visible and the product code starts
        // with "TGS50" or "TGS10": "TGS50A" gives true, while "ABC" or an empty code leaves it
        // false.
        isPlateVisible = false;
        if (isCarListVisible) {
            if (!TextUtils.isEmpty(productCode)
                    && (productCode.startsWith("TGS50") || productCode
                    .startsWith("TGS10"))) {
                isPlateVisible = true;
            }
            // A failure while sending is printed and swallowed, so the state clearing below still
            // runs.
            try {
                String carPlateNum = AppState.getSelectedVehicle()
                        .getPlateNo();
                String callLetter = AppState.getSelectedVehicle()
                        .getCallLetter();
                LogUtil.logMessage("currSelectedVhicle=null?"
                        + (selectedVehicle == null) + ",carPlateNum="
                        + carPlateNum + ",callLetter" + callLetter);
                WebSokectService.getInstance().sendCommand(carPlateNum,
                        callLetter, 1, null, false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // These fields describe the previous vehicle, so they are cleared before new data for this
        // one arrives.
        oilRankDetail = null;
        isOilRankSeen = false;
        lastGpsInfo = null;
        lastFaultInfo = null;
        lastFaultLight = null;
        lastTravelInfo = null;
        staticResult = null;
        // Cleared in place rather than replaced, so callers holding these lists see them empty.
        travelInfoList.clear();
        gpsInfoList.clear();
        if (AppState.getSelectedVehicle() != null) {
            try {
        		// Loads the config stored under "save_ecu_config" plus the call letter, e.g. "X1"
        		// gives "save_ecu_configX1". If the read throws, examConfig keeps its old value;
        		// if it returns null, the toString call throws, the exception is caught and
        		// examConfig stays null.
        		examConfig = (ExamConfigBean) PrefsUtil.getObject(
        				"save_ecu_config" + AppState.getSelectedVehicle().getCallLetter());
        		LogUtil.logWarning("获取配置信息缓存");
        		LogUtil.logWarning(examConfig.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
        	WebSokectService service = WebSokectService.getInstance();
    		String callLetter = AppState.getSelectedVehicle().getCallLetter();
    		String dcode = AppState.getSelectedVehicle().getPlateNo();
    		// Unlike the first send, this one sits outside a try, so it checks for a missing
    		// service instance and skips the command if there is none.
    		if (service != null) {
    			LogUtil.logWarning("发送获取配置信息指令");
    			// The plate number is passed as the first argument, and the second is the call
    			// letter.
    			service.sendCommandWithParams(dcode, callLetter, 180, null);
    		} 
        }
    }

    /**
     * Creates the list lazily, so callers get an empty list instead of null after start or reset.
     */
    public static ArrayList<FeedBackTask> getDeviceList() {
        if (deviceList == null) {
            deviceList = new ArrayList<FeedBackTask>();
        }
        return deviceList;
    }

    /**
     * Closes all components through AppSession before clearing state. The cached User, userKey,
     * sessionToken and login flags are not touched here.
     */
    public static void reset() {
    	//重置结束所有页面
		AppSession.finishAllComponents();
		
		{
			examConfig = null;
			// Nulled rather than cleared; the vehicle accessors recreate it on next use.
			vehicleCache = null;
			isConfigLoaded = false;
            
            maintainRuleDetail = null;
    		isMaintainLoaded = false;
    		
    		hasPendingNotice = false;
    		
    		oilRankDetail = null;
    		isOilRankPopShowing = false;
    		oilRankIndex = 0;
    		
    		pendingNoticeDetails = null;
    		pendingNoticeTitle = null;
    		
    		dayFee = null;
    		monthFee = null;
    		
    		alarmList = null;
    		
    		totalFee = null;
    		
    		fence = null;
            
    		isTripLoaded = false;
    		oilType = 0;
    		
            oilPrice = 0;
            
            isOilRankSeen = false;
            cloudContactCount = 0;
            hasFence = false;
            staticResult = null;
            staticResultSnapshot = null;

            drivingScore = 100;
        }
        customerId = null;
        verifyPhone = null;
        // Only the in-memory copy is dropped, not the stored one, so the next getUserInfo reloads
        // from storage.
        cachedUserInfo = null;
        currentProvince = null;
        currentCity = null;
        currentCityCode = null;
        selectedCity = null;
        selectedProvince = null;
        currentLocation = null;
        isMapReady = false;
        mapCenter = null;
        mapLevel = 0;
        sessionReady = false;
        lastMapPoint = null;
        deviceList = null;
        isPlateVisible = true;
        isCarListVisible = true;
        sessionKeys = null;
        lastIceGpsInfo = null;
        lastGpsInfo = null;
        lastFaultInfo = null;
        lastFaultLight = null;
        lastTravelInfo = null;
        travelInfoList.clear();
        gpsInfoList.clear();
        vehicleListSnapshot = null;
        // Also clears the car list held by SessionManager.
        SessionManager.carList = null;
        selectedVehicle = null;
        maintainInfo = null;
        currentActivity = null;
        latestVersion = -1;
        latestVersionName = null;
        welcomeWaitCount = 0;
        orgInfo = null;
        readStateMap = null;
        commandStatusMap = null;
        lastLatitude = 0.0d;
        lastLongitude = 0.0d;
    }
}
