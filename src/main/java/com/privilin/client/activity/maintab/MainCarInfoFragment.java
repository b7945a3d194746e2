/*
 * Builds the car tab of the main screen: a pull-to-refresh scroll view holding a top pager of
 * location, status and weather text, a driving-score block, and feature buttons. onResume drives
 * the cycle: bindViews looks up and wires the views, updateScore fills the score, and refresh
 * enables buttons, resets texts and rebuilds the pager through populateViews. populateViews reads
 * position and status from the shared AppState, then either shows the address directly or starts a
 * reverse geocode whose result comes back through AddressSearchListener and the handler. Weather
 * loading starts at once when AppState.currentCity is known, otherwise after a locate broadcast
 * reaches LocateReceiver.
 */
package com.privilin.client.activity.maintab;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff;
import cc.brarano.fault.StatusMessages;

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
import com.privilin.client.activity.subActivity.ContactManagerActivity;
import com.privilin.client.activity.subActivity.DashBoardActivity;
import com.privilin.client.activity.subActivity.RemoteControlActivity;
import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.WheatherBean;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.PrefsStore;
import com.privilin.client.view.PullDownScrollView;
import com.privilin.client.view.RefreshTopView;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener for the tab buttons and the pull-down refresh listener for the
 * scroll view, so both are routed back into this fragment.
 */
public class MainCarInfoFragment extends BaseFragment implements View.OnClickListener, PullDownScrollView.RefreshListener {
    /**
     * Corner radius in dp for the count badges; dpToPx scales it, so at a density of 2.0 it
     * becomes 16 px.
     */
    private int cornerRadiusDp = 8;
    View dashboardButton;
    View examinationButton;
    View energyConsumptionButton;
    View maintenanceButton;
    View remoteButton;
    View dailProxyButton;
    View topView;
    View scoreView;
    RatingBar ratingBar;
    TextView ratingDescTv;
    TextView scoreTv;
    TextView weatherTv;
    TextView examinationCountTv;
    TextView oilConsumptionCountTv;
    TextView maintainCountTv;
    TextView addressTv;
    /**
     * One drawable instance, created once, set as the background of all three count badges.
     */
    ShapeDrawable countBackground;
	WheatherBean weather;
	/**
	 * Registered at most once while AppState.currentCity is unknown, and unregistered in
	 * onDestroy.
	 */
	LocateReceiver locateReceiver;
	/**
	 * Saved in onAttach and used for resources, toasts, intents and receiver registration
	 * elsewhere in the class.
	 */
	Activity activity;
	/**
	 * Message code the handler matches on to apply a reverse-geocoded address to addressTv.
	 */
	private static final int addressMessageWhat = 250;
	/**
	 * Inflated once and returned again on later onCreateView calls, so the lazily bound view
	 * fields stay valid.
	 */
	private View rootView;
	/**
	 * Pager page inflated on the first populateViews call and reused on every later rebuild.
	 */
	View topInfoView;
	
	private PullDownScrollView scrollView;
    private TextView statusTv;

	@Override
	public void onAttach(Activity activity) {
		// Stored before super so the field is already set when later callbacks run.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		 // Restores the weather bean under the same key onSaveInstanceState writes.
		 if(savedInstanceState!=null && savedInstanceState.containsKey("wheatherBean")){
			 weather =  (WheatherBean) savedInstanceState.getSerializable("wheatherBean");
		 }
		 // Reuses the earlier view instead of inflating a new tree, so fields bound by bindViews
		 // still point into the returned layout.
		 if(rootView == null){
			 rootView = getInflater().inflate(R.layout.main_tab_car,  null);
			 
		 }

		 return rootView;
	}
	 /**
	  * Converts dp to pixels using the current display density; the fractional part is cut off by
	  * the int cast.
	  */
	 private int dpToPx(int dp) {
	        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	    }
	/**
	 * Builds a red rounded rectangle; the eight radii are the x and y radius for each of the four
	 * corners, all equal, with no inner hole.
	 */
	private ShapeDrawable createCountBackground(){
		
		 
	    float roundDimen = dpToPx(cornerRadiusDp);
	    float[] rounds = new float[] { roundDimen, roundDimen, roundDimen, roundDimen, roundDimen,
	            roundDimen, roundDimen, roundDimen };
	    RoundRectShape shape = new RoundRectShape(rounds, null, null);
	    ShapeDrawable drawable = new ShapeDrawable(shape);
	    drawable.getPaint().setColor(Color.RED);
	    return drawable;
	}
	/**
	 * Called from each onResume; every lookup is guarded by a null check, so views are found and
	 * listeners set only once, while the visibility resets and layout listeners below run on each
	 * call.
	 */
	public void bindViews(View contentView){
		if(countBackground==null){
			countBackground = createCountBackground();
		}
		if(examinationCountTv==null){
			examinationCountTv = (TextView) contentView.findViewById(R.id.tabcar_examination_count_tv);
			examinationCountTv.setBackgroundDrawable(countBackground);
		}
		if(oilConsumptionCountTv==null){
			oilConsumptionCountTv = (TextView) contentView.findViewById(R.id.tabcar_oilConsuptionCountTv);
			oilConsumptionCountTv.setBackgroundDrawable(countBackground);
		}
		if(maintainCountTv==null){
			maintainCountTv = (TextView) contentView.findViewById(R.id.tabcar_maintainCountTv);
			maintainCountTv.setBackgroundDrawable(countBackground);
		}
		// The badges start hidden on each bind, whatever a previous resume left showing.
		examinationCountTv.setVisibility(View.GONE);
		oilConsumptionCountTv.setVisibility(View.GONE);
		maintainCountTv.setVisibility(View.GONE);
		
		if (dashboardButton == null) {
			dashboardButton = contentView.findViewById(R.id.dashboard_butn);
			dashboardButton.setOnClickListener(this);
		}
		if (examinationButton  == null) {
			examinationButton = contentView.findViewById(R.id.tabcar_examination_butn);
			examinationButton.setOnClickListener(this);
		}
		if (energyConsumptionButton  == null) {
			energyConsumptionButton = contentView.findViewById(R.id.tabcar_butn_energy_consuption);
			energyConsumptionButton.setOnClickListener(this);
			
		}
		if (maintenanceButton  == null) {
			maintenanceButton = contentView.findViewById(R.id.tabcar_maitaince);
			maintenanceButton.setOnClickListener(this);
		}
		if (remoteButton == null) {
			remoteButton = contentView.findViewById(R.id.tabcar_remote_butn);
			remoteButton.setOnClickListener(this);
		}
		
		if( dailProxyButton==null){
			
			dailProxyButton  = contentView.findViewById(R.id.dail_proxy);
			
			dailProxyButton.setOnClickListener(this);
		}

        // The scroll view reports pull-downs to onRefresh, and a RefreshTopView built on the
        // application context is used as its pull-down header.
        if(scrollView == null) {
            scrollView = (PullDownScrollView)contentView.findViewById(R.id.refresh_root);
            scrollView.setRefreshListener(this);

            scrollView.setPullDownElastic(new RefreshTopView(SysApp.instance));

        }
        if(scoreView==null){
        	scoreView = contentView.findViewById(R.id.tab_car_score_view);
        }
        
        if(topView == null) {
        	 topView = contentView.findViewById(R.id.tab_car_top_view);
        }

        // Before the first layout, measured heights are zero, so adjustTopLayout is run again
        // after layout; each listener removes itself after one call, using the removal method
        // available on the running API level.
        scoreView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                adjustTopLayout();
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
                    scoreView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    scoreView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        topView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                adjustTopLayout();
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
                    topView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    topView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
		
	}

    /**
     * Sizes topView from the scroll view height and shows scoreView only when both AppState flags
     * are true; with a height of 1800 px that gives 600 px or 810 px.
     */
    public void adjustTopLayout(){
        //显示评分时顶部区域占高度的1/3,否则占0.45
        if(topView!=null&&scoreView!=null){
        	// Skips the work when the fragment has no activity or it is finishing, because the
        	// fallback height below needs the activity's window manager.
        	if(getActivity() == null || getActivity().isFinishing())
        		return;
        	int height = 0;
       		try {
       			height = scrollView.getMeasuredHeight();
			} catch (Exception e) {
				e.printStackTrace();
			}
       		// Before layout the measured height is 0, so the full screen height is used instead.
       		if(height<=0){
       			DisplayMetrics dm = new DisplayMetrics();
       			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
       			height = dm.heightPixels;
       		}
            if(height>0){
                ViewGroup.LayoutParams params = topView.getLayoutParams();
                // The same pair of flags decides the score row visibility below, so the top area
                // shrinks exactly when the score is shown.
                if(AppState.isCarListVisible&&AppState.isPlateVisible){
                    params.height = height /3;
                }else{
                    params.height = (int) (height*0.45);
                }
                topView.setLayoutParams(params);
            }
            scoreView.setVisibility(AppState.isCarListVisible&&AppState.isPlateVisible?View.VISIBLE:View.GONE);
        }
    }
	
	/**
	 * Returns early when the view is missing or the fragment is hidden, being removed or detached.
	 * Otherwise it re-sizes the top area, updates button states and texts, stores the current time
	 * with PrefsStore, and rebuilds the pager.
	 */
	public void refresh(){
        // Button fields bound in bindViews are used below without null checks, so bindViews must
        // run first, as onResume does.
        if(rootView == null || isHidden()||isRemoving()||isDetached())
            return;	

		adjustTopLayout();
    	// Only these four buttons follow the flags; the remote and dial buttons keep whatever
    	// enabled state they had.
    	if (AppState.isCarListVisible && AppState.isPlateVisible) {
			energyConsumptionButton.setEnabled(true);
			maintenanceButton.setEnabled(true);
			dashboardButton.setEnabled(true);
			examinationButton.setEnabled(true);
		} else {
			energyConsumptionButton.setEnabled(false);
			maintenanceButton.setEnabled(false);
			dashboardButton.setEnabled(false);
			examinationButton.setEnabled(false);
		}
    	try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			scrollView.setRefreshTimeText("上次刷新时间："
					+ sdf.format(new Date()));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
        if(statusTv!=null)
    	statusTv.setText("正在获取车辆状态...");
        if(addressTv!=null)
    	addressTv.setText("正在获取位置信息...");
        // Records the time of this refresh through PrefsStore, using the stored activity as
        // context.
        PrefsStore.saveVrTime(activity, new Date());
    	// Rebuilding the pager re-reads AppState through populateViews, which overwrites the
    	// placeholder texts set just above.
    	setupViewPager();
    	hideExaminationCount();
    }

	private void hideExaminationCount() {
		examinationCountTv.setVisibility(View.GONE);
	}

	/**
	 * Creates a fresh adapter each time over the list populateViews fills.
	 */
	private void setupViewPager() {
		final ViewPager viewPager = (ViewPager) rootView
				.findViewById(R.id.tabcar_viewfliper);
		// Detaches the reused topInfoView from the pager, since a view that still has a parent
		// cannot be added again by the new adapter's instantiateItem.
		if (viewPager.getChildCount() > 0) {
			viewPager.removeAllViews();
		}
		ArrayList<View> views = new ArrayList<View>();
		populateViews(views);
		ViewPagerAdapter adapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(adapter);
	}

	/**
	 * Starts a WeatherFetchThread holding this fragment; it is called from populateViews and from
	 * LocateReceiver.
	 */
	public void loadWeather(){
		new WeatherFetchThread(this).start();
		
	}

	/**
	 * Reads raw lines of the form code=name into a name→code map, then looks up AppState.currentCity
	 * by name. Lines without "=" are skipped.
	 */
	public String getCityCode(){
		// A JSONObject serves as a plain map here; putting a name that is already present replaces
		// its code, so the last line for a name wins.
		JSONObject cityCode = new JSONObject();

		InputStream is = null;
		try {
			is = activity.getResources().openRawResource(R.raw.citycode);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while((line = reader.readLine()) != null){
				if(!TextUtils.isEmpty(line)&&line.contains("=")){
					// Only the first two parts are used, so "a=b=c" maps "b" to "a". A line such
					// as "a=" splits into one part, and the index below throws into the outer
					// catch, which ends the reading with the entries gathered so far.
					String[] st = line.split("=");
					String code = st[0];
					String name = st[1];
					try {
						cityCode.put(name, code);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		try {
			// A null or unlisted currentCity makes the lookup throw, and the catch returns the
			// fixed fallback code.
			return cityCode.getString(AppState.currentCity);
		} catch (Exception e) {
			e.printStackTrace();
			return "101010100";
		}
	}
	
	/**
	 * Chooses between two position sources by AppState.isCarListVisible, builds the address and
	 * status texts, refreshes the reused top page and its three text rows, adds that page to
	 * views, and then starts weather loading or a location request.
	 */
	public void populateViews(ArrayList<View> views){

		String addressStr;
		GeoPoint geoPoint = null;
		// With the car list visible, the address and coordinates come from lastGpsInfo; otherwise
		// they come from lastIceGpsInfo, and only when it has a reference position.
		if (AppState.isCarListVisible) {

			if (AppState.lastGpsInfo != null) {
				addressStr = AppUtils.decodeReferPos(AppState.lastGpsInfo.getReferPosition());
				int lat = AppState.lastGpsInfo.getBaseInfo().getLat();
				int lng = AppState.lastGpsInfo.getBaseInfo().getLng();
				geoPoint = new GeoPoint(lat,lng);
			} else {
				addressStr = "未知位置";
			}
		} else {
			// When this branch fails, geoPoint stays null, so no reverse geocode can be started
			// below.
			if (AppState.lastIceGpsInfo != null && AppState.lastIceGpsInfo.getReferencePosition()!=null) {

				addressStr = AppState.lastIceGpsInfo.getReferencePosition();
				double lat = AppState.lastIceGpsInfo.getLat();
				double lng = AppState.lastIceGpsInfo.getLon();
				// Coordinates here are doubles in degrees; GeoPoint takes ints in millionths of a
				// degree, so 39.9 becomes 39900000 after truncation.
				geoPoint = new GeoPoint((int)(lat*1E6),(int)(lng*1E6));
			} else {
				addressStr = "未知位置";
			}
		}
		StringBuilder sb = new StringBuilder();
		String dateStr = "";
		// The time and alarm list are read only from lastGpsInfo; in the other case dateStr stays
		// empty.
		if (AppState.isCarListVisible && AppState.lastGpsInfo != null
				&& AppState.lastGpsInfo.getBaseInfo() != null) {
			GBossDataBuff.GpsBaseInfo baseInfo = AppState.lastGpsInfo.getBaseInfo();
			long gpsTimeMiles = baseInfo.getGpsTime();
			Date date = new Date(gpsTimeMiles);
			DateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			dateStr = formatter.format(date);
			List<Integer> statusList;
			try {
				statusList = baseInfo.getStatusList();
			} catch (Exception e1) {
				e1.printStackTrace();
				statusList = null;
			}
			// Each non-empty alarm message gets a trailing comma, so for messages "A" and "B" the
			// builder holds "A,B," before the last comma is removed. If every message is empty,
			// the builder stays empty and the status text is blank.
			if (statusList != null && !statusList.isEmpty()) {
				try {
					int size = statusList.size();
					for (int i = 0; i < size; i++) {
						try {
							int status = statusList.get(i);
							String message = StatusMessages
									.getAlarmMessage(status);
							if (TextUtils.isEmpty(message))
								continue;
							sb.append(message);
						} catch (Exception e) {
							e.printStackTrace();
							continue;
						}
						sb.append(",");
					}
					// A comma is removed only when the builder is non-empty, so the last-index
					// lookup always finds one.
					if (sb.length() > 0) {
						sb.deleteCharAt(sb.lastIndexOf(","));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				sb.append("暂无车辆状态信息");
			}
		} else {
			if (!AppState.isCarListVisible && AppState.lastIceGpsInfo != null
					&& AppState.lastIceGpsInfo.getVehicleState()!=null) {
				// The state string is split on commas, and each part is mapped through
				// StatusMessages and joined back with commas, with the final comma trimmed as
				// above.
				String[] vehicleSt = AppState.lastIceGpsInfo.getVehicleState().split(",");
				if (vehicleSt != null) {
					try {
						int size = vehicleSt.length;
						for (int i = 0; i < size; i++) {
							try {
								String status = vehicleSt[i];
								String message = StatusMessages
										.getVehicleStatusText(status);
								sb.append(message);
							} catch (Exception e) {
								e.printStackTrace();
								continue;
							}
							sb.append(",");
						}
						if (sb.length() > 0) {
							sb.deleteCharAt(sb.lastIndexOf(","));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					sb.append("暂无车辆状态信息");
				}
			} else {
				sb.append("暂无车辆状态信息");
			}
		}
		// Checked after the text work and before anything that inflates views, reads resources or
		// registers receivers through the activity.
		if(getActivity()==null||getActivity().isFinishing()||isRemoving()||isDetached()){
			return;
		}
		// The green background is set only on the first inflation; later calls just update the
		// texts.
		if(topInfoView==null){
			topInfoView = LayoutInflater.from(activity).inflate(
					R.layout.main_tab_car_top_info_layout, null);
			ImageView v = (ImageView) topInfoView.findViewById(R.id.flipper_img);
			v.setImageResource(R.drawable.bg_green);
		}
		
		TextView timeTv = (TextView)topInfoView.findViewById(R.id.info_time_tv);
		timeTv.setText(dateStr);
		ListView top_info_list = (ListView) topInfoView.findViewById(R.id.carinfo_top_list);
		top_info_list.setVerticalScrollBarEnabled(false);
		ArrayList<TextView> list = new ArrayList<TextView>();
		// The three text rows are created once. Only rows created on this call go into list, so
		// the adapter is set on the first call, and later calls update the same TextView instances
		// it already holds.
		if(weatherTv==null){
			weatherTv = new TextView(activity);
			weatherTv.setGravity(Gravity.LEFT|Gravity.BOTTOM);
			weatherTv.setTextColor(Color.rgb(255, 255, 255));
			list.add(weatherTv);
		}
		weatherTv.setText("正在获取天气信息...");
		
		if(statusTv==null){
			statusTv = new TextView(activity);
			statusTv.setGravity(Gravity.LEFT|Gravity.TOP);
			statusTv.setCompoundDrawablePadding(3);
			statusTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_alaram), null, null, null);
			statusTv.setTextColor(Color.rgb(255, 255, 255));
			list.add(statusTv);
		}
		statusTv.setText(sb.toString());
		
		if(addressTv==null){
			addressTv = new TextView(activity);
			addressTv.setGravity(Gravity.LEFT|Gravity.TOP);
			addressTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_locate), null, null, null);
			addressTv.setCompoundDrawablePadding(3);
			addressTv.setTextColor(Color.rgb(255, 255, 255));
			list.add(addressTv);
		}
		// An empty address with known coordinates starts an asynchronous reverse geocode, and
		// addressTv keeps its earlier text until the result arrives through the handler.
		if(TextUtils.isEmpty(addressStr)&&geoPoint!=null){
			MKSearchListener listener  = new AddressSearchListener();
			MKSearch search = new MKSearch();
			search.init(SysApp.instance.getMapManager(), listener);
			// The point is converted from WGS84 to the map library's coordinates before the
			// search.
			search.reverseGeocode(CoordinateConvert.fromWgs84ToBaidu(geoPoint));
		}else{
			if(TextUtils.isEmpty(addressStr))addressStr = "未知位置";
			addressTv.setText(addressStr);
		}
		if(!list.isEmpty())
		top_info_list.setAdapter(new TextListAdapter(list));
		views.add(topInfoView);

		// Without a known city, an application location request is made and the receiver waits for
		// the locate broadcast before loading weather.
		if(AppState.currentCity==null){
			((SysApp) activity.getApplication()).requestLocation();
			IntentFilter locateFilter = new IntentFilter();
			locateFilter.addAction("com.privilin.client.ACTION_LOCATE");
			// The null check keeps repeated rebuilds from registering a second receiver.
			if(locateReceiver==null){
				locateReceiver = new LocateReceiver();
				activity.registerReceiver(locateReceiver,
						locateFilter);
			}
		}else{
			loadWeather();
		}

	}

	/**
	 * Unregisters the locate receiver if one is still registered; the field is cleared only when
	 * unregistering succeeds.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locateReceiver != null) {
			try {
				activity.unregisterReceiver(locateReceiver);
				locateReceiver = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * The order matters: bindViews sets the fields that updateScore and refresh depend on.
	 */
	@Override
	public void onResume() {
		super.onResume();
		bindViews(rootView);
		
		updateScore();
		refresh();
	}
	@Override
	public void onStart() {
		super.onStart();
	 
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		// Remote control opens when both flags are set or when the car list is not visible; only a
		// visible car list without a visible plate gets the unsupported-terminal toast.
		case R.id.tabcar_remote_butn:
			if ((AppState.isCarListVisible && AppState.isPlateVisible
					|| !AppState.isCarListVisible)) {
				startActivity(new Intent(v.getContext(),
						RemoteControlActivity.class));
			} else {
				ToastUtils.showShort(activity,
						"对不起，您的终端不支持，请尽快升级至新终端");
			}
			break;
		case R.id.dail_proxy:
			startActivity(new Intent(activity, ContactManagerActivity.class));
			
			break;
		case R.id.tabcar_maitaince:

			ToastUtils.showShort(activity, "功能尚未开放，敬请期待...");

			break;
		case R.id.dashboard_butn:
			if (AppState.isCarListVisible && AppState.isPlateVisible) {
				startActivity(new Intent(v.getContext(),
						DashBoardActivity.class));
			} else {
				ToastUtils.showShort(activity,
						"对不起，您的终端不支持，请尽快升级至新终端");
			}
			break;
		// The network check is skipped on first launch. After it, a missing selected vehicle shows
		// a still-loading toast, and a hidden plate shows the unsupported-terminal toast.
		case R.id.tabcar_examination_butn:
			if (!AppState.isFirstLaunch
					&& !AppUtils.isNetworkAvailable(SysApp.instance)) {
				ToastUtils.showShort(SysApp.instance, "网络连接已断开，不能体检");
				break;
			}
			if (AppState.getSelectedVehicle()!=null) {
				if (!AppState.isPlateVisible) {
					ToastUtils.showShort(activity,
							"对不起，您的终端不支持，请尽快升级至新终端");
				}
			} else {
				ToastUtils.showLong(v.getContext(),"还在加载数据,请稍后");
			}

			break;
		case R.id.tabcar_butn_energy_consuption:
			ToastUtils.showShort(activity, "功能尚未开放，敬请期待...");
			break;

		default:
			break;
		}
	}

	/**
	 * Saves the weather bean only when present, under the key onCreateView reads back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(weather!=null){
			outState.putSerializable("wheatherBean", weather);
		}
	}
	
	/**
	 * The score is the average of the oil rank percentage and the base score of 100, with a floor
	 * of 80. A rank of 70 gives (70+100)/2 = 85; a rank of 50 gives 75, which is raised to 80.
	 */
	public void updateScore(){
		if(rootView!=null){
			if(ratingBar == null)
			ratingBar = (RatingBar) rootView.findViewById(R.id.tabCarRationBar);
			if(ratingDescTv == null)
				ratingDescTv = (TextView) rootView.findViewById(R.id.tabcar_rating_descib_tv);
			if(scoreTv == null)
				scoreTv = (TextView) rootView.findViewById(R.id.tabcar_score_tv);
			// This default is kept when oilRankDetail is missing or its getter throws, which gives
			// a score of (90+100)/2 = 95.
			int rankPourcentage = 90;
			try {
				rankPourcentage = AppState.oilRankDetail.getRankPourcentage();
			} catch (Exception e) {
				e.printStackTrace();
			}
			int score = (rankPourcentage+getBaseScore())/2;
			if(score < 80)
				score = 80;
			// The same score is also kept in AppState.drivingScore.
			AppState.drivingScore = score;
			ratingDescTv.setText("击败了全国"+score+"%同类型汽车");
			// The score is mapped onto five stars, so a score of 85 gives 4.25.
			ratingBar.setRating(5f*score/100f);
			scoreTv.setText("" + score);
		}
		
	}
	
	private int getBaseScore(){
		return  100;
	}
	
	/**
	 * Fires on the locate action registered in populateViews and starts weather loading.
	 */
	class LocateReceiver extends BroadcastReceiver {

		private LocateReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			loadWeather();
		}
	}
	
	 /**
	  * Serves a fixed list of prebuilt TextViews as list rows.
	  */
	 class TextListAdapter extends BaseAdapter{

		 ArrayList<TextView> views;
		 
		private TextListAdapter(ArrayList<TextView> views) {
			super();
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object getItem(int position) {
			return views.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The stored view is returned and convertView is ignored, so each position always shows
		 * its own TextView instance.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return views.get(position);
		}
		 
	 }
	
	 /**
	  * Created with the default constructor, so messages run on the looper of the thread that
	  * constructed the fragment.
	  */
	 Handler handler = new CarInfoHandler(this);
		/**
		 * Holds the fragment through a weak reference so queued messages do not keep it from being
		 * collected.
		 */
		private static class CarInfoHandler extends Handler{
			
			private WeakReference<MainCarInfoFragment> context;
			private CarInfoHandler(MainCarInfoFragment context) {
				super();
				this.context = new WeakReference<MainCarInfoFragment>(context);
			}

			@Override
			public void handleMessage(Message msg) {
				
				MainCarInfoFragment cf = context.get();
				// Messages that arrive after the fragment is collected, hidden, being removed or
				// detached are dropped.
				if(cf==null||cf.isHidden()||cf.isRemoving()||cf.isDetached())
				return;
				switch (msg.what) {
				
				case addressMessageWhat:
					if(cf.addressTv!=null)
					   cf.addressTv.setText((String)msg.obj);
				default:
					break;
				}
			}
		}
	 
	 /**
	  * Only the reverse-geocode callback does work; the other search callbacks are empty.
	  */
	 private class AddressSearchListener implements MKSearchListener{

			@Override
			public void onGetAddrResult(MKAddrInfo result, int iError) {
				// A null result or an empty address becomes a fixed placeholder, so addressTv
				// always gets a non-empty text. The text is passed through the handler rather than
				// set here.
				String text = result == null || TextUtils.isEmpty(result.strAddr)?"未知地名":result.strAddr;
				Message msg = handler.obtainMessage();
				msg.obj = text;
				msg.what = addressMessageWhat;
				handler.sendMessage(msg);
				Log.i("carbible", "地址更新"+(result == null || result.strAddr==null?"null":result.strAddr));
			}

			  
			@Override
			public void onGetBusDetailResult(MKBusLineResult result,
					int iError) { }

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult result,
					int iError) {}

			@Override
			public void onGetPoiDetailSearchResult(int type, int iError) { }

			@Override
			public void onGetPoiResult(MKPoiResult result, int type, int iError) { }

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type,
					int iError) {}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult result,
					int iError) {}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult result,
					int iError) {}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult result,
					int iError) { }
		};


	/**
	 * Pages are fixed views from the list, and each one is its own key object.
	 */
	class ViewPagerAdapter extends PagerAdapter {

	    private ArrayList<View> pages;

	    public ViewPagerAdapter(ArrayList<View> pages) {
	        this.pages = pages;
	    }

	    /**
	     * 判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图是否是
	     * 原先的那一个视图.
	     */
	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	         return view == object;
	    }

	    /**
	     * 获取当前窗体界面数.
	     */
	    @Override
	    public int getCount() {
	         return pages.size();
	    }

	    /**
	     * 从ViewGroup中移除一个视图(原页卡内容).
	     */
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	         container.removeView(pages.get(position));
	    }

	    @Override
	    public int getItemPosition(Object object) {
	    	return super.getItemPosition(object);
	    }

	    /**
	     * Adds the page view to the container and returns that same view, which is what
	     * isViewFromObject compares against.
	     */
	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	         container.addView(pages.get(position));
	         return pages.get(position);
	    }

	}

    /**
     * A pull-down only asks the application for the last GPS position; nothing in this method
     * updates the views.
     */
    @Override
    public void onRefresh(PullDownScrollView view) {
        SysApp.instance.requestLastGps();
    }

			/**
			 * Reports each start and stop of the dialog to NBSApplicationStateMonitor under the
			 * class's simple name.
			 */
			@NBSInstrumented
			public static class NewDialogFragment extends DialogFragment implements TraceFieldInterface {
				@Override
				public Dialog onCreateDialog(Bundle savedInstanceState) {
					return super.onCreateDialog(savedInstanceState);
				}

				@Override
				public void onStart() {
					super.onStart();
					NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
				}

				@Override
				public void onStop() {
					super.onStop();
					NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
				}
			}
}
