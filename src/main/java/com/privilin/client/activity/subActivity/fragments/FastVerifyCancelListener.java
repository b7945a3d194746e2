/*
 * Dialog button listener for the fast-verify fragment that only dismisses the dialog; the stored
 * fragment reference is not used here.
 */
package com.privilin.client.activity.subActivity.fragments;

import android.content.DialogInterface;

class FastVerifyCancelListener implements DialogInterface.OnClickListener {
    final FragmentFastVerify verifyFragment;

    FastVerifyCancelListener(FragmentFastVerify fastverify1) {
        verifyFragment = fastverify1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
