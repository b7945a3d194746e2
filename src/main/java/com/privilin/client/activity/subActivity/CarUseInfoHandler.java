/*
 * Handler for the delete results on the car use info screen. Each known code ends the loading
 * state and shows a toast; on success it also redraws the list if the adapter exists.
 */
package com.privilin.client.activity.subActivity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.privilin.client.view.ToastUtils;

// Delete car use info handler
class CarUseInfoHandler extends Handler {

    final CarUseInfoActivity activity;

    CarUseInfoHandler(CarUseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 11 is success: loading stops, a toast shows, and the list redraws. A null
            // adapter is skipped, so a delete before the list is built cannot throw here.
            case 11:
                activity.setLoading(false);
                ToastUtils.showShort(activity, "删除成功");
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                    Log.e("privilin", "删除后数据刷新了");
                }
                break;
            // Code -1 is failure. Loading is still turned off so the screen does not stay busy.
            case -1:
                activity.setLoading(false);
                ToastUtils.showShort(activity, "删除失败");
                break;

            default:
                break;
        }
    }

}
