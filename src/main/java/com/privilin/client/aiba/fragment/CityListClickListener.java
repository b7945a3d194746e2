/*
 * Click listener for the city list that only records the click with the instrumentation event
 * trace.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CityListClickListener implements View.OnClickListener {
	final FragmentCityList cityList;

	CityListClickListener(FragmentCityList fragment) {
		cityList = fragment;
	}

	@Override public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
	}
}
