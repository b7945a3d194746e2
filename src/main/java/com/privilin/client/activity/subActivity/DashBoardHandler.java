/*
 * Message switch for the dashboard. Code 506 refreshes data and 210 drives a flip animation that
 * repeats every four seconds. Code 500 reports a failed share, 200 shares the image path carried
 * in the message, and 1 and 2 show and dismiss the loading dialog around DashBoardLoadThread's
 * work.
 */
package com.privilin.client.activity.subActivity;

import android.os.Handler;
import android.os.Message;

import com.privilin.client.util.AppUtils;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;

class DashBoardHandler extends Handler {
    final DashBoardActivity activity;

    DashBoardHandler(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 506:
                activity.refreshData(false);
                break;

            case 210:
                // Pending 210 messages are removed first, so repeated sends of 210 still leave
                // only one four-second loop.
                removeMessages(210);
                // The loop stops once refreshTimeView is null, because nothing re-posts 210 after
                // that.
                if (activity.refreshTimeView != null) {
                    activity.startFlipAnimation();
                    activity.handler.sendEmptyMessageDelayed(210, 4000L);
                }
                break;

            case 500:
                ToastUtils.showShort(activity, "很抱歉，创建分享失败");
                break;

            case 200:
                // message.obj must hold a String path; any other type throws ClassCastException
                // here.
                String imagePath = (String) message.obj;
                String title = "来自示例的分享";
                String detail = "我用示例分享了屏幕截图，大家来看看吧";
                AppUtils.share(activity, "分享", title, detail, imagePath);
                break;

            case 1:
                LoadingDialogs.showLoading(activity, "正在处理..");
                break;

            case 2:
                LoadingDialogs.dismissAll();
                break;

            default:
                break;
        }
    }

}
