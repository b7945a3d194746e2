/*
 * Shows violation records for one car. onCreate reads the city id and the plate, engine and frame
 * numbers from the Intent, shows a loading dialog and starts a WeizhangFetchThread. buildCarInfo
 * turns these values into a CarInfo, trimming frame and engine numbers to the lengths the city's
 * input config asks for. showResult renders whatever is held in response. carInfo, response,
 * handler and queryTask are package-private.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cheshouye.api.client.WeizhangClient;
import com.cheshouye.api.client.json.CarInfo;
import com.cheshouye.api.client.json.InputConfigJson;
import com.cheshouye.api.client.json.WeizhangResponseHistoryJson;
import com.cheshouye.api.client.json.WeizhangResponseJson;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.adapter.WeizhangRecordAdapter;
import com.privilin.client.aiba.model.WeizhangRecord;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class WeizhangRecordActivity extends BaseActivity implements View.OnClickListener
{
    private ListView recordList;

    private TextView noRecordView;

    private TextView fineInfoView;

    private TextView plateView;

    private String cityId;

    private String plateNum;

    private String frameNum;

    private String engineNum;

    CarInfo carInfo;

    /**
     * Bound to the main thread's looper, because the field is initialised while the activity is
     * constructed on the UI thread.
     */
    Handler handler = new Handler();

    WeizhangResponseJson response;

    /**
     * Filled by addRecords and handed to the adapter in showResult.
     */
    private ArrayList<WeizhangRecord> records = new ArrayList<WeizhangRecord>();

    final Runnable queryTask = new WeizhangUpdateRunnable( this );

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.aiba_activity_weizhang_record );
        initViews();
        Intent intent = getIntent();
        cityId = intent.getStringExtra( "cityId" );
        plateNum = intent.getStringExtra( "plateNum" );
        plateView.setTag( plateNum );
        plateView.setText( plateNum );
        engineNum = intent.getStringExtra( "engineNum" );
        frameNum = intent.getStringExtra( "frameNum" );
        LoadingDialogs.showLoading( this, "查询中" );
        new WeizhangFetchThread( this ).start();
    }

    final void buildCarInfo()
    {
        // cityId must parse as an int; a null or non-numeric value throws NumberFormatException
        // here.
        InputConfigJson jsonObj = WeizhangClient.getInputConfig( Integer.parseInt( cityId ) );
        int classno = jsonObj.getClassno();
        int engineno = jsonObj.getEngineno();
        carInfo = new CarInfo();
        carInfo.setCity_id( Integer.parseInt( cityId ) );
        carInfo.setChepai_no( plateNum );
        // When classno is -1, the full frame number is sent, and when it is 0, none is sent. A
        // positive n sends the last n characters, so "ABCDEFGH" with n 4 gives "EFGH". A frame
        // number shorter than n leaves the field unset.
        if ( classno == -1 )
        {
            carInfo.setChejia_no( frameNum );
        }
        else if ( classno == 0 )
        {
            // you can not set class no
        }
        else if ( frameNum.length() < classno )
        {
            // class no in valid
        }
        else
        {
            carInfo.setChejia_no( frameNum.substring( frameNum.length() - classno, frameNum.length() ) );
        }
        // Engine numbers follow the same rule with engineno: -1 sends the whole number, 0 sends
        // none, and n sends the last n characters if the number is long enough.
        if ( engineno == -1 )
        {
            carInfo.setEngine_no( engineNum );
        }
        else if ( engineno == 0 )
        {
            // you can not set engine no
        }
        else if ( engineNum.length() < engineno )
        {
            // engine no in valid
        }
        else
        {
            carInfo.setEngine_no( engineNum.substring( engineNum.length() - engineno, engineNum.length() ) );
        }
    }

    private void initViews()
    {
        findViewById( R.id.rl_title_layout ).setBackgroundColor( 0 );
        findViewById( R.id.iv_title_bottom ).setBackgroundColor( 0 );
        ( (ImageView) findViewById( R.id.ib_title_bar_back ) ).setImageResource( R.drawable.aiba_bar_back_white );
        ( (TextView) findViewById( R.id.tv_title ) ).setTextColor( Color.WHITE );
        setTitleText( "违章记录" );
        initTitleBar();
        recordList = (ListView) findViewById( R.id.list );
        fineInfoView = (TextView) findViewById( R.id.info );
        noRecordView = (TextView) findViewById( R.id.aiba_not_record );
        plateView = (TextView) findViewById( R.id.car_num );
    }

    final void showResult()
    {
        if ( response != null )
        {
            LogUtil.logWarning( "info = > " + response.toJson() );
            int status = response.getStatus();
            // The totals are written before the status switch, so they show for every non-null
            // response; the font tags colour both numbers red.
            fineInfoView.setText( Html.fromHtml( "罚款：<font color=red>" + response.getTotal_money()
                + "</font>\t\t   积分：<font color=red>" + response.getTotal_score() + "</font>" ) );
            switch ( status )
            {

                // Codes 2000 and 5002 both show the no-record message. Only 2001 fills the list,
                // and every other code shows a message in noRecordView.
                case 2000:
                case 5002:
                    noRecordView.setVisibility( View.VISIBLE );
                    noRecordView.setText( "恭喜，当前城市交管局暂无您的违章记录" );
                    break;
                case 2001:
                    // Records are appended to the existing list before a new adapter is set on it.
                    addRecords( response );
                    WeizhangRecordAdapter adapter = new WeizhangRecordAdapter( WeizhangRecordActivity.this, records );
                    recordList.setAdapter( adapter );
                    noRecordView.setVisibility( View.GONE );
                    break;
                case 5000:
                    noRecordView.setVisibility( View.VISIBLE );
                    noRecordView.setText( "请求超时，请稍后重试" );
                    break;
                case 5001:
                    noRecordView.setVisibility( View.VISIBLE );
                    noRecordView.setText( "交管局系统连线忙碌中，请稍后再试" );
                    break;
                case 5003:
                    noRecordView.setVisibility( View.VISIBLE );
                    noRecordView.setText( "数据异常，请重新查询" );
                    break;
                case 5004:
                    noRecordView.setVisibility( View.VISIBLE );
                    noRecordView.setText( "系统错误，请稍后重试" );
                    break;
                case 5006:
                    noRecordView.setVisibility( View.VISIBLE );
                    noRecordView.setText( "你访问的速度过快, 请后再试" );
                    break;
                default:
                    noRecordView.setVisibility( View.VISIBLE );
                    noRecordView.setText( "查询失败" );
                    break;
            }
        }
        else
        {
            // A null response shows a failure message with a zero fine and a zero score.
            noRecordView.setVisibility( View.VISIBLE );
            noRecordView.setText( "查询失败，请稍后重试" );
            fineInfoView.setText( Html.fromHtml( "罚款：<font color=red>0</font>\t\t   积分：<font color=red>0</font>" ) );
        }
    }

    private void addRecords( WeizhangResponseJson response )
    {
        try
        {
            // Any exception, including one from a null history list, stops the loop and is
            // printed; records added before it stay in the list.
            for ( WeizhangResponseHistoryJson json : response.getHistorys() )
            {
                WeizhangRecord record = new WeizhangRecord( json );
                records.add( record );
            }
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick( View v )
    {
        // Only records the click for tracing; no view id triggers an action.
        NBSEventTrace.onClickEvent( v );
        v.getId();
    }

}
