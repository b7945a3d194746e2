/*
 * Click listener first attached to the price display by bindViews; it records the click for
 * tracing and puts the oil fragment into price editing mode.
 */
package com.privilin.client.activity.subActivity.fragments;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class OilShowClickListener implements View.OnClickListener {
    final OilFragment fragment;
    
    OilShowClickListener(OilFragment oilfragment) {
        fragment = oilfragment;
    }
    
    @Override
    public void onClick(View v) {
    	NBSEventTrace.onClickEvent(v);
        fragment.setEditMode(true);
    }
}
