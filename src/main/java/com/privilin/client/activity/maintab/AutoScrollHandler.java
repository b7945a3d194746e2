/*
 * Drives the service page carousel: each message 200 moves the fragment's pager forward one item
 * and queues the next 200 for 2000 ms later. This chain stops once rootView or viewPager is null
 * or the pager has no children.
 */
package com.privilin.client.activity.maintab;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {

  final MainCarServiceFragment fragment;

  AutoScrollHandler(MainCarServiceFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
      switch (msg.what) {
          case 200:
              // 清除排队中的滚动消息
              this.removeMessages(200);
              if (fragment.rootView != null) {
                  if (fragment.viewPager != null) {
                      int cc = fragment.viewPager.getChildCount(); 
                      if (cc > 0) {
                          int currentItem = fragment.viewPager.getCurrentItem();
                          currentItem++;
                          // With cc 3, index 3 becomes 4, which exceeds 3, so it resets to 0.
                          if (currentItem > cc) {  // 这里要使用cc为临界值
                              currentItem = 0;
                          }
                          fragment.viewPager.setCurrentItem(currentItem);
                          // 安排下一次滚动
                          this.sendEmptyMessageDelayed(200, 2000);
                      }
                  }
              }
              break;
      }
  }
}
