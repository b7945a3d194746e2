/*
 * Receives the Umeng update check started by LoginPresenter.checkUpdate. It first dismisses all
 * loading dialogs, then shows a dialog only for status 0.
 */
package com.privilin.client.aiba.presenter.impl;

import com.privilin.client.aiba.AppConfig;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.view.LoadingDialogs;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateListener implements UmengUpdateListener {
	
	final LoginPresenter presenter;
	
	UpdateListener(LoginPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {

			LoadingDialogs.dismissAll();
			switch (updateStatus) {
			case 0: // 有更新
				// When basicUrl lacks "scrm", a notice with only a confirm button is shown.
				// Otherwise a non-cancelable dialog shows the update log, with an exit or postpone
				// button and a download button.
				if (!AppConfig.basicUrl.contains("scrm")) {
					new AlertDialogBuilder(presenter.context).create().setTitle("提示")
							.setMessage("moofun测试环境版本有更新，请尽快扫码更新，以免影响使用!")
							.setNegativeButton("确定", new ConfirmClickListener(this)).show();
					
				} else {
					new AlertDialogBuilder(presenter.context).create().setCancelable(false)
							.setTitle("有可用的新版本").setMessage(updateInfo.updateLog).setMessageGravityLeft()
							.setNegativeButton(AppConfig.isForcedUpdate ? "退出程序" : "暂不更新", new ExitClickListener(this))
							.setPositiveButton("立即更新", new DownloadClickListener(this, updateInfo)).show();
				}
				break;

			// Statuses other than 0 show nothing, though the loading dialogs were already
			// dismissed above.
			default:
				break;
		}
	}
}
