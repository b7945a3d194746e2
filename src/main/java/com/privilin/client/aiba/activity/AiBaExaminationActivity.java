/*
 * onCreate loads the item names, wires the panels and opens the password dialog. CheckPasswordTask
 * checks servicePassword and fetches the ECU configuration, and on success startExam registers
 * ExamResultReceiver, sends the command, starts the scroll thread and posts ResultCheck. The
 * static flags link these steps: the receiver clears keepExamining when the answer arrives,
 * isExamining ends the exam, and ResultCheck polls every 500 ms until then or until the one-minute
 * deadline. showResults then turns AppState.examFaultParams into the score, the light rows and the
 * fault groups shown by FaultGroupAdapter.
 */
package com.privilin.client.aiba.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.model.ExamConfigBean;
import com.privilin.client.aiba.util.FaultInfoUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;

import java.util.ArrayList;
import java.util.List;

import cc.brarano.fault.FaultAnalyzer;
import cc.brarano.gboss.comcenter.buff.GBossDataBuff;
import cc.brarano.info.TextInfo;

/**
 * Check-up screen: after the service password is checked it sends the check-up command (163) to
 * the car centre, scrolls through the checked items, then lists the faults per system with the
 * health level and the fault lights of the systems the car's ECU configuration names.
 */
public class AiBaExaminationActivity extends BaseActivity {
    /** Read by MessageDispatcher: while set, check-up answers are ignored. */
    public static boolean isStopped = true;
    /** Cleared by the scroll handler once the scroll ends and keepExamining is off. */
    static boolean isExamining;
    /** Set until the car centre's answer is in. */
    static boolean keepExamining;

    /**
     * This handler runs ResultCheck on the main thread; stopExam and onDestroy drop all its posts.
     */
    Handler handler = new Handler();
    Handler scrollHandler = new ExaminationProgressHandler(this);
    ListView itemListView;
    ExpandableListView groupListView;
    ArrayList<String> itemList;
    /**
     * Reset to 0 by startExam; the receiver compares it with itemList's size to end the exam at
     * once when the scroll is already through.
     */
    int scrollIndex;
    boolean scrollRunning;
    int expandedGroup = -1;
    String servicePassword;

    private AlertDialogBuilder passwordDialog;
    private ExamConfigBean examConfig;
    private TextView scoreText;
    private LinearLayout lightLayout;
    private BroadcastReceiver resultReceiver;
    /**
     * Set to one minute after startExam; ResultCheck times out once it has passed.
     */
    private long deadline;
    /**
     * Holds one list per entry of FaultAnalyzer.systemNames, in that order, so a group position
     * also indexes systemNames.
     */
    private final ArrayList<ArrayList<TextInfo>> faults = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_examination);
        setTitleText(getString(R.string.exam_title));
        setBackListener(new ExaminationExitClickListener(this));
        // These names are the rows scrolled during the exam, and their count is what scrollIndex
        // is compared against.
        itemList = FaultAnalyzer.loadCodeNames(SysApp.instance, R.raw.code1);
        itemListView = (ListView) findViewById(R.id.exam_item_list);
        itemListView.setAdapter(new ArrayAdapter<>(this, R.layout.aiba_exam_item, itemList));
        groupListView = (ExpandableListView) findViewById(R.id.exam_group_list);
        groupListView.setOnGroupClickListener(new ExpandGroupClickListener(this));
        scoreText = (TextView) findViewById(R.id.exam_score_tv);
        lightLayout = (LinearLayout) findViewById(R.id.exam_light_layout);
        // The panels swallow their clicks so nothing beneath them reacts.
        findViewById(R.id.exam_progress_view).setOnClickListener(new ExaminationPlaceholderClickListener(this));
        scoreText.setOnClickListener(new ExaminationBlankClickListener(this));
        lightLayout.setOnClickListener(new ExaminationIdleClickListener(this));
        findViewById(R.id.exam_empty_view).setOnClickListener(new ExaminationEmptyClickListener(this));

        // Taps don't close the dialog: it is dismissed only once CheckPasswordTask succeeds, so a
        // failed check leaves it open for another try, and cancel leaves the screen like the back
        // button.
        passwordDialog = new AlertDialogBuilder(this).create().setTitle(getString(R.string.exam_password_title))
                .showInput(true).setDismissOnClick(false);
        passwordDialog.setInput("", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .setInputHint(getString(R.string.exam_password_hint));
        passwordDialog.setPositiveButton("", new ServicePasswordClickListener(this, passwordDialog))
                .setNegativeButton("", new ExaminationExitClickListener(this)).show();
    }

    @Override
    protected void onDestroy() {
        isStopped = true;
        scrollRunning = false;
        handler.removeCallbacksAndMessages(null);
        passwordDialog.dismiss();
        // Only startExam registers the receiver, so leaving before the password passes leaves
        // nothing to unregister.
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
        }
        super.onDestroy();
    }

    /** Checks the service password with the server, then loads the car's ECU configuration. */
    class CheckPasswordTask extends AsyncTask<Integer, Void, String> {
        @Override
        protected String doInBackground(Integer... params) {
            VehicleListItemBean car = AppState.getSelectedVehicle();
            try {
                // Any exception from either call becomes the returned message, and null means both
                // succeeded.
                ServerApi.checkServicePassword(car.getVehicleId(), servicePassword);
                // Written on the background thread and read in onPostExecute on the main thread.
                examConfig = ServerApi.getEcuConfig(car.getCallLetter());
                return null;
            } catch (Exception e) {
                // toString is the fallback, so a failure never returns null and cannot pass for
                // success.
                return e.getMessage() != null ? e.getMessage() : e.toString();
            }
        }

        @Override
        protected void onPostExecute(String error) {
            LoadingDialogs.dismissAll();
            if (error != null) {
                ToastUtil.showShortToast(error);
                return;
            }
            passwordDialog.dismiss();
            // Without a server configuration the one in AppState is used; if both are null the
            // exam still runs and showLights falls back to nodes 1 to 8.
            if (examConfig == null) {
                examConfig = AppState.examConfig;
            }
            // An is_on of 0 closes the screen before any command is sent.
            if (examConfig != null && examConfig.getIs_on() == 0) {
                ToastUtil.showShortToast(getString(R.string.exam_not_supported));
                finish();
                return;
            }
            startExam();
        }
    }

    private void startExam() {
        VehicleListItemBean car = AppState.getSelectedVehicle();
        // Cleared before the command goes out, so parameters from an earlier answer are not read
        // as this one's.
        AppState.examFaultParams = null;
        // The flags are set before the receiver and the command, so an early answer isn't ignored
        // under isStopped, and the keepExamining it clears isn't set back afterwards.
        isStopped = false;
        isExamining = true;
        keepExamining = true;
        scrollIndex = 0;
        scrollRunning = true;
        setTitleProgress(-1);
        findViewById(R.id.exam_empty_view).setVisibility(View.GONE);
        findViewById(R.id.exam_progress_view).setVisibility(View.VISIBLE);
        itemListView.setVisibility(View.VISIBLE);
        resultReceiver = new ExamResultReceiver();
        IntentFilter filter = new IntentFilter("com.privilin.client.PRF_FAULT_CODE_FLAG");
        filter.addAction("com.privilin.client.PRF_EXAM_FAIL_FLAG");
        registerReceiver(resultReceiver, filter);
        // Command 163 is addressed by plate and call letter and carries no parameters.
        WebSokectService.getInstance().sendCommandWithParams(car.getPlateNo(), car.getCallLetter(), 163, null);
        // The scroll runs on its own thread while ResultCheck polls on the main handler.
        new Thread(new ExaminationProgressRunnable(this)).start();
        // 60000 ms: the answer and the scroll both have to finish within a minute, or ResultCheck
        // shows the timeout toast and no results.
        deadline = System.currentTimeMillis() + 60000;
        handler.post(new ResultCheck());
    }

    private void stopExam() {
        isStopped = true;
        scrollRunning = false;
        setTitleProgress(0);
        // Dropping the handler's posts ends the ResultCheck loop.
        handler.removeCallbacksAndMessages(null);
    }

    class ExamResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter has just two actions, so anything else is the fault code answer.
            if (intent.getAction().endsWith("PRF_EXAM_FAIL_FLAG")) {
                stopExam();
                ToastUtil.showShortToast(getString(R.string.exam_failed));
                return;
            }
            keepExamining = false;
            // If the answer comes before the scroll ends, isExamining stays set and the scroll
            // handler clears it when the scroll is done.
            if (scrollIndex >= itemList.size()) {
                isExamining = false;
            }
        }
    }

    /** Waits for the scroll and the answer to end, or for the time limit. */
    class ResultCheck implements Runnable {
        @Override
        public void run() {
            // With the answer at 12 s and the scroll done at 20 s, the exam ends at the first
            // check after 20 s; if neither happens by 60 s, the timeout is shown instead.
            if (!isExamining) {
                stopExam();
                showResults();
            } else if (System.currentTimeMillis() > deadline) {
                stopExam();
                ToastUtil.showShortToast(getString(R.string.exam_timeout));
            } else {
                // Re-posted every 500 ms, which gives about 120 checks before the deadline.
                handler.postDelayed(this, 500);
            }
        }
    }

    /** Each answer parameter is a fault define as JSON: its faultType and its faultCode list. */
    private void showResults() {
        GBossDataBuff.FaultInfo.Builder info = GBossDataBuff.FaultInfo.newBuilder();
        // getIntValue gives 0 for a missing faultType, and a missing faultCode array adds no
        // codes.
        for (String param : AppState.examFaultParams) {
            JSONObject json = JSONObject.parseObject(param);
            GBossDataBuff.FaultDefine.Builder define = GBossDataBuff.FaultDefine.newBuilder()
                    .setFaultType(json.getIntValue("faultType"));
            JSONArray codes = json.getJSONArray("faultCode");
            for (int i = 0; codes != null && i < codes.size(); i++) {
                define.addFaultCode(codes.getString(i));
            }
            info.addFaults(define);
        }
        // Built from the assembled info and R.raw.code2; its fault map fills the groups and its
        // health level fills the score.
        FaultAnalyzer analyzer = new FaultAnalyzer(info.build(), SysApp.instance, R.raw.code2);
        faults.clear();
        for (String name : FaultAnalyzer.systemNames) {
            faults.add(analyzer.getFaultMap().get(name));
        }
        scoreText.setText(getString(R.string.exam_score, analyzer.getHealthLevel()));
        // Runs after the score is set, since it may append the light summary to the same text.
        showLights();
        itemListView.setVisibility(View.GONE);
        findViewById(R.id.exam_progress_view).setVisibility(View.GONE);
        findViewById(R.id.exam_result_view).setVisibility(View.VISIBLE);
        // A new adapter is set each time, reading faults as just rebuilt.
        groupListView.setAdapter(new FaultGroupAdapter());
    }

    /** One row per system of the ECU configuration, in display order, with its fault light. */
    private void showLights() {
        ArrayList<Integer> nodes = new ArrayList<>();
        // Without configured codes, all eight nodes 1 to 8 get a row.
        if (examConfig != null && examConfig.getCodes() != null) {
            nodes.addAll(examConfig.getCodes());
        } else {
            for (int node = 1; node <= 8; node++) {
                nodes.add(node);
            }
        }
        GBossDataBuff.NodeFaultInfo nfi = AppState.lastFaultLight == null ? null
                : AppState.lastFaultLight.getNodeFaultInfo();
        lightLayout.removeAllViews();
        for (Integer node : FaultInfoUtil.sortBySystemOrder(nodes)) {
            // Null nodes from the sort are skipped.
            if (node == null) {
                continue;
            }
            // -1 is passed to getLightIcon when there is no last fault light, the node is outside
            // 1..8 or its field is unset.
            int status = -1;
            // The node number is used as the field number in NodeFaultInfo, so node 3 reads field
            // 3.
            if (nfi != null && node >= 1 && node <= 8
                    && nfi.hasField(GBossDataBuff.NodeFaultInfo.getDescriptor().findFieldByNumber(node))) {
                status = (Integer) nfi.getField(GBossDataBuff.NodeFaultInfo.getDescriptor().findFieldByNumber(node));
            }
            // Used as [icon resource, name]: the name is the row text, its icon sits on the left
            // and the light icon on the right.
            Object[] system = FaultInfoUtil.getSystemInfo(node);
            TextView row = (TextView) getInflater().inflate(R.layout.aiba_exam_item, lightLayout, false);
            row.setText((String) system[1]);
            row.setCompoundDrawablesWithIntrinsicBounds((Integer) system[0], 0, FaultInfoUtil.getLightIcon(status), 0);
            lightLayout.addView(row);
        }
        // The count and names are appended only when countFaults is above 0.
        if (nfi != null && FaultInfoUtil.countFaults(nfi) > 0) {
            scoreText.append(getString(R.string.exam_lights, FaultInfoUtil.countFaults(nfi), FaultInfoUtil.getFaultName(nfi)));
        }
    }

    class FaultGroupAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            // There is one group per system name once showResults has run.
            return faults.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return faults.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return faults.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return faults.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions; each run sets a new adapter, so they stay stable for that
            // adapter's life.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView view = (TextView) getInflater().inflate(R.layout.aiba_exam_item, parent, false);
            int count = getChildrenCount(groupPosition);
            // A group with 3 faults shows exam_abnormal formatted with 3, and one with none shows
            // exam_normal.
            view.setText(FaultAnalyzer.systemNames[groupPosition] + "  "
                    + (count == 0 ? getString(R.string.exam_normal) : getString(R.string.exam_abnormal, count)));
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            TextView view = (TextView) getInflater().inflate(R.layout.aiba_exam_item, parent, false);
            TextInfo fault = faults.get(groupPosition).get(childPosition);
            // Four spaces indent the fault under its group, and its extra is followed by its value
            // in full-width brackets.
            view.setText("    " + fault.getExtra() + "（" + fault.getValue() + "）");
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }
}
