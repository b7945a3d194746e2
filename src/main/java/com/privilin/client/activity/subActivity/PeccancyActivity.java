/*
 * Lets a user check traffic violations for a vehicle. Plate number and phone are pre-filled from
 * the app session, each field can be edited in a full-screen popup, and the query button checks
 * the fields, then starts a background task and shows a loading dialog. postQuery sends the
 * account and vehicle values as a form-encoded POST and returns the raw reply text. parseResult
 * and parseViolations turn XML replies into a code and message, or into a list of records, which
 * showViolationList and showViolationDetail display in further full-screen popups. The plateNo,
 * frameNum and engineNum fields are shared between the views and startQuery, which refreshes them
 * from the views before each query.
 */
package com.privilin.client.activity.subActivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.callback.CarStore;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PeccancyActivity extends BaseActivity implements View.OnClickListener, CarStore {
    /**
     * Latest query values; startQuery overwrites plateNo, frameNum and engineNum from the
     * on-screen text, and loadUserInfo fills plateNo and phone from the session.
     */
    String plateNo;
    String frameNum;
    String engineNum;
    String phone;
    TextView plateView;
    TextView frameNumView;
    TextView engineNumView;
    TextView phoneView;

    // 违章查询服务的账号与地址
    private final String userId = "YOUR_USER_ID";
    /**
     * Both account values are URL-encoded and sent as userid and userpwd in every postQuery body.
     */
    private final String userPwd = "YOUR_USER_PASSWORD";
    /**
     * The initial value holds only until onCreate replaces it with the string resource, so
     * postQuery must not run before onCreate.
     */
    private String queryUrl = "http://www.cx580.com:9000/queryindex.aspx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById below and in initViews searches
        // it.
        setContentView(R.layout.peccancy_layout);
        // 查询服务的地址取自设置（strings_server.xml）
        queryUrl = getString(R.string.peccancy_query_url);
        TextView title = (TextView) findViewById(R.id.title_center_tv);
        title.setText("违章查询");
        findViewById(R.id.title_back_butn).setOnClickListener(this);
        // The right image button is hidden, so the title bar offers only the back action, which
        // onClick maps to finish().
        findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);
        initViews();
    }

    /**
     * Each tappable row container gets this activity as its click listener, while the separate
     * text views hold the values. loadUserInfo runs last because it writes into the views found
     * here.
     */
    public void initViews() {
        plateView = ((TextView) findViewById(R.id.perc_license));
        findViewById(R.id.car_license_view).setOnClickListener(this);

        engineNumView = ((TextView) findViewById(R.id.pecc_enginnum));
        findViewById(R.id.engin_num_view).setOnClickListener(this);

        frameNumView = ((TextView) findViewById(R.id.pecc_car_frame_tv));
        findViewById(R.id.carfram_view).setOnClickListener(this);

        phoneView = ((TextView) findViewById(R.id.pecc_phone_num));
        findViewById(R.id.cell_phone_view).setOnClickListener(this);

        findViewById(R.id.pecc_sample_view).setOnClickListener(this);
        findViewById(R.id.pecc_query_butn).setOnClickListener(this);

        loadUserInfo();// 加载用户信息

    }

    private void loadUserInfo() {
        // Each field sits in its own try block, so a missing selected vehicle or user only blanks
        // that one field, and the other fields still load.
        try {
            plateNo = AppState.getSelectedVehicle().getPlateNo();
            plateView.setText(plateNo);
        } catch (Exception e) {
            e.printStackTrace();
            plateView.setText("");
        }
        try {
            // engineNum and frameNum are assigned only in startQuery, so on first load these views
            // show whatever those fields hold, initially nothing.
            engineNumView.setText(engineNum);
        } catch (Exception e) {
            e.printStackTrace();
            engineNumView.setText("");
        }
        try {
            frameNumView.setText(frameNum);
        } catch (Exception e) {
            e.printStackTrace();
            frameNumView.setText("");
        }
        try {
            // Any null step in the session chain throws, is caught, and leaves the phone view
            // empty.
            phone = AppState.getUserInfo().getUser().getTel();
            phoneView.setText(phone);
        } catch (Exception e) {
            e.printStackTrace();
            phoneView.setText("");
        }
    }

    /**
     * Opens a full-screen editor pre-filled with the text of tv and writes the edited value back
     * into tv on confirm. flag picks between two edit layouts, and onClick passes true only for
     * the phone field.
     */
    private void showEditPopup(TextView tv, boolean flag) {
        View contentView;

        if (flag) {
            contentView = getInflater().inflate(R.layout.setting_edt_numformat_layout, null);
        } else {
            contentView = getInflater().inflate(R.layout.setting_edit_layout, null);
        }

        // -1 is MATCH_PARENT for width and height. The last argument makes the popup focusable, so
        // its EditText can receive keyboard input.
        PopupWindow popupWindow = new PopupWindow(contentView, -1, -1, true);

        popupWindow.setAnimationStyle(R.style.popwindow_anim_horizontal_stype);// 设置动画
        ColorDrawable colorDrawable = new ColorDrawable();
        popupWindow.setBackgroundDrawable(colorDrawable);

        EditText editText = ((EditText) contentView.findViewById(R.id.input_edt));
        editText.setText(tv.getText());

        // A single listener serves both the back and the done buttons and tells them apart by view
        // id.
        EditClickListener listener = new EditClickListener(popupWindow, editText, tv);

        contentView.findViewById(R.id.title_back_butn).setOnClickListener(listener);

        Button rightBtn = (Button) contentView.findViewById(R.id.title_right_butn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("完成");
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightBtn.setOnClickListener(listener);

        TextView title = (TextView) contentView.findViewById(R.id.title_center_tv);
        title.setText("编辑");
        contentView.findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);

        // The popup is sized to the visible window frame and placed just below the status bar.
        // With a frame from top 72 to bottom 1920, the height is 1848, shown at y offset 72.
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;

        popupWindow.setHeight(rect.height());
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, statusBarHeight);
    }

    /**
     * 按车牌号等条件向违章查询服务提交查询，返回服务端的响应内容
     * 
     * @param plateNumber 车牌号码
     * @param carCode 以 carcode 参数提交
     * @param driveNumber 以 cardrivenumber 参数提交
     */
    public String postQuery(String plateNumber, String carCode, String driveNumber)
            throws Exception {
        // Uses the address loaded from resources in onCreate. Every exception from connecting,
        // writing or reading propagates to the caller.
        URL url = new URL(queryUrl);
        // The instrumentation helper wraps the connection, and the result is cast back to
        // HttpURLConnection for the POST settings below.
        HttpURLConnection uRLConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url
                .openConnection());
        uRLConnection.setRequestMethod("POST");
        // Connect and read each give up after 10 seconds.
        uRLConnection.setConnectTimeout(10 * 1000);
        uRLConnection.setReadTimeout(10 * 1000);
        uRLConnection.setDoOutput(true);
        uRLConnection.setDoInput(true);
        uRLConnection.connect();

        // Builds an application/x-www-form-urlencoded body. Each value is UTF-8 percent-encoded,
        // so a plate such as "京A12345" is sent as carnumber=%E4%BA%ACA12345. URLEncoder.encode
        // throws on null, so every argument must be non-null.
        StringBuffer sb = new StringBuffer();
        // 拼接请求参数
        sb.append("userid=").append(URLEncoder.encode(userId, "UTF-8")).append("&userpwd=")
                .append(URLEncoder.encode(userPwd, "utf-8")).append("&carnumber=")
                .append(URLEncoder.encode(plateNumber, "UTF-8")).append("&carcode=")
                .append(URLEncoder.encode(carCode, "UTF-8")).append("&cardrivenumber=")
                .append(URLEncoder.encode(driveNumber, "UTF-8"));

        try {
            OutputStream outputStream = uRLConnection.getOutputStream();
            // After percent-encoding the body is pure ASCII, so the platform default charset used
            // by getBytes yields the same bytes as UTF-8.
            outputStream.write(sb.toString().getBytes());// 把拼接好的产生的参数写到服务端
            outputStream.flush();
            outputStream.close();

            // 读取服务端返回的内容
            InputStream inputStream = uRLConnection.getInputStream();
            byte[] buffer = new byte[512];
            int len = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // read returns -1 at end of stream, and with a non-empty buffer it never returns 0, so
            // the loop ends only when the reply is fully read.
            while ((len = inputStream.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }
            // The reply is decoded only after every chunk is collected, so a multi-byte UTF-8
            // character split across two 512-byte reads is still decoded correctly.
            String respone = new String(baos.toByteArray(), "utf-8");
            baos.flush();
            baos.close();
            inputStream.close();
            System.out.println("服务端返回的内容：" + respone);

            return respone;
        } finally {
            // Runs on success and on any exception, so the connection is released either way.
            uRLConnection.disconnect();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Routes taps by view id. Each field row opens the shared editor on its own view, and only
        // the phone row asks for the alternate edit layout.
        switch (v.getId()) {
            case R.id.title_back_butn:
                finish();
                break;
            case R.id.car_license_view:
                showEditPopup(plateView, false);
                break;
            case R.id.engin_num_view:
                showEditPopup(engineNumView, false);
                break;
            case R.id.carfram_view:
                showEditPopup(frameNumView, false);
                break;
            case R.id.cell_phone_view:
                showEditPopup(phoneView, true);
                break;
            case R.id.pecc_sample_view:
                showSamplePopup();
                break;
            case R.id.pecc_query_butn:
                startQuery();
                break;
            default:
                break;
        }
    }

    private void showSamplePopup() {
        // Shows an example picture full screen. The image is scaled to the visible width while its
        // aspect ratio is kept.
        View contentView = LayoutInflater.from(this).inflate(R.layout.peccancy_sample_layout, null);
        PopupWindow popupWindow = new PopupWindow(contentView, -1, -1, true);

        popupWindow.setAnimationStyle(R.style.popwindow_anim_stype);// 设置动画
        ColorDrawable colorDrawable = new ColorDrawable();
        popupWindow.setBackgroundDrawable(colorDrawable);

        contentView.findViewById(R.id.title_back_butn).setOnClickListener(
                new PopupDismissClickListener(this, popupWindow));

        TextView title = (TextView) contentView.findViewById(R.id.title_center_tv);
        title.setText("示意图");
        contentView.findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);

        ImageView imageView = (ImageView) contentView.findViewById(R.id.sample_img);

        Rect rect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;// 状态栏高度
        int width = rect.width();// 屏幕实际宽度

        Drawable db = imageView.getDrawable();
        int h = db.getIntrinsicHeight();
        int w = db.getIntrinsicWidth();

        // Height is scaled to the frame width using integer math. A 400×300 intrinsic image on a
        // 1080-wide frame gets d = 300 * 1080 / 400 = 810. The layout's image must have a drawable
        // with a non-zero intrinsic width, or this line throws.
        int d = h * width / w;

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = d;
        imageView.setLayoutParams(layoutParams);

        popupWindow.setHeight(rect.height());

        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.TOP, 0, statusBarHeight);

    }

    public void startQuery() {
        // Values come from the views, not from earlier field contents, so edits made through the
        // popups are used, with surrounding spaces trimmed.
        plateNo = plateView.getText().toString().trim();
        frameNum = frameNumView.getText().toString().trim();
        engineNum = engineNumView.getText().toString().trim();

        // && binds tighter than ||, so the query is refused when the plate is empty, or when both
        // engine and frame numbers are empty. A plate plus either number passes.
        if (TextUtils.isEmpty(plateNo) || TextUtils.isEmpty(engineNum)
                && TextUtils.isEmpty(frameNum)) {
            ToastUtils.showShort(this, "请先填写必要的查询条件");
            return;
        }

        // The task receives a single empty-string argument. The loading dialog is shown right
        // after the task is handed to the executor.
        AsyncTask<String, Integer, String> queryTask = new QueryTask(PeccancyActivity.this);
        NBSAsyncTaskInstrumentation.execute(queryTask, "");
        LoadingDialogs.showLoading(this, "正在查询违章信息...");
    }

    /**
     * Returns null only if no parser can be created. If the input cannot be set, including when
     * content is null, it returns a result with code -1 and an error message. Otherwise the result
     * is created at START_DOCUMENT and filled from ErrorCode and ErrMessage tags found anywhere in
     * the tree. For <ErrorCode>-3</ErrorCode><ErrMessage>x</ErrMessage> it gives code -3 and
     * message x.
     */
    protected QueryResult parseResult(String content) {
        XmlPullParser parser;
        QueryResult currentResult = null;
        try {
            parser = XmlPullParserFactory.newInstance().newPullParser();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return currentResult;
        }
        try {
            parser.setInput(new ByteArrayInputStream(content.getBytes()), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            currentResult = new QueryResult();
            currentResult.message = "查询违章出错";
            currentResult.code = -1;
            return currentResult;
        }

        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        currentResult = new QueryResult();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("ErrorCode".equals(tagName)) {
                            // nextText leaves the parser on the matching END_TAG, so the following
                            // next() carries on after this element. A non-numeric code stops
                            // parsing through the NumberFormatException catch below, and the
                            // partly filled result is returned with code still 0.
                            currentResult.code = Integer.parseInt(parser.nextText());
                        } else if ("ErrMessage".equals(tagName)) {
                            currentResult.message = parser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        break;
                }
                event = parser.next();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return currentResult;
    }

    /**
     * Returns null only if no parser can be created, and an empty list if the input cannot be set,
     * including for null content. Otherwise a list is created at START_DOCUMENT, each
     * ViolationRecord element starts a new record, its child tags fill it, and its end tag appends
     * it. A later duplicate child tag overwrites the earlier value.
     */
    protected List<ViolationRecord> parseViolations(String content) {
        XmlPullParser parser;
        List<ViolationRecord> records = null;
        ViolationRecord currentRecord = null;
        try {
            parser = XmlPullParserFactory.newInstance().newPullParser();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return records;
        }
        try {
            parser.setInput(new ByteArrayInputStream(content.getBytes()), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<PeccancyActivity.ViolationRecord>();
        }

        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        records = new ArrayList<PeccancyActivity.ViolationRecord>();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("ViolationRecord".equals(tagName)) {
                            currentRecord = new ViolationRecord();
                        } else if ("count".equals(tagName)) {
                            // The count element is stored as the fine amount, kept as text.
                            currentRecord.setAmount(parser.nextText());
                        } else if ("Location".equals(tagName)) {
                            currentRecord.setLocation(parser.nextText());
                        } else if ("Time".equals(tagName)) {
                            currentRecord.setTime(parser.nextText());
                        } else if ("Reason".equals(tagName)) {
                            currentRecord.setReason(parser.nextText());
                        } else if ("Archive".equals(tagName)) {
                            currentRecord.setArchive(parser.nextText());
                        } else if ("Code".equals(tagName)) {
                            currentRecord.setCode(parser.nextText());
                        } else if ("LocationName".equals(tagName)) {
                            currentRecord.setLocationName(parser.nextText());
                        } else if ("status".equals(tagName)) {
                            // status and Degree must be integers. Bad text ends parsing in the
                            // catch below, so records already appended are returned and the record
                            // being built is dropped.
                            currentRecord.setStatus(Integer.parseInt(parser.nextText()));
                        } else if ("Degree".equals(tagName)) {
                            currentRecord.setDegree(Integer.parseInt(parser.nextText()));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("ViolationRecord".equals(tagName)) {
                            records.add(currentRecord);
                            currentRecord = null;
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return records;
    }

    /**
     * Holds the outcome read by parseResult. code stays 0 and message stays null when the matching
     * tags are absent.
     */
    class QueryResult {
        int code;
        String message;
    }

    /**
     * Shows the records in a list inside a full-screen popup below the status bar. Its back button
     * gets its own dismiss listener, and taps on rows go to an item listener built with this
     * activity.
     */
    protected void showViolationList(List<ViolationRecord> results) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pecca_list_layout, null);

        PopupWindow popupWindow = new PopupWindow(contentView, -1, -1, true);

        popupWindow.setAnimationStyle(R.style.popwindow_anim_stype);// 设置动画
        ColorDrawable colorDrawable = new ColorDrawable();
        popupWindow.setBackgroundDrawable(colorDrawable);

        contentView.findViewById(R.id.title_back_butn).setOnClickListener(
                new PopupDismissClickListenerB(this, popupWindow));

        TextView title = (TextView) contentView.findViewById(R.id.title_center_tv);
        title.setText("违章查询");
        contentView.findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);

        ListView listView = (ListView) contentView.findViewById(R.id.pecca_list);
        // results must not be null, because the adapter calls size() on it to count rows.
        listView.setAdapter(new ViolationAdapter(results, this));
        listView.setOnItemClickListener(new PeccancyItemClickListener(this));

        Rect rect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;// 状态栏高度

        popupWindow.setHeight(rect.height());

        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.TOP, 0, statusBarHeight);
    }

    /**
     * Fills the detail popup from one record. Text fields are copied as they were parsed, and
     * status and degree are formatted.
     */
    protected void showViolationDetail(ViolationRecord record) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.peccancy_detail_layout, null);
        PopupWindow popupWindow = new PopupWindow(contentView, -1, -1, true);

        popupWindow.setAnimationStyle(R.style.popwindow_anim_stype);// 设置动画
        ColorDrawable colorDrawable = new ColorDrawable();
        popupWindow.setBackgroundDrawable(colorDrawable);

        contentView.findViewById(R.id.title_back_butn).setOnClickListener(
                new PopupDismissClickListenerC(this, popupWindow));
        TextView title = (TextView) contentView.findViewById(R.id.title_center_tv);
        title.setText("违章查询");
        contentView.findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);

        TextView amountView = (TextView) contentView.findViewById(R.id.perc_money_tv);
        TextView addressView = (TextView) contentView.findViewById(R.id.pecc_address);
        TextView timeView = (TextView) contentView.findViewById(R.id.pecc_time);
        TextView reasonView = (TextView) contentView.findViewById(R.id.pecc_reason);
        TextView archiveView = (TextView) contentView.findViewById(R.id.pecc_archev);
        TextView codeView = (TextView) contentView.findViewById(R.id.pecc_code);
        TextView belongView = (TextView) contentView.findViewById(R.id.pecc_belong_to);
        TextView stateView = (TextView) contentView.findViewById(R.id.pecc_state);
        TextView scoreView = (TextView) contentView.findViewById(R.id.pecc_score);

        amountView.setText(record.getAmount());
        addressView.setText(record.getLocation());
        timeView.setText(record.getTime());
        reasonView.setText(record.getReason());
        archiveView.setText(record.getArchive());
        codeView.setText(record.getCode());
        belongView.setText(record.getLocationName());

        // Only status 0 counts as unhandled and is shown in orange. Any other value shows as
        // handled, in green.
        if (record.getStatus() == 0) {
            stateView.setText("未处理");
            stateView.setTextColor(Color.rgb(230, 129, 45));
        } else {
            stateView.setText("已处理");
            stateView.setTextColor(Color.rgb(122, 213, 88));
        }
        // The degree is shown with a points suffix, so 3 becomes "3分".
        scoreView.setText(record.getDegree() + "分");

        Rect rect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;// 状态栏高度

        popupWindow.setHeight(rect.height());

        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.TOP, 0, statusBarHeight);
    }

    /**
     * Backs the violation list with the given records and keeps the same list object. Row ids are
     * the row positions.
     */
    class ViolationAdapter extends BaseAdapter {
        List<ViolationRecord> records;
        private Context context;

        public ViolationAdapter(List<ViolationRecord> results, Context context) {
            records = results;
            this.context = context;
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int arg0) {

            return getRecord(arg0);
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
         */
        public ViolationRecord getRecord(int index) {
            return records.get(index);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View arg1, ViewGroup arg2) {
            // Each call inflates and fills a fresh row view and does not use the recycled view
            // passed in.
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.pecca_list_item_layout, null);
            TextView nameView = (TextView) contentView.findViewById(R.id.pecca_name);
            TextView dateView = (TextView) contentView.findViewById(R.id.pecca_date);
            TextView moneyView = (TextView) contentView.findViewById(R.id.pecca_money);
            TextView stateView = (TextView) contentView.findViewById(R.id.pecca_state);

            ViolationRecord vr = getRecord(position);

            nameView.setText(vr.getReason());
            dateView.setText(vr.getTime());
            // The amount text is placed between the fine prefix and the currency suffix, so "200"
            // shows as "罚200元".
            moneyView.setText("罚" + vr.getAmount() + "元");
            // Uses the same rule as the detail popup: 0 means unhandled, anything else means
            // handled.
            stateView.setText(vr.getStatus() == 0 ? "未处理" : "已处理");
            return contentView;
        }

    }

    /**
     * Handles both title buttons of the edit popup. Either button closes it, and only the done
     * button copies the edited text to the target view.
     */
    class EditClickListener implements View.OnClickListener {
        private PopupWindow popup;
        private EditText editText;
        private TextView targetView;

        public EditClickListener(PopupWindow pw, EditText e, TextView target) {
            this.popup = pw;
            this.editText = e;
            this.targetView = target;
        }

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            switch (v.getId()) {
                case R.id.title_back_butn:
                    popup.dismiss();
                    break;

                case R.id.title_right_butn:
                    popup.dismiss();
                    String content = editText.getText().toString().trim();
                    // Blank input is ignored, so clearing the box and pressing done keeps the old
                    // value. "  ABC " is saved as "ABC".
                    if (!TextUtils.isEmpty(content)) {
                        targetView.setText(content);
                    }
                    break;
            }
        }
    }

    /**
     * One violation as read by parseViolations. Text fields keep the reply text unchanged, and
     * status and degree are parsed integers that default to 0 when the tags are missing.
     */
    class ViolationRecord {
        private String time; // 违章时间
        private String location; // 地点
        private String reason; // 内容
        private String amount; // 罚金
        private int status; // 处理状态 0为未处理，其他为已处理
        private int degree; // 扣分
        private String code; // 代码
        private String archive; // 档案编号
        private String locationName;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDegree() {
            return degree;
        }

        public void setDegree(int degree) {
            this.degree = degree;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getArchive() {
            return archive;
        }

        public void setArchive(String archive) {
            this.archive = archive;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }
    }

    @Override
    public int putObject(String key, Object car) {
        return 0;
    }

    @Override
    public int getValue(String key) {
        return 0;
    }

    @Override
    public void putInt(String key, int value) {

    }

    @Override
    public int putCar(String key, Car car) {
        return 0;
    }
}
