/*
 * Wraps Activity.overridePendingTransition with three fixed enter/exit animation pairs; each
 * method takes effect when called right after startActivity or finish.
 */
package com.privilin.client.util;

import android.app.Activity;

import com.privilin.moofun.R;

public class ActivityTransition
{
	public void applyFade(Activity activity)
	{
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	public void applyOpenNext(Activity activity)
	{
		activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}

	public void applyOpenMain(Activity activity)
	{
		activity.overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
}
