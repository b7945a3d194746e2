/*
 * Maps the checked radio button to AirconditionControllActivity's cycleMode (2 for type 1, 1 for
 * type 2, 0 otherwise), shows the matching label, records the mode in targetState and sends the
 * update for deviceId.
 */
package com.privilin.client.activity.subActivity;

import android.widget.RadioGroup;

import com.privilin.moofun.R;

class CycleModeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final AirconditionControllActivity activity;

    CycleModeCheckListener(final AirconditionControllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String modeStr;
        switch (checkedId) {
            case R.id.air_cycle_moode_type_1:
                activity.cycleMode = 2;
                modeStr = "内循环";
                break;
            case R.id.air_cycle_moode_type_2:
                activity.cycleMode = 1;
                modeStr = "外循环";
                break;
            // Any other id, including -1 when the group's check is cleared, falls back to 0 and
            // the default-state label.
            default:
                activity.cycleMode = 0;
                modeStr = "默认状态";
                break;
        }
        activity.cycleModeView.setText(modeStr);
        // The mode goes into targetState before the update for this device is sent.
        activity.targetState.put("cycleMode", activity.cycleMode);
        AirconditionControllActivity.updateCycleMode(activity, activity.deviceId);
    }
}
