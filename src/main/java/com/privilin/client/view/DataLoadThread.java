/*
 * Thread whose only job is to run the owner's loadData off the calling thread.
 */
package com.privilin.client.view;

class DataLoadThread extends Thread {
    final VintagePopupView owner;

    DataLoadThread(VintagePopupView view) {
        owner = view;
    }

    public void run() {
        owner.loadData();
    }
}
