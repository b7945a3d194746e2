/*
 * Carries results of VintagePopupView's background load to this handler's looper thread and acts
 * on each message code: 100 shows the failure view, 200 builds and refreshes the grids, 300 shows
 * the maintenance hint dialog, and 500 only closes the loading dialogs. Every code except 300
 * dismisses the loading dialogs.
 */
package com.privilin.client.view;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class PopupHandler extends Handler {
    final VintagePopupView owner;

    PopupHandler(VintagePopupView popupView) {
        owner = popupView;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                LoadingDialogs.dismissAll();
                owner.showLoadFailed();
                break;

            case 200:
                // arg1 holds the column count computed by loadData.
                owner.setupGrids(msg.arg1);
                owner.gridAdapter.notifyDataSetChanged();
                owner.otherAdapter.notifyDataSetChanged();
                LoadingDialogs.dismissAll();
                if (owner.shouldShowHint()) {
                    // One second later; case 300 rechecks that the popup content is still shown,
                    // since it may have closed meanwhile.
                    sendEmptyMessageDelayed(300, 1000L);
                }
                break;

            case 300:
                if (owner.contentView != null && owner.contentView.isShown()) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("此保养周期表仅供参考，最终解释权归4s店或车厂");
                    dialog.setPositiveButton("稍后提醒", new PostponeClickListener(this));
                    dialog.setNegativeButton("不再提醒", new NeverRemindClickListener(this));
                    dialog.create().show();
                }
                break;

            case 500:
                LoadingDialogs.dismissAll();
                break;
        }
    }
}
