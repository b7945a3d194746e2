/*
 * Click listener that records the click for tracing and puts the oil fragment into price editing;
 * setEditMode installs it on the price display when editing ends.
 */
package com.privilin.client.activity.subActivity.fragments;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class OilEditClickListener implements View.OnClickListener {
    final OilFragment fragment;
    
    OilEditClickListener(OilFragment oilfragment) {
        fragment = oilfragment;
    }
    
    @Override
    public void onClick(View v) {
    	NBSEventTrace.onClickEvent(v);
        fragment.setEditMode(true);
    }
}
