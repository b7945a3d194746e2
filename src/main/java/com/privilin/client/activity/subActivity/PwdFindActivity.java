/*
 * Password recovery screen: its main content is a WebView, with JavaScript enabled, that loads the
 * recovery page URL from resources through a PwdFindWebViewClient. onClick also drives native form
 * flows: a reset by phone code, an email reset request, and an SMS code request with a countdown.
 * These requests go through ServiceApi with this activity passed as the CarStore. Results come
 * back through putInt as a status code plus a response string; putInt hides the progress bar,
 * parses the JSON "flag" field and shows a toast. The other CarStore methods ignore their input
 * and return 0.
 */
package com.privilin.client.activity.subActivity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.bean.Car;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class PwdFindActivity extends BaseActivity implements View.OnClickListener, CarStore{

    EditText phoneEdit;
    EditText emailEdit;
    EditText verifyCodeEdit;
    View certPhoneButton;
    Button countdownButton;
    EditText newPwdEdit;
    EditText confirmPwdEdit;
    WebView webView;

    /**
     * Receives message 111 from startCountdown; countdown is reset to countdownTotal (10) before
     * each run.
     */
    private Handler timerHandler = new CountdownHandler(this);
    private final int countdownTotal = 10;
    int countdown = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pwd_layout);
        initWebView();
    }

    void setProgressVisible(boolean visible){
        findViewById(R.id.title_progress_bar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initWebView(){
        findViewById(R.id.cancel_butn).setOnClickListener(this);
        webView = (WebView)findViewById(R.id.findpwdWebview);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new PwdFindWebViewClient(this));
        webView.loadUrl(getString(R.string.findpwdURL));
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event){
        boolean consumed = false;
        // Back first steps through the WebView's page history and leaves the activity only when
        // there is no earlier page.
        if (i == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            consumed = true;
        }
        else {
            consumed = super.onKeyDown(i, event);
        }
        return consumed;
    }


    @Override
    public void onClick(View v){
        NBSEventTrace.onClickEvent(v);
        switch(v.getId()){
            case R.id.cancel_butn:
                finish();
                break;
            case R.id.forget_submit:
                String phone = phoneEdit.getText().toString().trim();
                String pwd    = verifyCodeEdit.getText().toString();
                String newpwd = newPwdEdit.getText().toString();
                String confirmPwd = confirmPwdEdit.getText().toString();

                // The checks run in order and stop at the first failure with a toast, so nothing
                // is sent unless the phone number, code, both passwords and the match all pass.
                if(TextUtils.isEmpty(phone) || !AppUtils.isPhoneNumber(phone)){
                    ToastUtils.showShort(this,"请输入正确的手机号码");
                    return;
                }
                if(TextUtils.isEmpty(pwd)){
                    ToastUtils.showShort(this,"请输入您收到的验证码");
                    return;
                }
                if(TextUtils.isEmpty(newpwd) || TextUtils.isEmpty(confirmPwd)){
                    ToastUtils.showShort(this,"新密码不能为空");
                    return;
                }
                if(!newpwd.equals(confirmPwd)){
                    ToastUtils.showShort(this,"两次输入密码不一致");
                    return;
                }
                setProgressVisible(true);
                // The progress bar stays visible until putInt handles the response and hides it.
                ServiceApi.resetPasswordByCode(this,this,pwd,newpwd);

                certPhoneButton.setEnabled(false);
                break;
            case R.id.pwd_email_submit:
                String email = emailEdit.getText().toString().trim();

                if(TextUtils.isEmpty(email) || !AppUtils.isEmail(email)){
                    ToastUtils.showShort(this,"请输入有效的邮箱地址");
                }else{
                    // The button is disabled and the progress bar shown only when getVerifyCode
                    // returns true; putInt re-enables the button when the email result arrives.
                    if(ServiceApi.getVerifyCode(this,this,ServiceApi.VERIFY_TYPE_EMAIL,email)){
                        setProgressVisible(true);
                        v.setEnabled(false);
                    }
                }
                break;
            case R.id.cert_phone_btn:
                // The countdown starts only when the phone number is valid and getVerifyCode
                // accepted the SMS request.
                if(requestPhoneCode()){
                    startCountdown();
                }
                break;
        }
    }

    /**
     * Disables the countdown button and posts message 111 to timerHandler; countdown starts from
     * countdownTotal.
     */
    private void startCountdown(){
        countdown = countdownTotal;
        countdownButton.setEnabled(false);
        timerHandler.sendEmptyMessage(111);
    }

    /**
     * Returns false when the phone number is empty or fails AppUtils.isPhoneNumber, or when
     * getVerifyCode returns false; the progress bar is shown only when the request was accepted.
     */
    private boolean requestPhoneCode(){
        boolean result = true;

        certPhoneButton.setEnabled(true);

        String phone = phoneEdit.getText().toString().trim();
        if(TextUtils.isEmpty(phone) || !AppUtils.isPhoneNumber(phone)){
            ToastUtils.showShort(this,"请输入正确的手机号码");
            result = false;
        }else{
            if(ServiceApi.getVerifyCode(this,this,ServiceApi.VERIFY_TYPE_SMS,phone)){
                setProgressVisible(true);
            }else{
                result = false;
            }
        }
        return result;
    }

    public static int TYPE_PHONE = 1;
    public static int TYPE_EMAIL = 2;
    public static String KEY_PWD_TYPE = "Pwd_type";

    @Override
    public int putObject(String s, Object o) {
        return 0;
    }

    @Override
    public int getValue(String s) {
        return 0;
    }

    @Override
    public void putInt(String string, int status) {

        final int pwd_ok = 0;
        final int email_not_found = 10;
        final int phone_not_found = 10;
        final int invalidate_code = 11;

        switch (status){
            case 12:
                findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
                ToastUtils.showShort(this,string);
                certPhoneButton.setEnabled(true);
                Log.e("privilin",string );
                JSONObject obj = null;
                try{
                    obj = NBSJSONObjectInstrumentation.init(string);
                }catch(JSONException e){
                    e.printStackTrace();
                }

                int flag = -1;
                try{
                    // If parsing failed, obj is null and getInt throws; the broad catch keeps flag
                    // at -1.
                    flag =obj.getInt("flag");

                }catch(Exception e){
                    e.printStackTrace();
                }
                if(flag == invalidate_code){
                    ToastUtils.showShort(this, "手机验证码无效，请检查验证码是否输入有误");
                }else if(flag == pwd_ok){
                    ToastUtils.showShort(this, "修改成功");
                    // After a successful reset the button stays disabled.
                    certPhoneButton.setEnabled(false);
                }else{
                    ToastUtils.showShort(this,"修改失败");
                }
                break;
            case 11:
                findViewById(R.id.pwd_email_submit).setEnabled(true);
                findViewById(R.id.title_progress_bar).setVisibility(View.GONE);

                JSONObject rel = null;
                try{
                    rel = NBSJSONObjectInstrumentation.init(string);

                }catch(JSONException e){
                    e.printStackTrace();
                }

                int success = -1;
                try{
                    success =rel.getInt("flag");

                }catch(Exception e){
                    e.printStackTrace();
                }

                if(success == 0) {
                    ToastUtils.showShort(this, "请求成功，请在邮箱中查收重置密码邮件");
                }else if( success == email_not_found){
                    // Flag 10 here shows the long toast about the email not being on file.
                    ToastUtils.showLong(this,"您的邮箱信息未录入，暂不能使用邮箱找回功能，您可以致电客服协助完善邮箱信息。");
                }else{
                    ToastUtils.showShort(this,"请求失败，请检查该邮箱是否注册");
                }
                break;
            case 10:
                findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
                ToastUtils.showShort(this,string);
                Log.e("privilin",string );
                JSONObject rel1 = null;
                try{
                    rel1 = NBSJSONObjectInstrumentation.init(string);
                }catch(JSONException e){
                    e.printStackTrace();
                }
                int flag1 = -1;
                try{
                     flag1 = rel1.getInt("flag");
                }catch(Exception e){
                    e.printStackTrace();
                }
                // Flag 10 reports an unregistered phone number. Any flag other than 10 or 0 adds
                // no toast beyond the raw response shown above.
                if(flag1 == phone_not_found){
                    ToastUtils.showShort(this,"该手机号码尚未注册");
                }else if(flag1 == 0){
                    ToastUtils.showShort(this,"验证码正在发送到您的手机，请稍候...");
                }
                break;
        }
    }

    @Override
    public int putCar(String s, Car car) {
        return 0;
    }
}
