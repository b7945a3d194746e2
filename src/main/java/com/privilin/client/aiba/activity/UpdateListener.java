/*
 * Receives the update agent's answer after the settings screen starts a check. It closes any
 * loading dialogs and re-enables the check item. It then either reports that there is no update or
 * shows a dialog with the new version's update log.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.view.LoadingDialogs;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * The settings screen's update check: the item takes taps again; a newer version is offered for
 * download, otherwise the screen says there is none.
 */
class UpdateListener implements UmengUpdateListener {
    final AiBaSettingActivity activity;

    UpdateListener(AiBaSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, final UpdateResponse updateInfo) {
        LoadingDialogs.dismissAll();
        activity.checkUpdateItem.setEnabled(true);
        // Only status 0 leads to the offer; every other status, including a failed check, shows
        // the already-latest message.
        if (updateStatus != 0) {
            ToastUtil.showShortToast("已经是最新版本");
            return;
        }
        new AlertDialogBuilder(activity).create().setTitle("有可用的新版本").setMessage(updateInfo.updateLog)
                .setNegativeButton("暂不更新", new LogOffCancelListener(activity))
                .setPositiveButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The download uses the response captured for this dialog, so the offer
                        // downloads the version whose log it shows.
                        UmengUpdateAgent.startDownload(activity, updateInfo);
                    }
                }).show();
    }
}
