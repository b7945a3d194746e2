/*
 * Hosts an information tab with two child fragments, a company-info page and a news list. They are
 * swapped into one container through the child fragment manager when the radio group changes.
 * AppState.orgInfo is saved under "SysModel.FS_INFO" in onSaveInstanceState. It is copied back
 * into AppState in both onCreateView and onViewStateRestored, so it is restored along with the
 * fragment's saved state. refreshTabs asks both children to reload.
 */
package com.privilin.client.activity.maintab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privilin.client.activity.maintab.newsfragment.FragmentCompanyInfo;
import com.privilin.client.activity.maintab.newsfragment.FragmentNews;
import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.OrgInfoBean;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.Serializable;
import java.util.ArrayList;

public class MainInfomationFragment extends BaseFragment implements OnClickListener {

private String saveStateKey = "onSaveInstanceState";

private View rootView; 

FragmentCompanyInfo companyInfoFragment = new FragmentCompanyInfo();
FragmentNews newsFragment = new FragmentNews();
ArrayList<Fragment> fragments = new ArrayList<Fragment>();

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // recover data
    if (savedInstanceState != null && savedInstanceState.containsKey("SysModel.FS_INFO")) {
        AppState.orgInfo = (OrgInfoBean) savedInstanceState.getSerializable("SysModel.FS_INFO");
    }

    if (rootView == null) {
        rootView = getInflater().inflate(R.layout.main_tab_news, null);
        initViews();
    } else {
        setRootView(rootView);
    }
    return rootView;
}

@Override
public void onResume() {
    super.onResume();
}

@Override
public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(saveStateKey, true);
    // orgInfo is only saved when set; with no key on restore, AppState.orgInfo is left as it is.
    if (AppState.orgInfo != null) { // 保存此对象
        outState.putSerializable("SysModel.FS_INFO", AppState.orgInfo);
    }
}

@Override
public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
        if (savedInstanceState.containsKey("SysModel.FS_INFO")) {
            Serializable ser = savedInstanceState.getSerializable("SysModel.FS_INFO");
            // instanceof is false for null and for values of any other type, so only an
            // OrgInfoBean is copied back.
            if (ser != null && ser instanceof OrgInfoBean) {
                AppState.orgInfo = (OrgInfoBean) ser;
            }
            if (savedInstanceState.containsKey(saveStateKey)) {
            }
        }
    }
}

public void initViews() {
    RadioButton foursshowbtn = (RadioButton) rootView.findViewById(R.id.foursshowbtn);

    RadioGroup btngroup = (RadioGroup) rootView.findViewById(R.id.selectBtn);
    btngroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
    // Checking the button after the listener is attached notifies the listener; showTab(0) then
    // shows the company page directly.
    foursshowbtn.setChecked(true);
    showTab(0);
}

final void showTab(int idx) {
    // The list is filled on first use: index 0 is the company page and index 1 is the news list.
    if (fragments.isEmpty()) {
        fragments.add(companyInfoFragment);
        fragments.add(newsFragment);
    }
    companyInfoFragment.setRootView(null);
    newsFragment.setRootView(null);

    // Any out-of-range index falls back to 0, so showTab(2) and showTab(-1) both show the company
    // page.
    if (idx < 0 || idx > fragments.size() - 1) {
        idx = 0;
    }

    // replace swaps out whatever child is in the container; commit applies the change
    // asynchronously.
    getChildFragmentManager().beginTransaction().replace(R.id.tab_new_content, fragments.get(idx)).commit();
}

// notify fragments to refresh data
public void refreshTabs() {
    if (newsFragment != null) {
        newsFragment.onRefresh();
    }
    
    if (companyInfoFragment != null) {
        companyInfoFragment.refreshInfo();
    }
}

@Override
public void onClick(View v) {
    NBSEventTrace.onClickEvent(v);
}

}
