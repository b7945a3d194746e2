/*
 * Hosts the service evaluation screen for an order passed as the "order" extra and an id passed as
 * "order_id", both kept in public fields. onCreate shows an EvaluateFragment tagged "evaluate" and
 * starts a ServiceEvaluateRefreshTask with this activity on a new thread. The hardware back key
 * and the title bar back button both ask for confirmation in a dialog while that fragment is
 * visible, and finish at once otherwise.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.fragment.EvaluateFragment;
import com.privilin.client.aiba.model.Order;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 服务评价页面
 *
 */
public class AiBaServiceEvaluateActivity extends BaseActivity implements View.OnClickListener {
	public Order order;
	public String orderId;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aiba_activity_evaluate);
		Intent intent = getIntent();
		if (intent != null) {
			order = (Order) intent.getSerializableExtra("order");
			orderId = intent.getStringExtra("order_id");
			initViews();
			new Thread(new ServiceEvaluateRefreshTask(this)).start();
		}
	}

	private void initViews() {
		setTitleText("服务评价");
		setBackListener(this);
		// fragmentManager must be set before replaceFragment runs and before any back press, since
		// both use it.
		fragmentManager = getSupportFragmentManager();
		replaceFragment(new EvaluateFragment(), "evaluate");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, returning true whether the dialog is shown or the
		// activity finishes; other keys get the default handling.
		boolean status;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Fragment fragment = fragmentManager.findFragmentByTag("evaluate");
			if (fragment != null && fragment.isVisible()) {
				new AlertDialogBuilder(this).create().setTitle("温馨提示")
						.setMessage("评价尚未完成，是否确认离开？")
						.setPositiveButton("确认", new ServiceEvaluateBackListener(this))
						.setNegativeButton("取消",new ServiceEvaluateTapListener(this)).show();
			} else {
				finish();
			}
			status = true;
			break;

		default:
			status = super.onKeyDown(keyCode, event);
			break;
		}
		return status;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.ib_title_bar_back:
			Fragment fragment = fragmentManager.findFragmentByTag("evaluate");
			if (fragment != null && fragment.isVisible()) {
				// This path uses the same dialog text as the back key but its own positive and
				// negative listeners.
				new AlertDialogBuilder(this).create().setTitle("温馨提示")
						.setMessage("评价尚未完成，是否确认离开？")
						.setPositiveButton("确认", new ServiceEvaluateCloseListener(this))
						.setNegativeButton("取消",new ServiceEvaluateSecondTapListener(this)).show();
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The transaction is not added to the back stack, so back presses are handled only by
	 * onKeyDown and onClick, not by fragment popping.
	 */
	private void replaceFragment(Fragment fragment, String TAG) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.change_left_in, R.anim.change_left_out,
				R.anim.change_right_in, R.anim.change_right_out);
		transaction.replace(R.id.order_evaluate_layout, fragment, TAG);
		transaction.commit();
	}
}
