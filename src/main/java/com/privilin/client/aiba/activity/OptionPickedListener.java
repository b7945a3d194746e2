/*
 * Receives a picker selection on the personal settings screen and stores the chosen text both on
 * the activity and in its matching view.
 */
package com.privilin.client.aiba.activity;

import com.privilin.client.aiba.util.CityDataStore;
import com.privilin.client.aiba.widget.OptionsPickerDialog;

class OptionPickedListener implements OptionsPickerDialog.OnOptionsSelectListener {
    final SettingPersonActivity activity;
    final int pickerType;

    OptionPickedListener(SettingPersonActivity activity, int pickerType) {
        this.activity = activity;
        this.pickerType = pickerType;
    }

    @Override
    public void onOptionsSelected(int options1, int options2, int options3) {
        // Type 2 picks from the license period list. Any other type picks from the license type
        // list.
        if (pickerType == 2) {
            // Only the first column is used, and options1 must be a valid index into the list.
            activity.licensePeriod = CityDataStore.licensePeriodList.get(options1);
            activity.licenseChangePeriodView.setText(activity.licensePeriod);
        } else {
            activity.licenseType = CityDataStore.licenseTypeList.get(options1);
            activity.carTypeView.setText(activity.licenseType);
        }

    }
}
