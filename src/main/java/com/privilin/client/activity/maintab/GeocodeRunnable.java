/*
 * Geocodes the suggestion chosen in the position fragment, using its key joined directly to its
 * district as the address plus its city. The suggestion is read when the runnable runs, so a later
 * selection replaces an earlier one.
 */
package com.privilin.client.activity.maintab;

class GeocodeRunnable implements Runnable {

private final SuggestionItemClickListener listener;


GeocodeRunnable(SuggestionItemClickListener listener) {

	this.listener = listener;
}

@Override
public void run() {
	listener.fragment.poiSearch.geocode(listener.fragment.selectedSuggestion.key + listener.fragment.selectedSuggestion.district, listener.fragment.selectedSuggestion.city);
}
}
