/*
 * Shows a vehicle panel with light, door, trunk, power and central-lock states plus remaining
 * range and total distance, all read from AppState.lastGpsInfo by updateVehicleInfo. Two things
 * trigger redraws: a broadcast receiver registered through WebSokectService, and a Timer whose
 * task asks the socket service every five seconds to monitor the selected vehicle and request its
 * latest info. onStop cancels the timer and unregisters the receiver, nulling both fields, and
 * onResume rebuilds whichever one is null. On first entry without OBD data, drawing is deferred by
 * posting message 506 to the handler.
 */
package com.privilin.client.aiba.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.brarano.fault.VehicleStatus;
import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.util.AppUtils;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class VechiclePanelActivity extends BaseActivity implements View.OnClickListener
{
    RelativeLayout mainLayout;

    ImageView leftFrontDoorView;

    ImageView leftRearDoorView;

    ImageView rightFrontDoorView;

    ImageView rightRearDoorView;

    ImageView trunkView;

    TextView totalDistanceView;

    TextView carInfoView;

    TextView powerStatusView;

    TextView centerControlView;

    private TextView nearLightView;

    private TextView farLightView;

    private TextView frontFogLightView;

    private TextView rearFogLightView;

    private TextView positionLightView;

    private TextView swerveLightView;


    private TextView fuelDistanceView;

    /**
     * statusColor uses this colour for states that are on and darkBlueColor for states that are
     * off.
     */
    private int blackColor;

    private int darkBlueColor;

    /**
     * Last rounded total distance seen; it is reused when a later OBD message has no total.
     */
    private float lastTotalDistance;

    /**
     * Last remaining distance seen, already divided by 1000; it is reused when a later OBD message
     * has none.
     */
    private int remainingDistance;

    /**
     * Receives the delayed message 506 that updateVehicleInfo posts when first-entry data is
     * missing.
     */
    private Handler handler = new VechiclePanelHandler(this);

    VehicleRefreshReceiver refreshReceiver;

    /**
     * True between onCreate and onDestroy.
     */
    boolean isActive;

    /**
     * Null after onStop, which tells onResume that a new Timer is needed.
     */
    private Timer refreshTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        isActive = true;
        blackColor = getResources().getColor( R.color.aiba_txt_black );
        darkBlueColor = getResources().getColor( R.color.text_dark_blue );
        setContentView( R.layout.aiba_activity_panel_vechicle );
        // initViews must run before the next line, because that line reads mainLayout.
        initViews();
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener( new VechiclePanelLayoutListener( this ) );
        registerSocketListener();

        // Draws at once from the data AppState already holds, or defers through the handler if
        // that data has no OBD info yet.
        updateVehicleInfo( true );
        refreshTimer = new Timer();
        // The first poll runs after 5 s and then every 5 s. The task runs on the Timer's own
        // thread and only sends socket requests; it does no view work.
        refreshTimer.scheduleAtFixedRate( new VehiclePollTask(), 5000, 5000 );
    }

    private void initViews()
    {
        mainLayout = (RelativeLayout) findViewById( R.id.panel_vechicle_main );
        carInfoView = (TextView) findViewById( R.id.car_info );

        leftFrontDoorView = (ImageView) findViewById( R.id.aiba_left_1 );
        leftRearDoorView = (ImageView) findViewById( R.id.aiba_left_2 );
        rightFrontDoorView = (ImageView) findViewById( R.id.aiba_right_1 );
        rightRearDoorView = (ImageView) findViewById( R.id.aiba_right_2 );

        trunkView = (ImageView) findViewById( R.id.aiba_trunk );

        nearLightView = (TextView) findViewById( R.id.tv_panel_near_light_status );
        farLightView = (TextView) findViewById( R.id.tv_panel_far_light_status );
        frontFogLightView = (TextView) findViewById( R.id.tv_panel_front_fog_light_status );
        rearFogLightView = (TextView) findViewById( R.id.tv_panel_behind_fog_light_status );
        positionLightView = (TextView) findViewById( R.id.tv_panel_position_light_status );
        swerveLightView = (TextView) findViewById( R.id.tv_panel_swerve_light_status );

        // One digital-style font from assets is shared by the fuel and total distance views.
        Typeface mFace = Typeface.createFromAsset( getAssets(), "font/qing_ting_digital.ttf" );
        fuelDistanceView = (TextView) findViewById( R.id.tv_panel_fuel_distance );
        fuelDistanceView.setTypeface( mFace );
        totalDistanceView = (TextView) findViewById( R.id.tv_panel_total_distance );
        totalDistanceView.setTypeface( mFace );

        powerStatusView = (TextView) findViewById( R.id.tv_panel_power_status );
        centerControlView = (TextView) findViewById( R.id.tv_panel_center_control_status );
        // The title bar is made transparent, with a white back icon and a white title.
        findViewById( R.id.rl_title_layout ).setBackgroundColor( 0 );
        ( (ImageView) findViewById( R.id.ib_title_bar_back ) ).setImageResource( R.drawable.aiba_bar_back_white );
        findViewById( R.id.iv_title_bottom ).setBackgroundColor( 0 );
        ( (TextView) findViewById( R.id.tv_title ) ).setTextColor( Color.WHITE );
        setTitleText( "车辆状态" );
        initTitleBar();
    }

    private void unregisterSocketListener()
    {
        unregisterReceiver( refreshReceiver );
    }

    private void registerSocketListener()
    {
        // Each call creates a fresh receiver; the field holds the instance that onStop
        // unregisters.
        refreshReceiver = new VehicleRefreshReceiver();
        WebSokectService.registerStatusReceiver( refreshReceiver, this );
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        isActive = false;
    }

    private void updateVehicleInfo( boolean isFirst )
    {
        LoadingDialogs.dismissAll();
        // The first call needs GPS info with base info and OBD info. If any of these is missing,
        // it posts message 506 after 800 ms and draws nothing.
        if ( isFirst
            && ( AppState.lastGpsInfo == null || AppState.lastGpsInfo.getBaseInfo() == null || !AppState.lastGpsInfo
                .getBaseInfo().hasObdInfo() ) )
        {
            //如果是第一次进
            handler.sendEmptyMessageDelayed( 506, 800 );
            LogUtil.logWarning( "重新请求数据 " );
        }
        else
        {
            LogUtil.logWarning( "定时5s重新请求数据 " );
            float totalDistance = -1;
            int remainDistance = 0;
            int rotationSpeed = 0;
            VehicleStatus status = new VehicleStatus();
            // Without GPS base info nothing is redrawn, and the views keep their previous values.
            if ( AppState.lastGpsInfo != null && AppState.lastGpsInfo.getBaseInfo() != null )
            {
                GBossDataBuff.GpsBaseInfo baseInfo = AppState.lastGpsInfo.getBaseInfo();
                status.applyStatusList( baseInfo );
                GBossDataBuff.OBDInfo obdInfo = baseInfo.getObdInfo();
                if ( obdInfo != null )
                {
                    if ( obdInfo.hasRemainDistance() )
                    {
                        // Integer division truncates, so 123456 becomes 123.
                        remainDistance = obdInfo.getRemainDistance() / 1000;
                        remainingDistance = remainDistance;
                    }
                    else
                    {
                        remainDistance = remainingDistance;
                    }
                    if ( obdInfo.hasTotalDistance() )
                    {
                        totalDistance = obdInfo.getTotalDistance() / (float) 1000;
                        //四舍五入取整
                        BigDecimal bigDecimal = new BigDecimal( totalDistance );
                        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so 12345678 becomes
                        // 12345.678 and then 12346.
                        totalDistance = bigDecimal.setScale( 0, 4 ).floatValue();
                        lastTotalDistance = totalDistance;
                    }
                    else
                    {
                        totalDistance = lastTotalDistance;
                    }
                    rotationSpeed = obdInfo.getRotationSpeed();
                }

                // Each light view shows 打开 in black when on and 关闭 in dark blue when off.
                nearLightView.setText( statusText( status.getLowBeam() ) );
                nearLightView.setTextColor( statusColor( status.getLowBeam() ) );

                farLightView.setText( statusText( status.getHighBeam() ) );
                farLightView.setTextColor( statusColor( status.getHighBeam() ) );

                frontFogLightView.setText( statusText( status.getFrontFog() ) );
                frontFogLightView.setTextColor( statusColor( status.getFrontFog() ) );

                rearFogLightView.setText( statusText( status.getRearFog() ) );
                rearFogLightView.setTextColor( statusColor( status.getRearFog() ) );

                positionLightView.setText( statusText( status.getPositionLight() ) );
                positionLightView.setTextColor( statusColor( status.getPositionLight() ) );

                // The turn-signal row counts as on when either the turn light or the warning light
                // is on.
                swerveLightView.setText( statusText( status.getTurnLight() || status.getWarningLight() ) );
                swerveLightView.setTextColor( statusColor( status.getTurnLight() || status.getWarningLight() ) );


                leftFrontDoorView.setSelected( status.getFrontLeftDoor() );
                leftRearDoorView.setSelected( status.getRearLeftDoor() );
                rightFrontDoorView.setSelected( status.getFrontRightDoor() );
                rightRearDoorView.setSelected( status.getRearRightDoor() );
                trunkView.setSelected( status.getTrunk() );
                // The summary reads all closed only when none of the four doors and not the trunk
                // is flagged; the door images show the same flags through their selected state.
                if ( !( status.getFrontLeftDoor() || status.getRearLeftDoor() || status.getFrontRightDoor()
                    || status.getRearRightDoor() || status.getTrunk() ) )
                {
                    carInfoView.setText( "所有车门已关闭" );
                    carInfoView.setSelected( false );
                }
                else
                {
                    carInfoView.setText( "部分车门未关闭" );
                    carInfoView.setSelected( true );
                }

                // Codes 0 and 23 show 车辆关闭, and 33, 93 and 94 show 车辆打开; any other code leaves the
                // previous text.
                switch ( status.getStatusCode() )
                {
                    case 23:
                    case 0:
                        powerStatusView.setText( "车辆关闭" );
                        break;
                    case 33:
                    {
                        powerStatusView.setText( "车辆打开" );
                    }
                    break;
                    case 93:
                    {
                        if ( rotationSpeed <= 200 )
                        {
                            powerStatusView.setText( "车辆打开" );
                        }
                        else
                        {
                            powerStatusView.setText( "车辆打开" );
                        }
                    }
                    break;

                    case 94:
                    {
                        powerStatusView.setText( "车辆打开" );
                    }
                    break;
                }
                // The range is clamped to 0..999, and 0 displays as "<50": -3 shows "<50", 1500
                // shows 999 and 120 shows 120. Without OBD info remainDistance stays 0, so "<50"
                // shows then too.
                if ( remainDistance < 0 )
                {
                    remainDistance = 0;
                }
                if ( remainDistance >= 0 )
                {
                    remainDistance = remainDistance > 999 ? 999 : remainDistance;
                }
                if ( remainDistance == 0 )
                {
                    fuelDistanceView.setText( "<50" );
                }
                else
                {
                    fuelDistanceView.setText( remainDistance + "" );
                }

                // A true doors-locked flag shows 已关闭; otherwise it shows 已打开.
                centerControlView.setText( status.getDoorsLocked() ? "已关闭" : "已打开" );
                // The cast truncates, but the value was already rounded above whenever a total was
                // present.
                totalDistanceView.setText( (int) totalDistance + "" );
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The timer and receiver are rebuilt here only when AppUtils.isNetworkAvailable returns true.
        // onStop nulls both fields so that these checks can recreate them.
        if ( AppUtils.isNetworkAvailable( this ) )
        {
            // On the first onResume after onCreate both fields are already set, so nothing is
            // created twice.
            if ( refreshTimer == null )
            {
                refreshTimer = new Timer();
                refreshTimer.scheduleAtFixedRate( new VehiclePollTask(), 5000, 5000 );
            }
            if ( refreshReceiver == null )
            {
                registerSocketListener();
            }

        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if ( refreshTimer != null )
        {
            refreshTimer.cancel();
        }
        // A cancelled Timer cannot be scheduled again, so the field is cleared and onResume builds
        // a new one.
        refreshTimer = null;
        if ( refreshReceiver != null )
        {
            this.unregisterReceiver( refreshReceiver );
            // Clearing the field lets onResume register a new receiver and keeps this one from
            // being unregistered twice.
            refreshReceiver = null;
        }
    }

    private String statusText( boolean on )
    {
        return on ? "打开" : "关闭";
    }

    private int statusColor( boolean on )
    {
        return on ? blackColor : darkBlueColor;
    }

    /**
     * Asks the socket service to monitor the selected vehicle and request its latest info. When
     * isManual is true, a loading dialog stays up until updateVehicleInfo dismisses all dialogs on
     * the next redraw.
     */
    public void refreshCarInfo( boolean isManual )
    {
        String callLetter = null;
        try
        {
            callLetter = AppState.getSelectedVehicle().getCallLetter();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            ToastUtil.showShortToast( "未获取到车辆信息，刷新失败" );
            return;
        }
        try
        {
            WebSokectService service = WebSokectService.getInstance();
            if ( service == null )
            {
                // When no instance exists the service is started, but the local service stays
                // null, so this call sends no request.
                WebSokectService.start( SysApp.instance );
            }
            if ( service != null )
            {
                service.sendAddMonitor( callLetter );
                service.requestLastInfoSpeed( callLetter );
                System.out.println( "发送指令addmonitor" );
            }

            if ( isManual )
            {
                LoadingDialogs.showLoading( this, "正在刷新信息" );
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            LoadingDialogs.dismissAll();
            ToastUtil.showShortToast( "刷新失败" );
        }
    }

    @Override
    public void onClick( View v )
    {
        // Only records the click for tracing; no view id triggers an action.
        NBSEventTrace.onClickEvent( v );
        v.getId();
    }

    /**
     * Each broadcast redraws the panel from AppState.lastGpsInfo as a non-first update, and any
     * exception is caught and printed.
     */
    class VehicleRefreshReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive( Context context, Intent intent )
        {
            try
            {
                updateVehicleInfo( false );
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the Timer thread. If there is no service or no selected vehicle, the exception is
     * caught and that tick is skipped. Catching here matters: an exception escaping run would end
     * the Timer's thread and stop all later polls.
     */
    private class VehiclePollTask extends TimerTask
    {
        @Override
        public void run()
        {
            try
            {
                final WebSokectService service = WebSokectService.getInstance();
                String callLetter = AppState.getSelectedVehicle().getCallLetter();
                service.sendAddMonitor( callLetter );
                service.requestLastInfoSpeed( callLetter );
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }
    }
}
