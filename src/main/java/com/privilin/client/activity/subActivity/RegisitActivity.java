/*
 * Hosts one FragmentFastVerify in a container with its title bar hidden, and handles the Back key
 * itself: it pops the fragment back stack while that stack holds more than one entry and finishes
 * the activity otherwise.
 */
package com.privilin.client.activity.subActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.activity.subActivity.fragments.FragmentFastVerify;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class RegisitActivity extends BaseActivity implements OnClickListener {

	FragmentFastVerify fastVerifyFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_empty_content);
		findViewById(R.id.main_title).setVisibility(View.GONE);
		findViewById(R.id.title_back_butn).setOnClickListener(this);
		fastVerifyFragment=new FragmentFastVerify(); 
		// The fragment is given the same container id it is added to below.
		fastVerifyFragment.setContainerId(R.id.servce_detail_content_container);
		this.getSupportFragmentManager().beginTransaction().add(R.id.servce_detail_content_container,fastVerifyFragment).commit();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return this one instead of the one
		// that started the activity.
		setIntent(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Only the key-down of Back is taken over and consumed; every other key goes to the
		// default handling.
		if(keyCode ==  KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
			if(this.getSupportFragmentManager().getBackStackEntryCount()>1){
				onBackPressed();
			}else{
				this.finish();
			}
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		// Clicks, including the title back button registered above, are only traced and trigger
		// nothing else.
		NBSEventTrace.onClickEvent(v);
	}
}
