/*
 * Runs the examination fragment's two timed steps. Message 100 starts a 10-second animation from 0
 * to 360 whose frames go to ProgressAnimatorListener. Message 102 counts defaultScore down once a
 * second and shows the results once it goes negative. Messages that arrive while the fragment
 * isn't attached are dropped.
 */
package com.privilin.client.activity.maintab;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

class CountdownHandler extends Handler {

    final MainExaminationFragment fragment;

    CountdownHandler(MainExaminationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.attached) {

            switch (msg.what) {
                case 100:
                    // 启动体检进度动画
                    this.removeMessages(100);
                    ValueAnimator animator = ValueAnimator.ofInt(0, 360);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.setDuration(10000);
                    animator.addUpdateListener(new ProgressAnimatorListener(this));
                    animator.start();
                    break;
                case 102:
                    // 倒计时等待体检结果
                    fragment.defaultScore = fragment.defaultScore - 1;
                    // Starting from 5, the ticks that reach 4 down to 0 reschedule, and the sixth
                    // tick, at -1, shows the results about six seconds after the first 102.
                    if (fragment.defaultScore >= 0) {
                        this.sendEmptyMessageDelayed(102, 1000);
                    } else {
                        // 倒计时结束，显示体检结果
                        fragment.showExamResults();
                    }
                    break;
            }
        }
    }

}
