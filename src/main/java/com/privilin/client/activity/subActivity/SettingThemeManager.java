/*
 * Lists four built-in themes, marks the one currently saved, and saves a new choice through
 * AppUtils. Tapping an item stores its style id, then starts a fresh instance of this screen and
 * finishes the current one, so the list is rebuilt. Leaving by the title back button or the back
 * key starts SettingActivity and finishes this screen, instead of returning to the previous
 * activity.
 */
package com.privilin.client.activity.subActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.util.AppUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class SettingThemeManager extends BaseActivity implements
        View.OnClickListener {

    ListView carListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.setting_carlist_manager_layout);
        findViewById(R.id.title_back_butn).setOnClickListener(this);
        initList();
    }

    private void initList() {
        findViewById(R.id.title_back_butn).setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.title_center_tv);
        titleText.setText("请选择");
        findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);

        carListView = (ListView) findViewById(R.id.settting_car_list);

        // The listener keeps a reference to the adapter so it can map a tapped position back to
        // its ThemeItem.
        ArrayList<ThemeItem> list = buildThemeList();
        ThemeListAdapter adapter = new ThemeListAdapter(list);

        ThemeClickListener listener = new ThemeClickListener(adapter);
        carListView.setOnItemClickListener(listener);
        carListView.setAdapter(adapter);
    }

    private ArrayList<ThemeItem> buildThemeList() {
        ArrayList<ThemeItem> list = new ArrayList<SettingThemeManager.ThemeItem>();
        // Each label is paired with a style resource id. The id is what gets saved and later
        // compared to mark the current theme.
        list.add(new ThemeItem("默认主题", R.style.ThemeBlue));
        list.add(new ThemeItem("夜间主题", R.style.ThemeNight));
        list.add(new ThemeItem("绿色主题", R.style.ThemeGreen));
        list.add(new ThemeItem("粉色主题", R.style.ThemePink));
        return list;
    }

    /**
     * A new SettingActivity instance is started and this one is finished, so the settings screen
     * is created fresh.
     */
    public void backToSettings() {
        Intent intent = new Intent(this, SettingActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.title_back_butn:
                backToSettings();
                break;
        }
    }

    class ThemeItem {
        String label;

        int themeRes;

        public ThemeItem(String label, int themeResource) {
            this.label = label;
            this.themeRes = themeResource;
        }

    }

    private class ThemeListAdapter extends BaseAdapter {

        private ArrayList<ThemeItem> themes;

        @Override
        public Object getItem(int position) {
            return getThemeAt(position);
        }

        public ThemeListAdapter(ArrayList<ThemeItem> items) {
            if (items == null) {
                items = new ArrayList<ThemeItem>();
            }

            themes = items;
        }

        @Override
        public int getCount() {
            return themes.size();
        }

        public ThemeItem getThemeAt(int i) {
            return themes.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // An inflated row is reused when the list passes one in. Both text views are set on
            // every call, so a recycled row never keeps a stale label or mark.
            if (convertView == null) {
                convertView = getInflater().inflate(
                        R.layout.setting_carlist_item_layout, null);
            }
            TextView nameView = (TextView) convertView
                    .findViewById(R.id.item_car_name);
            TextView selectView = (TextView) convertView
                    .findViewById(R.id.item_select_ico);
            ThemeItem themeItem = getThemeAt(position);
            nameView.setText(themeItem.label);
            // The saved theme is read for every row. The mark is shown only on the row whose style
            // id equals it, and if no id matches, no row is marked.
            int curTheme=AppUtils.getThemeStyle(SysApp.instance);
            if (themeItem.themeRes==curTheme){
                selectView.setVisibility(View.VISIBLE);
            }else {
                selectView.setVisibility(View.GONE);
            }
            return convertView;
        }

    }


    private class ThemeClickListener implements AdapterView.OnItemClickListener {

        private ThemeListAdapter adapter;

        public ThemeClickListener(ThemeListAdapter la) {
            adapter = la;
        }


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // The choice is saved first, so the fresh instance started below reads the new theme
            // when it marks its rows.
            ThemeItem themeItem = adapter.getThemeAt(position);
            AppUtils.saveTheme(SysApp.instance,themeItem.themeRes);
            adapter.notifyDataSetChanged();

            Intent intent = new Intent(SettingThemeManager.this,SettingThemeManager.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the ACTION_DOWN of the back key is handled here. All other keys keep the default
        // behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            backToSettings();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


}
