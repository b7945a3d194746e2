/*
 * Shows the selected car on a Baidu map, either live or as a replayed history track. Live mode
 * (queryMode 2) starts from the last fix and runs a one-second countdown that asks
 * WebSokectService for a new fix every REFRESH_SECONDS. In live mode, DataReceiver turns position
 * broadcasts into 1006 messages. History mode (queryMode 3) requests track 2001 for startDate to
 * endDate; DataReceiver cuts each new run of AppState.gpsInfoList into a numbered page of
 * trackPages. queryTrack and playTrack then replay a page by posting one 1002 message per point.
 * monitorTimerId and playSessionId are incremented to retire older countdowns and players, and
 * connection failures post 1014 with connectionId. All drawing goes through MobileMapHandler.
 */
package com.privilin.client.activity.subActivity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff.GpsBaseInfo;
import cc.brarano.gboss.comcenter.buff.GBossDataBuff.GpsInfo;
import cc.brarano.gboss.comcenter.buff.GBossDataBuff.TravelInfo;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.activity.subActivity.map.InfoOverlay;
import com.privilin.client.activity.subActivity.map.LabeledOverlayItem;
import com.privilin.client.activity.subActivity.map.MarkerItemOverlay;
import com.privilin.client.activity.subActivity.map.MarkerOverlay;
import com.privilin.client.activity.subActivity.map.PopupBubble;
import com.privilin.client.activity.subActivity.map.TrackOverlay;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.GPSINFO;
import com.privilin.client.receiver.ScreenReceiver;
import com.privilin.client.util.AppUtils;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.view.timer.DateTimePicker;
import com.privilin.client.view.timer.TimerDialog;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 车辆地图：实时位置（queryMode 2，定时刷新），历史轨迹回放（queryMode 3，按页取自车辆中心，进度条拖动与暂停），
 * 从行程列表打开时回放该行程（mapMode 1）。
 */
public class MobileMapActivity extends BaseActivity implements View.OnClickListener, MKSearchListener {
    /** 历史轨迹的每页点数，与 WebSokectService.requestHistory 的 page_number 相同 */
    private static final int PAGE_SIZE = 500;
    /**
     * This is the number of one-second countdown ticks between live position requests.
     */
    private static final int REFRESH_SECONDS = 10;
    /**
     * This is the delay between two replayed track points.
     */
    private static final long PLAY_STEP_MS = 500;

    /**
     * isRunning is true from onCreate to onDestroy. monitorTimerId is static and shared, so
     * incrementing it retires any countdown started with an older value.
     */
    static boolean isRunning;
    static int monitorTimerId;

    /**
     * Of these fields, only refreshTimerId starts at -1. playState is 4 while playing, 5 when
     * paused and 6 when stopped.
     */
    int mapMode, queryMode, viewMode, playState, playIndex, playSessionId, refreshTimerId = -1;
    /**
     * loadedPage counts the pages received. loadingPage is the page that queryTrack is waiting to
     * play.
     */
    int retryCount, loadedPage, loadingPage, maxQueryDays = 3, dragProgress, currentPage;
    /**
     * connectionId is incremented by reconnect and attached to each 1014 message.
     */
    long connectionId, lastDragTime;
    boolean errorDialogShown, waitingData, dragFinished, pickingStart;

    MapView mapView;
    MapController mapController;
    /** Both are the map's overlays. */
    List<Overlay> overlayList, monitorOverlays;
    MKSearch geocoder;
    PopupBubble popupView;
    /**
     * popupOverlay and overlayGroup refer to the same instance.
     */
    MarkerItemOverlay popupOverlay, overlayGroup;
    MarkerOverlay carOverlay;
    LabeledOverlayItem carItem;
    TrackOverlay trackOverlay;
    InfoOverlay monitorOverlay;
    Overlay selectedOverlay;
    Drawable defaultMarker;
    GeoPoint lastPoint;
    PopupWindow popupWindow;

    TextView statusText, addressText;
    SeekBar seekBar;
    Button zoomInButton, zoomOutButton, playButton;
    View clearView;

    /**
     * This holds the points of the page being played and starts empty.
     */
    GPSINFO[] trackPoints = new GPSINFO[0];
    /**
     * This maps page numbers starting at 1 to their points. The receiver fills it, and
     * trackOverlay is given the same map.
     */
    ConcurrentHashMap<Integer, GPSINFO[]> trackPages = new ConcurrentHashMap<Integer, GPSINFO[]>();
    Map<Integer, Boolean> pageLoaded = new HashMap<Integer, Boolean>();
    PageInfo pageInfo = new PageInfo();
    /**
     * The key "1" holds the opening fix; later broadcast fixes overwrite the key "2".
     */
    Map<String, PositionInfo> positions = new HashMap<String, PositionInfo>();
    public Object currentData;

    Date startDate, endDate;
    String startTimeText, endTimeText;
    /**
     * The seconds are always formatted as 00.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
    TimerDialog queryDialog;
    DateTimePicker timePickerDialog;

    Handler handler = new MobileMapHandler(this);
    private final BroadcastReceiver dataReceiver = new DataReceiver();
    private ScreenReceiver screenReceiver;
    private Runnable player, countdown;
    /** gpsInfoList 中已分到页里的条数 */
    private int consumedPoints;

    /** 打开地图；roadState 为 "show" 时显示路况 */
    public static void launch(Context context, String className, String roadState) {
        // The new-task flag lets a context that is not an Activity start the map.
        Intent intent = new Intent(context, MobileMapActivity.class);
        intent.putExtra("className", className);
        intent.putExtra("roadState", roadState);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_map);
        isRunning = true;
        findViewById(R.id.title_back_butn).setOnClickListener(this);
        Button historyButton = (Button) findViewById(R.id.title_right_butn);
        historyButton.setVisibility(View.VISIBLE);
        historyButton.setText("轨迹");
        historyButton.setOnClickListener(this);
        findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);
        statusText = (TextView) findViewById(R.id.mobile_map_status);
        statusText.setOnTouchListener(new MobileMapTouchListener(this));
        addressText = (TextView) findViewById(R.id.mobile_map_address);
        seekBar = (SeekBar) findViewById(R.id.mobile_map_seekbar);
        seekBar.setOnSeekBarChangeListener(new MobileMapSeekBarListener(this));
        zoomInButton = (Button) findViewById(R.id.mobile_map_zoom_in);
        zoomOutButton = (Button) findViewById(R.id.mobile_map_zoom_out);
        playButton = (Button) findViewById(R.id.mobile_map_play);
        clearView = findViewById(R.id.mobile_map_clear);
        for (View v : new View[] { zoomInButton, zoomOutButton, playButton, clearView }) {
            v.setOnClickListener(this);
        }

        mapView = (MapView) findViewById(R.id.mobile_map_view);
        mapController = mapView.getController();
        mapController.setZoom(14);
        // Traffic is shown only when roadState is exactly "show".
        mapView.setTraffic("show".equals(getIntent().getStringExtra("roadState")));
        mapView.regMapTouchListner(new MapTouchListener(this));
        overlayList = monitorOverlays = mapView.getOverlays();
        defaultMarker = AppUtils.getCarDrawable(this, 90);
        popupView = new PopupBubble(this, mapView, new MobileMapPopupClickListener(this));
        popupOverlay = overlayGroup = new MarkerItemOverlay(defaultMarker, this, mapView, popupView, mapController);
        carOverlay = new MarkerOverlay(defaultMarker, this, mapView, popupView, mapController, false);
        trackOverlay = new TrackOverlay(mapView, trackPages);
        geocoder = new MKSearch();
        // Reverse-geocoding results from this search arrive in onGetAddrResult.
        geocoder.init(SysApp.instance.getMapManager(), this);
        updateZoomButtons();

        initTimer();
        WebSokectService.registerDataReceiver(dataReceiver, this);
        WebSokectService.registerStatusReceiver(dataReceiver, this);
        screenReceiver = new ScreenReceiver(this);
        // The screen receiver handles the date-select, current-position and map-finish actions.
        IntentFilter filter = new IntentFilter("com.seg.dateSelect.show");
        filter.addAction("com.seg.current.show");
        filter.addAction("com.seg.map.finish");
        registerReceiver(screenReceiver, filter);

        mapMode = getIntent().getIntExtra("type", 0);
        TravelInfo travelInfo = (TravelInfo) getIntent().getSerializableExtra("travelInfo");
        // An intent carrying travelInfo replays that trip; otherwise the map goes live from
        // AppState.lastGpsInfo.
        if (travelInfo != null) {
            ((TextView) findViewById(R.id.title_center_tv)).setText("行程轨迹");
            startDate = new Date(travelInfo.getStartTime());
            endDate = new Date(travelInfo.getEndTime());
            queryHistory(null, 2);
        } else {
            showCurrent(AppState.lastGpsInfo, 1);
        }
    }

    private void initTimer() {
        Calendar calendar = Calendar.getInstance();
        endTimeText = dateFormat.format(calendar.getTime());
        // The default query range is the last hour: 60L * 60 * 1000 is 3,600,000 ms, so an end of
        // 10:15:00 gives a start of 09:15:00.
        startTimeText = dateFormat.format(new Date(calendar.getTimeInMillis() - 60L * 60 * 1000));
        timePickerDialog = new DateTimePicker(this, new MobileMapTimerListener(this), calendar);
        queryDialog = new TimerDialog(this);
        queryDialog.setTitle("请选择查询时间");
        queryDialog.setPositiveButton("查询", new MobileMapDateRangeListener(this));
        queryDialog.setCancelListener(new MobileMapCancelListener(this));
    }

    /** 历史轨迹的时间选择框 */
    public void showDateSelect() {
        queryDialog.setStartTime(startTimeText, new MobileMapShowDialogListener(this));
        queryDialog.setEndTime(endTimeText, new MobileMapShowDialogAltListener(this));
        queryDialog.create().show();
    }

    /** 回到实时位置：以 data（最后一个定位）为首次定位，之后每 REFRESH_SECONDS 秒向车辆中心要一次 */
    public void showCurrent(Object data, int mode) {
        stopTrackPlay();
        clearOverlays();
        currentData = data;
        queryMode = 2;
        viewMode = 0;
        // Incrementing the shared id makes any earlier countdown return on its next tick.
        refreshTimerId = ++monitorTimerId;
        ((TextView) findViewById(R.id.title_center_tv)).setText("车辆位置");
        findViewById(R.id.mobile_map_play_bar).setVisibility(View.GONE);
        // Any data that is not a GpsInfo, including null, only shows the waiting text; the first
        // fix then comes from the receiver.
        if (data instanceof GpsInfo) {
            positions.put("1", new PositionInfo((GpsInfo) data));
            // arg1 is 0 for this opening fix, while the receiver sends 1 for later fixes; arg2
            // carries the timer id.
            handler.obtainMessage(1006, 0, monitorTimerId).sendToTarget();
            addressText.setText("最新位置:" + positions.get("1").getAddress());
        } else {
            statusText.setText("正在获取车辆位置");
        }
        startCountdown(monitorTimerId, REFRESH_SECONDS);
    }

    private void startCountdown(final int timerId, final int seconds) {
        handler.removeCallbacks(countdown);
        countdown = new Runnable() {
            // With seconds = 10, the runnable posts 1005 with 10, 9, … 1, requests a fix, resets
            // to 10, and ticks every second.
            int left = seconds;

            @Override
            public void run() {
                // A runnable from an older timer, or one still running after leaving live mode,
                // stops reposting here.
                if (timerId != monitorTimerId || queryMode != 2) {
                    return;
                }
                handler.obtainMessage(1005, left, timerId).sendToTarget();
                if (--left <= 0) {
                    left = seconds;
                    try {
                        WebSokectService.getInstance().requestLastInfoSpeed(callLetter());
                    } catch (Exception e) {
                        handler.obtainMessage(1014, Long.valueOf(connectionId)).sendToTarget();
                    }
                }
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(countdown);
    }

    private static String callLetter() {
        // This returns null when no vehicle is selected.
        return AppState.getSelectedVehicle() == null ? null : AppState.getSelectedVehicle().getCallLetter();
    }

    /** 按 startDate、endDate 向车辆中心查询历史轨迹（2001），从第一页开始回放 */
    void queryHistory(Object unused, int mode) {
        stopTrackPlay();
        clearOverlays();
        // Incrementing the id retires the live countdown.
        monitorTimerId++;
        queryMode = 3;
        viewMode = 1;
        trackPages.clear();
        pageLoaded.clear();
        trackPoints = new GPSINFO[0];
        pageInfo = new PageInfo();
        loadedPage = 0;
        // Page 1 is the page awaited, so it starts playing as soon as the receiver delivers it.
        // consumedPoints restarts at 0.
        loadingPage = 1;
        consumedPoints = 0;
        seekBar.setProgress(0);
        findViewById(R.id.mobile_map_play_bar).setVisibility(View.VISIBLE);
        statusText.setText(AppUtils.formatDate(startDate) + " 至 " + AppUtils.formatDate(endDate));
        handler.sendEmptyMessage(1008);
        try {
            // 2001 is the task id that queryTrack also uses for later pages.
            WebSokectService.getInstance().requestHistory(callLetter(), startDate.getTime(), endDate.getTime(), false, 2001);
        } catch (Exception e) {
            handler.obtainMessage(1014, Long.valueOf(connectionId)).sendToTarget();
        }
    }

    /**
     * Plays page from index (index < 0: from the start). A page not yet here is asked for, unless flag is -1000 (a
     * page has just arrived), in which case only the page being waited for starts playing.
     */
    void queryTrack(int page, int index, int flag) {
        GPSINFO[] points = trackPages.get(page);
        if (points == null) {
            // requestHistoryNextPage takes no page number; the receiver numbers the arriving page
            // loadedPage + 1. A -1000 flag means a page has just arrived, so nothing is requested.
            if (flag != -1000) {
                loadingPage = page;
                handler.sendEmptyMessage(1008);
                try {
                    WebSokectService.getInstance().requestHistoryNextPage(callLetter(), 2001);
                } catch (Exception e) {
                    handler.obtainMessage(1014, Long.valueOf(connectionId)).sendToTarget();
                }
            }
            return;
        }
        // A stored page that is not the one awaited is kept but not played.
        if (page != loadingPage) {
            return;
        }
        waitingData = false;
        handler.sendEmptyMessage(1023);
        currentPage = page;
        trackPoints = points;
        playTrack(Math.max(index, 0));
    }

    private void playTrack(final int from) {
        handler.removeCallbacks(player);
        // The session and page are captured so that a runnable left over from before a stop, or
        // from another page, can recognise itself and return.
        final int session = playSessionId;
        final int page = currentPage;
        playState = 4;
        playButton.setText("暂停");
        player = new Runnable() {
            int index = from;

            @Override
            public void run() {
                if (session != playSessionId || playState != 4) {
                    return;
                }
                if (index < trackPoints.length) {
                    // Each message carries the point index in arg1, the session in arg2 and the
                    // page in obj. On reaching the end, 1003 is sent only for the last page; other
                    // pages simply stop posting.
                    handler.obtainMessage(1002, index++, session, Integer.valueOf(page)).sendToTarget();
                    handler.postDelayed(this, PLAY_STEP_MS);
                } else if (page >= pageInfo.getPageCount()) {
                    handler.obtainMessage(1003, 0, session).sendToTarget();
                }
            }
        };
        handler.post(player);
    }

    void stopTrackPlay() {
        handler.removeCallbacks(player);
        playSessionId++;
        playState = 6;
        if (playButton != null) {
            playButton.setText("播放");
        }
    }

    void pauseTrack() {
        handler.removeCallbacks(player);
        // Pausing keeps playSessionId, so updateTrackState can resume from playIndex.
        playState = 5;
        playButton.setText("播放");
    }

    /** 4: play on from playIndex (after the end: from the start); else pause */
    void updateTrackState(int state) {
        if (state != 4) {
            pauseTrack();
        } else if (trackPages.isEmpty()) {
            ToastUtils.showShort(this, "该时间段没有轨迹数据");
        } else if (playIndex == 0 && currentPage != 1) {
            loadingPage = 1;
            queryTrack(1, 0, 1);
        } else {
            playTrack(playIndex);
        }
    }

    /** Jumps to progress (a point counted over all pages) and plays on from there. */
    void seekTo(int progress) {
        if (queryMode != 3 || trackPages.isEmpty()) {
            return;
        }
        // For example, progress 1234 with 500 points per page gives page 3, index 234. If page 3
        // holds only 100 points, the index becomes 99; if page 3 is missing, it is requested.
        int page = progress / pageInfo.getPageSize() + 1;
        int index = progress % pageInfo.getPageSize();
        GPSINFO[] points = trackPages.get(page);
        if (points != null && index >= points.length) {
            index = points.length - 1;
        }
        handler.removeCallbacks(player);
        loadingPage = page;
        // The flag here is the page number, never -1000, so a missing page is requested.
        queryTrack(page, index, page);
    }

    void updateZoomButtons() {
        float zoom = mapView.getZoomLevel();
        // The buttons keep the zoom between levels 3 and 19.
        zoomInButton.setEnabled(zoom < 19);
        zoomOutButton.setEnabled(zoom > 3);
    }

    void onMapTouched() {
        popupView.hidePop();
        mapView.refresh();
    }

    void clearOverlays() {
        popupView.hidePop();
        overlayGroup.removeAll();
        carOverlay.removeAll();
        trackOverlay.removeAll();
        // Each overlay is emptied before the shared list is cleared.
        overlayList.clear();
        mapView.refresh();
    }

    /** 车辆标注的说明显示在气泡里 */
    void showItemDetail(View view, int index) {
        if (carItem != null) {
            popupView.setText(carItem.getSnippet());
            popupView.showAt(carItem.getPoint(), carItem.getMarkerHeight() / 2);
        }
    }

    void showNetErrorDialog() {
        errorDialogShown = true;
        new AlertDialog.Builder(this).setTitle("提示").setMessage("网络连接失败，请检查网络后重试")
                .setPositiveButton("重试", new MobileMapRetryListener(this))
                .setNegativeButton("退出", new MobileMapExitListener(this)).show();
    }

    void showProgress(boolean visible, boolean cancelable, String message) {
        findViewById(R.id.title_progress_bar).setVisibility(visible ? View.VISIBLE : View.GONE);
        statusText.setText(message);
    }

    void reconnect() {
        // Incrementing connectionId lets 1014 messages carrying an older id be told apart; 1013 is
        // posted before the service restarts.
        connectionId++;
        handler.sendEmptyMessage(1013);
        WebSokectService.start(getApplicationContext());
    }

    void cleanUp() {
        // This drops the pending countdown, player and messages, and incrementing the timer id
        // retires any countdown that is still reachable.
        handler.removeCallbacksAndMessages(null);
        monitorTimerId++;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a second cleanUp passes quietly.
        try {
            unregisterReceiver(dataReceiver);
            unregisterReceiver(screenReceiver);
        } catch (IllegalArgumentException e) {
            // already unregistered
        }
        LoadingDialogs.dismissAll();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (v.getId() == R.id.title_back_butn) {
            new AlertDialog.Builder(this).setMessage("退出地图？").setPositiveButton("确定", new MobileMapExitListener(this))
                    .setNegativeButton("取消", new MobileMapDismissListener(this)).show();
        } else if (v.getId() == R.id.title_right_butn) {
            showDateSelect();
        } else if (v == zoomInButton || v == zoomOutButton) {
            // The zoom changes by one level; 1027 carries 2 for zoom in and 1 for zoom out.
            mapController.setZoom(mapView.getZoomLevel() + (v == zoomInButton ? 1 : -1));
            handler.obtainMessage(1027, v == zoomInButton ? 2 : 1, 0).sendToTarget();
        } else if (v == playButton) {
            // The play button toggles: 1022 carries 5 (pause) while playing, otherwise 4 (play).
            handler.obtainMessage(1022, playState == 4 ? 5 : 4, 0).sendToTarget();
        } else if (v == clearView) {
            selectedOverlay = trackOverlay;
            new AlertDialog.Builder(this).setMessage("清除地图上的标注和轨迹？")
                    .setPositiveButton("确定", new ClearOverlayClickListener(this, v, 0))
                    .setNegativeButton("取消", new DismissClickListener(this)).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        cleanUp();
        isRunning = false;
        mapView.destroy();
        super.onDestroy();
    }

    /** The pages gathered in AppState.gpsInfoList since the last one, and the live fixes. */
    private class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Live fixes are used only in live mode and when AppState holds a fix.
            if (action.equals("com.privilin.client.PRF_GPS_INFO_FLAG") && queryMode == 2 && AppState.lastGpsInfo != null) {
                currentData = AppState.lastGpsInfo;
                positions.put("2", new PositionInfo(AppState.lastGpsInfo));
                handler.obtainMessage(1006, 1, monitorTimerId).sendToTarget();
            } else if ((action.equals("com.privilin.client.PRF_HISTORY_INFO_FLAG")
                    || action.equals("com.privilin.client.PRF_HISTORY_LASTPAGE_FLAG")) && queryMode == 3) {
                // The page is the entries added since consumedPoints. For example, a list of 1000
                // entries with 500 consumed gives a 500-point page 2.
                List<GpsInfo> list = new ArrayList<GpsInfo>(AppState.gpsInfoList);
                GPSINFO[] page = new GPSINFO[list.size() - consumedPoints];
                for (int i = 0; i < page.length; i++) {
                    page[i] = toGps(list.get(consumedPoints + i));
                }
                consumedPoints = list.size();
                // An empty page at any point reports no data and adds no page.
                if (page.length == 0) {
                    noData();
                    return;
                }
                loadedPage++;
                trackPages.put(loadedPage, page);
                boolean last = action.endsWith("LASTPAGE_FLAG");
                // Until the last-page action arrives, one more page is assumed to exist.
                pageInfo.pageCount = last ? loadedPage : loadedPage + 1;
                // For example, a last page 2 of 320 points gives (2-1)*500+320-1 = 819, so
                // progress 0–819 covers 820 points. A non-last page 1 of 500 points gives 999,
                // leaving room for the next page.
                seekBar.setMax((loadedPage - 1) * PAGE_SIZE + page.length - 1 + (last ? 0 : PAGE_SIZE));
                handler.obtainMessage(1025, loadedPage, 0).sendToTarget();
                handler.sendEmptyMessage(1021);
            } else if (action.equals("com.privilin.client.PRF_NO_HISTORY_INFO_FLAG") && queryMode == 3) {
                // Nothing loaded means no data; otherwise 1026 reports the page that was awaited.
                if (loadedPage == 0) {
                    noData();
                } else {
                    handler.obtainMessage(1026, loadingPage, 0).sendToTarget();
                }
            } else if (action.equals("com.privilin.client.WEBSOKET_DISCONNECTED")) {
                handler.obtainMessage(1014, Long.valueOf(connectionId)).sendToTarget();
            } else if (action.equals("com.privilin.client.WEBSOKET_CONNECTED")) {
                // A new connection resets the retry count.
                retryCount = 0;
            }
        }
    }

    private void noData() {
        handler.sendEmptyMessage(1023);
        waitingData = false;
        statusText.setText("该时间段没有轨迹数据");
        ToastUtils.showLong(this, "该时间段没有轨迹数据，请重新选择查询时间");
    }

    /** A fix from the car centre: microdegrees (WGS84), speed in 1/10 km/h. */
    static GPSINFO toGps(GpsInfo info) {
        GpsBaseInfo base = info.getBaseInfo();
        GPSINFO gps = new GPSINFO();
        gps.setLat(base.getLat());
        gps.setLon(base.getLng());
        // Speed is divided by 10, so 625 becomes 62.5; the total distance is divided by 1000.
        // Status codes are joined with commas, giving null when there are none.
        gps.setSpeed(base.getSpeed() / 10.0);
        gps.setDirection(base.getCourse());
        gps.setMileage(base.getTotalDistance() / 1000.0);
        gps.setGpsTime(AppUtils.formatDate(new Date(base.getGpsTime())));
        StringBuilder state = new StringBuilder();
        for (Integer code : base.getStatusList()) {
            state.append(state.length() > 0 ? "," : "").append(code);
        }
        gps.setVehicleState(state.length() > 0 ? state.toString() : null);
        gps.setReferencePosition(base.getAddress().getAddressDesc());
        return gps;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo result, int error) {
        // Any error or null result shows "未知地名" in the bubble.
        popupView.setText(error == 0 && result != null ? result.strAddr : "未知地名");
    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult result, int error) {
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
    }

    @Override
    public void onGetPoiDetailSearchResult(int type, int error) {
    }

    @Override
    public void onGetPoiResult(MKPoiResult result, int type, int error) {
    }

    @Override
    public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult result, int error) {
    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
    }

    /** 历史轨迹的分页 */
    static class PageInfo {
        /**
         * This starts at 1 until the receiver sets it from the pages received.
         */
        int pageCount = 1;

        int getPageSize() {
            return PAGE_SIZE;
        }

        int getPageCount() {
            return pageCount;
        }
    }

    /** 一次定位：地图坐标、方向、说明与地址 */
    static class PositionInfo {
        private final GpsInfo info;

        PositionInfo(GpsInfo info) {
            this.info = info;
        }

        GeoPoint getPoint() {
            GpsBaseInfo base = info.getBaseInfo();
            // WGS84 coordinates are converted to Baidu map coordinates.
            return CoordinateConvert.fromWgs84ToBaidu(new GeoPoint(base.getLat(), base.getLng()));
        }

        int getDirection() {
            return info.getBaseInfo().getCourse();
        }

        String getAddress() {
            String address = info.getBaseInfo().getAddress().getAddressDesc();
            // An empty address description falls back to the decoded refer position.
            return address.length() > 0 ? address : AppUtils.decodeReferPos(info.getReferPosition());
        }

        String getDescription() {
            GPSINFO gps = toGps(info);
            // This gives, for example, "速度:62.5公里/小时 时间:…" followed by the address on the next
            // line.
            return "速度:" + gps.getSpeed() + "公里/小时 时间:" + gps.getGpsTime() + "\n" + getAddress();
        }
    }
}
