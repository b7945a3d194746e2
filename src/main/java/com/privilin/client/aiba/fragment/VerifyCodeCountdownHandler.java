/*
 * Runs the get-code button's countdown. Message 100 ticks once a second, with the button's tag
 * holding the seconds left, and message 200 resets the button.
 */
package com.privilin.client.aiba.fragment;

import android.os.Handler;
import android.os.Message;

class VerifyCodeCountdownHandler extends Handler {
	final ModifyServicePwdFirstStep step;

	VerifyCodeCountdownHandler(ModifyServicePwdFirstStep firstStep) {
		step = firstStep;
	}

	@Override public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100: // count down one second
			Integer left = ((Integer) step.getCodeButton.getTag()) - 1;
			// Queued ticks are dropped first, so only one countdown runs even if message 100 was
			// sent more than once.
			removeMessages(100);
			if (left > 0) {
				step.getCodeButton.setTag(left);
				step.getCodeButton.setEnabled(false);
				step.getCodeButton.setText(String.format("剩余%d秒", left));
				this.sendEmptyMessageDelayed(100, 1000);
			} else {
				// A tag of -100 gives -101 here, which selects the failure text, while a normal
				// run ends at 0 and offers a retry.
				if (left > -100) {
					step.getCodeButton.setEnabled(true);
					step.getCodeButton.setText("重新获取");
				} else {
					step.getCodeButton.setText("获取失败，点击重新获取");
					step.getCodeButton.setEnabled(true);
				}
			}
			break;
		case 200: // reset the button
			removeMessages(100);
			step.getCodeButton.setText("获取验证码");
			step.getCodeButton.setEnabled(true);
			break;
		default:
			break;
		}
	}
}
