/*
 * A survey screen that hosts fragments in survey_layout, starting with SurveyContent tagged
 * "content". Every replaceFragment call adds its transaction to the back stack. The hardware back
 * key and the title back button both go through popOrFinish, which pops only while a fragment
 * tagged "detail" is visible and finishes the activity otherwise. The title back button hides the
 * soft keyboard first. surveyText is a public field that starts as an empty string rather than
 * null.
 */
package com.privilin.client.aiba.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.fragment.SurveyContent;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class AiBaSurveyActivity extends BaseActivity implements View.OnClickListener {
	private FragmentManager fragmentManager;
	public String surveyText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aiba_activity_survey);
		initViews();
		// Assigned after initViews but before replaceFragment, which needs it.
		fragmentManager = getSupportFragmentManager();

		replaceFragment(new SurveyContent(), "content");
	}

	private void initViews() {
		setTitleText("调查问卷");
		setBackListener(this);
	}

	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.ib_title_bar_back:
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden using the button's window token before the screen pops or
			// closes.
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			popOrFinish();
			break;
		default:
			break;
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status;
		switch (keyCode) {
		// The back key is always consumed, and the decision is left to popOrFinish.
		case KeyEvent.KEYCODE_BACK:
			popOrFinish();
			status = true;
			break;

		default:
			status = super.onKeyDown(keyCode, event);
			break;
		}
		return status;
	};

	public void replaceFragment(Fragment fragment, String TAG) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(
				R.anim.change_left_in, R.anim.change_left_out,
				R.anim.change_right_in, R.anim.change_right_out);
		transaction.replace(R.id.survey_layout, fragment, TAG);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * From anything other than a visible "detail" fragment, back finishes the activity, so the
	 * initial "content" transaction on the back stack is never popped on its own.
	 */
	private void popOrFinish() {
		Fragment fragment = fragmentManager.findFragmentByTag("detail");
		if (fragment != null && fragment.isVisible()) {
			fragmentManager.popBackStack();
		} else {
			finish();
		}
	}
}
