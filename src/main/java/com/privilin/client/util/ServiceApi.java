/*
 * Builds the JSON request bodies for the app's server endpoints and turns the server's JSON
 * replies into values and beans, all through static helpers. Most request methods read their
 * endpoint URL from a string resource, fill a JSONObject and hand its text to a FeedBackTask or
 * JsonRequestTask, which NBSAsyncTaskInstrumentation.execute runs in the background. The reply
 * later reaches the given CarStore, SettingWriter or ConfigStore, tagged with an integer task type
 * that lets the receiver tell the requests apart. A few methods instead call
 * HttpUtil.httpPostEncrypted directly and get the reply text back on the calling thread. Replies
 * come in two shapes: an envelope with a boolean "success", "datas", "errorCode" and "errorMsg",
 * or an object with an integer "flag" where 0 is treated as success. Shared state lives in
 * AppState (the user, the selected vehicle and visibility flags); handleLoginResult writes it, and
 * the builders that read the user or vehicle depend on it having been set first.
 */
package com.privilin.client.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.privilin.client.bean.AlarmInfoBean;
import com.privilin.client.bean.CaptchaBean;
import com.privilin.client.bean.CarUsageInfoDetail;
import com.privilin.client.bean.CarUsageInfoResponse;
import com.privilin.client.bean.LastGpsInfo;
import com.privilin.client.bean.NewsDetailResponse;
import com.privilin.client.bean.NotiResultBean;
import com.privilin.client.bean.QueryCallLetterByQRCode;
import com.privilin.client.bean.UserInfo;
import com.privilin.client.bean.UserRegisterBean;
import com.privilin.client.bean.VehicleBean;
import com.privilin.client.bean.VehicleInfo;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.view.SlipButton;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.appengine.FeedBackTask;
import com.privilin.client.appengine.JsonRequestTask;
import com.privilin.client.appengine.HttpUtil;
import com.privilin.client.callback.CarStore;
import com.privilin.client.callback.ConfigStore;
import com.privilin.client.callback.SettingWriter;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.wbsocket.log.WebSocketLog;
import cc.brarano.fault.StatusMessages;

/**
 * Has only static members and keeps no state of its own; every request method needs a Context,
 * because that is where it reads the endpoint URL from string resources.
 */
public class ServiceApi {
    /**
     * Sent as the "type" of a verification-code request; getVerifyCode compares against this field
     * to choose task type 10, and every other value gets 11. The field is public and not final, so
     * changing it at runtime changes what that comparison matches.
     */
    public static int VERIFY_TYPE_SMS = 1;
    /**
     * getVerifyCode does not compare against this value: it and any other value not equal to
     * VERIFY_TYPE_SMS are sent unchanged and tagged with task type 11.
     */
    public static int VERIFY_TYPE_EMAIL = 2;//邮箱

    /**
     * Unwraps the "datas" field of the envelope as text. The result is null when the text is not a
     * JSON object, when "success" is missing or not boolean, or when the call failed. Android's
     * getString turns a value that is not a string into text, so {"success":true,"datas":{"a":1}}
     * returns the nested object's JSON text.
     */
    public static String getDataString(Context context, String result, boolean prompt) {
        JSONObject object = null;
        String datas = null;
        try {
            object = new JSONObject(result);
        } catch (Exception e) {
            return null;
        }
        boolean success = true;
        try {
            // Android's getBoolean also accepts the strings "true" and "false". Any other value,
            // or no key, makes the method return null at once without a toast, even when prompt is
            // set.
            success = object.getBoolean("success");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (success) {
            try {
                // A missing "datas" on a successful reply is only logged, so the caller gets null,
                // exactly as on a failed reply, and cannot tell the two apart.
                datas = object.getString("datas");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The toast appears only when prompt is set; a silent caller just gets null with no
            // feedback.
            if (prompt) {
                int errorCode = 0;
                try {
                    errorCode = object.getInt("errorCode");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String errorMsg = "";
                try {
                    errorMsg = object.getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For {"success":false,"errorCode":401,"errorMsg":"x"} the toast ends with code
                // 401 and message x. A missing errorCode shows 0, and a missing errorMsg keeps the
                // empty default, so the message label is followed by nothing.
                ToastUtils.showShort(context, "网络请求失败，错误码" + errorCode + (errorMsg == null ? "" : ",错误信息：" + errorMsg));
            }
        }

        return datas;
    }

    /**
     * Uses the same envelope handling as getDataString, but "datas" must be a JSON object. A
     * string, an array or a missing "datas" on a successful reply is only logged and yields null.
     */
    public static JSONObject getDataObject(Context context, String result, boolean prompt) {
        JSONObject object = null;
        JSONObject datas = null;
        try {
            object = new JSONObject(result);
        } catch (Exception e) {
            return null;
        }
        boolean success = true;
        try {
            success = object.getBoolean("success");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (success) {
            try {
                datas = object.getJSONObject("datas");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (prompt) {
                int errorCode = 0;
                try {
                    errorCode = object.getInt("errorCode");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String errorMsg = "";
                try {
                    errorMsg = object.getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.showShort(context, "网络请求失败，错误码" + errorCode + (errorMsg == null ? "" : ",错误信息：" + errorMsg));
            }
            // On a failed response null is returned, just as for unparseable text or a missing or
            // non-boolean "success".
            datas = null;
        }

        return datas;
    }

    /**
     * Returns null on success and an error text otherwise, the reverse of isResponseSuccess. On a
     * failed reply it returns the server's errorMsg, or a fixed network-data text when that key is
     * absent. Text that is not JSON, or has no boolean "success", also yields the fixed text, and
     * then no toast is shown even when prompt is set.
     */
    public static String getResponseError(Context context, String result, boolean prompt) {
        String errorMsg = null;
        try {
            JSONObject object = new JSONObject(result);
            boolean success = object.getBoolean("success");
            try {
                // errorMsg is read before success is checked. On a successful reply that lacks the
                // key, the fallback text is set here and then thrown away in the else branch.
                errorMsg = object.getString("errorMsg");
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = "网络数据异常";
            }

            if (!success) {
                if (prompt) {
                    ToastUtils.showShort(context, "网络请求失败 " + errorMsg);
                }
            } else {
                errorMsg = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMsg = "网络数据异常";
        }

        return errorMsg;
    }

    /**
     * Reduces a reply to its "success" flag; text that cannot be parsed, or has no boolean flag,
     * counts as failure. With prompt set, every failure shows a toast with the errorCode (0 when
     * absent) and the errorMsg (a fixed text when absent).
     */
    public static boolean isResponseSuccess(Context context, String result, boolean prompt) {
        boolean success = false;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            success = jsonObject.getBoolean("success");
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        if (!success && prompt) {
            int errorCode = 0;
            String errorMsg = null;
            // When parsing failed, jsonObject is still null here. Both lookups then throw, and the
            // exceptions are caught, so the toast shows code 0 and the fixed text.
            try {
                errorCode = jsonObject.getInt("errorCode");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                errorMsg = jsonObject.getString("errorMsg");
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = "网络数据异常";
            }
            ToastUtils.showShort(context, "网络请求失败，错误码" + errorCode + ",错误信息：" + errorMsg);
        }
        return success;
    }

    /**
     * Array form of the envelope unwrapper; it returns null for unparseable text, a missing
     * "success", a failed reply, or a "datas" that is not an array. Unlike the string and object
     * forms, its toast always adds the message label before errorMsg.
     */
    public static JSONArray getDataArray(Context context, String result, boolean prompt) {

        JSONObject object = null;
        JSONArray datas = null;
        boolean success = true;
        try {
            object = new JSONObject(result);
            success = object.getBoolean("success");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (success) {
            try {
                datas = object.getJSONArray("datas");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (prompt) {
                int errorCode = 0;
                try {
                    errorCode = object.getInt("errorCode");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String errorMsg = "";
                try {
                    errorMsg = object.getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.showShort(context, "网络请求失败，错误码" + errorCode + ",错误信息：" + errorMsg);
            }
        }

        return datas;
    }

    /**
     * Shared path for most of the later request methods. It binds a FeedBackTask to carStore with
     * taskType, then starts it with the URL, the request's JSON text and a null third argument. It
     * returns true as soon as the task is started; the outcome reaches carStore later through the
     * callback.
     */
    public static boolean postRequest(Context context, final CarStore carStore, int taskType,
                                      String url, JSONObject request) {

        FeedBackTask task = new FeedBackTask(context);
        task.setCallback(carStore, taskType);
        NBSAsyncTaskInstrumentation.execute(task, url, request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString(), null);
        return true;
    }

    /**
     * Starts the login request. It returns 0 once the task is started, or -1, after closing
     * loading dialogs, when the body cannot be built. Spaces anywhere in the name or password are
     * removed, so "ab c" is sent as "abc".
     */
    public static int login(Context context, CarStore carStore, String username, String password) {
        String url = context.getString(R.string.fsLoginURL);

        JSONObject request = new JSONObject();
        try {
            request.put("loginname", username.replace(" ", ""));
            request.put("userPassword", password.replace(" ", ""));
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return -1;
        }

        // The text is taken before the task is started, so the body sent and the JSONObject handed
        // to setCallback hold the same fields.
        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        FeedBackTask task = new FeedBackTask(context);
        // Task type 1 tells the CarStore this is a login reply. The request object is passed to
        // the task together with that type.
        task.setCallback(carStore, 1, request, false);
        // Logs the same space-stripped login name that is sent, so the log entry matches the
        // server request.
        WebSocketLog.writeLog("用户登录APP：" + username.replace(" ", ""));
        NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);

        return 0;
    }

    /**
     * 查询车辆信息
     */
    public static int queryVehicleInfo(Context context, SettingWriter store, boolean slient) {
        // Needs a user in AppState and returns -1 when none is set. If there is no selected
        // vehicle, the exception is thrown inside the try below, so the loading dialogs are closed
        // and the method also returns -1.
        if (AppState.getUserInfo() != null) {

            String url = context.getString(R.string.fsVehicleInfoURLV2);
            JSONObject request = new JSONObject();
            try {
                request.put("unitNumber", AppState.getSelectedVehicle().getVehicleId());
            } catch (Exception ex) {
                LoadingDialogs.dismissAll();
                return -1;
            }

            String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
            // The JsonRequestTask reports to the SettingWriter with type -100. The request object,
            // true, and the caller's slient flag are passed on to it unchanged.
            JsonRequestTask task = new JsonRequestTask(context, store, -100, request, true, slient);
            NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
            return 0;
        }
        return -1;
    }

    /**
     * 解析服务器返回信息
     *
     * @param result 服务器返回字符串
     * @return 返回结果中的flag，解析失败返回-1
     */
    public static int parseLastGpsFlag(String result) {
        // Only text that starts with "{" is handed to ResponseParser, so leading whitespace or a
        // JSON array gives -1, as does a parse that returns null.
        int ret = -1;
        if (result.startsWith("{")) {
            LastGpsInfo info = ResponseParser.parseLastGpsInfo(result);

            if (info != null) {

                ret = info.getFlag();
            }
        }

        return ret;
    }

    /**
     * 更新用户信息
     *
     * @param jsonData 网络请求返回的JSON数据
     * @return true成功，false失败
     */
    public static boolean handleLoginResult(String jsonData) {
        // 解析结果
        UserInfo iteminfo = ResponseParser.parseUserInfo(jsonData);
        // Whatever ResponseParser returns, null included, replaces the stored user before any
        // check. A bad reply therefore leaves AppState without the previous user.
        AppState.setUserInfo(iteminfo);
        // The car list stays visible only when userOrigin is null or "1"; an origin of "2", for
        // example, hides it. bindNotification later reads the same flag to decide whether to send
        // callLetter.
        if (iteminfo != null && iteminfo.getUser() != null && iteminfo.isSuccess()) {
            String userOrigin = AppState.getUserInfo().getUser().getUserOrigin();
            if (userOrigin != null && !userOrigin.equals("1")) {
                AppState.isCarListVisible = false;
            } else {
                AppState.isCarListVisible = true;
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * Same shape as parseLastGpsFlag, for vehicle info. The method is synchronized on the
     * ServiceApi class, so concurrent callers of this method parse one at a time; none of the
     * other static methods shown takes that lock.
     */
    public static synchronized int parseVehicleInfoFlag(String result) {
        int ret = -1;
        if (result.startsWith("{")) {
            VehicleInfo info = ResponseParser.parseVehicleInfo(result);

            if (info != null) {

                ret = info.getFlag();

            }
        }
        return ret;

    }

    /***
     * 上传推送开关
     */
    public static boolean uploadPushSwitch(Context context, SlipButton slipButton){
        // Sends one push-setting toggle synchronously and returns whether the server reported
        // success, with no toast on a server failure. The button's tag becomes the JSON key and
        // its checked state the value (1 or 0), so one method serves every switch whose tag is a
        // server field name.
        boolean isSuccess = false;
        if(AppState.getUserInfo() != null && AppState.getUserInfo().getUser()!=null && AppState.getUserInfo().getUser().getCustomerId()!=null){
            String url = context.getString(R.string.fspushswitchInfoUpload);
            JSONObject request = new JSONObject();
            try{
                // A tag that is not a String throws a ClassCastException here. A null tag makes
                // put reject the null key. Both end in the catch, which closes the loading dialogs
                // and returns false.
                String tag = (String) slipButton.getTag();
                request.put("customerId", AppState.getUserInfo().getUser().getCustomerId());
                request.put(tag, slipButton.checked == true ? 1 : 0);
            }catch (Exception e){
                e.printStackTrace();
                LoadingDialogs.dismissAll();
                return false;
            }
            // The post runs on the calling thread and waits for the reply text, which
            // isResponseSuccess then reduces to a boolean.
            isSuccess = isResponseSuccess(context, HttpUtil.httpPostEncrypted(url, request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString(), null), false);
        }else{
            ToastUtils.showShort(context, "未获取到用户信息，设置失败");
        }
        return isSuccess;
    }



    /**
     * 请求车辆最新新闻列表
     *
     * @param context
     * @param store
     * @param pageIndex
     */

    public static int queryVehicleNews(Context context, SettingWriter store, int pageIndex, int pageSize) {
        // Starts a paged news request. If the user, the department or the selected vehicle is
        // missing, the inner catches swallow the error and send that field as an empty string, so
        // the request still goes out.
        String url = context.getString(R.string.IntVehicleNewsURL);
        JSONObject request = new JSONObject();
        try {
            request.put("sg", 0);
            String orgId = "";
            try {
                orgId = AppState.getUserInfo().getDepart().getDepartId();
            } catch (Exception e) {

            }

            request.put("orgId", orgId);
            String callLetter = "";
            try {
                callLetter = AppState.getSelectedVehicle().getVehicleId();
            } catch (Exception e) {

            }
            request.put("vehicldId", callLetter);
            // The page values are sent as given, so whether numbering starts at 0 or 1 is set by
            // the caller and the server.
            request.put("pageNum", pageIndex);
            request.put("numPerPage", pageSize);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return -1;
        }

        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        // Tagged -102 for the SettingWriter; it is never silent, because the last argument is
        // fixed at false.
        JsonRequestTask task = new JsonRequestTask(context, store, -102, request, true, false);
        NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
        return 0;
    }

    /**
     * 解析新闻详情
     *
     * @param result
     * @return
     */
    public static HashMap<Integer, NewsDetailResponse> parseNewsDetail(String result) {
        // Returns a map with a single entry, keyed by the parsed flag and holding the response.
        // When parsing yields null, the entry is -1 mapped to null, so callers read the one key to
        // learn the outcome.
        HashMap<Integer, NewsDetailResponse> responseDic = new HashMap<Integer, NewsDetailResponse>();
        // 解析结果
        NewsDetailResponse responseObj = ResponseParser.parseNewsDetail(result);
        if (responseObj == null) {
            responseDic.put(-1, null);
        } else {
            int flag = responseObj.getFlag();
            responseDic.put(flag, responseObj);
        }

        return responseDic;
    }

    /**
     * Starts the summary request with task type -105. month is added only when it is non-empty, so
     * both null and "" leave the key out.
     */
    public static int querySummaryStatic(Context context, SettingWriter store, boolean slient, String callLetter, String dataStr, String month) {
        String url = context.getString(R.string.IntGetSummaryStaticURL);
        JSONObject request = new JSONObject();
        try {
            request.put("callLetter", callLetter);
            request.put("tag", dataStr);
            if (!TextUtils.isEmpty(month)) {
                request.put("month", month);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return -1;
        }

        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        JsonRequestTask task = new JsonRequestTask(context, store, -105, request, true, slient);
        NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
        return 0;
    }

    /**
     * Synchronous variant: it returns the raw reply text and waits for the network on the calling
     * thread. Here tag is an int, and month is sent whenever it is not null, so an empty month is
     * sent as "". A failure while building the body is only logged, and the request is still sent.
     */
    public static String querySummaryStaticSync(Context context, boolean slient, String callLetter, int dataStr, String month) {
        String url = context.getString(R.string.IntGetSummaryStaticURL);
        JSONObject request = new JSONObject();
        try {
            request.put("callLetter", callLetter);
            request.put("tag", dataStr);
            if (month != null) {
                request.put("month", month);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        String result = HttpUtil.httpPostEncrypted(url, requestStr, null);
        return result;
    }

    /**
     * Sends the record id as a JSON number and tags the JsonRequestTask -112 for the
     * SettingWriter.
     */
    public static int queryMileageDetail(Context context, SettingWriter store, boolean slient, long id) {
        String url = context.getString(R.string.vehicleGetMileageDetaillURL);
        JSONObject request = new JSONObject();
        try {
            request.put("id", id);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return -1;
        }

        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        JsonRequestTask task = new JsonRequestTask(context, store, -112, request, true, slient);
        NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
        return 0;
    }

    /**
     * 解析车辆使用情况
     */
    public static HashMap<Integer, CarUsageInfoResponse> parseCarUsageInfo(String result) {

        // Every occurrence of the text null is replaced by an empty JSON string before parsing, so
        // {"mile":null} becomes {"mile":""}. The replacement works on the raw text, not on parsed
        // values, and runs before the "{" check.
        result = result.replaceAll("null", "\"\"");
        HashMap<Integer, CarUsageInfoResponse> responseDic = new HashMap<Integer, CarUsageInfoResponse>();
        // Text that is not an object, or a failed parse, is filed under key -1 with a placeholder
        // row instead of null, so callers always find a response in the map.
        if (!result.startsWith("{")) {
            responseDic.put(-1, buildDefaultCarUsageInfo());
            return responseDic;
        }
        // 解析结果
        CarUsageInfoResponse responseObj = ResponseParser.parseCarUsageInfo(result);
        if (responseObj == null) {
            responseDic.put(-1, buildDefaultCarUsageInfo());
        } else {
            int flag = responseObj.getFlag();
            responseDic.put(flag, responseObj);
        }

        return responseDic;
    }

    /**
     * 默认空的车辆使用情况数据
     */
    public static CarUsageInfoResponse buildDefaultCarUsageInfo() {
        // Placeholder: one detail row (index 1, time 1, mile 0, oil 0) on page 1 of 1. Its own
        // flag is 0, although parseCarUsageInfo files it under key -1, so callers must use the map
        // key, not getFlag(), to spot the fallback.
        CarUsageInfoResponse responseObj = new CarUsageInfoResponse();
        CarUsageInfoDetail detail = new CarUsageInfoDetail();
        List<CarUsageInfoDetail> detailList = new ArrayList<>();
        detail.setIndex(1);
        detail.setTime(1);
        detail.setMile(0);
        detail.setOil(0);
        detailList.add(detail);
        responseObj.setRowsCount("1");
        responseObj.setPageCount("1");
        responseObj.setFlag(0);
        responseObj.setCurPageNo("1");
        responseObj.setData(detailList);
        return responseObj;
    }

    /**
     * 修改密码
     */

    public static int changePassword(Context context, ConfigStore store, String op_id, String newPassword, String oldPassword) {

        // Returns -1 with a toast when op_id is empty, and -1 when the body cannot be built.
        // Otherwise it returns 0 once the JsonRequestTask is started with type -110 for the
        // ConfigStore.
        int len = 0;
        if (TextUtils.isEmpty(op_id)) {
            ToastUtils.showShort(context, "未获取到用户信息，请求失败");
            return -1;
        } else {
            String url = context.getString(R.string.IntGetpwdmodifyURL);

            JSONObject request = new JSONObject();
            try {

                request.put("opid", op_id);
                request.put("userPassword", newPassword);
            } catch (Exception ex) {
                ex.printStackTrace();
                LoadingDialogs.dismissAll();
                return -1;
            }
            String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
            JsonRequestTask task = new JsonRequestTask(context, store, -110, request, true, false);
            NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
        }
        return len;
    }

    /**
     * 绑定账号
     */
    public static boolean bindNotification(Context context, String call_letter, String customerId, String userId, String ChannelId, String appid) {
        // Registers the push channel for the customer synchronously and returns the success flag,
        // never showing a toast. deviceType is fixed at 0 and origin at 2. A null value for any
        // field makes JSONObject.put drop that key rather than throw.
        String url = context.getString(R.string.InGetNotibindURL);
        JSONObject request = new JSONObject();
        try {
            request.put("customerId", customerId);
            request.put("deviceType", 0);
            request.put("appId", appid);
            request.put("origin", 2);
            request.put("channelId", ChannelId);
            request.put("pushUserId", userId);

            // callLetter is added only while AppState.isCarListVisible is false. handleLoginResult
            // sets that flag, making it false for users whose origin is not "1".
            if (!AppState.isCarListVisible){
                request.put("callLetter", call_letter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialogs.dismissAll();
            return false;
        }
        Log.i("autolink", "绑定参数:" + (request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString()));
        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        String result = HttpUtil.httpPostEncrypted(url, requestStr, null);
        boolean isSuccess = isResponseSuccess(context, result, false);
        return isSuccess;
    }

    /**
     * 获取验证码
     */
    public static boolean getVerifyCode(Context context, CarStore store, int type, String phoneOrEmail) {
        // Returns false only when the body cannot be built. Otherwise it returns true as soon as
        // the task starts, before the server has answered.
        String url = context.getString(R.string.fsGetVeryCodeURL);
        JSONObject request = new JSONObject();
        try {
            request.put("user", phoneOrEmail);
            request.put("type", type);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return false;
        }

        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        FeedBackTask task = new FeedBackTask(context);
        // An SMS request is tagged 10 and every other type 11, so the CarStore can tell from the
        // tag alone which kind of code was asked for.
        if (type == VERIFY_TYPE_SMS) {
            task.setCallback(store, 10, request, false);
        } else {
            task.setCallback(store, 11, request, false);
        }
        NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
        return true;
    }

    /**
     * 验证码找回密码
     */
    public static int resetPasswordByCode(Context context, CarStore store, String verifyCode, String newPassword) {
        // Sends the code and the new password, tagged 12. It returns 0 once the task starts and -1
        // when the body cannot be built.
        String url = context.getString(R.string.fsGetPwdBytVeryCodeURL);
        JSONObject request = new JSONObject();
        try {
            request.put("code", verifyCode);
            request.put("newPassword", newPassword);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return -1;
        }

        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        FeedBackTask task = new FeedBackTask(context);
        task.setCallback(store, 12, request, false);
        NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
        return 0;
    }

    /**
     * 提交保养或OBD订单
     */
    public static boolean submitOrder(Context context, CarStore store, int type, String carNumber, String orderTime, String remark) {
        // type 1 selects the maintenance-order URL; every other value selects the OBD one.
        String url = type == 1 ? context.getString(R.string.fsMaintanceOrderURL) : context.getString(R.string.fsOBDOrderURL);
        JSONObject request = new JSONObject();
        try {
            request.put("unitNumber", carNumber);
            request.put("orderTime", orderTime);

            // Only a null remark is left out; an empty remark is still sent as an empty
            // orderContent.
            if (remark != null) {
                request.put("orderContent", remark);
            }
        } catch (Exception ex) {
            // Unlike most neighbouring methods, a body failure here returns false without closing
            // the loading dialogs.
            ex.printStackTrace();
            return false;
        }

        FeedBackTask task = new FeedBackTask(context);
        // Every order reply is tagged -1, whichever URL was used.
        task.setCallback(store, -1);
        NBSAsyncTaskInstrumentation.execute(task, url, request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString(), null);
        return true;
    }

    /**
     * 查询年月费用总历史
     */
    public static int queryFee(String customerId, String month, String year,
                               String startTime, String endTime, int type, Context context, CarStore store, boolean slient) {
        // Builds a fee-history query. A null customerId does not throw: Android's JSONObject.put
        // with a null value removes the key, so the field is just missing from the body.
        String url = context.getString(R.string.fsFeeQueryURL);
        JSONObject request = new JSONObject();
        try {
            request.put("customerId", customerId);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return -1;
        }

        // Exactly one period mode is sent, checked in this order: month (type "001"), then year
        // ("002"), then startTime ("004", with endTime when given), otherwise "003" with no period
        // fields. For example, an empty month with both year and startTime set sends only year and
        // "002".
        try {
            if (!TextUtils.isEmpty(month)) {
                request.put("month", month);
                request.put("type", "001");
            } else if (!TextUtils.isEmpty(year)) {
                request.put("year", year);
                request.put("type", "002");
            } else if (!TextUtils.isEmpty(startTime)) {
                request.put("type", "004");
                request.put("startTime", startTime);
                if (!TextUtils.isEmpty(endTime)) {
                    request.put("endTime", endTime);
                }
            } else {
                request.put("type", "003");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return -1;
        }

        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        FeedBackTask task = new FeedBackTask(context);
        // The callback tag is the caller's own type argument, so several fee queries can share one
        // CarStore and stay apart.
        task.setCallback(store, type);
        NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
        return 0;
    }

    /**
     * 查询详细费用
     */
    public static int queryFeeDetail(String customerId, String feeType, String month, String year,
                                     String startTime, String endTime, int type, Context context, CarStore store, boolean slient) {
        // Same period selection as queryFee, with feeType added. Both are sent to the detail URL
        // and tagged with the caller's type.
        String url = context.getString(R.string.fsFeeDetailURL);
        JSONObject request = new JSONObject();
        try {
            request.put("customerId", customerId);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return -1;
        }
        try {
            request.put("feeType", feeType);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return -1;
        }
        try {
            if (!TextUtils.isEmpty(month)) {
                request.put("month", month);
                request.put("type", "001");
            } else if (!TextUtils.isEmpty(year)) {
                request.put("year", year);
                request.put("type", "002");
            } else if (!TextUtils.isEmpty(startTime)) {
                request.put("type", "004");
                request.put("startTime", startTime);
                if (!TextUtils.isEmpty(endTime)) {
                    request.put("endTime", endTime);
                }
            } else {
                request.put("type", "003");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return -1;
        }

        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        FeedBackTask task = new FeedBackTask(context);
        task.setCallback(store, type);
        NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
        return 0;
    }

    /**
     * 查询警情
     */
    public static boolean queryAlarm(String carNumber, String start_time, String end_time, int type, Context context, CarStore store, boolean slient) {
        // Sends the vehicle number and the time range, each added in its own try. It returns true
        // once the task starts, tagged with the caller's type, and false if any put fails.
        String url = context.getString(R.string.fsAlarmQueryURL);
        JSONObject request = new JSONObject();
        try {
            request.put("unitNumber", carNumber);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return false;
        }
        try {
            request.put("startTime", start_time);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return false;
        }
        try {
            request.put("endTime", end_time);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return false;
        }

        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        FeedBackTask task = new FeedBackTask(context);
        task.setCallback(store, type);
        NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
        return true;
    }

    /**
     * Turns an alarm reply into AlarmInfoBean entries, one per named group, each with its count
     * and the timestamps found under "arr". It returns null for unparseable text, a flag other
     * than 0, a total of 0 or less, a missing "data" array, or when every entry was skipped; the
     * list returned is never empty.
     */
    public static ArrayList<AlarmInfoBean> parseAlarmInfo(String jsonStr) {
        JSONObject object = null;
        try {
            object = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ArrayList<AlarmInfoBean> alarms = null;
        // Starting at -10 means that a missing or non-integer flag counts as a failure, not as
        // success.
        int result = -10;
        try {
            result = object.getInt("flag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != 0) {
            //警情信息查询失败
            com.flurry.android.a_2.a("警情信息查询失败:" + jsonStr);
            Log.e("autolink", "警情信息查询失败");
        } else {
            //请求成功
            int total = 0;
            try {
                total = object.getInt("total");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // total only decides whether parsing happens; the loop uses the array's real length. A
            // total of 3 with two entries therefore yields at most two beans.
            if (total <= 0) {
                //无警情
                Log.i("autolink", "无警情");
            } else {
                JSONArray datas = null;
                try {
                    datas = object.getJSONArray("data");
                } catch (Exception e) {
                    e.printStackTrace();
                    com.flurry.android.a_2.a("警情数据解析出错,result:" + jsonStr);
                    return null;
                }
                alarms = new ArrayList<AlarmInfoBean>();
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject alarmInfo = null;
                    try {
                        alarmInfo = datas.getJSONObject(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                    String name = null;
                    try {
                        name = alarmInfo.getString("name");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Entries with no name, or an empty one, are dropped entirely.
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    int num = 0;
                    try {
                        num = alarmInfo.getInt("num");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    JSONArray arr = null;
                    try {
                        // An entry without an "arr" array is dropped, even when its name and num
                        // are present.
                        arr = alarmInfo.getJSONArray("arr");
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    ArrayList<String> alarmStamps = new ArrayList<String>();
                    for (int j = 0; j < arr.length(); j++) {
                        JSONObject obj = null;
                        try {
                            // If an element is not an object, obj stays null. The following
                            // getString then throws and is caught, stamp stays null, and the
                            // element is skipped.
                            obj = arr.getJSONObject(j);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String stamp = null;
                        try {
                            stamp = obj.getString("stamp");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Blank stamps are left out, so a group whose "arr" holds no usable stamp
                        // still becomes a bean, with an empty list.
                        if (!TextUtils.isEmpty(stamp)) {
                            alarmStamps.add(stamp);
                        }
                    }
                    AlarmInfoBean alarmBean = new AlarmInfoBean();
                    alarmBean.setName(name);
                    alarmBean.setNum(num);
                    alarmBean.setArr(alarmStamps);
                    alarms.add(alarmBean);
                }
            }

            // An alarm list that ends up empty is turned into null, so callers only need to check
            // for null.
            if (alarms != null && alarms.isEmpty()) {
                alarms = null;
            }
        }

        return alarms;
    }

    /**
     * 查询优惠券信息
     */
    public static int queryCouponDetail(Context context, CarStore store, String customerId, int methodType) {
        // Returns 0 only when the request was started; otherwise it returns -1, after a toast or
        // after a body failure.
        String url = context.getString(R.string.fsCouponDetailURL);

        JSONObject request = new JSONObject();
        int result = -1;
        if (TextUtils.isEmpty(customerId)) {
            ToastUtils.showShort(context, "未获取到乘客信息");
        } else {
            try {
                request.put("customerId", customerId);
            } catch (Exception ex) {
                ex.printStackTrace();
                LoadingDialogs.dismissAll();
                return -1;
            }
            String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
            // The operator id check comes after the body is built, and it reads the user from
            // AppState. An empty operator id stops the request with a toast, and the method
            // returns -1.
            String op_id = AppState.getUserInfo().getUser().getOpid();
            if (TextUtils.isEmpty(op_id)) {
                ToastUtils.showShort(context, "程序数据有误，请重新登录后使用");
            } else {
                FeedBackTask task = new FeedBackTask(context);
                task.setCallback(store, methodType, request, false);
                NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
                result = 0;
            }
        }
        return result;
    }

    /**
     * 优惠券 列表查询
     */
    public static int queryNewCoupon(Context context, CarStore store, String trackTypeId, String departId, int methodType) {
        // The caller's trackTypeId is sent as carTypeId. A null departId is left out of the body,
        // because put with a null value removes the key.
        String url = context.getString(R.string.fsCouponNewQueryURL);

        JSONObject request = new JSONObject();
        int result = -1;
        if (TextUtils.isEmpty(trackTypeId)) {
            ToastUtils.showShort(context, "未获取到车辆信息");
        } else {
            try {
                request.put("carTypeId", trackTypeId);
            } catch (Exception ex) {
                ex.printStackTrace();
                LoadingDialogs.dismissAll();
                return -1;
            }
            try {
                request.put("departId", departId);
            } catch (Exception ex) {
                ex.printStackTrace();
                LoadingDialogs.dismissAll();
                return -1;
            }
            String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
            String op_id = AppState.getUserInfo().getUser().getOpid();
            if (TextUtils.isEmpty(op_id)) {
                ToastUtils.showShort(context, "程序数据有误，请重新登录后使用");
            } else {
                FeedBackTask task = new FeedBackTask(context);
                task.setCallback(store, methodType, request, false);
                NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
                result = 0;
            }
        }
        return result;
    }

    /**
     * 上传预付单到服务器
     */
    public static int uploadOrder(Context context, CarStore store, String customerId, JSONArray datas, int methodType, Object extra) {
        // The caller's array is placed as the nested JSON array "orderInfos". Unlike the
        // neighbouring coupon and trade queries, the object passed to setCallback is the caller's
        // extra, not the request.
        String url = context.getString(R.string.fsUploadOrderURL);
        JSONObject request = new JSONObject();
        int result = -1;
        if (TextUtils.isEmpty(customerId)) {
            ToastUtils.showShort(context, "未获取到用户信息");
        } else {
            try {
                request.put("customerId", customerId);
            } catch (Exception ex) {
                ex.printStackTrace();
                LoadingDialogs.dismissAll();
                return -1;
            }
            try {
                request.put("orderInfos", datas);
            } catch (Exception ex) {
                ex.printStackTrace();
                LoadingDialogs.dismissAll();
                return -1;
            }
            String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
            String op_id = AppState.getUserInfo().getUser().getOpid();
            if (TextUtils.isEmpty(op_id)) {
                ToastUtils.showShort(context, "程序数据有误，请重新登录后使用");
            } else {
                FeedBackTask task = new FeedBackTask(context);
                task.setCallback(store, methodType, extra, false);
                NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
                result = 0;
            }
        }
        return result;
    }

    /**
     * 查询交易记录
     */
    public static int queryTradeRecord(Context context, CarStore store, String customerId, int methodType) {
        // Same guard order as queryCouponDetail: first a non-empty customerId, then an operator id
        // from AppState, before the task is started with the caller's type.
        String url = context.getString(R.string.fsTradeRecordURL);

        JSONObject request = new JSONObject();
        int result = -1;
        if (TextUtils.isEmpty(customerId)) {
            ToastUtils.showShort(context, "未获取到用户信息");
        } else {
            try {
                request.put("customerId", customerId);
            } catch (Exception ex) {
                ex.printStackTrace();
                LoadingDialogs.dismissAll();
                return -1;
            }
            String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
            String op_id = AppState.getUserInfo().getUser().getOpid();
            if (TextUtils.isEmpty(op_id)) {
                ToastUtils.showShort(context, "程序数据有误，请重新登录后使用");
            } else {
                FeedBackTask task = new FeedBackTask(context);
                task.setCallback(store, methodType, request, false);
                NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
                result = 0;
            }
        }
        return result;
    }

    /**
     * 查询交易详情
     */
    public static int queryTradeDetail(Context context, CarStore store, String orderId, int methodType, Object extra) {
        // Checks for a non-empty orderId, then for the stored operator id, then passes the
        // caller's extra to the callback in place of the request.
        String url = context.getString(R.string.fsTradeDetailURL);

        JSONObject request = new JSONObject();
        int result = -1;
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showShort(context, "未获取到订单信息");
        } else {
            try {
                request.put("orderId", orderId);
            } catch (Exception ex) {
                ex.printStackTrace();
                LoadingDialogs.dismissAll();
                return -1;
            }
            String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
            String op_id = AppState.getUserInfo().getUser().getOpid();
            if (TextUtils.isEmpty(op_id)) {
                ToastUtils.showShort(context, "程序数据有误，请重新登录后使用");
            } else {
                FeedBackTask task = new FeedBackTask(context);
                task.setCallback(store, methodType, extra, false);
                NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
                result = 0;
            }
        }
        return result;
    }

    /**
     * 取消交易
     */
    public static int cancelTrade(Context context, CarStore store, String orderId, int methodType) {
        // Same checks as queryTradeDetail, but the request object itself goes to the callback
        // together with the caller's type.
        String url = context.getString(R.string.fsTradeCancelURL);

        JSONObject request = new JSONObject();
        int result = -1;
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showShort(context, "未获取到订单信息");
        } else {
            try {
                request.put("orderId", orderId);
            } catch (Exception ex) {
                ex.printStackTrace();
                LoadingDialogs.dismissAll();
                return -1;
            }
            String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
            String op_id = AppState.getUserInfo().getUser().getOpid();
            if (TextUtils.isEmpty(op_id)) {
                ToastUtils.showShort(context, "程序数据有误，请重新登录后使用");
            } else {
                FeedBackTask task = new FeedBackTask(context);
                task.setCallback(store, methodType, request, false);
                NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
                result = 0;
            }
        }
        return result;
    }

    public static void uploadOilPrice(Context context, CarStore store, boolean isNeedDialog,
                                      String customerId, String vehicleId, String price90, String price93, String price97, String price0) {
        // Only the price grades that are non-empty are sent; passing only price93, for example,
        // gives a body with customerId, vehicleId and price93. Replies are tagged 20.
        String url = context.getString(R.string.oil_user_upload_url);
        JSONObject request = new JSONObject();
        try {
            request.put("customerId", customerId);
            request.put("vehicleId", vehicleId);
            if (!TextUtils.isEmpty(price90)) request.put("price90", price90);
            if (!TextUtils.isEmpty(price93)) request.put("price93", price93);
            if (!TextUtils.isEmpty(price97)) request.put("price97", price97);
            if (!TextUtils.isEmpty(price0)) request.put("price0", price0);
        } catch (Exception ex) {
            ex.printStackTrace();
            // On a body failure this method shows a toast instead of closing loading dialogs, and
            // no request is sent.
            ToastUtils.showShort(context, "数据有误");
            return;
        }
        FeedBackTask task = new FeedBackTask(context);
        task.setCallback(store, 20);
        NBSAsyncTaskInstrumentation.execute(task, url, request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString(), null);

        // The loading dialog is shown after the task has started, so the dialog only appears once
        // the request is on its way.
        if (isNeedDialog) {
            LoadingDialogs.showLoading(context, "正在上传油价信息");
        }

    }

    public static int updateUserProfile(Context context, final CarStore store, boolean isNeedDialog,
                                         String customerId,String linkmanId, String linkman, String phone, String driverId, String driverName,String drClass, String drBdate, String period, String subcoNo) {
        // Only a null customerId is rejected here; an empty string passes and is sent.
        if (customerId == null) {
            ToastUtils.showShort(context, "未获取到用户信息，不能修改");
            return -1;
        }
        String url = context.getString(R.string.IntGet_user_porfile_update_url);
        JSONObject request = new JSONObject();
        try {
            request.put("customerId", customerId);
            if (!TextUtils.isEmpty(linkmanId)) {
                request.put("linkmanId", linkmanId);
            }
            if (!TextUtils.isEmpty(linkman)) {
                request.put("linkman", linkman);
            }
            if (!TextUtils.isEmpty(phone)) {
                request.put("phone", phone);
            }
            if (!TextUtils.isEmpty(driverId)) {
                request.put("driverId", driverId);
            }
            // A non-empty driverName is sent under two keys, driverName and customerName, with the
            // same value.
            if (!TextUtils.isEmpty(driverName)) {
                request.put("driverName", driverName);
                request.put("customerName", driverName);
            }
            if (!TextUtils.isEmpty(drClass)) {
                request.put("drClass", drClass);
            }
            if (!TextUtils.isEmpty(drBdate)) {
                request.put("drBdate", drBdate);
            }
            if (!TextUtils.isEmpty(period)) {
                request.put("period", period);
            }
            if (!TextUtils.isEmpty(subcoNo)) {
                request.put("subcoNo", subcoNo);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showShort(context, "用户信息有误");
            return -1;
        }
        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        LogUtil.logMessage("个人信息修改参数:" + requestStr);
        FeedBackTask task = new FeedBackTask(context);
        // Replies are tagged 22. The method returns 0 once the task starts; it has no return path
        // for a failed update, which arrives later through the callback.
        task.setCallback(store, 22);
        NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);

        if (isNeedDialog) {
            LoadingDialogs.showLoading(context, "正在修改个人信息");
        }
        return 0;
    }

    public static int updateServicePassword(Context context, ConfigStore store,
                                             String op_id, String oldPassword, String newPassword) {
        int len = 0;
        // op_id must be non-empty; it is sent under the key customerId, next to the old and new
        // service passwords.
        if (TextUtils.isEmpty(op_id)) {
            ToastUtils.showShort(context, "未获取到用户信息，请求失败");
            return -1;
        } else {
            String url = context.getString(R.string.IntGetUserServicePwdUpdate_url);

            JSONObject request = new JSONObject();
            try {

                request.put("customerId", op_id);
                request.put("servicePwd", oldPassword);
                request.put("newServicePwd", newPassword);
            } catch (Exception ex) {
                ex.printStackTrace();
                ToastUtils.showShort(context, "用户信息有误");
                return -1;
            }

            String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
            // Here the loading dialog is shown before the task starts, the reverse of the order
            // used in uploadOilPrice and updateUserProfile.
            LoadingDialogs.showLoading(context, "正在修改服务密码");
            // The JsonRequestTask reports to the ConfigStore with type 23; the method returns 0
            // once it has started.
            JsonRequestTask task = new JsonRequestTask(context, store, 23, request, true, false);
            NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
        }
        return len;
    }

    /**
     * 命令返回
     */
    public static boolean checkResult(String result, Context context) {
        // isResponseSuccess with the prompt on, so any failed command reply also shows its error
        // code and message as a toast.
        boolean isSuccess = isResponseSuccess(context, result, true);
        return isSuccess;
    }

    /**
     * 发送命令
     */
    public static void sendCommand(Context context, CarStore store, boolean isNeedDialog, String commandNo, String smsNo, JSONObject jsonObject) {
        // Sends a command for the selected vehicle, with unitNumber filled from getCustomerId()
        // and unitType fixed at 50. If no vehicle is selected, the exception ends in the catch
        // with a toast, and no request is sent.
        String url = context.getString(R.string.instruct_send_url);
        JSONObject request = new JSONObject();
        try {
            request.put("unitNumber", AppState.getSelectedVehicle().getCustomerId());
            request.put("commandNum", commandNo);
            request.put("unitType", 50);
            if (jsonObject != null) {
                // params is nested as a JSON string, not as an object, so the server receives, for
                // example, "params":"{\"a\":1}".
                request.put("params", jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  jsonObject) : jsonObject.toString());
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showShort(context, "用户信息有误");
            return;
        }
        FeedBackTask task = new FeedBackTask(context);
        // Replies are tagged 27. The dialog, when asked for, is shown after the task has started.
        task.setCallback(store, 27);
        NBSAsyncTaskInstrumentation.execute(task, url, request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString(), null);
        if (isNeedDialog) {
            LoadingDialogs.showLoading(context, "正在发送指令");
        }
    }

    /**
     * 提示指令发送结果
     *
     * @param jsonData
     * @param context
     */
    public static void showCommandResult(String jsonData, Context context) {
        // 解析结果
        JSONObject jsonObject = null;
        // If the text cannot be parsed, jsonObject stays null. getInt below then throws and lands
        // in the catch, as it does for a missing flag, so both cases show the generic error toast.
        try {
            jsonObject = new JSONObject(jsonData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            int result = jsonObject.getInt("flag");
            // A flag of 0 shows the success toast. Any other flag is passed to StatusMessages,
            // which supplies the text to show.
            if (result == 0) {
                ToastUtils.showLong(context, "指令发送成功");
            } else {
                String errMsg = StatusMessages.getResultMessage(result);
                ToastUtils.showLong(context, errMsg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showLong(context, "指令发送出错");
        }
    }

    /**
     * 解析行程信息
     */
    public static double[] parseMileageInfo(String jsonData, Context context) {
        // Returns [mile, oil, maxSpeed, runTime] from "data" when the flag is 0. For example,
        // {"flag":0,"data":{"mile":12.5,"oil":1.1,"maxSpeed":80,"runTime":30}} gives {12.5, 1.1,
        // 80.0, 30.0}.
        JSONObject jsonObject = null;
        double[] mileageInfo = null;
        try {
            jsonObject = new JSONObject(jsonData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            int flag = jsonObject.getInt("flag");

            if (flag == 0) {
                JSONObject realTime = jsonObject.getJSONObject("data");
                double mile = realTime.getDouble("mile");
                double oil = realTime.getDouble("oil");
                double maxSpeed = realTime.getDouble("maxSpeed");
                double runTime = realTime.getDouble("runTime");
                // The array is built only after all four reads succeed. A missing field therefore
                // leaves it null and never yields a partly filled result.
                mileageInfo = new double[4];
                mileageInfo[0] = mile;
                mileageInfo[1] = oil;
                mileageInfo[2] = maxSpeed;
                mileageInfo[3] = runTime;
            } else {
                String errMsg = StatusMessages.getResultMessage(flag);
                ToastUtils.showLong(context, errMsg);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Every null outcome ends here, so a flag other than 0 shows two toasts: first the mapped
        // message, then this generic one.
        if (mileageInfo == null) {
            ToastUtils.showLong(context, "获取行程信息出错");
        }

        return mileageInfo;
    }

    /**
     * 查询联系人数量统计
     */
    public static String queryContactCount(Context context, String callLetter) {
        // Synchronous: it returns the raw reply text, or null when no vehicle is selected.
        // customerId comes from the selected vehicle, not from a parameter.
        String url = context.getString(R.string.IntGetContactCountURL);

        JSONObject request = new JSONObject();
        try {
            request.put("customerId", AppState.getSelectedVehicle().getCustomerId());
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return null;
        }
        // callLetter is added only while AppState.isPlateVisible is false; a failure to add it is
        // only logged, and the request goes out without it.
        if (!AppState.isPlateVisible){
            try {
                request.put("callLetter",callLetter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        String result = HttpUtil.httpPostEncrypted(url, requestStr, null);

        return result;
    }

    /*
        根据customerId查询客户信息
     */
    public static int queryCustomerInfo(Context context, CarStore store, String customerId) {
        // Returns -1 only when the body cannot be built; otherwise it sends the request through
        // postRequest with tag 32 and returns 0.
        String url = context.getString(R.string.IntGetCustmerInfo);

        JSONObject request = new JSONObject();
        try {
            request.put("customerId", customerId);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return -1;
        }

        postRequest(context, store, 32, url, request);

        return 0;
    }

    /*
        请求参数：vehicleId
     */
    public static void requestVehicleInfo(Context context, CarStore store, String vehicleId){
        // A put failure is only logged, and the request is still sent with tag 33. A null
        // vehicleId just leaves the key out.
        String url = context.getString(R.string.IntGetVehicleInfoURL);

        JSONObject request = new JSONObject();
        try {
            request.put("vehicleId", vehicleId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        postRequest(context, store, 33, url, request);
    }

    /*
        解析车辆信息
     */
    public static VehicleBean parseVehicleBean(Context context, String jsonData){
        // getDataObject returns null on failure, so no VehicleBean is built then. Any field the
        // data lacks is left unset.
        JSONObject jsonObject = getDataObject(context, jsonData, false);

        VehicleBean vehicle = null;
        if(jsonObject != null){
            // Each field is read in its own try, so a missing or wrongly typed key skips only that
            // one setter; the bean is still returned.
            vehicle = new VehicleBean();
            try {
                vehicle.setVehicleId(jsonObject.getString("vehicleId"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                vehicle.setCarBrandId(jsonObject.getString("brand"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                vehicle.setCarBrandName(jsonObject.getString("brandName"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                vehicle.setCarTypeId(jsonObject.getString("model"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                vehicle.setCarTypeName(jsonObject.getString("modelName"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                vehicle.setSeries(jsonObject.getString("series"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                vehicle.setSeriesName(jsonObject.getString("seriesName"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                vehicle.setEngineNo(jsonObject.getString("engineNo"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                vehicle.setModelImage(jsonObject.getString("modelImage"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                vehicle.setPlateNumber(jsonObject.getString("plateNo"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                vehicle.setUnitNumber(jsonObject.getString("unitNumber"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                vehicle.setVin(jsonObject.getString("vin"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The price is read as a string and then parsed, so both "7.5" and 7.5 in the JSON
                // give 7.5f. A value that is not numeric leaves the oil price unset.
                vehicle.setOilPrice(Float.parseFloat(jsonObject.getString("price")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                vehicle.setOilType(jsonObject.getString("oilGrade"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                vehicle.setRegisterTime(jsonObject.getString("registerDate"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Same read-as-text then parse approach as the price: a blank or non-numeric
                // displacement throws, is caught, and leaves the bean's displacement unset.
                vehicle.setDisplacement(Float.parseFloat(jsonObject.getString("displacement")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                vehicle.setUnitType(jsonObject.getString("unitType"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return vehicle;
    }

    /**
     * 获取车辆列表数据
     *
     * @param context
     * @param store
     * @param customerId 联系人ID
     * @param subcoNo    分公司编号
     */
    public static void queryVehicleList(Context context, CarStore store, String customerId, String subcoNo) {
        // Sends customerId and subcoNo with tag 34. A null value drops its key, and a put failure
        // is only logged, so the request is always sent.
        String url = context.getString(R.string.IntGetVehicleListURL);

        JSONObject request = new JSONObject();
        try {
            request.put("customerId", customerId);
            request.put("subcoNo", subcoNo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        postRequest(context, store, 34, url, request);
    }


    public static ArrayList<VehicleListItemBean> parseVehicleList(String jsonData, Context context) {
        //先把值为"null"的字段替换为空串
        jsonData = jsonData.replace("\"null\"", "\"\"");
        // Envelope errors never show a toast here, because prompt is false; a failed reply simply
        // makes this method return null.
        JSONArray array = getDataArray(context, jsonData, false);
        ArrayList<VehicleListItemBean> result = null;
        if (array != null) {
            int length = array.length();
            if (length > 0) {
                result = new ArrayList<VehicleListItemBean>();
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject json = array.getJSONObject(i);
                        // Each element is turned back into text and parsed again by fastjson into
                        // VehicleListItemBean. An element that fails is skipped, and the rest are
                        // kept.
                        String cacheStr = json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  json) : json.toString();
                        VehicleListItemBean itemBean = com.alibaba.fastjson.JSONObject.parseObject(cacheStr, VehicleListItemBean.class);
                        result.add(itemBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An empty array, or one where every element failed, gives null rather than an
                // empty list.
                if (result.isEmpty()) {
                    result = null;
                }
            }
        }
        return result;
    }

    /*
        修改车辆信息
        请求参数：vehicleId、customerId、insuranceId、customerName、subcoNo、registerDate、vlBdate
     */
    public static boolean updateVehicleInfo(Context context, CarStore store, String vehicleId, String customerId, String customerName, String subcoNo, Long insuranceId, String registerDate, String vlBdate) {
        boolean result = false;
        String url = context.getString(R.string.IntGetVehicleEditURL);

        JSONObject request = new JSONObject();
        // At least one of insuranceId, registerDate and vlBdate must be present, and it is checked
        // before the ids. A request with nothing to change therefore gets the cancellation toast
        // even when the ids are also missing.
        if(insuranceId == null && TextUtils.isEmpty(registerDate) && TextUtils.isEmpty(vlBdate)){
            ToastUtils.showShort(context, "未获取到需要修改的项，请求已取消");
            return result;
        }else if(TextUtils.isEmpty(vehicleId) || TextUtils.isEmpty(customerId)){
            ToastUtils.showShort(context, "用户信息错误，请求失败");
            return result;
        }

        try {
            request.put("vehicleId", vehicleId);
            request.put("customerId", customerId);
        } catch (Exception ex) {
            ToastUtils.showShort(context, "用户信息错误，请求失败");
            ex.printStackTrace();
            return result;
        }

        if(insuranceId != null){
            try {
                request.put("insuranceId", insuranceId.longValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // customerName and subcoNo are sent whenever they are not null, even when empty, whereas
        // the two dates below are sent only when non-empty.
        if(customerName != null){
            try {
                request.put("customerName", customerName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(subcoNo != null){
            try {
                request.put("subcoNo", subcoNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(!TextUtils.isEmpty(registerDate)){
            try {
                request.put("registerDate", registerDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(!TextUtils.isEmpty(vlBdate)){
            try {
                request.put("vlBdate", vlBdate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The loading dialog is shown before the request; replies are tagged 35. true means only
        // that the request was started.
        LoadingDialogs.showLoading(context, "正在修改");
        postRequest(context, store, 35, url, request);
        result = true;
        return result;
    }

    /*
        获取省级油价
     */
    public static void queryProvinceFuelPrice(Context context, CarStore store, String province, boolean isShow){
        String url = context.getString(R.string.IntGetFuelProvincePriceURL);

        JSONObject request = new JSONObject();
        // A null province sends nothing and shows no dialog. Otherwise every 省 and every 市
        // character is removed, wherever it occurs in the name, before the name is sent with tag
        // 37.
        if(province != null){
            if(province.contains("省")){
                province = province.replace("省", "");
            }
            if(province.contains("市")){
                province = province.replace("市", "");
            }
            try {
                request.put("province", province);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            postRequest(context, store, 37, url, request);

            if(isShow){
                LoadingDialogs.showLoading(context, "正在查询油价信息");
            }
        }
    }

    /**
     * 解析省级油价
     * @param result
     * @return
     */
    public static float[] parseFuelPrice(String result, Context context){
        // Closes every loading dialog first, whatever the reply says, which ends the dialog that
        // queryProvinceFuelPrice and queryCustomerFuelPrice may have shown.
        LoadingDialogs.dismissAll();

        // Because getDataObject returns null on a failed response, a server-side failure yields
        // null, as does text that is not JSON or has no usable "success". Otherwise a four-element
        // array comes back, with zeros for any price key the data lacks.
        JSONObject object = getDataObject(context, result, true);

        // Each grade is read as text and parsed, and a missing or non-numeric grade stays 0.
        // {"price90":"6.8","price93":"7.3"} gives [6.8, 7.3, 0, 0], in the grade order that
        // uploadOilPrice also uses.
        float price90 = 0, price93 = 0, price97 = 0, price0 = 0;
        float[] prices = null;
        if (object != null) {
            try {
                price90 = Float.parseFloat(object.getString("price90"));
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                price93 = Float.parseFloat(object.getString("price93"));
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                price97 = Float.parseFloat(object.getString("price97"));
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                price0 = Float.parseFloat(object.getString("price0"));
            }catch (Exception e){
                e.printStackTrace();
            }
            prices = new float[4];
            prices[0] = price90;
            prices[1] = price93;
            prices[2] = price97;
            prices[3] = price0;
        }

        return prices;
    }

    /*
        获取定制油价
     */
    public static void queryCustomerFuelPrice(Context context, CarStore store, String vehicleId, String customerId, boolean isShow){
        // Sends vehicleId and customerId with tag 36; the dialog, when asked for, appears after
        // the request has started.
        String url = context.getString(R.string.IntGetFuelCustomePriceURL);

        JSONObject request = new JSONObject();
        try {
            request.put("vehicleId", vehicleId);
            request.put("customerId", customerId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        postRequest(context, store, 36, url, request);

        if(isShow){
            LoadingDialogs.showLoading(context, "正在查询油价信息");
        }
    }



    /*
        获取保养提醒列表
        请求参数：vehicleId、totalMileage（里程数）
     */
    public static void queryMaintain(Context context, CarStore store, String vehicleId, int totalMileage){
        // totalMileage is sent as a JSON number next to vehicleId, and replies are tagged 39.
        String url = context.getString(R.string.IntGetMaintainURL);

        JSONObject request = new JSONObject();
        try {
            request.put("vehicleId", vehicleId);
            request.put("totalMileage", totalMileage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        postRequest(context, store, 39, url, request);
    }


    /*
        保养提醒 开关
     */
    public static String updateMaintainSwitch(Context context, String vehicleId, boolean state){
        // Synchronous: it returns the raw reply text, or null when the post throws. The switch
        // state is sent as the string "1" or "0", not as a number.
        String url = context.getString(R.string.IntGetMaintainSwtichURL);

        JSONObject request = new JSONObject();
        try {
            request.put("vehicleId", vehicleId);
            request.put("notice", state ? "1" : "0");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String result = null;
        try {
            result = HttpUtil.httpPostEncrypted(url, request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
        根据车型获取保养标准
     */
    public static void queryMaintainRules(Context context, CarStore store, String brand){
        // The caller's brand argument is sent under the key "model"; replies are tagged -109.
        String url = context.getString(R.string.IntGetMaintainRulesURL);

        JSONObject request = new JSONObject();
        try {
            request.put("model", brand);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        postRequest(context, store, -109, url, request);
    }

    /*
        最新定位信息查询
     */
    public static void queryLastGps(Context context, CarStore store, String unitNumber){
        // Sends unitNumber with tag 46. A put failure is only logged, and the request is still
        // sent.
        String url = context.getString(R.string.ICELastGpsURL);

        JSONObject request = new JSONObject();
        try {
            request.put("unitNumber", unitNumber);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        postRequest(context, store, 46, url, request);
    }

    /*
        修改密码
     */
    public static void modifyPassword(Context context, CarStore store, String opid, String oldPwd, String newPwd){
        // Unlike changePassword, this version sends the old password as well, under oldPassword,
        // with tag 51.
        String url = context.getString(R.string.ICEIModifyPwdURL);

        JSONObject request = new JSONObject();
        try {
            request.put("opid", opid);
            request.put("oldPassword", oldPwd);
            request.put("userPassword", newPwd);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        postRequest(context, store, 51, url, request);
    }

    /**
     * 根据客户ID获取车辆列表
     * @param context
     * @param store
     * @param callLetter 客户ID
     */
    public static void queryCarList(Context context, CarStore store, String callLetter){
        // The callLetter argument is sent under the key customerId; replies are tagged 52.
        String url = context.getString(R.string.ICECarlistURL);

        JSONObject request = new JSONObject();
        try {
            request.put("customerId", callLetter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        postRequest(context, store, 52, url, request);
    }

    public static int verifyPhoneAndVin(Context context, CarStore store, String phone, String vin){
        String url = context.getString(R.string.verifyphoneandvin);

        JSONObject request = new JSONObject();
        // Spaces are removed from both values before sending. The task receives the finished JSON
        // text, not the JSONObject, together with tag -120.
        phone = phone.replace(" ", "");
        vin = vin.replace(" ", "");
        try {
            request.put("phone", phone);
            request.put("vin", vin);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return -1;
        }
        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        FeedBackTask task = new FeedBackTask(context);
        task.setCallback(store, -120, requestStr, false);
        NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);

        return 0;
    }

    public static int queryConfirmCode(Context context, CarStore store, String account, long customerId){
        String url = context.getString(R.string.query_confirm_code);

        JSONObject request = new JSONObject();
        account = account.replace(" ", "");
        String key = "mobile";
        // Any "@" makes the account count as an email; everything else is sent as mobile. For
        // example, "138 0000 0000" is sent as mobile "13800000000".
        if (account.contains("@")) {
            key = "email";
        }
        try {
            request.put(key, account);
            // customer_id is sent only when it is positive, so 0 or a negative id leaves the key
            // out.
            if(customerId > 0){
                request.put("customer_id", customerId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return -1;
        }
        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        FeedBackTask task = new FeedBackTask(context);
        task.setCallback(store, -121, requestStr, false);
        NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);

        return 0;
    }

    public static int submitUserRegister(Context context, CarStore store, UserRegisterBean userRegisterBean){
        String url = context.getString(R.string.submit_user_register);
        // fastjson builds the whole body from the bean's properties; the method always returns 0,
        // and the outcome arrives under tag -122.
        String requestStr = com.alibaba.fastjson.JSONObject.toJSONString(userRegisterBean);
        FeedBackTask task = new FeedBackTask(context);
        task.setCallback(store, -122,
                requestStr, false);
        NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
        return 0;
    }

    /**
     * 验证验证码是否正确
     */
    public static int verifyConfirmCode(Context context, CarStore store, String account, String code, long customerId) {
        // Unlike queryConfirmCode, spaces are not removed from the account here, and customer_id
        // is always sent, 0 included. Replies are tagged -123.
        String url = context.getString(R.string.query_verify_confirm_code);
        JSONObject request = new JSONObject();
        try {
            if(account.contains("@")){
                request.put("email", account);
            }else{
                request.put("mobile", account);
            }
            request.put("captcha", code);
            request.put("customer_id", customerId);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return -1;
        }
        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        FeedBackTask task = new FeedBackTask(context);
        task.setCallback(store, -123, request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString(), false);
        NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
        return 0;
    }

    /**
     * 重置密码
     */
    public static int resetPassword(Context context, CarStore store, CaptchaBean captchaBean, String password) {
        // The opid is taken from the captcha bean that came from the earlier code check, and is
        // sent with the new password under tag -124.
        String url = context.getString(R.string.reset_pwd);
        JSONObject request = new JSONObject();
        try {
            request.put("opid", captchaBean.getOp_id());
            request.put("userPassword", password);
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return -1;
        }
        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        FeedBackTask task = new FeedBackTask(context);
        task.setCallback(store, -124, request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString(), false);
        NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
        return 0;
    }

    /**
     * 车险公司列表
     * @param context
     * @param store
     */
    public static int queryInsuranceCompany(Context context, CarStore store) {
        // The body holds only the current time in milliseconds. The URL is also set on the task,
        // besides being passed to execute, and replies are tagged -125.
        String url = context.getString(R.string.InGetInsuracneCommpanyurl);
        JSONObject request = new JSONObject();
        try {
            request.put("stamp", System.currentTimeMillis());
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingDialogs.dismissAll();
            return -1;
        }
        String requestStr = request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString();
        FeedBackTask task = new FeedBackTask(context);
        task.setUrl(url);
        task.setCallback(store, -125, request instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)  request) : request.toString(), false);
        NBSAsyncTaskInstrumentation.execute(task, url, requestStr, null);
        return 0;
    }

    /**
     * 消息列表查询
     */
    public static void queryNotificationList(CarStore actor, Context context, String customerId, String callLetters,
                                             int type, String startTime, String endTime, int pageNum, int numPerPage) {

        // The callback is bound with tag 54 before the body is built. fastjson leaves null values
        // out of toJSONString by default, so a null callLetter is absent from the body.
        FeedBackTask task = new FeedBackTask(context);
        task.setCallback(actor, 54);
        String url = context.getString(R.string.IntGetNotilistURL);
        com.alibaba.fastjson.JSONObject requestObj = new com.alibaba.fastjson.JSONObject();
        if(customerId != null){
            requestObj.put("customerId", customerId);
        }
        requestObj.put("callLetter", callLetters);
        // Time bounds are added only when non-empty, and startTime is sent under the key
        // beginTime.
        if(!TextUtils.isEmpty(startTime)) requestObj.put("beginTime", startTime);
        if(!TextUtils.isEmpty(endTime)) requestObj.put("endTime", endTime);
        requestObj.put("pageNum", pageNum);
        requestObj.put("numPerPage", numPerPage);

        NBSAsyncTaskInstrumentation.execute(task, url, requestObj.toJSONString(), null);
    }

    public static NotiResultBean parseNotiResult(Context context, String jsonString, boolean isSilent) {
        // Takes "datas" through getDataString, then maps it to NotiResultBean with fastjson. Empty
        // or missing data, or a mapping failure, gives null.
        String result = getDataString(context, jsonString, isSilent);
        NotiResultBean item = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                item = com.alibaba.fastjson.JSONObject.parseObject(result, NotiResultBean.class);
            } catch (Exception e) {
                Log.e("autolink", "解析通知结果出错：" + e.getMessage());
                e.printStackTrace();
            }
        }
        return item;
    }

    public static void uploadExam(Context context, CarStore actor, String callLetters, int score) {
        // Sends the call letter and the integer score with tag 55; nothing is returned, since the
        // outcome goes to the CarStore.
        String url = context.getString(R.string.IntExamUploadURL);
        com.alibaba.fastjson.JSONObject requestObj = new com.alibaba.fastjson.JSONObject();
        requestObj.put("callLetter", callLetters);
        requestObj.put("score", score);

        FeedBackTask task = new FeedBackTask(context);
        task.setCallback(actor, 55);
        NBSAsyncTaskInstrumentation.execute(task, url, requestObj.toJSONString(), null);
    }

    public static void downloadExam(Context context, CarStore actor, String callLetters, int pageNum, int numPerPage) {
        // Paged download tagged 56; pageNum and numPerPage are sent exactly as given.
        String url = context.getString(R.string.IntExamDownloadURL);
        com.alibaba.fastjson.JSONObject requestObj = new com.alibaba.fastjson.JSONObject();
        requestObj.put("callLetter", callLetters);
        requestObj.put("pageNum", pageNum);
        requestObj.put("numPerPage", numPerPage);

        FeedBackTask task = new FeedBackTask(context);
        task.setCallback(actor, 56);
        NBSAsyncTaskInstrumentation.execute(task, url, requestObj.toJSONString(), null);
    }

    public static void queryCallLetter(Context context, CarStore actor, Object requestInstance) {
        // A QueryCallLetterByQRCode instance selects the barcode URL, and any other object selects
        // the vin URL. fastjson serialises the object's own properties as the body, and replies
        // are tagged 57.
        String url = requestInstance instanceof QueryCallLetterByQRCode ? context.getString(R.string.barcode) : context.getString(R.string.vin);
        String request = JSON.toJSONString(requestInstance);

        FeedBackTask task = new FeedBackTask(context);
        task.setCallback(actor, 57);
        NBSAsyncTaskInstrumentation.execute(task, url, request, null);
    }

    public static void queryNoticeBySn(Context context, CarStore actor, String sn) {
        // Sends the serial number under "sn" with tag 300.
        String url = context.getString(R.string.getnoticebysn);
        com.alibaba.fastjson.JSONObject requestObj = new com.alibaba.fastjson.JSONObject();
        requestObj.put("sn", sn);

        FeedBackTask task = new FeedBackTask(context);
        task.setCallback(actor, 300);
        NBSAsyncTaskInstrumentation.execute(task, url, requestObj.toJSONString(), null);
    }

    public static void queryConfByCallLetter(Context context, CarStore carStore, String callLetters) {
        String url = context.getString(R.string.getconfbycl);
        com.alibaba.fastjson.JSONObject requestObj = new com.alibaba.fastjson.JSONObject();
        requestObj.put("call_letter", callLetters);

        FeedBackTask task = new FeedBackTask(context);
        // This setCallback call takes only the store, with no task type, unlike every other
        // request in this class.
        task.setCallback(carStore);
        NBSAsyncTaskInstrumentation.execute(task, url, requestObj.toJSONString(), null);
    }
}
