/*
 * Dialog button listener that dismisses the dialog, whichever button was pressed.
 */
package com.privilin.client.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
