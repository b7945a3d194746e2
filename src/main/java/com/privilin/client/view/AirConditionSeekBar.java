/*
 * Turns a SeekBar inside an inflated layout into a stepped temperature picker. Each rank indexes a
 * list of temperature codes, and the bar's progress is the rank times 10000. The constructor finds
 * the bar and then calls initTempCodes, which fills the codes and sets maxRank and the bar's
 * maximum. After that, setCurRank and setTempScale move the thumb, and the getters turn the
 * current rank back into a display string or a command number. seekListener is a
 * SeekBarChangeListener built with this view, and tempChangedListener is stored for callers to
 * set.
 */
package com.privilin.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.privilin.moofun.R;

import java.util.ArrayList;

public class AirConditionSeekBar extends LinearLayout {

	private LinearLayout tipsLayout;
	private LinearLayout seekFrame;

	private SeekBar seekBar;

	/**
	 * Index into tempCodes; setCurRank keeps it within 0..maxRank, though other classes in the
	 * package can also write it.
	 */
	int curRank = 0;
	private int maxRank = 0;
	private int pendingRank = 0;

	int progressStep = 0;

	/**
	 * After initTempCodes this holds 16 to 34 in order, so rank r maps to code 16 + r.
	 */
	private ArrayList<Integer> tempCodes = new ArrayList<Integer>();

	TempChangedListener tempChangedListener;

	public AirConditionSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.price_rise, this);
		init(context);
	}

	private void init(Context context) {
		tipsLayout = (LinearLayout) findViewById(R.id.price_rise_tips);
		seekFrame = (LinearLayout) findViewById(R.id.price_rise_seek_frame);

		seekBar = (SeekBar) findViewById(R.id.price_seek_bar);
		seekBar.setOnSeekBarChangeListener(seekListener);

		// Must run after seekBar is found, since it sets the bar's maximum.
		initTempCodes();
	}

	public void setTempChangedListener(TempChangedListener tempChangedListener) {
		this.tempChangedListener = tempChangedListener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		seekBar.setEnabled(enabled);
	}

	public int getCurRank() {
		return curRank;
	}

	/**
	 * For codes 18 to 32 the result is the code minus 15. 16 (shown as LO) gives 1 and 34 (HI)
	 * gives 2. Codes 17 and 33 match no case and give 0, as does a rank past the end of the list.
	 * Example: rank 9 is code 25, which gives 10.
	 */
	public Integer getCurrentTempCommandCode() {
		Integer result = 0;
		if (curRank < tempCodes.size()) {
			int fingerValue = tempCodes.get(curRank);
			switch (fingerValue) {
			case 16:
				result = 1;
				break;
			case 34:
				result = 2;
				break;
			case 18:
				result = 3;
				break;
			case 19:
				result = 4;
				break;
			case 20:
				result = 5;
				break;
			case 21:
				result = 6;
				break;
			case 22:
				result = 7;
				break;
			case 23:
				result = 8;
				break;
			case 24:
				result = 9;
				break;
			case 25:
				result = 10;
				break;
			case 26:
				result = 11;
				break;
			case 27:
				result = 12;
				break;
			case 28:
				result = 13;
				break;
			case 29:
				result = 14;
				break;
			case 30:
				result = 15;
				break;
			case 31:
				result = 16;
				break;
			case 32:
				result = 17;
				break;
			}
		}
		return result;
	}

	public String getCurrentTempValueStr() {
		Integer result = 0;
		// There is no bounds check here, so this relies on curRank lying in 0..maxRank.
		result = tempCodes.get(curRank);
		if (result == 16) {
			return "LO";
		} else if (result == 34) {
			return "HI";
		} else {
			return "" + result;
		}
	}

	public int getMaxRank() {
		return maxRank;
	}

	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarChangeListener(this);

	public void setTempScale(int tempScale) {
		setCurRank(scaleToRank(tempScale));
	}

	/**
	 * This inverts getCurrentTempCommandCode. Scale 1 gives rank 0 (LO), 2 gives rank 18 (HI), and
	 * 3 to 17 give the scale minus 1. Scale 10 and any unlisted value fall to rank 9 (code 25),
	 * which maps back to 10.
	 */
	public int scaleToRank(int tempScale) {
		int rank = 9;
		switch (tempScale) {
		case 1:
			rank = 0;
			break;
		case 2:
			rank = 18;
			break;
		case 3:
			rank = 2;
			break;
		case 4:
			rank = 3;
			break;
		case 5:
			rank = 4;
			break;
		case 6:
			rank = 5;
			break;
		case 7:
			rank = 6;
			break;
		case 8:
			rank = 7;
			break;
		case 9:
			rank = 8;
			break;
		case 11:
			rank = 10;
			break;
		case 12:
			rank = 11;
			break;
		case 13:
			rank = 12;
			break;
		case 14:
			rank = 13;
			break;
		case 15:
			rank = 14;
			break;
		case 16:
			rank = 15;
			break;
		case 17:
			rank = 16;
			break;

		default:
			break;
		}
		return rank;
	}

	public interface TempChangedListener {
		void onTempChanged();
	}

	/**
	 * Clamps before storing; until initTempCodes runs, maxRank is 0 and every rank clamps to 0.
	 * Multiplying by 10000 puts the thumb exactly on a step, e.g. rank 9 gives progress 90000 of
	 * 180000.
	 */
	public void setCurRank(int tempRank) {
		if (tempRank < 0) {
			tempRank = 0;
		}
		if (tempRank > maxRank) {
			tempRank = maxRank;
		}
		curRank = tempRank;

		seekBar.setProgress(curRank * 10000);
	}

	public void initTempCodes() {
		tempCodes.clear();
		ArrayList<Integer> temp = new ArrayList<Integer>();
		for (int i = 16; i <= 34; i++) {
			temp.add(i);
		}
		tempCodes.addAll(temp);
		// The 19 codes give maxRank 18 and a bar maximum of 180000.
		maxRank = tempCodes.size() - 1;
		seekBar.setMax((maxRank) * 10000);
	}
}
