/*
 * Fetches the selected vehicle's summary statistics through a synchronous service call, stores
 * them in shared AppState and signals the owning fragment through its messageHandler. It first
 * posts a what=1 progress message. It then stores the rank, total count and consumption in
 * AppState.oilRankDetail. Next it stores the parsed summary, or an empty one if parsing fails, in
 * AppState.staticResult. It always finishes with a what=2 message.
 */
package com.privilin.client.activity.subActivity.carinfo;

import android.os.Message;
import android.util.Log;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.OilRankDetalBean;
import com.privilin.client.bean.StaticAllResultBean;
import com.privilin.client.util.ServiceApi;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 加载油耗排名和全部统计信息
 * @see ChatStatisticsAllFragment
 */
class OilRankLoader implements Runnable {
	final ChatStatisticsAllFragment fragment;
	
    OilRankLoader( ChatStatisticsAllFragment fragment ) {
      this.fragment = fragment;
    }
    
	@Override
	public void run() {
		// The progress text is queued before any network work starts, so the handler gets it ahead
		// of the later messages.
		final Message message1 = fragment.messageHandler.obtainMessage();
    	String result = null;
		message1.obj = "正在获取数据";
		message1.what = 1;
		fragment.messageHandler.sendMessage(message1);
		
		String callLetter = "";
		JSONObject dataJo = null;
		try {
			// If no vehicle is selected or the lookup throws, callLetter stays empty and the query
			// still runs with it.
			callLetter = AppState.getSelectedVehicle().getCallLetter();
		} catch (Exception e) {
			e.printStackTrace();
		}
		/*
		 * 添加总排名列表
		 */
		result = ServiceApi.querySummaryStaticSync(SysApp.instance, false, callLetter, 1,null);
		
    	dataJo = ServiceApi.getDataObject(SysApp.instance,result, false);

		int totalCount = 0, rank = 0; double oil = 0;
		JSONObject scoreJo = null;
		try {
			// Each field is read in its own try block, so a missing key leaves only that value at
			// 0. If dataJo or the score object is absent, all three values stay 0.
			scoreJo = dataJo.getJSONObject("score");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			totalCount = scoreJo.getInt("totalCount");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			rank = scoreJo.getInt("rank");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			oil = scoreJo.getDouble("oilcast");
		} catch (Exception e) {
			e.printStackTrace();
		}
		OilRankDetalBean oilRankDetalBean = new OilRankDetalBean();
		oilRankDetalBean.setOil(oil);
		oilRankDetalBean.setRankNum(rank);
		oilRankDetalBean.setTotalNum(totalCount);
		oilRankDetalBean.setCallLetter(callLetter);
		// The bean is published even when every field fell back to 0, tagged with the call letter
		// that was used for the query.
		AppState.oilRankDetail = oilRankDetalBean;
		/*
		 * 添加全部统计信息
		 */
		JSONObject statisticsAllResult;
		try {
			/*
			 * 添加数据
			 */
			statisticsAllResult = dataJo.getJSONObject("summary");
			AppState.staticResult = fragment.parseStaticResult(statisticsAllResult);
			fragment.messageHandler.sendEmptyMessage(4);
		} catch (Exception e1) {
			e1.printStackTrace();
			// When the summary is missing or fails to parse, the previous result is still
			// replaced: readers get an empty, non-null item list for this call letter. The what=4
			// message is still sent, followed by a what=3 message carrying the text "数据".
			AppState.staticResult = new StaticAllResultBean();
			AppState.staticResult.setItemBeans(new ArrayList<>());
			AppState.staticResult.setCallLetter(callLetter);
			fragment.messageHandler.sendEmptyMessage(4);
			Log.e("carclient", "周统计信息有误：" + (result == null ? "" : result));
			final Message messageOver = fragment.messageHandler.obtainMessage();
			String name = "数据";
			messageOver.obj = name;
			messageOver.what = 3;
			fragment.messageHandler.sendMessage(messageOver);
		}
		
        //发送加载完成消息
		fragment.messageHandler.sendEmptyMessage( 2 );
	}
}
