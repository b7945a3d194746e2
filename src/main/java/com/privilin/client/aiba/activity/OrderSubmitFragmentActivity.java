/*
 * Hosts a multi-step order booking flow in one container, swapping step fragments in with
 * showFragment and keeping each step on the back stack. The public maps and builder fields hold
 * state that the step fragments share across steps, and setStepState lets them update the step
 * bar. A location client saves each successful fix through AppUtils.saveLocation every two minutes
 * until the first pause. The title-bar back button and the hardware back key both go through
 * handleBackPress, which chooses its action from whichever tagged step is visible.
 */
package com.privilin.client.aiba.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.fragment.OrderDriveSecondStep;
import com.privilin.client.aiba.fragment.OrderFirstStep;
import com.privilin.client.aiba.fragment.OrderTakeCarSecondStep;
import com.privilin.client.aiba.fragment.OrderThirdStep;
import com.privilin.client.aiba.model.FourS;
import com.privilin.client.aiba.model.OrderInfoStatus;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Map;

/**
 * OrderSubmitFragmentActivity 订单提交入口Activity
 */
@SuppressLint("InflateParams") 
public class OrderSubmitFragmentActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {


	/** fragment的事务管理 */
	private FragmentManager fragmentManager;
	/** 定位参数设置 */
	private AMapLocationClient mLocationClientGaode;
	/** 为了判断某个fragment是否完成，该值存于Activity中 */
	public Map<String, Boolean> stepStates = new HashMap<String, Boolean>();
	/** 为了在某些界面上显示用户在之前的步骤选择的图片，该值存于Activity中 */
	public Map<String,Bitmap> bitmaps = new HashMap<String, Bitmap>();
	/** 脏数据存储 */
	public HashMap<String, String> stringValues = new HashMap<String, String>();
	/** 订单信息状态 */
	public OrderInfoStatus orderInfoStatus = new OrderInfoStatus.Builder().build();
	public OrderInfoStatus.Builder orderInfoBuilder = new OrderInfoStatus.Builder();
	public FourS fourS;
	/** Keys of the uploaded files and whether each upload is done, by local path. */
	public HashMap<String, String> uploadedKeys = new HashMap<String, String>();
	public HashMap<String, Boolean> uploadedFlags = new HashMap<String, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aiba_activity_frag_order_submit);
		initView();
		startLocation();
		// fragmentManager must be assigned before the showFragment call below, which begins a
		// transaction on it.
		fragmentManager = getSupportFragmentManager();

		// The first step also goes on the back stack; since its tag matches none of the checks in
		// handleBackPress, back on it asks for confirmation instead of popping to an empty
		// container.
		showFragment(new OrderFirstStep(), "order_first");//显示第一步预约
		// Runs OrderSubmitConfigRunnable on its own thread so onCreate does not wait for it.
		new Thread(new OrderSubmitConfigRunnable(this)).start();
	}

	/** 開始定位。*/
	private void startLocation() {
		mLocationClientGaode = new AMapLocationClient(this);
		mLocationClientGaode.setLocationListener(this);
		
		AMapLocationClientOption option = new AMapLocationClientOption();
		// 1000 * 2 * 60 = 120000 ms, one fix every two minutes.
		option.setInterval(1000 * 2 * 60);
		mLocationClientGaode.setLocationOption(option);
		mLocationClientGaode.startLocation();
	}

	private void initView() {
		setTitleText("预约");//设置标题
		setBackListener(this);//返回键点击监听
	}

	/** 定位改变的回调事件 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Only fixes with error code 0 are saved; null or failed fixes are dropped.
		if (amapLocation != null) {//定位成功
			if (amapLocation.getErrorCode() == 0 ) {
				AppUtils.saveLocation(this, amapLocation);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		stopLocation();		
	}
	/** 停止定位。*/
	private void stopLocation() {
		// The client is destroyed, not just stopped, and set to null. startLocation runs only from
		// onCreate, so no more fixes are saved after the first pause.
		if (mLocationClientGaode!=null) {
			mLocationClientGaode.stopLocation();
			mLocationClientGaode.onDestroy();
		}
		mLocationClientGaode = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true so handleBackPress decides what happens; other keys
		// get the default handling.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截手机系统按返回键时做的操作
			handleBackPress();
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/** Marks the steps up to the one shown (0 to 2) in the step bar; -1 hides the bar. */
	public void setStepState(int step) {
		// setStepState(1) selects children 0 and 1 and deselects the rest; setStepState(-1) hides
		// the bar and deselects every child.
		ViewGroup bar = (ViewGroup) findViewById(R.id.order_step_bar);
		bar.setVisibility(step < 0 ? View.GONE : View.VISIBLE);
		for (int i = 0; i < bar.getChildCount(); i++) {
			bar.getChildAt(i).setSelected(i <= step);
		}
	}

	/**  在同一个Activity中，换成另一个fragment */
	public void showFragment(Fragment fragment, String addTag) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.change_left_in, R.anim.change_left_out, R.anim.change_right_in, R.anim.change_right_out);
		transaction.replace(R.id.order_submit_layout, fragment, addTag);
		// Adding to the back stack is what lets popBackStack in handleBackPress return to the
		// previous step.
		transaction.addToBackStack(null);// 保存当前状态，加入到一个退栈中.
		// Allows the commit even after the activity state is saved, at the cost that the change
		// may be lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	/**  点击事件的处理 */
	@Override
	public void onClick(View v) {

		NBSEventTrace.onClickEvent(v);

		switch (v.getId()) {
		case R.id.ib_title_bar_back:{//返回  按钮
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard before leaving the step.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			handleBackPress();
			break;
		}
		default:
			break;
		}
	}
	private void handleBackPress() {
		// Checks the visible step in a fixed order. The third step runs its own handleBack before
		// popping, the pre-third step just pops, and either second step collects its entered order
		// data before popping. When none of these is visible, as on the first step, a dialog asks
		// whether to leave.
		Fragment thirdPre = fragmentManager.findFragmentByTag("order_third");
		OrderThirdStep third;
		if (thirdPre!=null&&thirdPre.isVisible()) {//从第三步回退，需要执行第三步的回退事件
			third = (OrderThirdStep) thirdPre;
			third.handleBack();//第三步的回退键处理
			fragmentManager.popBackStack();//弹出回退
		}else{
			Fragment thridF = fragmentManager.findFragmentByTag("order_third_pre");
			if (thridF!=null&&thridF.isVisible()) {
				fragmentManager.popBackStack();
			}else{//非第三步
				Fragment driveSecond = fragmentManager.findFragmentByTag("order_drive_second");
				if (driveSecond!=null && driveSecond.isVisible()) {
					((OrderDriveSecondStep) driveSecond).collectOrder();
					fragmentManager.popBackStack();
				}else{//非第三步
					Fragment takeCarSecond = fragmentManager.findFragmentByTag("order_take_car_second");
					if (takeCarSecond!=null && takeCarSecond.isVisible()) {
						((OrderTakeCarSecondStep) takeCarSecond).collectOrder();
						fragmentManager.popBackStack();
					}else{
						new AlertDialogBuilder(this).create().setTitle("温馨提示")
								.setMessage("预约尚未完成，是否确认离开？")
								.setPositiveButton("确认", new OrderSubmitCloseClickListener(this))
								.setNegativeButton("取消", new OrderSubmitNoopClickListener(this)).show();
					}		
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stepStates.clear();
		// Every stored bitmap is recycled before the map is cleared, so no fragment may draw them
		// after this.
		for (String key : bitmaps.keySet()) {
			bitmaps.get(key).recycle();
		}
		bitmaps.clear();
	}



}
