/*
 * Wraps server calls as static methods that each fill a list of form name-value pairs, post them
 * with HttpApi.postForString to an endpoint path, and decode a non-null reply with Gson into model
 * objects, using this package's TypeToken subclasses when the target type is generic. A null reply
 * becomes an empty list, a null object, or, for void methods, a skipped log line. The city, order
 * and dealer list calls also keep a copy of their result in PrefsUtil and write an empty string
 * over that copy when the reply is null. getWeather instead downloads text from a weather service
 * and parses it with WeatherParser.
 */
package com.privilin.client.aiba.api;

import android.text.TextUtils;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.model.CitySortList;
import com.privilin.client.aiba.model.ExamConfigBean;
import com.privilin.client.aiba.model.FourS;
import com.privilin.client.aiba.model.InsuranceCommany;
import com.privilin.client.aiba.model.NoticeState;
import com.privilin.client.aiba.model.Order;
import com.privilin.client.aiba.model.OrderSubmitInfo;
import com.privilin.client.aiba.model.Survey;
import com.privilin.client.aiba.model.TakeCarInfo;
import com.privilin.client.aiba.model.Weather;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.aiba.util.WeatherParser;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.view.SlipButton;
import com.networkbench.com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 与服务器通讯代码，将对应方法封装起来。
 * 需要注意的是：
 * <br>1，所有该类中方法均为同步方法，请注意在子线程中处理。
 * <br>2，该类中方法均加了ClientException抛出异常。
 *
 */

public class ServerApi {

    /**
     * 获得城市列表
     *
     * @return 城市列表
     * @throws ClientException 异常
     */
    public static ArrayList<CitySortList> getCitySortList() throws ClientException {
        // Starts as an empty list, so a null reply returns an empty list rather than null.
        ArrayList<CitySortList> f_citysortlist = new ArrayList<>();
        List<NameValuePair> log_pairs = new ArrayList<>();
        // The endpoint takes no parameters, so an empty pair list is posted.
        String citysortlist = HttpApi.postForString(log_pairs, "dealer/getctiylist");

        if (citysortlist == null) {
            // Overwrites the cached city list with an empty string, so a failed fetch leaves no
            // stale list behind for later reads.
            PrefsUtil.putString("save_city_list", "");
        } else {
            Type type = new CitySortListTypeToken().getType();
            Gson gson = new Gson();
            f_citysortlist = gson.fromJson(citysortlist, type);
            // Caches the decoded list under "save_city_list" so it can be read back without a
            // network call.
            PrefsUtil.putList("save_city_list", f_citysortlist);
        }
        return f_citysortlist;
    }

    /**
     * 获得订单列表
     *
     * @param dealerId    经销商id
     * @param uid         用户id
     * @param page        当前页
     * @param orderType   订单类型
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param orderStatus 订单状态
     * @return 订单列表
     * @throws ClientException 异常
     */
    public static ArrayList<Order> getOrderList(String dealerId, String uid, String page, String orderType, String startTime, String endTime, String orderStatus) throws ClientException {
        ArrayList<Order> f_orders = new ArrayList<>();
        List<NameValuePair> log_pairs = new ArrayList<>();

        // dealer_id and uid are sent only when non-empty, while page and order_type are always
        // sent, even when they are null.
        if (!TextUtils.isEmpty(dealerId)) {
            log_pairs.add(new BasicNameValuePair("dealer_id", dealerId));
        }
        if (!TextUtils.isEmpty(uid)) {
            log_pairs.add(new BasicNameValuePair("uid", uid));
        }
        log_pairs.add(new BasicNameValuePair("page", page));
        log_pairs.add(new BasicNameValuePair("order_type", orderType));
        if (!TextUtils.isEmpty(orderStatus)) {
            log_pairs.add(new BasicNameValuePair("order_status", orderStatus));
        }
        // The time range goes out only as a pair: a start time without an end time is dropped
        // entirely, and so is an end time without a start.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            log_pairs.add(new BasicNameValuePair("start_time", startTime));
            log_pairs.add(new BasicNameValuePair("end_time", endTime));
        }
        String orders = HttpApi.postForString(log_pairs, "user/orderList");

        if (orders == null) {
            // Only an unfiltered first page touches the cache. For example, page "1" with no times
            // clears it, while page "2" or any time range leaves it alone. orderStatus and
            // dealerId are not checked here. The key ends with the current user's uid, so each
            // user has a separate cache. page must not be null, and AppState.getUser() must return
            // a user.
            if (page.equals("1") && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime))
                PrefsUtil.putString("save_order_list" + AppState.getUser().uid, "");
        } else {
            Type type = new OrderListTypeToken().getType();
            Gson gson = new Gson();
            f_orders = gson.fromJson(orders, type);
            // Replaces the per-user cached order list with the freshly decoded first page, using
            // the same condition as the null branch.
            if (page.equals("1") && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime))
                PrefsUtil.putList("save_order_list" + AppState.getUser().uid, f_orders);
        }
        return f_orders;
    }

    /**
     * 获得4s店列表
     *
     * @param page     页数
     * @param province 省份
     * @param city     城市
     * @return 4s店列表
     * @throws ClientException 异常
     */
    public static ArrayList<FourS> getFourSList(String page, String province, String city, String latitude, String longitude, String pick_type) throws ClientException {
        // Delegates with order "0". A call with page "1", empty province and city, and pick_type
        // "1" therefore meets the cache condition in getFourSListByFilter.
        return getFourSListByFilter(page, province, city, "0", latitude, longitude, pick_type);
    }

    /**
     * 获得4s店进行过滤的列表
     *
     * @param page     页数
     * @param province 省份
     * @param city     城市
     * @return 4s店列表
     * @throws ClientException 异常
     */
    public static ArrayList<FourS> getFourSListByFilter(String page, String province, String city, String order, String latitude, String longitude, String pick_type) throws ClientException {
        ArrayList<FourS> f_fourslist = new ArrayList<>();
        List<NameValuePair> log_pairs = new ArrayList<>();

        // Location filters are added only when non-empty, so the server sees no key at all rather
        // than an empty value.
        if (!TextUtils.isEmpty(province)) {
            log_pairs.add(new BasicNameValuePair("province", province));
        }
        if (!TextUtils.isEmpty(city)) {
            log_pairs.add(new BasicNameValuePair("city", city));
        }
        if (!TextUtils.isEmpty(latitude)) {
            log_pairs.add(new BasicNameValuePair("latitude", latitude));
        }
        if (!TextUtils.isEmpty(longitude)) {
            log_pairs.add(new BasicNameValuePair("longitude", longitude));
        }
        // order, page and pick_type are always sent, and all three must be non-null because equals
        // is called on them below.
        log_pairs.add(new BasicNameValuePair("order", order));
        log_pairs.add(new BasicNameValuePair("page", page));
        log_pairs.add(new BasicNameValuePair("pick_type", pick_type));
        String fourslist = HttpApi.postForString(log_pairs, "dealer/list");

        if (fourslist == null) {
            // Caches only the default view: page "1", no province or city, pick_type "1" and order
            // "0". For example, city "X" or order "1" leaves the cache unchanged. latitude and
            // longitude do not affect this test.
            if (page.equals("1") && TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && pick_type.equals("1") && order.equals("0"))
                PrefsUtil.putString("save_fours_list" + AppState.getUser().uid, "");
        } else {
            Type type = new FourSListTypeToken().getType();
            Gson gson = new Gson();
            f_fourslist = gson.fromJson(fourslist, type);
            if (page.equals("1") && TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && pick_type.equals("1") && order.equals("0"))
                PrefsUtil.putList("save_fours_list" + AppState.getUser().uid, f_fourslist);
        }
        return f_fourslist;
    }

    /**
     * 获取4s 详情
     *
     * @param dealer_id 经销商id
     * @return 4s 详情
     * @throws ClientException 异常
     */
    public static FourS getFourS(String dealer_id) throws ClientException {
        FourS f_fours;
        List<NameValuePair> log_pairs = new ArrayList<>();
        log_pairs.add(new BasicNameValuePair("dealer_id", dealer_id));
        String fourslist = HttpApi.postForString(log_pairs, "dealer/detail");

        // Returns null when there is no reply, so callers must null-check the dealer detail.
        if (fourslist == null) {
            f_fours = null;
        } else {
            Type type = new FourSTypeToken().getType();
            Gson gson = new Gson();
            f_fours = gson.fromJson(fourslist, type);
        }
        return f_fours;
    }

    /**
     * 获取订单详情
     *
     * @param order_id 订单号
     * @return 订单
     * @throws ClientException 异常
     */
    public static Order getOrderDetail(String order_id) throws ClientException {
        Order f_order;
        List<NameValuePair> log_pairs = new ArrayList<>();
        log_pairs.add(new BasicNameValuePair("order_id", order_id));
        String orderlist = HttpApi.postForString(log_pairs, "order/getOrderDetail");

        // Returns null when there is no reply, so callers must null-check the order.
        if (orderlist == null) {
            f_order = null;
        } else {
            Type type = new OrderDetailTypeToken().getType();
            Gson gson = new Gson();
            f_order = gson.fromJson(orderlist, type);
        }
        return f_order;
    }

    /**
     * 订单评价
     */
    public static Order evaluateOrder(String uid, String dealer_id, String order_id, String comment, String photo_uris, int timeliness, int attutide, int quality, int entire) throws ClientException {
        Order order;
        List<NameValuePair> log_pairs = new ArrayList<>();
        log_pairs.add(new BasicNameValuePair("uid", uid));
        log_pairs.add(new BasicNameValuePair("comment", comment));
        log_pairs.add(new BasicNameValuePair("photo_uris", photo_uris));
        log_pairs.add(new BasicNameValuePair("dealer_id", dealer_id));
        log_pairs.add(new BasicNameValuePair("order_id", order_id));
        // Each score is turned into its decimal string by concatenation, for example 4 becomes
        // "4". The attutide argument is sent under the key "attitude".
        log_pairs.add(new BasicNameValuePair("timeliness", timeliness + ""));
        log_pairs.add(new BasicNameValuePair("attitude", attutide + ""));
        log_pairs.add(new BasicNameValuePair("quality", quality + ""));
        log_pairs.add(new BasicNameValuePair("entire", entire + ""));
        String evaluate_order = HttpApi.postForString(log_pairs, "order/pushEvaluate");

        if (evaluate_order == null) {
            order = null;
        } else {
            // Logs the raw reply at warning level before decoding it into the updated order.
            LogUtil.logWarning(evaluate_order);
            Type type = new EvaluateOrderTypeToken().getType();
            Gson gson = new Gson();
            order = gson.fromJson(evaluate_order, type);
        }
        return order;
    }

    /**
     * 发表订单
     */
    public static void pushOrder(OrderSubmitInfo orderSubmitInfo) throws ClientException {
        List<NameValuePair> log_pairs = new ArrayList<>();
        // order_type and pick_type are read once and then compared with equals, so both must be
        // non-null.
        String order_type = orderSubmitInfo.getOrder_type();
        String pick_type = orderSubmitInfo.getPick_type();
        log_pairs.add(new BasicNameValuePair("uid", orderSubmitInfo.getUid()));
        log_pairs.add(new BasicNameValuePair("dealer_id", orderSubmitInfo.getDealer_id()));
        log_pairs.add(new BasicNameValuePair("car_id", orderSubmitInfo.getCar_id()));
        log_pairs.add(new BasicNameValuePair("order_type", order_type));
        log_pairs.add(new BasicNameValuePair("pick_type", pick_type));
        log_pairs.add(new BasicNameValuePair("phone", orderSubmitInfo.getPhone()));

        // Order type "2" or "3" adds photos, audio and text content, and type "1" or "3" adds
        // upkeep_type. Type "3" therefore carries both sets, and type "1" carries only
        // upkeep_type.
        if (order_type.equals("2") || order_type.equals("3")) {
            log_pairs.add(new BasicNameValuePair("photo_uris", orderSubmitInfo.getPhoto_ids()));
            log_pairs.add(new BasicNameValuePair("audio_uri", orderSubmitInfo.getAudio_uri()));
            log_pairs.add(new BasicNameValuePair("content", orderSubmitInfo.getContent()));

        }
        if (order_type.equals("1") || order_type.equals("3")) {
            log_pairs.add(new BasicNameValuePair("upkeep_type", orderSubmitInfo.getUpkeep_type()));
        }
        // mileage is sent for every order type.
        log_pairs.add(new BasicNameValuePair("mileage", orderSubmitInfo.getMileage()));
        // Pick type "2" sends the eight pickup fields from getInfo(), which must then be non-null.
        // Any other pick type sends a single order_time instead.
        if (pick_type.equals("2")) {
            TakeCarInfo takeCarInfo = orderSubmitInfo.getInfo();
            log_pairs.add(new BasicNameValuePair("c_address", takeCarInfo.getAddress()));
            log_pairs.add(new BasicNameValuePair("c_name", takeCarInfo.getContactName()));
            log_pairs.add(new BasicNameValuePair("c_phone", takeCarInfo.getContactPhone()));
            log_pairs.add(new BasicNameValuePair("c_price", takeCarInfo.getCost()));
            log_pairs.add(new BasicNameValuePair("c_mileage", takeCarInfo.getDistance()));
            log_pairs.add(new BasicNameValuePair("remark", takeCarInfo.getRemark()));
            log_pairs.add(new BasicNameValuePair("start_time", takeCarInfo.getStartTime()));
            log_pairs.add(new BasicNameValuePair("end_time", takeCarInfo.getEndTime()));
        } else {
            log_pairs.add(new BasicNameValuePair("order_time", orderSubmitInfo.getOrder_time()));
        }

        // Logs every name and value pair before posting, including the contact details.
        for (NameValuePair item : log_pairs) {
            LogUtil.logWarning(item.getName() + "===" + item.getValue());
        }
        // The reply string is discarded, so this method reports nothing back beyond the
        // ClientException it declares.
        HttpApi.postForString(log_pairs, "order/pushOrder");
    }

    /**
     * 更改密码
     */
    public static void changePassword(String oldpassword, String newpassword) throws ClientException {
        List<NameValuePair> log_pairs = new ArrayList<>();
        log_pairs.add(new BasicNameValuePair("oldpassword", oldpassword));
        log_pairs.add(new BasicNameValuePair("newpassword", newpassword));
        String change_password = HttpApi.postForString(log_pairs, "user/changePassword");

        // The reply is only logged, and a null reply is silently skipped.
        if (change_password != null) {
            LogUtil.logWarning(change_password);
        }
    }

    /**
     * 重置服务密码
     */
    public static void changeServicePassword(String vin, String newpassword, String phone) throws ClientException {
        List<NameValuePair> log_pairs = new ArrayList<>();
        log_pairs.add(new BasicNameValuePair("vin", vin));
        log_pairs.add(new BasicNameValuePair("newpassword", newpassword));
        log_pairs.add(new BasicNameValuePair("phone", phone));
        String change_password = HttpApi.postForString(log_pairs, "user/changeServicePassword");

        // Same pattern as changePassword: the reply is logged when present and otherwise ignored.
        if (change_password != null) {
            LogUtil.logWarning(change_password);
        }
    }

    /**
     * 通知设置列表
     */
    public static NoticeState getNoticeOption() throws JSONException, ClientException {
        NoticeState f_noticeState;
        List<NameValuePair> log_pairs = new ArrayList<>();
        String notice_option = HttpApi.postForString(log_pairs, "user/noticeOption");

        // A null reply is split by the shared BaseActivity.statusCode. When it is 200, a default
        // NoticeState is returned; otherwise the result is null, so callers can tell a failed
        // request from an empty one.
        if (notice_option == null) {
            if (BaseActivity.statusCode == 200) {
                f_noticeState = new NoticeState();
            } else {
                f_noticeState = null;
            }
        } else {
            LogUtil.logWarning(notice_option);
            Gson gson = new Gson();
            // NoticeState is not generic, so its class is passed to Gson directly and no TypeToken
            // is needed.
            f_noticeState = gson.fromJson(notice_option, NoticeState.class);
        }

        return f_noticeState;
    }

    /**
     * 通知设置提交
     */
    public static void changeNotice(SlipButton appNotice, SlipButton service,
                                    SlipButton appChange, SlipButton appCheck) throws ClientException {
        List<NameValuePair> log_pairs = new ArrayList<>();
        // Each button's tag supplies the parameter name and must be a String, or the cast throws a
        // ClassCastException. A checked button sends "1" and an unchecked one sends "0".
        log_pairs.add(new BasicNameValuePair((String) appNotice.getTag(), appNotice.checked ? "1" : "0"));
        log_pairs.add(new BasicNameValuePair((String) service.getTag(), service.checked ? "1" : "0"));
        log_pairs.add(new BasicNameValuePair((String) appChange.getTag(), appChange.checked ? "1" : "0"));
        log_pairs.add(new BasicNameValuePair((String) appCheck.getTag(), appCheck.checked ? "1" : "0"));
        String change_notice = HttpApi.postForString(log_pairs, "user/changeNotice");

        if (change_notice != null) {
            LogUtil.logWarning(change_notice);
        }
    }

    /**
     * 检验服务密码是否正确
     *
     * @param car_id   车辆id
     * @param password 设置密码
     */

    public static void checkServicePassword(String car_id, String password) throws ClientException {
        List<NameValuePair> log_pairs = new ArrayList<>();
        log_pairs.add(new BasicNameValuePair("car_id", car_id));
        // The password is sent as a SHA-1 digest from HttpApi.sha1, lowercased with Locale.ENGLISH
        // so the result does not depend on the device language.
        log_pairs.add(new BasicNameValuePair("hashed_password", HttpApi.sha1(password).toLowerCase(Locale.ENGLISH)));
        String bind_car = HttpApi.postForString(log_pairs, "user/checkServicePassword");
        if (bind_car != null) {
            LogUtil.logWarning(bind_car);

        }
    }

    public static List<Weather> getWeather(String city_name) throws ClientException {
        // The city name is appended to the query after URL encoding, so spaces become "+" and
        // non-ASCII characters become percent-encoded UTF-8 bytes.
        String url_template = "http://wthrcdn.etouch.cn/WeatherApi?citykey=";
        try {
            url_template += URLEncoder.encode(city_name, "utf-8");
            LogUtil.logWarning(url_template);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Fetches the full URL with downloadText instead of posting form pairs to an endpoint
        // path.
        String weather_content = HttpApi.downloadText(url_template);
        // Unlike the list calls above, this returns null rather than an empty list when no text
        // arrives.
        List<Weather> result = null;
        if (null != weather_content) {
            WeatherParser parser = new WeatherParser();
            result = parser.parseWeather(weather_content);
        }
        return result;
    }

    public static ArrayList<InsuranceCommany> getInsuranceList() throws ClientException {
        // Returns an empty list on a null reply, and nothing is cached for insurance companies.
        ArrayList<InsuranceCommany> f_insuranceCommanies = new ArrayList<>();
        List<NameValuePair> log_pairs = new ArrayList<>();
        String insuranceCommanies = HttpApi.postForString(log_pairs, "common/insuranceList");

        if (insuranceCommanies != null) {
            Type type = new InsuranceListTypeToken().getType();
            Gson gson = new Gson();
            f_insuranceCommanies = gson.fromJson(insuranceCommanies, type);
        }
        return f_insuranceCommanies;
    }

    public static void updateCar(String insurance_id, String car_id, String plate_no) throws ClientException {
        List<NameValuePair> log_pairs = new ArrayList<>();
        log_pairs.add(new BasicNameValuePair("car_id", car_id));
        log_pairs.add(new BasicNameValuePair("plate_no", plate_no));
        log_pairs.add(new BasicNameValuePair("insurance_id", insurance_id));

        // The reply is only logged, so the caller gets no confirmation of the updated car.
        String update_car = HttpApi.postForString(log_pairs, "user/updateCar");
        if (update_car != null) {
            LogUtil.logWarning(update_car);
        }
    }

    /**
     * 取消订单
     *
     * @param order_id 订单id
     * @throws ClientException 异常
     */
    public static void cancelOrder(String order_id) throws ClientException {
        List<NameValuePair> log_pairs = new ArrayList<>();
        log_pairs.add(new BasicNameValuePair("order_id", order_id));

        // The reply is only logged, and there is no return value.
        String cancel_order = HttpApi.postForString(log_pairs, "order/cancelOrder");
        if (cancel_order != null) {
            LogUtil.logWarning(cancel_order);
        }
    }

    /**
     * 确认取走车
     *
     * @param order_id 订单id
     * @return 订单
     * @throws ClientException 异常
     */
    public static Order alreadyGetCar(String order_id) throws ClientException {
        Order order;
        List<NameValuePair> log_pairs = new ArrayList<>();
        log_pairs.add(new BasicNameValuePair("order_id", order_id));

        // Posts to "order/alreadyGetcar", which differs from alreadyGet below only in its endpoint
        // and token class. Both return an Order, or null when there is no reply.
        String getCar = HttpApi.postForString(log_pairs, "order/alreadyGetcar");
        if (getCar == null) {
            order = null;
        } else {
            LogUtil.logWarning(getCar);
            Type type = new AlreadyGetCarTypeToken().getType();
            Gson gson = new Gson();
            order = gson.fromJson(getCar, type);
        }
        return order;
    }

    public static Order alreadyGet(String order_id) throws ClientException {
        Order order;
        List<NameValuePair> log_pairs = new ArrayList<>();
        log_pairs.add(new BasicNameValuePair("order_id", order_id));
        // Same flow as alreadyGetCar but with the "order/alreadyGet" endpoint.
        String already_get = HttpApi.postForString(log_pairs, "order/alreadyGet");
        if (already_get == null) {
            order = null;
        } else {

            LogUtil.logWarning(already_get);
            Type type = new OrderTypeToken().getType();
            Gson gson = new Gson();
            order = gson.fromJson(already_get, type);
        }
        return order;
    }

    /**
     * 提交回访服务
     *
     * @param order_id    订单id
     * @param back_type   服务类型，为"2"时附带接送信息
     * @param takeCarInfo 接送信息
     * @return 订单
     * @throws ClientException 异常
     */
    public static Order pushVisitService(String order_id, String back_type, TakeCarInfo takeCarInfo) throws ClientException {
        Order order;
        List<NameValuePair> log_pairs = new ArrayList<>();
        log_pairs.add(new BasicNameValuePair("order_id", order_id));
        log_pairs.add(new BasicNameValuePair("back_type", back_type));
        // back_type must be non-null. When it is "2", the same eight pickup fields as in pushOrder
        // are added and takeCarInfo must be non-null; otherwise takeCarInfo is not read and may be
        // null.
        if (back_type.equals("2")) {
            log_pairs.add(new BasicNameValuePair("c_address", takeCarInfo.getAddress()));
            log_pairs.add(new BasicNameValuePair("c_name", takeCarInfo.getContactName()));
            log_pairs.add(new BasicNameValuePair("c_phone", takeCarInfo.getContactPhone()));
            log_pairs.add(new BasicNameValuePair("c_price", takeCarInfo.getCost()));
            log_pairs.add(new BasicNameValuePair("c_mileage", takeCarInfo.getDistance()));
            log_pairs.add(new BasicNameValuePair("remark", takeCarInfo.getRemark()));
            log_pairs.add(new BasicNameValuePair("start_time", takeCarInfo.getStartTime()));
            log_pairs.add(new BasicNameValuePair("end_time", takeCarInfo.getEndTime()));
        }
        String visit_service_send = HttpApi.postForString(log_pairs, "order/pushVisitServiceSend");
        if (visit_service_send == null) {
            order = null;
        } else {

            LogUtil.logWarning(visit_service_send);
            Type type = new VisitOrderTypeToken().getType();
            Gson gson = new Gson();
            order = gson.fromJson(visit_service_send, type);
        }
        return order;
    }

    /**
     * 修改订单
     */
    public static Order changeOrder(String order_id, String order_time, String start_time, String end_time) throws ClientException {
        Order order;
        List<NameValuePair> log_pairs = new ArrayList<>();
        // All four values are always sent, so fields left unchanged must still be passed in.
        log_pairs.add(new BasicNameValuePair("order_id", order_id));
        log_pairs.add(new BasicNameValuePair("order_time", order_time));
        log_pairs.add(new BasicNameValuePair("start_time", start_time));
        log_pairs.add(new BasicNameValuePair("end_time", end_time));
        String change_order = HttpApi.postForString(log_pairs, "order/changeOrder");
        if (change_order == null) {
            order = null;
        } else {

            LogUtil.logWarning(change_order);
            Type type = new ChangeOrderTypeToken().getType();
            Gson gson = new Gson();
            order = gson.fromJson(change_order, type);
        }
        return order;
    }

    public static void setPassword(String uid, String password) throws ClientException {
        List<NameValuePair> log_pairs = new ArrayList<>();
        log_pairs.add(new BasicNameValuePair("uid", uid));
        log_pairs.add(new BasicNameValuePair("password", password));
        // The reply is only logged when present.
        String set_password = HttpApi.postForString(log_pairs, "user/setPassword");
        if (set_password != null) {
            LogUtil.logWarning(set_password);
        }
    }

    public static ArrayList<String> getDealerStation(String dealer_id) throws ClientException {
        ArrayList<String> f_getDealerStation = new ArrayList<>();
        List<NameValuePair> log_pairs = new ArrayList<>();
        log_pairs.add(new BasicNameValuePair("dealer_id", dealer_id));
        String dealer_station = HttpApi.postForString(log_pairs, "order/getDealerStation");
        // Decodes the reply as a plain list of strings, and the list stays empty when there is no
        // reply.
        if (dealer_station != null) {
            Type type = new DealerStationTypeToken().getType();
            Gson gson = new Gson();
            f_getDealerStation = gson.fromJson(dealer_station, type);
        }
        return f_getDealerStation;
    }

    public static ArrayList<Survey> getSurveyList(String uid) throws ClientException {
        ArrayList<Survey> f_getSurveyList = new ArrayList<>();
        List<NameValuePair> log_pairs = new ArrayList<>();
        log_pairs.add(new BasicNameValuePair("uid", uid));

        String dealer_station = HttpApi.postForString(log_pairs, "user/getSurveyList");
        // Decodes the reply into Survey objects, and the list stays empty when there is no reply.
        if (dealer_station != null) {
            Type type = new SurveyListTypeToken().getType();
            Gson gson = new Gson();
            f_getSurveyList = gson.fromJson(dealer_station, type);
        }

        return f_getSurveyList;
    }

    /**
     * 获取ECU配置
     */
    public static ExamConfigBean getEcuConfig(String call_letter) throws ClientException {
        ExamConfigBean f_getEcuConfig;
        List<NameValuePair> log_pairs = new ArrayList<>();
        log_pairs.add(new BasicNameValuePair("call_letter", call_letter));

        String getEcuConfig = HttpApi.postForString(log_pairs, "user/getEcuConfig");

        // Returns null when there is no reply, so callers must null-check before reading the
        // configuration.
        if (getEcuConfig == null) {
            f_getEcuConfig = null;
        } else {
            LogUtil.logWarning(getEcuConfig);
            Type type = new ExamConfigTypeToken().getType();
            Gson gson = new Gson();
            f_getEcuConfig = gson.fromJson(getEcuConfig, type);
        }
        return f_getEcuConfig;
    }

}
