/*
 * Click handler that records the click and asks the telephone screen to dial a number taken from
 * the array it was built with.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DialPhoneClickListener implements View.OnClickListener {
    final TelephoneActivity activity;
    final String[] phoneNumbers;

    DialPhoneClickListener(TelephoneActivity activity, String[] phoneNumbers) {
        this.activity = activity;
        this.phoneNumbers = phoneNumbers;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // Takes the second entry, so the array must hold at least two numbers.
        activity.dial(phoneNumbers[1]);
    }

}
