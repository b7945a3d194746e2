/*
 * Keeps one draggable car marker at the centre of the map while the camera moves. Once the camera
 * stops, it stores the new centre in the activity and starts a fresh POI search around it from
 * page 0.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.privilin.moofun.R;

/**
 * 当地图位置变化切完成时，改变为兴趣点
 */
class LocationMapCameraListener implements AMap.OnCameraChangeListener
{
    final AiBaLocationMapActivity activity;

    LocationMapCameraListener(AiBaLocationMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition)
    {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude));
        options.draggable(true);
        // Anchor (0.5, 0.95) pins the icon's horizontal centre and near-bottom edge to the point.
        options.anchor(0.5f, 0.95f);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.aiba_location_car));
        // The old marker is removed first, so only one is on the map; on the first move marker is
        // still null and nothing is removed.
        if(activity.marker != null) activity.marker.remove();
        activity.marker = activity.aMap.addMarker(options);

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition)
    {
        activity.latitude = cameraPosition.target.latitude;
        activity.longitude = cameraPosition.target.longitude;
        // The new centre starts a new result list, so the page goes back to 0;
        // LocationMapLoadMoreListener counts up from here.
        activity.pageNum = 0;
        activity.progressBar.setVisibility(View.VISIBLE);
        //添加自定义类型搜索
        String searchTypes = "汽车服务|汽车销售|汽车维修|摩托车服务"
                + "|餐饮服务|购物服务|生活服务|体育休闲服务"
                + "|医疗保健服务|住宿服务|风景名胜|商务住宅"
                + "|政府机构及社会团体|科教文化服务|交通设施服务"
                + "|金融保险服务|公司企业|道路附属设施"
                + "|地名地址信息|公共设施";
        activity.searchPoi("", searchTypes, "");
    }
}
