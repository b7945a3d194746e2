/*
 * Gathers the selected vehicle's plate, engine and frame numbers, picks a city for a violation
 * query, and opens WeizhangRecordActivity with them. The city first comes from loadCities, which
 * matches AppState's current province and city against the lists from WeizhangClient. A pick from
 * AiBaProvinceListActivity, returned to onActivityResult, can replace it. Each place that sets
 * cityId also sets the label in citySelView, and openRecords only proceeds when that label is
 * non-empty.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cheshouye.api.client.WeizhangClient;
import com.cheshouye.api.client.json.CityInfoJson;
import com.cheshouye.api.client.json.ProvinceInfoJson;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class WeiZhangActivity extends BaseActivity implements View.OnClickListener
{
    private TextView citySelView;

    private String cityId;

    private String plateNo;

    private String frameNo;

    private String engineNo;

    private List<ProvinceInfoJson> provinces;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.aiba_activity_weizhang );
        // The engine number is taken from getBarcode and the frame number from getVin.
        plateNo = AppState.getSelectedVehicle().getPlateNo();
        engineNo = AppState.getSelectedVehicle().getBarcode();
        frameNo = AppState.getSelectedVehicle().getVin();
        initViews();
    }

    private void initViews()
    {
        initTitleBar();
        setTitleText( "违章查询" );
        citySelView = (TextView) findViewById( R.id.city_sel );
        findViewById( R.id.query_city_view ).setOnClickListener( this );
        loadCities();
        findViewById( R.id.query ).setOnClickListener( this );
        TextView plateView = (TextView) findViewById( R.id.plateNumView );
        TextView engineView = (TextView) findViewById( R.id.engineNumView );
        TextView frameView = (TextView) findViewById( R.id.frameNumView );

        plateView.setText( "车牌：" + plateNo );
        engineView.setText( "发动机号：" + engineNo );
        frameView.setText( "车架号：" + frameNo );
    }

    /**
     * Finds the province whose name equals AppState.currentProvince, then the city in it named
     * AppState.currentCity. If AppState.currentCity is empty, the first city's id is taken
     * and the label reads "北京". With no province list or no match, the label stays empty and the
     * query button does nothing.
     */
    private void loadCities()
    {
        provinces = new ArrayList<ProvinceInfoJson>();
        provinces = WeizhangClient.getAllProvince();
        if ( provinces == null )
        {
            return;
        }
        else
        {
            for ( ProvinceInfoJson province : provinces )
            {
                String pname = province.getProvinceName();
                if ( AppState.currentProvince.equals( pname ) )
                {
                    // Cities are fetched only for the first province whose name matches, and the
                    // break after the city loop ends the province search.
                    List<CityInfoJson> cities = WeizhangClient.getCitys( province.getProvinceId() );

                    for ( CityInfoJson cityinfo : cities )
                    {
                        String cityname = cityinfo.getCity_name();

                        if ( TextUtils.isEmpty( AppState.currentCity ) )
                        {
                            // The id is stored as a string because it travels in a Bundle, and
                            // WeizhangRecordActivity parses it back with Integer.parseInt.
                            cityId = "" + cityinfo.getCity_id();
                            citySelView.setText( "北京" );
                            break;
                        }
                        if ( cityname.equals( AppState.currentCity ) )
                        {
                            cityId = "" + cityinfo.getCity_id();
                            citySelView.setText( AppState.currentCity );
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick( View v )
    {
        NBSEventTrace.onClickEvent( v );
        switch ( v.getId() )
        {
            // Request code 1 here must match case 1 in onActivityResult.
            case R.id.query_city_view:
            {
                // 城市选择界面
                Intent intent = new Intent( this, AiBaProvinceListActivity.class );
                // REORDER_TO_FRONT brings an existing instance of the picker forward instead of
                // stacking another one.
                intent.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
                startActivityForResult( intent, 1 );
            }
            break;
            case R.id.query:
            {
                openRecords();
            }
            break;
        }
    }

    private void openRecords()
    {
        // An empty label means no city was found or chosen, so the button does nothing.
        if ( !citySelView.getText().toString().equals( "" ) )
        {
            Bundle bundle = new Bundle();
            // These keys must match the getStringExtra names read in
            // WeizhangRecordActivity.onCreate.
            bundle.putString( "cityId", cityId );
            bundle.putString( "plateNum", plateNo );
            bundle.putString( "frameNum", frameNo );
            bundle.putString( "engineNum", engineNo );
            Intent intent = new Intent( this, WeizhangRecordActivity.class );
            intent.putExtras( bundle );
            intent.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
            startActivity( intent );
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // resultCode is not checked, so any returned Intent with request code 1 replaces both the
        // city id and the label.
        if ( data != null )
            switch ( requestCode )
            {
                case 1:
                {
                    // 返回城市选择的结果
                    Bundle extras = data.getExtras();
                    // city_id is read with getString, so the picker must put it as a String for it
                    // to be seen.
                    String city_name = extras.getString( "city_name" );
                    cityId = extras.getString( "city_id" );
                    citySelView.setText( city_name );
                }
                break;
            }
    }
}
