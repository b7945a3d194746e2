/*
 * Validates the old, new and confirmed login password typed into three fields and passes a valid
 * pair to PasswordChangeTask, which calls ServerApi.changePassword off the main thread and closes
 * the host activity on success. The service-password link instead retitles the host and swaps in
 * ModifyServicePwdFirstStep through it. The host must be an AiBaPwdModifyActivity, captured in
 * onAttach before onCreateView uses it.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.aiba.activity.AiBaPwdModifyActivity;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Changes the login password (user/changePassword); its link opens the service password's steps.
 */
public class PwdModifyFragment extends BaseFragment implements View.OnClickListener {
    private AiBaPwdModifyActivity activity;
    private EditText oldEdit, newEdit, confirmEdit;

    @Override
    public void onAttach(Activity ac) {
        super.onAttach(ac);
        // The cast throws ClassCastException if this fragment is attached to any other activity.
        activity = (AiBaPwdModifyActivity) ac;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiba_frag_pwd_modify, container, false);
        // A clickable root takes taps on its blank areas, so they stop here instead of reaching
        // views behind it.
        rootView.setOnClickListener(new PwdModifyNoOpClickListener(this));
        oldEdit = (EditText) rootView.findViewById(R.id.pwd_old);
        newEdit = (EditText) rootView.findViewById(R.id.pwd_new);
        confirmEdit = (EditText) rootView.findViewById(R.id.pwd_confirm);
        rootView.findViewById(R.id.pwd_submit).setOnClickListener(this);
        rootView.findViewById(R.id.pwd_service).setOnClickListener(this);
        activity.setTitleText("密码修改");
        return rootView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Any other clicked view is treated as the submit button.
        if (v.getId() == R.id.pwd_service) {
            activity.setTitleText("服务密码修改");
            activity.replaceFragment(new ModifyServicePwdFirstStep(), "service_1");
            return;
        }
        String oldPwd = oldEdit.getText().toString();
        String newPwd = newEdit.getText().toString();
        if (oldPwd.isEmpty()) {
            ToastUtil.showShortToast("请输入原密码");
        } else if (newPwd.length() < 6 || newPwd.length() > 16) {
            ToastUtil.showShortToast("新密码长度为6-16位");
        } else if (!newPwd.equals(confirmEdit.getText().toString())) {
            ToastUtil.showShortToast("两次输入的密码不一致");
        } else {
            // Passing two arguments selects the login-password call in PasswordChangeTask.
            new PasswordChangeTask(activity).execute(oldPwd, newPwd);
        }
    }
}
