package com.privilin.client.aiba.activity;

import com.cheshouye.api.client.WeizhangClient;

class WeizhangFetchThread extends Thread {
    final WeizhangRecordActivity activity;

    WeizhangFetchThread(WeizhangRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs the query off the main thread. If anything throws, the trace is printed and queryTask
     * is still posted.
     */
    @Override
    public void run() {
        try {
            activity.buildCarInfo();

            activity.response = WeizhangClient.getWeizhang(activity.carInfo);
            activity.handler.post(activity.queryTask);
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.post(activity.queryTask);
        }
    }
}
