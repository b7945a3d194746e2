package com.privilin.client.activity;

import android.app.Activity;

/**
 * Plain base of the start screens (welcome, what's new, update), which run before the session.
 */
public class SubBaseActivity extends Activity {
}
