/*
 * Shows four notice switches, loads their state with NoticeOptionTask and sends it with
 * ChangeNoticeTask on each tap. The switches get this activity as their click listener only after
 * a successful load, so taps before then, or after a failed load, send nothing. Each tap sends the
 * current state of all four switches. If the call fails, the tapped switch's state is reversed and
 * redrawn.
 */
package com.privilin.client.aiba.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.model.NoticeState;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.view.SlipButton;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Which notices the user gets (user/noticeOption); each switch sends all four at once (user/changeNotice),
 * a refused change flips it back.
 */
public class AiBaSettingNotiActivity extends BaseActivity implements View.OnClickListener {
    SlipButton offline, light, door, lock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_setting_noti);
        setTitleText("通知设置");
        initTitleBar();
        offline = (SlipButton) findViewById(R.id.noti_offline);
        light = (SlipButton) findViewById(R.id.noti_light);
        door = (SlipButton) findViewById(R.id.noti_door);
        lock = (SlipButton) findViewById(R.id.noti_lock);
        new NoticeOptionTask().execute();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Only the four switches are given this listener, so every click comes from a SlipButton
        // and the cast holds.
        new ChangeNoticeTask().execute((SlipButton) v);
    }

    class NoticeOptionTask extends AsyncTask<Void, Void, NoticeState> {
        @Override
        protected NoticeState doInBackground(Void... params) {
            try {
                return ServerApi.getNoticeOption();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(NoticeState state) {
            if (state == null) {
                ToastUtil.showShortToast("获取通知设置失败");
                return;
            }
            // The server sends "1" for on; any other value, null included, leaves the switch off.
            offline.checked = "1".equals(state.offline);
            light.checked = "1".equals(state.light);
            door.checked = "1".equals(state.door);
            lock.checked = "1".equals(state.lock);
            for (SlipButton button : new SlipButton[]{offline, light, door, lock}) {
                // checked is set directly, so each switch must be redrawn to show it.
                button.invalidate();
                button.setOnClickListener(AiBaSettingNotiActivity.this);
            }
        }
    }

    class ChangeNoticeTask extends AsyncTask<SlipButton, Void, String> {
        private SlipButton changed;

        @Override
        protected String doInBackground(SlipButton... button) {
            // Stored here and read in onPostExecute, which runs after doInBackground returns.
            changed = button[0];
            try {
                // Sends all four switches, not only the tapped one.
                ServerApi.changeNotice(offline, light, door, lock);
                return null;
            } catch (Exception e) {
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String error) {
            if (error != null) {
                // Only the tapped switch is reversed. On success nothing is touched.
                changed.checked = !changed.checked;
                changed.invalidate();
                ToastUtil.showShortToast(error);
            }
        }
    }
}
