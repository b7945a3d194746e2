package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.Bundle;

import com.privilin.client.activity.BaseActivity;
import com.privilin.moofun.R;
import com.umeng.fb.fragment.FeedbackFragment;

/**
 * 意见反馈
 */
public class AiBaFeedBackActivity extends BaseActivity {
    private FeedbackFragment feedbackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_feedback);
        initTitleBar();
        setTitleText("意见反馈");

        // The fragment is added only on first creation. On recreation the fragment manager
        // restores it, and this field is then looked up from the fragment manager.
        if (savedInstanceState == null) {
            String conversationId = getIntent().getStringExtra("conversation_id");
            feedbackFragment = FeedbackFragment.newInstance(conversationId);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, feedbackFragment)
                    .commit();
        } else {
            feedbackFragment = (FeedbackFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.container);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent() calls see the newest intent.
        setIntent(intent);
        feedbackFragment.refresh();
    }

}
