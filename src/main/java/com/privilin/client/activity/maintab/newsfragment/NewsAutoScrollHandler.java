/*
 * Drives the banner carousel. Each 10001 message clears pending duplicates, slides once in the
 * autoScroll direction, and queues the next tick 6000 ms later.
 */
package com.privilin.client.activity.maintab.newsfragment;

import android.os.Handler;
import android.os.Message;

class NewsAutoScrollHandler extends Handler {
	final FragmentNews news;
	
	NewsAutoScrollHandler(FragmentNews fragment) {
		this.news = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10001:// 图片自动播放
			
			news.scrollHandler.removeMessages(10001);
			
			if (news.autoScroll) {
				news.slideNext();
			} else {
				news.slidePrevious();
			}
			
			news.scrollHandler.sendEmptyMessageDelayed(10001, 6000);
			
			break;

		default:
			break;
		}
	}
	
}
