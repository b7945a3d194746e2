/*
 * One listener is built for each city row and holds that city's model, so a click starts the
 * download of exactly that city through the city list fragment.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.privilin.client.aiba.model.MapModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CityItemClickListener implements View.OnClickListener {
	final FragmentCityList cityList;
	final MapModel city;

	CityItemClickListener(FragmentCityList fragment, MapModel model) {
		cityList = fragment;
		city = model;
	}

	@Override public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		cityList.startDownload(city);
	}
}
