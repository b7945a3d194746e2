/*
 * Fills three WheelViews from nested lists and, with linkage, refills the later wheels when an
 * earlier one turns. The constructor registers this object as each wheel's listener, and
 * onWheelChanged cascades from the first wheel to the second to the third. setPicker must run
 * before the selection methods, since it sets the adapters. Every refill resets the refilled
 * wheels to item 0. pickerParams, if set before setPicker, supplies the text size.
 */
package com.privilin.client.aiba.widget.wheelview;

import android.view.View;
import android.widget.LinearLayout;

import com.privilin.client.view.datepicker.OnWheelChangedListener;
import com.privilin.client.view.datepicker.WheelAdapter;
import com.privilin.client.view.datepicker.WheelView;
import com.privilin.moofun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to three wheels of options in the given view (ids options1 to options3). With linkage the second
 * wheel lists options2 of the first wheel's pick and the third options3 of both picks; without it
 * they list the first entries. A wheel without options is hidden.
 */
public class WheelOptions implements OnWheelChangedListener {
    public WheelPickerBuilder.PickerParams pickerParams;

    private final WheelView[] wheels = new WheelView[3];
    private ArrayList<ArrayList<String>> options2;
    private ArrayList<ArrayList<ArrayList<String>>> options3;
    private boolean linkage;

    public WheelOptions(View view) {
        wheels[0] = (WheelView) view.findViewById(R.id.options1);
        wheels[1] = (WheelView) view.findViewById(R.id.options2);
        wheels[2] = (WheelView) view.findViewById(R.id.options3);
        // All three ids must be in the view; a missing one gives null and fails here.
        for (WheelView wheel : wheels) {
            wheel.addChangingListener(this);
        }
    }

    static class ListAdapter implements WheelAdapter {
        /**
         * The adapter keeps the list itself, and setSelectedLabels searches it for labels.
         */
        final List<String> items;

        ListAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public String getItem(int index) {
            return items.get(index);
        }
    }

    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                          ArrayList<ArrayList<ArrayList<String>>> options3, boolean linkage) {
        this.options2 = options2;
        this.options3 = options3;
        this.linkage = linkage;
        for (WheelView wheel : wheels) {
            if (pickerParams != null) {
                wheel.textSize = pickerParams.textSize;
            }
        }
        show(wheels[0], options1);
        showSecond();
    }

    private void show(WheelView wheel, List<String> items) {
        // A null list hides the wheel and clears its adapter; an empty list still shows it.
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        wheel.setAdapter(items == null ? null : new ListAdapter(items));
        // Going back to item 0 keeps the index valid when the new list is shorter.
        wheel.setCurrentItem(0);
    }

    private void showSecond() {
        // With linkage, the second wheel lists options2 at the first wheel's index, so item 2
        // shows options2.get(2); without linkage it is always entry 0. options2 needs an entry for
        // each first-wheel item, or get throws.
        show(wheels[1], options2 == null ? null : options2.get(linkage ? wheels[0].getCurrentItem() : 0));
        // The third wheel depends on the second, so it is refilled right after it.
        showThird();
    }

    private void showThird() {
        // The list is indexed first by the first wheel, then by the second: picks 1 and 3 show
        // options3.get(1).get(3).
        show(wheels[2], options3 == null ? null
                : options3.get(linkage ? wheels[0].getCurrentItem() : 0).get(linkage ? wheels[1].getCurrentItem() : 0));
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // Without linkage, the later wheels never change, since they always use entry 0.
        if (!linkage) {
            return;
        }
        if (wheel == wheels[0]) {
            showSecond();
        } else if (wheel == wheels[1]) {
            showThird();
        }
    }

    public void setSelectedItems(int option1, int option2, int option3) {
        wheels[0].setCurrentItem(option1);
        wheels[1].setCurrentItem(option2);
        wheels[2].setCurrentItem(option3);
    }

    /**
     * Selects each wheel's item with this text; a null or unknown label leaves the wheel as it is.
     */
    public void setSelectedLabels(String label1, String label2, String label3) {
        String[] labels = {label1, label2, label3};
        for (int w = 0; w < wheels.length; w++) {
            ListAdapter adapter = (ListAdapter) wheels[w].getAdapter();
            // Labels are matched with equals, and the first occurrence wins; for example, B2 in
            // the licence-type list A1 to C3 selects index 4.
            if (labels[w] != null && adapter != null && adapter.items.contains(labels[w])) {
                wheels[w].setCurrentItem(adapter.items.indexOf(labels[w]));
            }
        }
    }

    /** The label shown after the first wheel's selected item. */
    public void setLabel(String label) {
        wheels[0].setLabel(label);
    }

    public int[] getSelectedItems() {
        return new int[]{wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem()};
    }

    /**
     * The wheels' shares of the width.
     */
    public void setScaleFactors(float s1, float s2, float s3) {
        float[] factors = {s1, s2, s3};
        for (int w = 0; w < wheels.length; w++) {
            // The wheels must sit in a LinearLayout. With zero widths, weights 1, 2, 1 give the
            // middle wheel half the row.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) wheels[w].getLayoutParams();
            lp.weight = factors[w];
            wheels[w].setLayoutParams(lp);
        }
    }
}
