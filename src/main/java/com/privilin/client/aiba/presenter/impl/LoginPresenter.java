/*
 * Implements the login screen's actions against the server and local preferences. login and
 * requestSmsCode post requests whose results go to UserInfoCallback and SmsCodeCallback; these
 * reach the screen through the package-visible view field. saveLoginInfo and getSavedPassword are
 * the write and read halves of the remembered credentials. showServiceDialog and checkUpdate build
 * dialogs whose listeners also reach back through context and view.
 */
package com.privilin.client.aiba.presenter.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.callback.UserLoadListener;
import com.privilin.client.aiba.presenter.LoginContract;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.util.BitPermuteCodec;
import com.privilin.moofun.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LoginPresenter implements LoginContract {

	/**
	 * Package-visible, so the callback and listener classes of this package can read context and
	 * view directly.
	 */
	Context context;
	UserLoadListener view;

	public LoginPresenter(Context context, UserLoadListener view) {
		this.context = context;
		this.view = view;
	}

	@Override
	public void saveLoginInfo(String loginName, String loginPwd, String aibaName, String aibaPassword,
			String lastLoginDate, boolean remindUserInfo, int loginType) {
		Map<String, Object>map = new HashMap<>();
		map.put("REMIND_USER_INFO", remindUserInfo);
		map.put("LOGIN_NAME", loginName);
		map.put("AIBA_NAME", aibaName);
		map.put("REMIND_USER_LOGIN_DATE", lastLoginDate);
		map.put("PASSWORD_MODIFY_FLAGPASSWORD", false);
		
		// Passwords are stored only for loginType 0, which the interface documents as password
		// login. If encoding fails, the other keys are still saved, without the password entries.
		if (loginType == 0) {
			try {
				map.put("PASSWORD", BitPermuteCodec.toByteCsv(loginPwd));
				map.put("AIBA_PASSWD",  BitPermuteCodec.toByteCsv(aibaPassword));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		PrefsUtil.putAll(map);
	}

	@Override
	public String getSavedPassword(boolean remindUserInfo) {
		String password = "";
		if (remindUserInfo){
			// Returns "" when remembering is off or when the modify flag is true. saveLoginInfo
			// resets that flag to false on every save.
			if (!PrefsUtil.getBoolean("PASSWORD_MODIFY_FLAGPASSWORD", false)) {
				password = PrefsUtil.getString("AIBA_PASSWD", "");
				try {
					password =  BitPermuteCodec.fromByteCsv(password);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return password;
	}

	@Override
	public void login(String phone, String passwordOrCode,int loginType) {
		ApiRequest request = new ApiRequest(context);
		request.setShowProgress(true);
		request.setProgressMessage("信息验证中...");
		
		Map<String ,String>params = new HashMap<>();
		params.put("phone", phone);
		// For password login, the password field carries the encrypted form and code is empty; for
		// any other type, password is empty and code carries passwordOrCode. Locale.ENGLISH keeps
		// the lowercasing independent of the device locale.
		params.put("password", loginType == 0 ? request.encrypt(passwordOrCode + "mosaic").toLowerCase(Locale.ENGLISH) : "");
		params.put("code", loginType == 0 ? "" : passwordOrCode);
		if (loginType == 0) {
			// Stores the same encrypted, lowercased value computed for the request, for later use
			// elsewhere in the app.
			AppUtils.defaultText = request.encrypt(passwordOrCode + "mosaic").toLowerCase(Locale.ENGLISH);
		}
		request.post("user/login", params, new UserInfoCallback(this));
	}

	@Override
	public void requestSmsCode(String phone) {
		ApiRequest request = new ApiRequest(context);
		request.setShowProgress(true);
		request.setProgressMessage("正在获取验证码...");
		
		Map<String, String>params = new HashMap<>();
		params.put("phone", phone);
		request.post("sms/sendLoginAuthCode", params, new SmsCodeCallback(this));
	}

	@Override
	public void showServiceDialog(int width, int height) {
		final Dialog dialog = new Dialog(context, R.style.custom_dialog);
		View contentView = LayoutInflater.from(context).inflate(R.layout.login_first_service_layout, null);
		contentView.findViewById(R.id.service_btn).setOnClickListener(new DismissClickListener(this, dialog));
		// requestWindowFeature has to come before setContentView on an Android dialog, or the call
		// throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏对话框标题
		dialog.setContentView(contentView, new ViewGroup.LayoutParams(width, height));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialog_animation);
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		// WRAP_CONTENT lets the window size itself to the width by height content view set above,
		// centred on screen.
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(params);
		// Touches outside the dialog don't cancel it, so cancellation comes only from the back
		// key, which runs CancelListener.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new CancelListener(this, dialog));
		dialog.show();
	}

	@Override
	public void checkUpdate(boolean inCached) {
		// UpdateListener handles the result and shows the update dialogs with this presenter's
		// context.
		UpdateListener listener = new UpdateListener(this);
		AppUtils.checkUpdate(inCached, context, listener);
	}
}
