/*
 * Runs on the maintenance screen's handler thread, and each message's what code selects one
 * action. The actions are: hide or show the loading dialog, show a toast, show the
 * maintenance-rule popup, or report a failed setting. Before the popup is shown, rules are queried
 * by vehicle model when none are cached.
 */
package com.privilin.client.activity.subActivity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.view.VintagePopupView;

// 处理器，用于接收子线程消息
class MaintainceHandler extends Handler {
	final MaintainceActivity activity;

	MaintainceHandler(MaintainceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 关闭加载框
		case -10002:

			LoadingDialogs.dismissAll();
			break;

		// 显示加载框，obj为提示文字
		case -10001:
			// A failed cast of obj is caught, and a null or empty text falls back to the default
			// prompt.
			String text = null;
			try {
				text = (String) msg.obj;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(text)) {
				text = "正在处理...";
			}
			LoadingDialogs.showLoading(activity, text);
			break;

		// 弹出提示
		case -100:
			String str1 = null;
			try {
				str1 = (String) msg.obj;
				ToastUtils.showShort(activity, str1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// 显示保养规则
		case 100:
			// With no cached rule detail, a query is started with the vehicle's model. A missing
			// model, or the literal string "null", ends here with a toast and no popup.
			if (AppState.maintainRuleDetail == null) {
				String model = null;
				try {
					model = AppState.getSelectedVehicle().getModel();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (model != null && !model.equals("null")) {
					LoadingDialogs.showLoading(activity, "正在加载...");
					// 查询保养规则
					ServiceApi.queryMaintainRules(activity, activity, model);
				} else {
					ToastUtils.showShort(activity, "未获取到车型信息，不能查询保养规则");
					return;
				}
			}

			// The popup is built once and reused on later messages.
			if (activity.popupView == null) {
				activity.popupView = new VintagePopupView(activity, activity);
			}

			activity.popupView.show(activity.getWindow().getDecorView());

			break;

		// 设置未成功
		case 10002:
			// Uses the application context, so the toast does not depend on the activity's window.
			ToastUtils.showLong(
					SysApp.instance.getApplicationContext(), "设置未成功,请稍后重试。");
			break;

		default:
			break;
		}
	}
}
