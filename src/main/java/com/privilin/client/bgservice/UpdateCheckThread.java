/*
 * Background thread that sets up the progress notification first and then starts the download, in
 * that order, on the given update service.
 */
package com.privilin.client.bgservice;

class UpdateCheckThread extends Thread {

    final NewVersionUpdateService service;

    UpdateCheckThread(NewVersionUpdateService service) {
        this.service = service;
    }

    public void run() {
        this.service.setupProgressNotification();
        this.service.startDownload();
    }
}
