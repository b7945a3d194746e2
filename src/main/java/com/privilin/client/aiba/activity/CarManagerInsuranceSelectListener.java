/*
 * Applies a choice from an options picker to the insurance fields of the vehicle-management
 * screen.
 */
package com.privilin.client.aiba.activity;

import com.privilin.client.aiba.model.InsuranceCommany;

class CarManagerInsuranceSelectListener
        implements com.privilin.client.aiba.widget.OptionsPickerDialog.OnOptionsSelectListener
{
    final AiBaSettingCarManagerActivity activity;

    CarManagerInsuranceSelectListener(AiBaSettingCarManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelected(int i, int j, int k)
    {
        // Only the first-column index i is used, so insuranceNames and insuranceCompanies must be
        // parallel lists; for example, i = 2 takes the third name and the third company's id.
        activity.insuranceName = (String)activity.insuranceNames.get(i);
        activity.insuranceId = ((InsuranceCommany)activity.insuranceCompanies.get(i)).getInsuranceId();
        activity.insuranceText.setText(activity.insuranceName);
    }
}
