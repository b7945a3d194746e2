/*
 * Runs a vehicle check-up screen that lists fault-code names loaded from one raw resource and
 * requests the selected vehicle's latest data from the websocket service. During the scan it
 * animates a scan bar and starts a thread running DetectionProgressTask; a
 * DetectionProgressHandler is also created with this activity. stopScan ends the animation and,
 * when asked, calls showResults. showResults reads AppState.lastFaultInfo through FaultAnalyzer
 * with a second raw resource, marks five category badges and opens a summary dialog with a count
 * sentence and health stars. The scanning flag keeps the title-bar button from starting a second
 * scan while one runs, and onPause stops the scan without showing results.
 */
package com.privilin.client.aiba.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.CustomTypefaceSpan;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cc.brarano.fault.FaultAnalyzer;
import cc.brarano.info.TextInfo;

public class DetectionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One badge per fault category, in the order engine, gearbox, safety, brakes and other,
     * matching the cases in showResults.
     */
    private TextView[] resultIcons = new TextView[5];
    private View scanView;
    private View bottomView;
    ArrayList<String> scanItems;
    ListView list;
    Handler handler = new DetectionProgressHandler(this);
    /**
     * True from startScan until stopScan; onClick reads it to ignore rescan requests while a scan
     * is running.
     */
    boolean scanning = false;
    /**
     * Reset to 0 at the start of every scan.
     */
    int scanIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_detection);
        scanView = findViewById(R.id.scanView);
        setTitleText("车辆体检");
        initTitleBar();
        // Names shown in the scrolling list. Their count is also the "items scanned" figure in the
        // result dialog.
        scanItems = FaultAnalyzer.loadCodeNames(SysApp.instance, R.raw.code1);

        CodeListAdapter adapter = new CodeListAdapter(scanItems, SysApp.instance);
        list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);

        resultIcons[0] = (TextView) findViewById(R.id.detection_result_icon_1);
        resultIcons[1] = (TextView) findViewById(R.id.detection_result_icon_2);
        resultIcons[2] = (TextView) findViewById(R.id.detection_result_icon_3);
        resultIcons[3] = (TextView) findViewById(R.id.detection_result_icon_4);
        resultIcons[4] = (TextView) findViewById(R.id.detection_result_icon_5);

        bottomView = findViewById(R.id.bottomView);
        // The right-hand title text acts as the rescan button, and its clicks arrive in onClick.
        setTitleRightText("重新检测", R.color.blue_light, this);
        startScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the animation when the screen is left, passing false so no result dialog opens
        // over a paused activity.
        stopScan(false);
    }

    private void startScan() {
        // Paired with setTitleProgress(0) in stopScan.
        setTitleProgress(-1);
        list.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.INVISIBLE);
        scanning = true;
        scanIndex = 0;
        // Requests fresh data for the selected vehicle. showResults later reads
        // AppState.lastFaultInfo, not a value returned from this call.
        WebSokectService.getInstance().requestAllLastInfo(AppState.getSelectedVehicle().getCallLetter());
        // The bar starts one of its own heights above its resting place (y = -1 × height) and
        // slides down to 70% of the parent's height. With REVERSE and INFINITE repeat it sweeps
        // down and back every 800 ms until stopScan calls clearAnimation.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_PARENT, 0.7f);
        animation.setDuration(800);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        scanView.startAnimation(animation);
        // A new thread is started for each scan; the scanning check in onClick keeps a second one
        // from starting during a scan.
        new Thread(new DetectionProgressTask(this)).start();
    }

    /**
     * Package-private rather than private, so other classes in the package can end the scan.
     * Passing true also shows the result panel and dialog.
     */
    void stopScan(boolean showResults) {
        setTitleProgress(0);
        scanning = false;
        scanView.clearAnimation();
        // Scrolls the list back to its first row so the next scan starts from the top.
        list.setSelection(0);
        if(showResults) showResults();
    }

    /**
     * Swaps the scrolling list for the bottom result panel, then fills the per-category badges.
     */
    private void showResults() {
        list.setVisibility(View.INVISIBLE);
        bottomView.setVisibility(View.VISIBLE);

        ConcurrentHashMap<String, ArrayList<TextInfo>> map;
        // Defaults to 5 when there is no fault info. In that case the map is empty, the count
        // stays 0, and the dialog shows the no-problem message with full stars.
        int healthLevel = 5;
        if (AppState.lastFaultInfo != null) {
            FaultAnalyzer fa = new FaultAnalyzer(AppState.lastFaultInfo, SysApp.instance, R.raw.code2);
            map = fa.getFaultMap();
            healthLevel = fa.getHealthLevel();
        } else {
            map = new ConcurrentHashMap<String, ArrayList<TextInfo>>();
        }
        // Total over every list in the map, including keys that match none of the five badges. For
        // example, lists of sizes 2, 0 and 1 give 3.
        int count = 0;
        for (Map.Entry<String, ArrayList<TextInfo>> entry : map
                .entrySet()) {
            String key = entry.getKey();
            ArrayList<TextInfo> value = entry.getValue();
            // A null list is skipped entirely, so its badge keeps whatever it showed before.
            if (null != value) {
                count += value.size();
                // Only these five keys update a badge. A badge whose key is absent from the map is
                // not reset, so it can still show the state from a previous scan.
                switch (key) {
                    case "发动机系统":
                        // A non-empty list shows a red circle with its size (three faults show
                        // "3"); an empty list shows the OK image with no text.
                        if (value.size() > 0) {
                            resultIcons[0].setBackgroundResource(R.drawable.aiba_red_circle);
                            resultIcons[0].setText(String.format("%d", value.size()));
                        } else {
                            resultIcons[0].setBackgroundResource(R.drawable.aiba_detection_ok);
                            resultIcons[0].setText("");
                        }
                        break;
                    case "变速箱系统":
                        if (value.size() > 0) {
                            resultIcons[1].setBackgroundResource(R.drawable.aiba_red_circle);
                            resultIcons[1].setText(String.format("%d", value.size()));
                        } else {
                            resultIcons[1].setBackgroundResource(R.drawable.aiba_detection_ok);
                            resultIcons[1].setText("");
                        }
                        break;
                    case "安全系统":
                        if (value.size() > 0) {
                            resultIcons[2].setBackgroundResource(R.drawable.aiba_red_circle);
                            resultIcons[2].setText(String.format("%d", value.size()));
                        } else {
                            resultIcons[2].setBackgroundResource(R.drawable.aiba_detection_ok);
                            resultIcons[2].setText("");
                        }
                        break;
                    case "刹车系统":
                        if (value.size() > 0) {
                            resultIcons[3].setBackgroundResource(R.drawable.aiba_red_circle);
                            resultIcons[3].setText(String.format("%d", value.size()));
                        } else {
                            resultIcons[3].setBackgroundResource(R.drawable.aiba_detection_ok);
                            resultIcons[3].setText("");
                        }
                        break;
                    case "其它系统":
                        if (value.size() > 0) {
                            resultIcons[4].setBackgroundResource(R.drawable.aiba_red_circle);
                            resultIcons[4].setText(String.format("%d", value.size()));
                        } else {
                            resultIcons[4].setBackgroundResource(R.drawable.aiba_detection_ok);
                            resultIcons[4].setText("");
                        }
                        break;
                }
            }
        }
        showResultDialog(count, healthLevel);
    }

    private void showResultDialog(int count, int healthLevel) {
        final AlertDialog dialog = new AlertDialog.Builder(this,
                AlertDialog.THEME_TRADITIONAL).create();
        View dl = LayoutInflater.from(this).inflate(
                R.layout.aiba_dialog_detect_result, null);
        TextView txtResult = (TextView) dl.findViewById(R.id.result_txt);
        // The leading phrase is 4 characters, so the scanned count starts at index 4; with 120
        // items, "120" covers [4,7). The phrase between the two numbers is also 4 characters, so
        // the fault count starts at 4+3+4=11 and, with count 2, covers [11,12).
        if (count > 0) {
            // These strings exist only to measure how many characters each number takes up.
            String scan_items = "" + scanItems.size();
            String count_string = "" + count;
            SpannableString txt = new SpannableString("共扫描了" + scanItems.size() + "项，其中" + count + "项存在问题，请尽快联系4S店。");
            // Each number gets three spans over the same range: 25 dp text size, the digital font
            // from assets, and red.
            txt.setSpan(new AbsoluteSizeSpan(25, true), 4, 4 + scan_items.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt.setSpan(new CustomTypefaceSpan(this, "font/qing_ting_digital.ttf"), 4, 4 + scan_items.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt.setSpan(new ForegroundColorSpan(android.graphics.Color.RED), 4, 4 + scan_items.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt.setSpan(new AbsoluteSizeSpan(25, true), 4 + scan_items.length() + 4, 4 + scan_items.length() + 4 + count_string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt.setSpan(new CustomTypefaceSpan(this, "font/qing_ting_digital.ttf"), 4 + scan_items.length() + 4, 4 + scan_items.length() + 4 + count_string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt.setSpan(new ForegroundColorSpan(android.graphics.Color.RED), 4 + scan_items.length() + 4, 4 + scan_items.length() + 4 + count_string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtResult.setText(txt);
        } else {
            // With no faults only the scanned count is styled, over the same [4, 4+length) range.
            String scan_items = "" + scanItems.size();
            SpannableString txt = new SpannableString("共扫描了" + scanItems.size() + "项，没有发现任何问题。");
            txt.setSpan(new AbsoluteSizeSpan(25, true), 4, 4 + scan_items.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt.setSpan(new CustomTypefaceSpan(this, "font/qing_ting_digital.ttf"), 4, 4 + scan_items.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt.setSpan(new ForegroundColorSpan(android.graphics.Color.RED), 4, 4 + scan_items.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtResult.setText(txt);
        }
        // The confirm button's listener receives the dialog so it can close it.
        dl.findViewById(R.id.confirm).setOnClickListener(new DetectionDismissListener(this, dialog));
        View[] star = new View[5];
        star[0] = dl.findViewById(R.id.star_0);
        star[1] = dl.findViewById(R.id.star_1);
        star[2] = dl.findViewById(R.id.star_2);
        star[3] = dl.findViewById(R.id.star_3);
        star[4] = dl.findViewById(R.id.star_4);
        // Selects the first healthLevel stars, capped at five; for example, level 3 selects stars
        // 0 to 2.
        for (int i = 0; i < healthLevel && i < star.length; i++) {
            star[i].setSelected(true);
        }
        for (int i = 0; i >= healthLevel && i < star.length; i++) {
            star[i].setSelected(false);
        }
        // The dialog is three quarters of the screen width; for example, 1080 px gives 810 px.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // show() comes before setContentView because an AlertDialog installs its own layout when
        // first shown, which would replace content set earlier.
        dialog.show();
        dialog.setContentView(dl, new ViewGroup.LayoutParams(width * 3 / 4, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.tv_tilte_bar_right:
                // Ignored while a scan runs, so a second animation and thread are not started.
                if (!scanning) {
                    startScan();
                }
                break;
        }
    }

    /**
     * Backs the ListView with the code-name list; each row only displays its name.
     */
    class CodeListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<String> items;

        private CodeListAdapter(ArrayList<String> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.getItemText(position);
        }

        public String getItemText(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the row id, since the names carry no id of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Builds a fresh TextView on every call instead of reusing convertView.
            TextView v = new TextView(context);
            v.setText(this.getItemText(position));
            v.setTextColor(Color.rgb(156, 171, 185));
            v.setTextSize(15);
            // Converts 10 dp to pixels and applies it to the left, top and bottom, leaving no
            // right padding.
            int p = AppUtils.dpToPx(10, context);
            v.setPadding(p, p, 0, p);
            // Rows are not clickable; the list only displays the items being scanned.
            v.setClickable(false);
            return v;
        }
    }
}
