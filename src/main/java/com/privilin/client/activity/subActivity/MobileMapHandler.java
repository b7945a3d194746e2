/*
 * Handles the map screen's messages on its handler thread, with the what code choosing each step.
 * Playback messages 1002 and 1003 carry the point index in arg1, a play session id in arg2 and the
 * page number in obj. They are ignored unless the activity is in query mode 3 with the same
 * session id, so messages from an earlier playback are dropped. Countdown (1005) and monitoring
 * (1006) messages are checked against timer ids in the same way. The other codes drive loading
 * dialogs, page loading, reconnect attempts, seeking after a drag and redrawing the track overlay.
 */
package com.privilin.client.activity.subActivity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.privilin.client.activity.MainActivity;
import com.privilin.client.activity.subActivity.map.LabeledOverlayItem;
import com.privilin.client.activity.subActivity.map.InfoOverlay;
import com.privilin.client.activity.subActivity.map.TrackOverlay;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.appengine.session.GlobalFlags;
import com.privilin.client.bean.GPSINFO;
import com.privilin.client.util.AppUtils;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;

//处理线程传来的msg  在入口处判断msg.what类型
class MobileMapHandler extends Handler{
	final MobileMapActivity activity;

	MobileMapHandler(MobileMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message aMessage) {
		switch (aMessage.what) {
		// 更新轨迹播放位置，参数1：当前轨迹坐标位置，参数2：播放标识
		case 1002:
			// 此处判断必须 一模一样！！！！
			if (activity.queryMode == 3 && aMessage.arg2 == activity.playSessionId) {
				// Clamps the index to the last point: with 50 points, an arg1 of 57 becomes 49.
				// With no points the index becomes -1, the lookup throws, and the catch skips the
				// message.
				if (aMessage.arg1 >= activity.trackPoints.length - 1) {
					aMessage.arg1 = activity.trackPoints.length - 1;
				}
				GPSINFO gpsinfo = null;
				try {
					gpsinfo = activity.trackPoints[aMessage.arg1];
				} catch (Exception e) {
					break;
				}
				GeoPoint p = gpsinfo.getBaiduGeoPoint();
				StringBuffer sb = new StringBuffer();
				sb.append(" 速度:" + gpsinfo.getSpeed() + "公里/小时");
				sb.append(" " + gpsinfo.getStateText());
				sb.append(" 时间：" + gpsinfo.getGpsTime());
				// The car overlay is cleared and given a single item, so only the current playback
				// position is shown.
				activity.carOverlay.removeAll();
				activity.statusText.setText(sb.toString().replace("null",""));
				BitmapDrawable drawable = AppUtils.getCarDrawable(activity, 90);

				activity.carItem = new LabeledOverlayItem(activity, drawable, p,
						"您的爱车", sb.toString().replace("null",""));
				activity.carItem.setAnchor(1);
				activity.carOverlay.addItem(activity.carItem);

				if (!activity.mapView.getOverlays().contains(activity.trackOverlay)) {
					activity.mapView.getOverlays().add(activity.trackOverlay);
					System.gc();
				}
				// Removing and re-adding the car overlay puts it at the end of the overlay list,
				// after the track overlay.
				activity.mapView.getOverlays().remove(activity.carOverlay);
				if (!activity.mapView.getOverlays().contains(activity.carOverlay)) {
					activity.mapView.getOverlays().add(activity.carOverlay);
				}

				activity.mapView.refresh();
				activity.mapView.getController().animateTo(p);

				// Progress is a global index, arg1 + pageSize * (page - 1); with a page size of
				// 100, page 3 and index 20, it is 220.
				activity.seekBar
						.setProgress(aMessage.arg1
								+ (activity.pageInfo.getPageSize())
								* (((Integer) aMessage.obj).intValue() - 1));

				activity.playState = 4;
				// playIndex points at the next point to play.
				activity.playIndex = aMessage.arg1 + 1;

				// 如果到了下一页，查询下一页数据
				if (aMessage.arg1 == activity.trackPoints.length - 1
						&& activity.loadedPage < activity.pageInfo.getPageCount()
						&& ((Integer) aMessage.obj).intValue() + 1 != activity.loadingPage) {
					// At the page's last point, the next page is requested if more pages exist and
					// that page is not already loading. Its number is passed as both the first and
					// third arguments.
					activity.queryTrack(((Integer) aMessage.obj).intValue() + 1, -1,
							((Integer) aMessage.obj).intValue() + 1);
				}
			} else {
				// For a stale session or another query mode, pending messages with what 4 are
				// removed.
				removeMessages(4);
			}
			break;

		// 切换数据查询模式
		case 1027:
			try {
				// After updateZoomButtons, arg1 2 re-enables zoom out and arg1 1 re-enables zoom
				// in; any exception is ignored.
				activity.updateZoomButtons();
				if (aMessage.arg1 == 2) {
					activity.zoomOutButton.setEnabled(true);
					activity.zoomOutButton.setFocusable(true);
					activity.zoomOutButton.setBackgroundResource(R.xml.state_zoom_down);
				} else if (aMessage.arg1 == 1) {
					activity.zoomInButton.setEnabled(true);
					activity.zoomInButton.setFocusable(true);
					activity.zoomInButton.setBackgroundResource(R.xml.state_zoom_up);
				}
			} catch (Exception e) {
			}
			break;

		// 轨迹播放完成
		case 1003:

			if (activity.queryMode != 3 || aMessage.arg2 != activity.playSessionId) {
				break;
			}

			// With points, the car is placed at the last point. With none, only the reset below
			// runs.
			if (activity.trackPoints.length > 0) {
			GPSINFO gpsinfo = activity.trackPoints[activity.trackPoints.length - 1];
			String speedText = " 速度" + gpsinfo.getSpeed() + "公里/小时";
			String stateText = " " + gpsinfo.getStateText();
			String timetext = " 时间：" + gpsinfo.getGpsTime();
			activity.mapView.getOverlays().remove(activity.carOverlay);
			activity.carOverlay.removeAll();
			BitmapDrawable drawable = AppUtils.getCarDrawable(activity, 90);
			StringBuffer sb = new StringBuffer();
			sb.append(speedText + stateText + timetext);
			activity.carItem = new LabeledOverlayItem(activity, drawable,
					activity.trackPoints[activity.trackPoints.length - 1].getBaiduGeoPoint(),
					"您的爱车", sb.toString().replace("null","") + " ");
			activity.carItem.setAnchor(1);
			activity.carOverlay.addItem(activity.carItem);
			if (!activity.mapView.getOverlays().contains(activity.carOverlay)) {
				activity.mapView.getOverlays().add(activity.carOverlay);
			}
			activity.mapView.refresh();
			}
			// Resets the seek bar, playState becomes 6 and playIndex becomes 0, so the next
			// playback starts from the first point.
			activity.seekBar.setProgress(0);
			ToastUtils.showLong(activity, "播放完毕.");
			activity.stopTrackPlay();

			activity.playState = 6;
			activity.playIndex = 0;

			break;

		// 停止轨迹播放
		case 1007:
			activity.stopTrackPlay();
			break;

		// 播放轨迹在这里暂停刷新
		case 1024:
			activity.pauseTrack();
			break;

		case 1022:
			activity.updateTrackState(aMessage.arg1);
			break;

		// 标注当前历史轨迹数据已经获取
		case 1025:
			// Requests page arg1 with -1000 as the third argument, then marks that page as loaded.
			activity.queryTrack(aMessage.arg1, -1, -1000);
			activity.pageLoaded.put(aMessage.arg1, true);
			break;

		// 标注当前历史轨迹数据未获取
		case 1026:
			// A page is marked as not loaded only when trackPages holds no data for it.
			if (activity.trackPages.containsKey(aMessage.arg1) == false) {
				activity.pageLoaded.put(aMessage.arg1, false);
			}
			// If playback is waiting on this page after a 1008 message, the page is requested
			// again.
			if (activity.loadingPage == aMessage.arg1 && activity.waitingData){
				activity.queryTrack(activity.loadingPage, -1, activity.loadingPage);
			}
			break;

		// 更新倒计时显示秒数,参数1为秒数
		case 1005:
			if (activity.viewMode != 1
					&& (aMessage.arg2 == activity.refreshTimerId || aMessage.arg2 == MobileMapActivity.monitorTimerId)) {
				// Shows one less than arg1, so arg1 10 displays 9 seconds. This runs only when
				// viewMode is not 1 and arg2 matches the refresh or monitor timer.
				int times = aMessage.arg1 - 1;
				try {
					activity.statusText.setText("刷新时间:" + times + "秒");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		// 车辆监控位置更新，参数1为0时表示首次定位
		case 1006:
			if (activity.queryMode == 2 && aMessage.arg2 == MobileMapActivity.monitorTimerId) {
				// arg1 0 is the first fix: it is read from positions key "1", and the car icon is
				// turned to the reported direction. A null entry throws and is caught.
				if (aMessage.arg1 == 0) {
					try {
						MobileMapActivity.PositionInfo info = activity.positions.get("1");
						GeoPoint point = info.getPoint();
						if (point != null) {
							activity.lastPoint = point;
							int direction = info.getDirection();
							BitmapDrawable carIcon = AppUtils.getCarDrawable(activity, direction);
							activity.monitorOverlay = new InfoOverlay(activity.defaultMarker, activity,
									activity.mapView, activity.popupView, activity.popupOverlay);
							activity.carItem = new LabeledOverlayItem(activity, carIcon, point,
									AppState.getSelectedVehicle().getPlateNo(),
									"车辆监控\n" + info.getDescription());
							activity.carItem.setAnchor(1);
							activity.monitorOverlays.add(activity.monitorOverlay);
							activity.monitorOverlay.addItem(activity.carItem);
							activity.mapView.getController().animateTo(activity.lastPoint);
							activity.mapView.refresh();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				try {
					// Later fixes come from key "2" and always use direction 90. The previous
					// monitor overlay is removed from the map and a new one is created for this
					// fix.
					MobileMapActivity.PositionInfo info = activity.positions.get("2");
					GeoPoint point = info.getPoint();
					if (point != null) {
						activity.lastPoint = point;
						info.getDirection();
						activity.addressText.setText("最新位置:" + info.getAddress());
						BitmapDrawable carIcon = AppUtils.getCarDrawable(activity, 90);
						activity.carItem = new LabeledOverlayItem(activity, carIcon, point,
								AppState.getSelectedVehicle().getPlateNo(),
								"车辆监控\n" + info.getDescription());
						activity.carItem.setAnchor(1);
						activity.mapView.getOverlays().remove(activity.monitorOverlay);
						activity.monitorOverlay = new InfoOverlay(activity.defaultMarker, activity,
								activity.mapView, activity.popupView, activity.popupOverlay);
						activity.monitorOverlays.add(activity.monitorOverlay);
						activity.monitorOverlay.removeAll();
						activity.monitorOverlay.addItem(activity.carItem);
						activity.mapView.getController().animateTo(info.getPoint());
						activity.mapView.refresh();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case 1011:
			try {
				String msgStr = "正在获取数据";
				activity.showProgress(true, true, msgStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 1013:
			activity.showProgress(true, true, "正在初始化连接");
			break;

		case 10010:
			activity.showProgress(true, true, (String) aMessage.obj);
			break;

		// 网络出错//在出错的地方发送这个msg
		case 1014:
			// obj must be a Long holding the connection id. The error is handled only for the
			// current connection, with no error dialog showing, viewMode not 1, and both map-ready
			// and initialized flags false.
			if (activity.connectionId == ((Long) aMessage.obj).longValue()
					&& activity.errorDialogShown == false
					&& activity.viewMode != 1
					&& AppState.isMapReady == false
					&& GlobalFlags.initialized == false) {

				// The first error shows a toast and reconnects, and retryCount becomes 1. Counts 1
				// to 5 reconnect with only a status text. The error that arrives at count 6 shows
				// the network error dialog, so six reconnects are tried first.
				if (activity.retryCount == 0) {
					ToastUtils.showShort(activity,
							"连接中断，正在重连");
					activity.statusText.setText("连接断开，正在尝试重连");
					activity.reconnect();
					activity.retryCount++;
					break;
				}

				if (activity.retryCount < 6) {
					activity.statusText.setText("连接断开,正在尝试重连");
					activity.reconnect();
					activity.retryCount++;
					break;
				}

				// 重连达到6次后提示网络错误
				if (activity.retryCount >= 6) {

					try {
						activity.showNetErrorDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;

		case 1008:
			LoadingDialogs.showLoading(activity,
					"正在请求数据,请等待!");
			// waitingData lets message 1026 request the awaited page again.
			activity.waitingData = true;
			break;

		// 关闭加载框
		case 1023:
			LoadingDialogs.dismissAll();
			break;

		// 返回主界面
		case 1028:
			Intent intent = new Intent();
			AppState.mapLevel = 0;
			intent.setClass(activity, MainActivity.class);
			// Returns to MainActivity with the isExpandle extra, after resetting the map level.
			intent.putExtra("isExpandle",
					true);
			activity.startActivity(intent);
			MobileMapActivity.isRunning = false;
			activity.finish();
			break;

		// 拖动进度条结束后跳转
		case 1020:
			// The seek bar listener posts this message 300 ms after a drag ends. A new drag in
			// between clears dragFinished, and that drops the seek.
			if(activity.dragFinished){
				activity.seekTo(activity.dragProgress);
			}
			break;
			
		// 重画轨迹图层
		case 1021:
			// Only in viewMode 1. A track overlay not on the map is rebuilt from trackPages; one
			// already on the map is cleared and redrawn.
			if(activity.viewMode == 1){
				if(!activity.mapView.getOverlays().contains(activity.trackOverlay)){
					activity.trackOverlay = new TrackOverlay(activity.mapView,activity.trackPages);
					activity.trackOverlay.redraw();
					System.gc();
				}else{
					activity.trackOverlay.removeAll();
					activity.trackOverlay.redraw();
					System.gc();
				}
			}
			break;
			
		default:
			break;
		}
	}
}
