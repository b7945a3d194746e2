package com.privilin.client.aiba.widget.wheelview;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Works out the wheels' look from the activity's screen.
 */
public class WheelPickerBuilder {
    private final Activity activity;

    public WheelPickerBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Text a 22nd of the screen width, so about fifteen characters fit across three wheels.
     */
    public PickerParams build() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        PickerParams params = new PickerParams();
        params.textSize = Math.min(metrics.widthPixels, metrics.heightPixels) / 22;
        return params;
    }

    public static class PickerParams {
        public int textSize;
    }
}
