/*
 * Ties broadcasts to the lifetime and view of the given Service. The finish action stops the
 * service. The update-view action forwards its "visible" flag to MainThreadBgService, and any
 * other service type ignores it. sendViewUpdate is the sender for that action.
 */
package com.privilin.client.receiver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privilin.client.bgservice.MainThreadBgService;

public class BGServiceReciver extends BroadcastReceiver {

    Service service;

    public BGServiceReciver(Service service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.privilin.bgservice.finishcomplet")) {
            System.out.println("hasmore" + "com.privilin.bgservice.finishcomplet");
            service.stopSelf();
        } else if (intent.getAction().equals("com.privilin.bgservice.updateview")) {
            System.out.println("hasmore" + "com.privilin.bgservice.finishcomplet");
            if (service instanceof MainThreadBgService) {
                // When the extra is missing, the float ball defaults to visible.
                boolean visible = intent.getBooleanExtra("visible", true);
                ((MainThreadBgService) service).setFloatBallVisible(visible);
            }
        }
    }

    /**
     * Sends an implicit broadcast, so it reaches only receivers registered for this action string.
     */
    public static void sendViewUpdate(Context context, boolean visible) {
        Intent intent = new Intent();
        intent.setAction("com.privilin.bgservice.updateview");
        intent.putExtra("visible", visible);
        context.sendBroadcast(intent);
    }

}
