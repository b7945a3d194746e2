/*
 * Drives a location-timeout countdown. Each message 0 carries the remaining ticks in arg1 and is
 * reposted one second later with one tick less. At zero it offers a dialog: the confirm button
 * opens the city list and the cancel button only closes it.
 */
package com.privilin.client.activity.maintab;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.privilin.client.util.AppUtils;

class CarPositionLocationHandler extends Handler {
    final MainCarPositionFragment fragment;

    CarPositionLocationHandler(MainCarPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // countdown one tick per second; on timeout ask the user to pick a city
                int times = msg.arg1;
                times -= 1;
                msg.arg1 = times;
                removeMessages(0);
                // Example: with arg1 = 3, the tick 3→2 reposts, 2→1 reposts, and 1→0 falls through
                // to the dialog, about two seconds after the first message.
                if (times > 0) {
                    Message message = obtainMessage();
                    message.what = 0;
                    message.arg1 = times;
                    fragment.uiHandler.sendMessageDelayed(message, 1000L);
                } else {
                    DialogInterface.OnClickListener confirm = new LocationRetryPositiveListener(this);
                    DialogInterface.OnClickListener cancel = new LocationRetryNegativeListener(this);
                    // The fragment may be detached when the countdown ends, in which case no
                    // dialog is shown.
                    if (fragment.getActivity() != null) {
                        AppUtils.showAlertDialog(fragment.getActivity(), "提示", "定位当前位置超时，请手动设置当前城市信息", "确定", confirm, "取消", cancel, null);
                    }
                }
                break;
        }
    }
}
