/*
 * Toasts the position, offset and pixel offset on every scroll callback of the service pager, and
 * the new state on each scroll state change; selecting a page does nothing.
 */
package com.privilin.client.activity.maintab;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.view.ToastUtils;

class ServicePageChangeListener implements OnPageChangeListener {


  final MainCarServiceFragment fragment;

  ServicePageChangeListener(MainCarServiceFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void onPageSelected(int position) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      ToastUtils.showShort(SysApp.instance, " 0->" +position + "; 1->" + positionOffset + "; 2->" + positionOffsetPixels+";");
  }

  @Override
  public void onPageScrollStateChanged(int state) {
      ToastUtils.showShort(SysApp.instance, " arg0" + state);
  }
}
