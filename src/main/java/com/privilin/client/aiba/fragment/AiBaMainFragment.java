/*
 * Fills the home tab from AppState: the selected car's plate and series, its mileage, oil and
 * address from the last fix, the last trip, and the oil rank. Fresh data comes three ways:
 * car-centre broadcasts (a trip goes to retryHandler as 10005, anything else redraws the car), the
 * hot-notices request, and OilRankLoadTask on its own thread. OilRankLoadTask stores the rank in
 * AppState and reaches the views only by sending messages to retryHandler. While
 * AppState.isOilRankSeen is false, the rank text is kept in pendingPop and message 10006 is sent.
 * showPopup slides the pop in, and a touch slides it out.
 */
package com.privilin.client.aiba.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.model.Notice;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.OilRankDetalBean;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The home tab: the current car and its last position from the car centre, the hot notices, the
 * oil rank (with a pop at the bottom the first time it loads) and the last trip.
 */
public class AiBaMainFragment extends AiBaBaseFragment implements View.OnTouchListener {

    View headerView;
    View noticeLayout;
    View noticeContainer;
    View noticeIcon;
    TextView noticeText;
    Notice noticeList;

    /**
     * onDestroyView removes every message, including a delayed 10003, so none is handled after the
     * views are gone.
     */
    final Handler retryHandler = new MainFragmentHandler(this);
    /**
     * Set by updateOilRank just before it sends 10006.
     */
    String pendingPop;
    boolean popAnimating;

    private final BroadcastReceiver carDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A trip goes through the handler as 10005; any other car-centre update is a new fix.
            if ("com.privilin.client.PRF_TRAVE_INFO_FLAG".equals(intent.getAction())) {
                retryHandler.sendEmptyMessage(10005);
            } else {
                refreshCar();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiba_frag_main, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = rootView.findViewById(R.id.main_header);
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new MainLayoutSizeListener(this));
        noticeLayout = rootView.findViewById(R.id.main_notice_layout);
        noticeContainer = rootView.findViewById(R.id.main_notice_container);
        noticeIcon = rootView.findViewById(R.id.main_notice_icon);
        noticeText = (TextView) rootView.findViewById(R.id.main_notice_text);

        // Draws whatever AppState already holds, before the receiver and the loads below can bring
        // newer data.
        refreshCar();
        refreshTrip();
        updateOilRank();
        WebSokectService.registerDataReceiver(carDataReceiver, context);
        new ApiRequest(context).post("user/hotNotices", new HashMap<String, String>(), new MainHotNoticesCallback(this));
        // Runs on a plain thread because the summary query inside OilRankLoadTask is synchronous.
        new Thread(new OilRankLoadTask()).start();
    }

    @Override
    public void onDestroyView() {
        context.unregisterReceiver(carDataReceiver);
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /** The current car and, once the car centre has sent one, its last fix. */
    void refreshCar() {
        VehicleListItemBean car = AppState.getSelectedVehicle();
        if (car == null) {
            return;
        }
        setText(R.id.main_car_plate, car.getPlateNo());
        setText(R.id.main_car_name, car.getSeriesName());
        GBossDataBuff.GpsInfo gps = AppState.lastGpsInfo;
        // With no fix, or a fix for another car, the fix fields keep their earlier text.
        if (gps == null || !gps.getCallLetter().equals(car.getCallLetter())) {
            return;
        }
        GBossDataBuff.GpsBaseInfo base = gps.getBaseInfo();
        // Distance is in metres and oil in hundredths of a litre, so 123456 shows as 123.5 km and
        // 4520 as 45.2 L.
        setText(R.id.main_car_mileage, String.format(Locale.CHINA, "总里程 %.1f km", base.getTotalDistance() / 1000.0));
        setText(R.id.main_car_oil, String.format(Locale.CHINA, "剩余油量 %.1f L", base.getOil() / 100.0));
        setText(R.id.main_car_address, base.getAddress().getAddressDesc());
    }

    /** The last trip of the current car, from AppState.lastTravelInfo. */
    void refreshTrip() {
        GBossDataBuff.TravelInfo trip = AppState.lastTravelInfo;
        if (trip == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        setText(R.id.main_trip_time, format.format(new Date(trip.getStartTime())) + " - "
                + format.format(new Date(trip.getEndTime())));
        setText(R.id.main_trip_route, trip.getStartGps().getAddress().getAddressDesc() + " → "
                + trip.getEndGps().getAddress().getAddressDesc());
        // Distance is in metres, oil in hundredths of a litre and speed in tenths of km/h, so
        // 12300, 150 and 455 show as 12.3 km, 1.50 L and 45.5 km/h.
        setText(R.id.main_trip_detail, String.format(Locale.CHINA, "%.1f km  油耗 %.2f L  均速 %.1f km/h",
                trip.getDistance() / 1000.0, trip.getTotalOil() / 100.0, trip.getAverageSpeed() / 10.0));
    }

    /** Shows the oil rank; until the rank has been marked seen, it also pops up at the bottom. */
    void updateOilRank() {
        OilRankDetalBean rank = AppState.oilRankDetail;
        if (rank == null) {
            return;
        }
        // For example, rank 3 out of 120 prints as 3/120.
        String text = String.format(Locale.CHINA, "油耗 %.1f L/100km，排名 %d/%d", rank.getOil(),
                rank.getRankNum(), rank.getTotalNum());
        setText(R.id.main_oil_rank, text);
        // The pop text goes through pendingPop and message 10006 instead of a direct call to
        // showPopup.
        if (!AppState.isOilRankSeen) {
            pendingPop = text;
            retryHandler.sendEmptyMessage(10006);
        }
    }

    void showNoticeTotal(int total) {
        // Zero hides the notice layout, but the count is still written.
        noticeLayout.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        if (noticeList != null) {
            setText(R.id.main_notice_content, noticeList.getContent());
        }
        setText(R.id.main_notice_total, String.valueOf(total));
    }

    void showPopup(String text) {
        View pop = rootView.findViewById(R.id.start_pop_view);
        // Null text, a running animation or a pop that is already visible all leave the current
        // pop alone, so repeated 10006 messages show it only once.
        if (text == null || popAnimating || pop.getVisibility() == View.VISIBLE) {
            return;
        }
        setText(R.id.main_pop_text, text);
        AppState.isOilRankPopShowing = true;
        pop.setVisibility(View.VISIBLE);
        pop.setOnTouchListener(this);
        pop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_in));
    }

    /** A touch on the pop slides it out; MainPopAnimationListener hides it at the end. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While popAnimating is true, a touch starts nothing, yet true is still returned, so the
        // touch never reaches the views under the pop.
        if (!popAnimating) {
            Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
            slideOut.setAnimationListener(new MainPopAnimationListener(this));
            v.startAnimation(slideOut);
        }
        return true;
    }

    private void setText(int id, String text) {
        ((TextView) rootView.findViewById(id)).setText(text);
    }

    /** Loads the oil rank of the current car (the older API's summary statistics). */
    class OilRankLoadTask implements Runnable {
        @Override
        public void run() {
            VehicleListItemBean car = AppState.getSelectedVehicle();
            if (car == null) {
                return;
            }
            // A null data object or a missing score ends the load with nothing stored and no
            // message sent.
            JSONObject data = ServiceApi.getDataObject(context,
                    ServiceApi.querySummaryStaticSync(context, true, car.getCallLetter(), 1, null), false);
            JSONObject score = data == null ? null : data.optJSONObject("score");
            if (score == null) {
                return;
            }
            OilRankDetalBean detail = new OilRankDetalBean();
            detail.setCallLetter(car.getCallLetter());
            // optInt gives 0 and optDouble gives NaN for a missing field.
            detail.setTotalNum(score.optInt("totalCount"));
            detail.setRankNum(score.optInt("rank"));
            detail.setOil(score.optDouble("oilcast"));
            AppState.oilRankDetail = detail;
            // 10004 is sent once the rank is stored; 10003 follows 2 s later, but only while the
            // rank is unseen.
            retryHandler.sendEmptyMessage(10004);
            if (!AppState.isOilRankSeen) {
                retryHandler.sendEmptyMessageDelayed(10003, 2000);
            }
        }
    }
}
