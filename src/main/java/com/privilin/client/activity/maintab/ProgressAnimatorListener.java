/*
 * Turns each frame of the 0 to 360 examination animation into UI updates. It sets the progress
 * wheel and highlights the list item matching the wheel's fraction, and at 360 it finishes the
 * exam. Results show at once if AppState.lastFaultInfo is set. Otherwise a launch that is not the
 * first shows a network error dialog. A first launch instead shows a loading hint and hands off to
 * the CountdownHandler's 102 countdown.
 */
package com.privilin.client.activity.maintab;

import android.util.Log;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.util.AppUtils;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class ProgressAnimatorListener implements AnimatorUpdateListener {

    final CountdownHandler handler;

    ProgressAnimatorListener(CountdownHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Integer value = (Integer) valueAnimator.getAnimatedValue();
        handler.fragment.progressWheel.setProgress(value, true);
        int highlightedIndex;
        int cc = handler.fragment.placeholderAdapter.getCount();
        // 根据进度比例来设定高亮条目
        float vpf = handler.fragment.progressWheel.getProgressFraction(false);
        if (vpf > 1) {
            vpf = 1;
        } else if (vpf < 0) {
            vpf = 0;
        }
        highlightedIndex = (int) (vpf * cc);
        // With cc 0, the index passes this check as 0 and the next check turns it into -1, which
        // is what smoothShowItem receives.
        if (highlightedIndex < 0) {
            highlightedIndex = 0;
        }
        if (highlightedIndex >= cc) {
            highlightedIndex = cc - 1;
        }
        handler.fragment.smoothShowItem(highlightedIndex);
        // value is an Integer, and == against the int literal unboxes it, so this compares
        // numbers; the final frame reaches 360.
        if (value == 360) {
            handler.fragment.showExamFinished();
            handler.fragment.progressWheel.finishProgress();
            // 如果有体检数据立即显示，如果没有需要等待
            if (AppState.lastFaultInfo != null) {
                // 显示体检的结果
                handler.fragment.showExamResults();
            } else {
                // 首次体检时不显示错误对话框
                if (!AppState.isFirstLaunch) {
                    // 非首次体检错误
                    DialogDismissListener dialogDismissListener = new DialogDismissListener(this);
                    try {
                        if (handler.fragment.getActivity() != null) {
                            AppUtils.showAlertDialog(handler.fragment.getActivity(), "提示", "网络连接异常,请查验网络连接", "确定",
                                    dialogDismissListener, null, null, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("CarClient", " 体检结果还没有返回");
                    // 显示加载提示，等待体检结果
                    if (handler.fragment.isResumed()) {
                        try {
                            if (handler.fragment.getActivity() != null) {
                                LoadingDialogs.showLoading(handler.fragment.getActivity(), "正在分析体检结果...");
                            } else {
                                ToastUtils.showShort(SysApp.instance, "正在分析体检结果...");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // 5秒倒计时后再显示体检结果
                    handler.fragment.defaultScore = 5;
                    // This gives the result about six seconds to arrive before showExamResults
                    // runs anyway.
                    handler.sendEmptyMessageDelayed(102, 1000);
                }
            }
        }
    }
}
