/*
 * Ends a recording judged too short: recording stops through AudioManager2, step is set as the
 * record button's touch listener, isRecording is cleared and the user is told to press and hold.
 */
package com.privilin.client.aiba.fragment;

import com.privilin.client.aiba.util.AudioManager2;
import com.privilin.client.aiba.util.ToastUtil;

class RecordTooShortRunnable implements Runnable {
    final OrderThirdStep step;

    RecordTooShortRunnable(OrderThirdStep step) {

        this.step = step;
    }

    @Override
    public void run() {
        AudioManager2.getInstance().stopRecording();
        step.recordButton.setOnTouchListener(step);
        step.isRecording = false;
        ToastUtil.showShortToast("录音时间过短,请长按录音");
    }
}
