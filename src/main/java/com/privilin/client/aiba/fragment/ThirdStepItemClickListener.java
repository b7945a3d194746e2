/*
 * Opens the options dialog of OrderThirdStep for any tapped row; position and id are not read, so
 * every row shows the same dialog.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;
import android.widget.AdapterView;

class ThirdStepItemClickListener implements AdapterView.OnItemClickListener {
    final OrderThirdStep step;

    ThirdStepItemClickListener(OrderThirdStep step) {
        this.step = step;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        step.showOptionsDialog();


    }
}
