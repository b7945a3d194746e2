/*
 * Checks a vehicle identification number and a phone number with the server before registration.
 * On success it replaces itself with FragmentFastRegist in the container given through
 * setContainerId. The verify click validates the inputs and sends them, and the reply arrives in
 * putInt. putInt stores the returned customer id and the phone in AppState for the registration
 * screen and passes the phone on as the "tel" argument. Validation and server errors show in a
 * shaking hint bar, and the terms checkbox must be ticked before a request is sent.
 */
package com.privilin.client.activity.subActivity.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.BaseResponse;
import com.privilin.client.bean.Car;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.ResponseParser;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class FragmentFastVerify extends BaseFragment
    implements View.OnClickListener, CarStore {
    private CheckBox agreeCheck;
    private Activity activity;
    private FragmentManager fragmentManager;
    private EditText carEdt;
    private EditText phoneEdt;
    private View rootView ;
    private View hintView;
    private TextView errorHint;
    private Button verifyButn;
    /**
     * Stays 0 unless setContainerId is called before a successful reply, because switchToRegist
     * replaces the fragment in this container.
     */
    private int containerId ;
    public void setContainerId(int containId) {
        this.containerId = containId;
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        fragmentManager = getFragmentManager();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflated only once and kept; the lookups below rebind the same views on every call.
        if (rootView == null ) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.frag_fast_verify_layout, null);
        }
        rootView.findViewById(R.id.title_back_butn).setOnClickListener(this);
        TextView userTerm = (TextView) rootView.findViewById(R.id.verify_user_condition);
        userTerm.setText(Html.fromHtml("<u>用户条款</u>"));
        userTerm.setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.title_center_tv)).setText("验证");
        carEdt = (EditText) rootView.findViewById(R.id.veryfy_car);
        phoneEdt = (EditText) rootView.findViewById(R.id.veryfy_phone);
        verifyButn = (Button) rootView.findViewById(R.id.veryfy_butn);
        verifyButn.setOnClickListener(this);
        hintView = rootView.findViewById(R.id.regist_hint_view);
        hintView.setVisibility(View.GONE);
        errorHint = (TextView) rootView.findViewById(R.id.regist_error_hint);
        agreeCheck =(CheckBox)rootView.findViewById(R.id.regist_);
        reuseView(rootView);
        return rootView;
    }

    private void showError(String errorText) {
        if (errorText != null) {
            hintView.setVisibility(View.VISIBLE);
            errorHint.setText(errorText) ;
            Animation anim = createShakeAnimation(5);
            hintView.startAnimation(anim);
        }
    }
    /**
     * With 5 cycles over 800 ms, the bar swings horizontally between -10 and +10 pixels about
     * every 160 ms and ends at its start position; unlike the registration screen's shake, it does
     * not move vertically.
     */
    public  Animation createShakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(800);
        return translateAnimation;
    }

    private void hideError(){
        hintView.setVisibility(View.GONE);
        errorHint.setText("");
    }

    @Override public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.title_back_butn:
                AppUtils.goBack(this);
                break;
            case R.id.verify_user_condition:
                FastVerifyCancelListener cancel = new FastVerifyCancelListener(this);
                // The dialog body is the help and declare string resources joined with nothing
                // between them.
                AppUtils.showAlertDialog(v.getContext(), "服务条款",
                    getString(R.string.help)+ getString(R.string.declare) ,
                    "确定", cancel, null,
                    null, null);
                break;
            case R.id.veryfy_butn:
                // The loading dialog opens before validation; every failed check falls through to
                // the shared dismissAll below, so the dialog closes at once.
                if (getActivity() != null) {
                    LoadingDialogs.showLoading(getActivity(), "正在验证安全信息");
                } else {
                    ToastUtils.showShort(SysApp.instance, "正在验证安全信息");
                }
                String vin = carEdt.getText().toString().trim();
                String sqphone = phoneEdt.getText().toString().trim();
                // 关闭键盘输入
                InputMethodManager imm =(InputMethodManager) SysApp.instance
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                    0); // 强制隐藏键盘
                if (TextUtils.isEmpty(vin) || TextUtils.isEmpty(sqphone)) {
                    ToastUtils.showShort(v.getContext(), "请先输入车辆识别码和手机号码");
                    showError("请先输入车辆识别码和手机号码");
                } else if (!AppUtils.isPhoneNumber(sqphone)) {
                    showError("电话号码格式不正确") ;
                } else if (sqphone.length() < 11) {
                    showError("电话号码位数不对") ;
                } else if (!agreeCheck.isChecked()){
                    showError("请先同意用户条款") ;
                }else {
                    hideError();
                    ServiceApi.verifyPhoneAndVin(SysApp.instance, this, sqphone, vin);
                    // the loading dialog stays until the response arrives
                    break;
                }
                LoadingDialogs.dismissAll();
                break;
            default:
                break;
        }
    }

    private void switchToRegist(){
        FragmentFastRegist registFrag = new FragmentFastRegist();
        Bundle bundle = new Bundle();
        bundle.putString("tel", phoneEdt.getText().toString().trim() );
        registFrag.setArguments(bundle);
        this.getFragmentManager().beginTransaction()
            .replace(containerId, registFrag).commit();
    }

    @Override public int putObject(String key, Object value) {
        return 0;
    }

    @Override public int getValue(String key) {
        return 0;
    }

    /**
     * Every reply is handled the same way; the type argument is not read.
     */
    @Override public void putInt(String response, int type) {
        BaseResponse bseResp =
            ResponseParser.parseBaseResponseLong(SysApp.instance, response);
        LoadingDialogs.dismissAll();
        if (bseResp.getSuccess()){
            try {
                // datas must be a Long. If the cast throws, the trace is printed and customerId
                // keeps its old value. verifyPhone is also not updated, because its assignment
                // comes after the cast, and the screen still switches to registration.
                AppState.customerId = (Long)bseResp.getDatas();
                AppState.verifyPhone = phoneEdt.getText().toString().trim();
            } catch (Exception ex){
                ex.printStackTrace();
            }
            // switchToRegist reads phoneEdt at reply time, so the "tel" argument holds whatever
            // the field contains then, which may differ from the number that was sent.
            switchToRegist();
            hideError();
            ToastUtils.showLong(SysApp.instance ,"身份验证成功");
        } else {
           // Prefixing "" turns a null error message into the text "null", so showError always
           // displays something here.
           ToastUtils.showLong(SysApp.instance, ""+bseResp.getErrorMsg());
           showError(""+bseResp.getErrorMsg());
        }
    }

    /**
     * Like putObject and getValue, this satisfies CarStore without storing anything and returns 0.
     */
    @Override public int putCar(String key, Car car) {
        return 0;
    }

}
