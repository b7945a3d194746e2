/*
 * Runnable that, when run, places a phone call from the listener's PwdModifyActivity to a fixed
 * number through AppUtils.callPhone.
 */
package com.privilin.client.activity.subActivity;

import com.privilin.client.util.AppUtils;

class PwdModifyCallTask implements Runnable {

    final PwdModifyCallDialogListener outer;

    PwdModifyCallTask(final PwdModifyCallDialogListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        AppUtils.callPhone(outer.activity, "000-000-0000");
    }
}
