/*
 * Shows the selected car's last car-centre fix as a single map marker with a filled-in info
 * window. It redraws on each data broadcast from WebSokectService and offers navigation to that
 * position, either through AMapNavi or by handing it to the AMap app. Remote commands take three
 * steps: PasswordVerifyTask checks the password field with the server off the main thread, a
 * successful check opens a choice dialog, and the chosen mode goes to setMode. setMode finds the
 * new command by taking snapshots of the dispatcher's lists around sendCommand, and
 * CommandResultCheck polls that command every half second until it is answered or the rounds run
 * out. carPosition is set only by showCar and is read by both navigation paths.
 */
package com.privilin.client.aiba.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.aiba.widget.ChoiceDialog;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.CommandItemBean;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.client.wbsocket.handler.MessageDispatcher;
import com.privilin.moofun.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The control tab: the car on the map with its last status, navigation to it (in the app or in
 * the AMap app), and the remote commands, which need the service password: once the server has
 * verified it, mode 4 (arm) or 5 (disarm) is sent to the car and its result shown.
 */
public class AiBaControlFragment extends AiBaBaseFragment {

    private MapView mapView;
    private AMap aMap;
    /**
     * Removed and added again on every showCar, so the map never holds more than one car marker
     * from this fragment.
     */
    Marker marker;
    /**
     * Holds the plate, address, time and speed that showCar writes in; a click on it goes to
     * AiBaControlClickListener.
     */
    View infoWindowView;
    /** A view shown inside the info window, detached before the window is shown again; none by default. */
    View infoView;
    private TextView resultView;
    /**
     * Names the mode in the timeout text of CommandResultCheck; setMode's parameter of the same
     * name does not assign it.
     */
    int mode;
    /**
     * Read by PasswordVerifyTask on its background thread.
     */
    String password;
    /**
     * Null until showCar has placed the car; both navigation methods show a toast and stop while
     * it is null.
     */
    private LatLng carPosition;

    /**
     * Each data broadcast redraws the car; showCar itself drops fixes that belong to another car.
     */
    private final BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showCar();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiba_frag_control, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("控制");
        rootView.findViewById(R.id.ib_title_bar_back).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_tilte_bar_right).setVisibility(View.GONE);
        resultView = (TextView) rootView.findViewById(R.id.control_result);
        resultView.setOnClickListener(new AiBaControlIdleClickListener(this));
        rootView.findViewById(R.id.control_panel).setOnClickListener(new AiBaControlNoOpClickListener(this));
        rootView.findViewById(R.id.control_command).setOnClickListener(new AiBaPasswordRequiredClickListener(this));
        rootView.findViewById(R.id.control_navi).setOnClickListener(new AiBaNavOptionsClickListener(this));

        // Inflated before the map so that the first showCar, a few lines down, has views to fill.
        infoWindowView = LayoutInflater.from(context).inflate(R.layout.aiba_control_info_window, null);
        infoWindowView.setOnClickListener(new AiBaControlClickListener(this));
        mapView = (MapView) rootView.findViewById(R.id.control_map);
        // MapView needs onCreate with the saved state before getMap is called; onResume, onPause
        // and onDestroyView forward the matching lifecycle calls to it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setInfoWindowAdapter(new AiBaControlInfoWindowAdapter(this));
        aMap.setOnMarkerClickListener(new AiBaMarkerClickListener(this));
        // Draws the fix already in AppState before listening, so the tab is not empty until the
        // next broadcast.
        showCar();
        WebSokectService.registerDataReceiver(gpsReceiver, context);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onViewCreated before the map is destroyed, so a later
        // broadcast can't reach showCar.
        context.unregisterReceiver(gpsReceiver);
        mapView.onDestroy();
        super.onDestroyView();
    }

    /** Puts the car's last fix (GPS, converted to the map's coordinates) on the map and in its info window. */
    void showCar() {
        VehicleListItemBean car = AppState.getSelectedVehicle();
        GBossDataBuff.GpsInfo gps = AppState.lastGpsInfo;
        // With no selected car, no fix, or a fix whose call letter is another car's, nothing is
        // drawn and the marker from an earlier fix stays.
        if (car == null || gps == null || !gps.getCallLetter().equals(car.getCallLetter())) {
            return;
        }
        GBossDataBuff.GpsBaseInfo base = gps.getBaseInfo();
        CoordinateConverter converter = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS);
        // The fix holds degrees times a million, so 31230416 becomes 31.230416; the point is then
        // converted from GPS coordinates to the map's coordinates.
        DPoint point = converter.coord(new DPoint(base.getLat() / 1E6, base.getLng() / 1E6)).convert();
        carPosition = new LatLng(point.getLatitude(), point.getLongitude());

        setInfo(R.id.info_plate, car.getPlateNo());
        setInfo(R.id.info_address, base.getAddress().getAddressDesc());
        setInfo(R.id.info_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(base.getGpsTime())));
        // Speed is stored in tenths of km/h, so 623 shows as 62 km/h; zero or less shows the
        // parked text.
        setInfo(R.id.info_speed, base.getSpeed() > 0 ? String.format(Locale.CHINA, "行驶中 %.0f km/h", base.getSpeed() / 10.0) : "已停车");
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(new MarkerOptions().position(carPosition).title(car.getPlateNo())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.aiba_control_car)));
        marker.showInfoWindow();
        // Recentres at zoom 16 on every fix, so the camera follows the car.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(carPosition, 16));
    }

    private void setInfo(int id, String text) {
        ((TextView) infoWindowView.findViewById(id)).setText(text);
    }

    /** Asks for the service password under the given tip; AiBaPasswordSubmitClickListener verifies it. */
    void showPasswordTip(String tip) {
        AlertDialogBuilder passwordDialog = new AlertDialogBuilder(context);
        passwordDialog.create().setTitle("服务密码").setMessage(tip).showInput(true)
                .setInput("", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .setPositiveButton("确定", new AiBaPasswordSubmitClickListener(this, passwordDialog))
                .setNegativeButton("取消", new AiBaPasswordDialogCancelListener(this, passwordDialog))
                .show();
    }

    /** Sends mode 4 (arm) or 5 (disarm) to the car; the result shows once the car centre has answered it. */
    void setMode(int mode) {
        VehicleListItemBean car = AppState.getSelectedVehicle();
        WebSokectService service = WebSokectService.getInstance();
        // Without a car or a connected socket, nothing is sent and no polling starts.
        if (car == null || service == null || !service.isSocketConnected()) {
            resultView.setText("车辆服务未连接，指令未发送");
            return;
        }
        // A snapshot is taken before and after sendCommand, and removeAll (which compares by
        // equals) leaves only what the send added; if nothing was added, the check gets null and
        // reports no response at its first round.
        List<CommandItemBean> sent = trackedCommands();
        service.sendCommand(car.getPlateNo(), car.getCallLetter(), mode, null, true);
        List<CommandItemBean> before = sent;
        sent = trackedCommands();
        sent.removeAll(before);
        resultView.setText(modeName(mode) + "指令已发送，等待车辆响应...");
        // The first check runs after 500 ms with 60 rounds left, then one every 500 ms until
        // rounds reaches 0, so the timeout text appears after about 30.5 s.
        resultView.postDelayed(new CommandResultCheck(sent.isEmpty() ? null : sent.get(0), 60), 500);
    }

    /** The commands the dispatcher tracks, pending or answered (the answer may come before sendCommand returns). */
    private static List<CommandItemBean> trackedCommands() {
        // Copies both lists into a new list while holding the MessageDispatcher class lock, so the
        // caller may change the copy freely; a command answered before the second snapshot is
        // still found among uselessCommands.
        synchronized (MessageDispatcher.class) {
            List<CommandItemBean> all = new ArrayList<CommandItemBean>(MessageDispatcher.getCommands());
            all.addAll(MessageDispatcher.uselessCommands);
            return all;
        }
    }

    static String modeName(int mode) {
        // Any mode other than 4 gets the disarm name.
        return mode == 4 ? "设防" : "撤防";
    }

    /** Navigation in the app: a route from the phone's position to the car, then the navigation screen. */
    void openSystemNavigation() {
        if (carPosition == null) {
            ToastUtil.showShortToast("暂无车辆位置");
            return;
        }
        LoadingDialogs.showLoading(context, "路线规划中");
        AMapNavi navi = AMapNavi.getInstance(context);
        navi.setAMapNaviListener(new AiBaNaviListener(this));
        // The route runs from the phone's last position in AppState to the converted car position;
        // when calculateDriveRoute returns false, the loading dialog is closed here.
        if (!navi.calculateDriveRoute(Collections.singletonList(new NaviLatLng(AppState.lastLatitude, AppState.lastLongitude)),
                Collections.singletonList(new NaviLatLng(carPosition.latitude, carPosition.longitude)), null,
                AMapNavi.DrivingFastestTime)) {
            LoadingDialogs.dismissAll();
            ToastUtil.showShortToast("路线计算失败");
        }
    }

    /** Navigation in the AMap app, or its market page when it is not installed. */
    void openAmapNavigation() {
        if (carPosition == null) {
            ToastUtil.showShortToast("暂无车辆位置");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=" + context.getPackageName()
                + "&lat=" + carPosition.latitude + "&lon=" + carPosition.longitude + "&dev=0"));
        // The intent is bound to the AMap app's package; if no activity resolves it, the market
        // page intent replaces it, and startActivity gets whichever intent is left.
        intent.setPackage("com.autonavi.minimap");
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.autonavi.minimap"));
        }
        startActivity(intent);
    }

    /** Checks the service password of the current car with the server; a right one offers the commands. */
    class PasswordVerifyTask extends AsyncTask<Integer, Void, String> {
        @Override
        protected String doInBackground(Integer... params) {
            try {
                // Any ClientException's message becomes the result; null means the password was
                // accepted.
                ServerApi.checkServicePassword(AppState.getSelectedVehicle().getVehicleId(), password);
                return null;
            } catch (ClientException e) {
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String error) {
            // Dismissed on both outcomes; an error only shows a toast, so the user starts again
            // from the command button.
            LoadingDialogs.dismissAll();
            if (error != null) {
                ToastUtil.showShortToast(error);
                return;
            }
            ChoiceDialog dialog = new ChoiceDialog(context);
            dialog.setChoice1Text(modeName(4), R.color.aiba_text_blue);
            dialog.setChoice2Text(modeName(5), R.color.aiba_text_blue);
            dialog.setChoice1Listener(new AiBaModeFourClickListener(AiBaControlFragment.this, dialog));
            dialog.setChoice2Listener(new AiBaModeFiveClickListener(AiBaControlFragment.this, dialog));
            dialog.show();
        }
    }

    /** Waits, half a second a round, for the car centre's answer to the command sent. */
    class CommandResultCheck implements Runnable {
        private final CommandItemBean command;
        private final int rounds;

        CommandResultCheck(CommandItemBean command, int rounds) {
            this.command = command;
            this.rounds = rounds;
        }

        @Override
        public void run() {
            // A command marked useless counts as answered, and the success text is named from the
            // command's own value, not from the mode field.
            if (command != null && command.isCommandUseless()) {
                resultView.setText(modeName(command.getCommand()) + "成功");
            } else if (command == null || rounds == 0) {
                resultView.setText(modeName(mode) + "指令未响应，请稍后重试");
            } else {
                // Each round posts a new check with one round fewer instead of blocking, so the
                // main thread stays free between checks.
                resultView.postDelayed(new CommandResultCheck(command, rounds - 1), 500);
            }
        }
    }
}
