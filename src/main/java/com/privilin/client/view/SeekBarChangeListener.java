package com.privilin.client.view;

import android.widget.SeekBar;

/**
 * Follows the temperature slider: the progress is kept while dragging; on release the bar snaps to
 * the nearest rank (10000 a rank) and the temperature listener is told.
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final AirConditionSeekBar view;

	SeekBarChangeListener(AirConditionSeekBar view) {
		this.view = view;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		view.progressStep = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		view.setCurRank((view.progressStep + 5000) / 10000);
		if (view.tempChangedListener != null) {
			view.tempChangedListener.onTempChanged();
		}
	}
}
