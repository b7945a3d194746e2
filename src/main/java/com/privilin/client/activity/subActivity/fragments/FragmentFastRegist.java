/*
 * Collects a login name (a phone number or an email), a confirmation code and a password, and
 * registers the account in three asynchronous server steps. All replies come back through putInt,
 * which tells them apart by a type code. The get-code button requests a code. The register button
 * validates the form, keeps the built UserRegisterBean in registerBean and asks the server to
 * check the code. A successful check then submits registerBean, and a successful submission opens
 * LoginActivity. AppState.customerId and AppState.verifyPhone, set by FragmentFastVerify, are read
 * for every request and for the phone check.
 */
package com.privilin.client.activity.subActivity.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privilin.client.activity.subActivity.LoginActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.BaseResponse;
import com.privilin.client.bean.CaptchaBean;
import com.privilin.client.bean.Car;
import com.privilin.client.bean.UserRegisterBean;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.ResponseParser;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class FragmentFastRegist extends BaseFragment
    implements View.OnClickListener, CarStore {
    private Activity activity;
    private FragmentManager fragmentManager;
    private EditText nameEdt, confirmNumEdt;
    private EditText pwdEdt, pwdConfirmEdt;
    private View rootView ;
    private View hintView;
    private TextView errorHint;
    private String captcha;   //短信验证码
    /**
     * Holds the registration data between the register click and the code-check reply; the -123
     * branch of putInt submits exactly this object, so it must be set before verifyConfirmCode is
     * called.
     */
    private UserRegisterBean registerBean;
    Button getCodeButn ,clearButn;

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        fragmentManager = getFragmentManager();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // The layout is inflated only once and kept in rootView; the lookups and listener bindings
        // below run again on every call and rebind the same views.
        if (rootView == null) {
            rootView =
                LayoutInflater.from(activity).inflate(R.layout.frag_fast_regist_layout, null);
        }
        rootView.findViewById(R.id.title_back_butn).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.title_center_tv)).setText("注册");
        String tel = getArguments().getString("tel");
        Button registButn =(Button) rootView.findViewById(R.id.regist_butn);
        registButn.setOnClickListener(this);
        clearButn = (Button) rootView.findViewById(R.id.regist_clear_butn);
        clearButn.setOnClickListener(this);
        nameEdt = (EditText) rootView.findViewById(R.id.registNameEdt);
        nameEdt.addTextChangedListener(new NameTextWatcher(this));
        // A "tel" argument from the verify screen takes priority over the phone remembered in
        // AppState; with neither, the name field is left untouched.
        if (tel != null) {
            nameEdt.setText(tel);
        } else if (AppState.verifyPhone != null){
            nameEdt.setText(AppState.verifyPhone);
        }
        confirmNumEdt = (EditText) rootView.findViewById(R.id.registConfirmNumEdt);
        getCodeButn = (Button) rootView.findViewById(R.id.registGetConfirmCodeButn);
        getCodeButn.setOnClickListener(this);
        pwdEdt = (EditText) rootView.findViewById(R.id.registPwd);
        pwdConfirmEdt = (EditText) rootView.findViewById(R.id.registPwdConfirm);
        hintView = rootView.findViewById(R.id.regist_hint_view);
        hintView.setVisibility(View.GONE);
        errorHint = (TextView) rootView.findViewById(R.id.regist_error_hint);
        reuseView(rootView);
        return rootView;
    }

    /**
     * A null message is ignored, so a server error message can be passed in without a null check.
     */
    private void showError(String errorText) {
        if (errorText != null ) {
            hintView.setVisibility(View.VISIBLE);
            errorHint.setText(errorText) ;
            Animation anim = createShakeAnimation(3);
            hintView.startAnimation(anim);

        }
    }

    private void hideError(){
        hintView.setVisibility(View.GONE);
        errorHint.setText("");
    }

    /**
     * CycleInterpolator maps progress t to sin(2π·counts·t), so the view swings between -10 and
     * +10 pixels on both axes. With counts 3 over 1000 ms that is three swings of about 333 ms
     * each, ending back at the start position.
     */
    public  Animation createShakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 10);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.title_back_butn:
                AppUtils.goBack(this);
                break;
            case R.id.registGetConfirmCodeButn:
                InputMethodManager imm =
                    (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                    0); // 强制隐藏键盘
                String nameStr = nameEdt.getText().toString().trim();
                // Only the trimmed text is checked. The request carries the customerId stored by
                // the verify screen, and its reply is handled in the -121 branch of putInt.
                if( AppUtils.isPhoneNumber(nameStr) || AppUtils.isEmail(nameStr)) {
                    LoadingDialogs.showLoading(activity, "正在获取验证码");
                    ServiceApi.queryConfirmCode(getActivity(), this, nameStr,
                        AppState.customerId);
                } else {
                    showError("手机号码或者邮箱格式不正确");
                }
                break;
            case R.id.regist_butn:
                InputMethodManager collseimm =
                    (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                collseimm.hideSoftInputFromWindow(v.getWindowToken(),
                    0); // 强制隐藏键盘
                hideError();
                String confirmCode = confirmNumEdt.getText().toString().trim();
                // Unlike the get-code path, every space is removed, not just those at the ends, so
                // a name typed with inner spaces is checked and sent without them.
                String lgnName = nameEdt.getText().toString().replace(" ", "");
                String regPwd = pwdEdt.getText().toString().trim();
                String regPwdConfirm = pwdConfirmEdt.getText().toString().trim();
                if (!AppUtils.isPhoneNumber(lgnName) && !AppUtils.isEmail(lgnName)) {
                    showError("登录名电话或者邮箱格式不对");
                    break;
                }
                // A phone name must equal AppState.verifyPhone exactly, the number that passed
                // verification on the previous screen; any other number is refused here.
                if (AppUtils.isPhoneNumber(lgnName)) {
                    if (!lgnName.equals(AppState.verifyPhone)) {
                        showError("手机号码有误");
                        break;
                    }
                } else if (!AppUtils.isEmail(lgnName)){
                    showError("请先输入登录帐号，可以是手机号码或者邮箱");
                    break;
                }
                if (TextUtils.isEmpty(confirmCode)){
                    showError("请输入验证码");
                    break;
                }
                if (TextUtils.isEmpty(regPwd)){
                    showError("请填写数字密码");
                    break;
                }
                // The limits 16 and 6 are interpreted by AppUtils.isValidPassword; this check runs
                // only after an empty password has been ruled out above.
                if (!AppUtils.isValidPassword(regPwd, 16, 6)){
                    showError("请填写小于16位的密码,可以是字符，字母或者数字组合");
                    break;
                }
                if (!regPwd.equals(regPwdConfirm)){
                    showError("两次输入的密码不一致");
                    break;
                }
                // Every check has passed; this dialog stays open until putInt dismisses it.
                LoadingDialogs.showLoading(activity, "验证码校验");

                UserRegisterBean userRegBean = new UserRegisterBean() ;
                userRegBean.setCustomerid(AppState.customerId);
                if (AppUtils.isPhoneNumber(lgnName)) {
                    userRegBean.setMobile(lgnName);
                } else if (AppUtils.isEmail(lgnName)){
                    userRegBean.setEmail(lgnName);
                }
                // Either password field would do here, since the two were just checked to be
                // equal.
                userRegBean.setUserPassword(regPwdConfirm);
                userRegBean.setCustomerid(AppState.customerId);

                // The bean is stored rather than sent now. The server first checks the code, and
                // only a successful check reply submits this bean.
                registerBean = userRegBean ;
                ServiceApi.verifyConfirmCode(getActivity(), this, lgnName, confirmCode, AppState.customerId);
                // The hint bar doubles as a progress notice here and shakes just as it does for an
                // error.
                showError("正在验证数据");
                break;
            // Falls through into default, which only breaks, so this case just empties the name
            // field.
            case R.id.regist_clear_butn:
                nameEdt.setText("");
            default:
                break;
        }
    }

    /**
     * This method, getValue and putCar satisfy CarStore but store nothing and return 0.
     */
    @Override public int putObject(String key, Object value) {
        return 0;
    }

    @Override public int getValue(String key) {
        return 0;
    }

    // =============== 获取验证码倒计时 ===============
    Handler handler = new FastRegistHandler(this);
    /**
     * The countdown value travels in getCodeButn's tag: startCountdown puts 60 there and
     * resetCountdown puts -100, and both post this message code to the handler.
     */
    private final int countdownMessageWhat = 100 ;

    private void startCountdown() {
        getCodeButn.setTag(60);
        handler.sendEmptyMessage(countdownMessageWhat);
    }

    private void resetCountdown(){
        getCodeButn.setTag(-100);
        handler.sendEmptyMessage(countdownMessageWhat);
    }

    /**
     * Dispatches server replies by type: -121 is the code request, -123 the code check and -122
     * the registration submit. Each branch first dismisses the loading dialog opened for that
     * request.
     */
    @Override public void putInt(String response, int type) {
        if (type == -121){
            // 获取验证码请求
            LoadingDialogs.dismissAll();
            BaseResponse bseResp = ResponseParser.parseBaseResponse(getActivity(), response);
            CaptchaBean data = null;
            // A success reply whose datas is not a JSONObject, or whose captcha parses to null, is
            // still treated as a failure and resets the countdown.
            if (bseResp.getSuccess()) {
                if (bseResp.getDatas() instanceof JSONObject){
                    JSONObject datas = (JSONObject) bseResp.getDatas() ;
                    data = ResponseParser.parseCaptchaBean(NBSJSONObjectInstrumentation.toString(datas));
                }
                if (data == null){
                    showError( "获取验证码失败");
                    resetCountdown();
                } else {
                    hideError();
                    // The received code is kept in captcha, and the button countdown starts from
                    // 60.
                    captcha = data.getCaptcha();
                    ToastUtils.showLong(getActivity(), "获取验证码成功");
                    startCountdown();
                }
            } else {
                showError(bseResp.getErrorMsg()) ;
                resetCountdown();
            }
        } else if (type == -122){
            LoadingDialogs.dismissAll();
            BaseResponse bseResp = ResponseParser.parseBaseResponse(getActivity(), response);
            // A successful reply here means the account was created, and the user is sent to
            // LoginActivity to sign in.
            if (bseResp.getSuccess()) {
                AppUtils.showTips(getActivity(), R.drawable.tips_success, "注册成功,请重新登录");
                Intent intent = new Intent();
                intent.setClass(getActivity(),LoginActivity.class);
                getActivity().startActivity(intent);
            } else {
                ToastUtils.showLong(getActivity(), bseResp.getErrorMsg());
                showError(bseResp.getErrorMsg());
            }

        } else if (type  == -123){
            //验证码校验，上传注册信息
            LoadingDialogs.dismissAll();
            BaseResponse bseResp = ResponseParser.parseBaseResponse(getActivity(), response);
            // Only now is registerBean submitted, and a new loading dialog covers the wait for its
            // reply.
            if (bseResp.getSuccess()){
                ServiceApi.submitUserRegister(getActivity(),this, registerBean);
                LoadingDialogs.showLoading(getActivity(), "正在同步验证信息");
            }else {
                showError(bseResp.getErrorMsg());
                ToastUtils.showLong(getActivity(), bseResp.getErrorMsg());
            }
        }
    }

    @Override public int putCar(String key, Car car) {
        return 0;
    }

    @Override public void onDestroy() {
        // Passing null removes every pending message and callback, so no countdown message reaches
        // the handler after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
