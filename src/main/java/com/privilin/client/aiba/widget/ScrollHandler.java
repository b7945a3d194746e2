/*
 * Springs a CustomerScrollView's content back to scroll offset 0 in steps, one message every 5 ms.
 */
package com.privilin.client.aiba.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint({ "HandlerLeak", "HandlerLeak" })
class ScrollHandler extends Handler {
	final CustomerScrollView view;

	ScrollHandler(CustomerScrollView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (view.savedScrollY != 0 && view.springBack) {
			view.savedScrollY -= view.scrollStep;
			// Overshooting zero is clamped: savedScrollY -25 with step -10 goes -15, -5, then 0.
			// The chain stops at the next message that finds 0.
			if ((view.scrollStep < 0 && view.savedScrollY > 0)
					|| (view.scrollStep > 0 && view.savedScrollY < 0)) {
				view.savedScrollY = 0;
			}
			view.contentView.scrollTo(0, view.savedScrollY);
			this.sendEmptyMessageDelayed(0, 5);
		}
	}

}
