/*
 * Account and settings fragment hosted by MainActivity. It shows the user's masked phone number, a
 * fixed score text and the avatar, and routes taps on its entries to other activities. Views are
 * wired in initViews after onViewCreated, and onResume reloads the avatar only when
 * AppState.isHeadPhotoChanged is set. The feedback entry fills in feedback contact info, starts a
 * background FeedbackUpdateTask and opens the feedback screen with the default conversation id.
 * The exit entry asks for confirmation in a dialog whose buttons are handled by separate listener
 * classes.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privilin.client.aiba.activity.AiBaAboutActivity;
import com.privilin.client.aiba.activity.AiBaFeedBackActivity;
import com.privilin.client.aiba.activity.AiBaNoticeListActivity;
import com.privilin.client.aiba.activity.AiBaOffilneManager;
import com.privilin.client.aiba.activity.AiBaPwdModifyActivity;
import com.privilin.client.aiba.activity.AiBaSettingCarManagerActivity;
import com.privilin.client.aiba.activity.AiBaSettingNotiActivity;
import com.privilin.client.aiba.activity.AiBaSurveyActivity;
import com.privilin.client.aiba.activity.AiBaWebViewActivity;
import com.privilin.client.aiba.activity.MainActivity;
import com.privilin.client.aiba.activity.SettingPersonActivity;
import com.privilin.client.aiba.image.ImageLoaderHelper;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.util.AppUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class AiBaSettingFragment extends AiBaBaseFragment implements View.OnClickListener {
    /**
     * faceView is read again in onResume, while the phone and score views are written only in
     * initViews.
     */
    private TextView phoneView;
    private TextView scoreView;
    private ImageView faceView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is MainActivity.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiba_frag_setting, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("我的");
        rootView.findViewById(R.id.ib_title_bar_back).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_tilte_bar_right).setVisibility(View.GONE);

        rootView.findViewById(R.id.person_info).setOnClickListener(this);
        rootView.findViewById(R.id.info_center).setOnClickListener(this);
        rootView.findViewById(R.id.car_manager).setOnClickListener(this);
        rootView.findViewById(R.id.setting_notice_zone).setOnClickListener(this);
        rootView.findViewById(R.id.setting_privacy).setOnClickListener(this);
        rootView.findViewById(R.id.setting_feed_back).setOnClickListener(this);
        rootView.findViewById(R.id.setting_help).setOnClickListener(this);
        rootView.findViewById(R.id.setting_about).setOnClickListener(this);
        rootView.findViewById(R.id.setting_questionnaire).setOnClickListener(this);
        rootView.findViewById(R.id.exit).setOnClickListener(this);

        phoneView = (TextView) rootView.findViewById(R.id.phone);
        // Masks the middle four of eleven consecutive digits, so "13812345678" becomes
        // "138****5678". A run shorter than eleven digits matches nothing and is shown unchanged,
        // digits after the first eleven stay visible, and a null phone throws
        // NullPointerException.
        phoneView.setText(AppState.getUser().phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

        scoreView = (TextView) rootView.findViewById(R.id.score);
        // The score text is always the constant 0; nothing in this class updates it.
        scoreView.setText("积分:0");
        faceView = (ImageView) rootView.findViewById(R.id.aiba_user_face);
        // Loaded once when the view is created; later changes go through the flag check in
        // onResume.
        ImageLoaderHelper.displayImage(AppState.getUser().head_photo.photo_url, faceView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isHeadPhotoChanged works as a one-shot flag. The avatar is reloaded once and the flag
        // cleared, so later resumes skip the reload until it is set again.
        if (AppState.isHeadPhotoChanged) {
            // drop the cached head photo so the new one is loaded
            ImageLoader.getInstance().getDiskCache().remove(AppState.getUser().head_photo.photo_url);
            ImageLoaderHelper.displayImage(AppState.getUser().head_photo.photo_url, faceView);
            AppState.isHeadPhotoChanged = false;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Any id without a case falls to default and does nothing.
        switch (v.getId()) {
            case R.id.person_info:
                startActivity(new Intent(mainActivity, SettingPersonActivity.class));
                break;
            case R.id.info_center:
                startActivity(new Intent(mainActivity, AiBaNoticeListActivity.class));
                break;
            case R.id.car_manager:
                startActivity(new Intent(mainActivity, AiBaSettingCarManagerActivity.class));
                break;
            case R.id.setting_privacy:
                startActivity(new Intent(mainActivity, AiBaPwdModifyActivity.class));
                break;
            case R.id.setting_notice_zone:
                startActivity(new Intent(mainActivity, AiBaSettingNotiActivity.class));
                break;
            case R.id.setting_questionnaire:
                startActivity(new Intent(mainActivity, AiBaSurveyActivity.class));
                break;
            case R.id.setting_feed_back:
                Intent intent = new Intent();
                intent.setClass(mainActivity, AiBaFeedBackActivity.class);

                // Existing feedback user info and contact map are reused when present and created
                // only when null, so other contact entries are kept and only the phone entry is
                // overwritten.
                FeedbackAgent agent = new FeedbackAgent(mainActivity);
                UserInfo info = agent.getUserInfo();
                if (info == null) {
                    info = new UserInfo();
                }
                Map<String, String> contact = info.getContact();
                if (contact == null) {
                    contact = new HashMap<>();
                }
                contact.put("用户名", AppState.getUser().phone);
                info.setContact(contact);
                // setUserInfo runs before the thread is started, so the agent already holds the
                // updated contact when the task receives it.
                agent.setUserInfo(info);

                // The update runs on a plain background thread. This method does not wait for it
                // and goes on, on the UI thread, to read the conversation id and start the
                // activity.
                new Thread(new FeedbackUpdateTask(this, agent)).start();

                String conversationId = agent.getDefaultConversation().getId();
                intent.putExtra("conversation_id", conversationId);

                startActivity(intent);
                break;
            case R.id.setting_help:
                // Help opens the shared web view with content_type 2, while the habit entry in
                // AiBaLifeFragment sends 0.
                Intent intent2 = new Intent(mainActivity, AiBaWebViewActivity.class);
                intent2.putExtra("content_type", 2);
                startActivity(intent2);
                break;
            case R.id.setting_about:
                startActivity(new Intent(mainActivity, AiBaAboutActivity.class));
                break;
            case R.id.exit:
                // Both buttons receive this fragment, and what confirming or cancelling does is
                // decided by their listener classes.
                new AlertDialogBuilder(mainActivity).create()
                        .setTitle("提示")
                        .setMessage("您是否要退出当前账户？")
                        .setPositiveButton("确定", new AiBaLogoutClickListener(this))
                        .setNegativeButton("取消", new AiBaSettingClickListener(this))
                        .show();
                break;
            case R.id.setting_car_profile:
                // Opens car management when no vehicle is selected or the selected one has car
                // type 0; any other type shows a toast and stays on this screen.
                if (AppState.getSelectedVehicle() == null || AppState.getSelectedVehicle().getCarType() == 0) {
                    startActivity(new Intent(mainActivity, AiBaSettingCarManagerActivity.class));
                    return;
                }
                ToastUtil.showShortToast("当前为测试车辆，不能查看车辆信息");
                break;
            case R.id.setting_offline_map_manager:
                // Offline maps need an SD card; without one, only a toast is shown.
                if (AppUtils.isSdCardAvailable()) {
                    startActivity(new Intent(mainActivity, AiBaOffilneManager.class));
                } else {
                    ToastUtil.showShortToast("没有检测到SD卡目录,无法使用离线地图");
                }
                break;
            default:
                break;
        }
    }
}
