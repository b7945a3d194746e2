package com.privilin.client.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Leaves the app: closes every screen and service, then ends the process.
 */
public class QuitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ExitScheduler(this);
    }
}
