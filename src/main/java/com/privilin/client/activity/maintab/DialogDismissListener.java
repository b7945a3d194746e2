/*
 * Dismisses the alert dialog when any of its buttons is clicked, whichever button it is.
 */
package com.privilin.client.activity.maintab;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final ProgressAnimatorListener listener;

    DialogDismissListener(ProgressAnimatorListener listener) {

        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
