/*
 * Runnable, posted with a delay, that stops the update service of the VersionCheckTask it holds.
 */
package com.privilin.client.bgservice;

class RetryCheckTask implements Runnable {

    final VersionCheckTask task;

    RetryCheckTask(VersionCheckTask task) {
        this.task = task;
    }

    public void run() {
        this.task.service.stopSelfService();
    }
}
