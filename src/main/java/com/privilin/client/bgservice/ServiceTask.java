/*
 * Runnable that tells the update service its download failed, so it can run the failure handling.
 */
package com.privilin.client.bgservice;

class ServiceTask implements Runnable {

    final NewVersionUpdateService service;

    ServiceTask(NewVersionUpdateService service) {
        this.service = service;
    }

    public void run() {
        this.service.onDownloadFailed();
    }
}
