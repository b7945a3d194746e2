/*
 * Reacts to a new choice in the air-conditioner blow-mode radio group. It maps the checked button
 * to a numeric mode on the activity, shows that mode's label, records the mode in the activity's
 * target state and sends the blow-mode command.
 */
package com.privilin.client.activity.subActivity;

import android.widget.RadioGroup;

import com.privilin.moofun.R;

/*
 * 汽车空调当模式发生改变
 * 
 * 
 * */
class AirconditionModeListener implements RadioGroup.OnCheckedChangeListener{
	final AirconditionControllActivity activity;

	AirconditionModeListener(AirconditionControllActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		String modeStatus = "默认状态";
		switch (checkId) {
		case R.id.air_moode_type_1:
			activity.blowMode = 1;
			modeStatus = "吹面";
			break;
		case R.id.air_moode_type_2:
			// Button order and mode numbers differ: the second button sends 3 and the third sends
			// 2.
			activity.blowMode = 3;
			modeStatus = "吹面吹脚";
			break;
		case R.id.air_moode_type_3:
			activity.blowMode = 2;
			modeStatus = "吹脚";
			break;
		case R.id.air_moode_type_4:
			activity.blowMode = 4;
			modeStatus = "吹脚除霜";
			break;
		case R.id.air_moode_type_5:
			activity.blowMode = 5;
			modeStatus = "全除霜";
			break;

		default:
			// An unknown id sets mode 0 and keeps the default label text.
			activity.blowMode = 0;
			break;
		}
		activity.blowModeText.setText(modeStatus);
		//发生改变时，发送命令
		activity.targetState.put("blowMode", activity.blowMode);
		// targetState is updated before the command goes out.
		activity.sendBlowMode(activity.commandParams);
	}
}
