/*
 * Decides whether the update service needs a network check, and then reports the result to the
 * service's handler as message codes. The network is queried only when no latest version is cached
 * in AppState and either this is not the first login or the check is manual. 111 means a newer
 * version exists, 404 means none, and 500 means no version is known. For 404 and 500 the service
 * is stopped one second later through RetryCheckTask. For 111 the service stays alive for the
 * update flow.
 */
package com.privilin.client.bgservice;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.privilin.client.aiba.AppConfig;
import com.privilin.client.appengine.session.AppState;

class VersionCheckTask implements Runnable {

    final NewVersionUpdateService service;

    VersionCheckTask(NewVersionUpdateService service) {
        this.service = service;
    }

    public void run() {
        // FIRST_LOGIN defaults to true, so a fresh install skips automatic checks until that flag
        // has been cleared.
        boolean firstLogin = this.service.getSharedPreferences("PREFERENCE", 0).getBoolean("FIRST_LOGIN", true);
        if(AppState.latestVersion == -1L && (!firstLogin || this.service.isManual)) {
            // "connectivity" is Context.CONNECTIVITY_SERVICE. A null active network counts as no
            // network.
            NetworkInfo networkInfo = ((ConnectivityManager)this.service.getSystemService("connectivity")).getActiveNetworkInfo();
            boolean networkAvailable;
            if(networkInfo != null && networkInfo.isAvailable()) {
                networkAvailable = true;
            } else {
                networkAvailable = false;
            }

            if(networkAvailable) {
                // checkVersion is expected to fill AppState.latestVersion. If it leaves the value
                // at -1, the flow ends in code 500 below.
                this.service.checkVersion();
                if(this.service.isManual) {
                    // Code 200 closes the manual progress dialog after the check. When there is no
                    // network it is sent before code 400, so the dialog closes before the error is
                    // shown.
                    this.service.handler.sendEmptyMessage(200);
                }
            } else if(this.service.isManual) {
                this.service.handler.sendEmptyMessage(200);
                this.service.handler.sendEmptyMessage(400);
            }
        }

        boolean stopLater;
        if(AppState.latestVersion > -1L) {
            this.service.savedVersion = AppConfig.getAppVersionCode();
            // Example: latestVersion 12 against installed version 10 with autoCheck set sends 111.
            // Because autoCheck is then cleared, a later automatic run sends 404 unless the check
            // is manual.
            if(AppState.latestVersion > this.service.savedVersion && (this.service.autoCheck || this.service.isManual)) {
                this.service.autoCheck = false;
                this.service.handler.sendEmptyMessage(111);
                NewVersionUpdateService updateService = this.service;
                Object[] logArgs = new Object[1];
                logArgs[0] = "有新版本";
                updateService.log(logArgs);
                stopLater = false;
            } else {
                this.service.handler.sendEmptyMessage(404);
                NewVersionUpdateService updateService = this.service;
                Object[] logArgs = new Object[1];
                logArgs[0] = "没有新版本";
                updateService.log(logArgs);
                stopLater = true;
            }
        } else {
            this.service.handler.sendEmptyMessage(500);
            NewVersionUpdateService updateService = this.service;
            Object[] logArgs = new Object[1];
            logArgs[0] = "版本检测失败";
            updateService.log(logArgs);
            stopLater = true;
        }

        // 没有可更新的版本时，延时停止服务
        if(stopLater) {
            // The one-second delay lets the handler process the message posted above before the
            // service stops.
            this.service.handler.postDelayed(new RetryCheckTask(this), 1000L);
        }
    }
}
