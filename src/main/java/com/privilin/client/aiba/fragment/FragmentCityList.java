/*
 * Shows every offline-map region from the AMap offline manager in an expandable list, plus a
 * search list, each with a per-row action button, and runs one download or update at a time from a
 * queue. At start-up it builds a group-index-to-rows map, then marks rows as downloaded or paused
 * from the SDK and a content provider. Taps, dialog answers and events from the hosting activity
 * all change one integer state per row (1 download, 2 downloaded, 3 update, 4 downloading, 5
 * paused, 6 waiting). Each change is mirrored into the provider table by name. SDK progress
 * callbacks move the queue forward.
 */
package com.privilin.client.aiba.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.privilin.client.aiba.activity.AiBaOffilneManager;
import com.privilin.client.aiba.db.AiBaContentProvider;
import com.privilin.client.aiba.db.OfflineMapDbHelper;
import com.privilin.client.aiba.model.MapModel;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.NetworkUtils;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the row click listener, the SDK download listener, and the activity's download and
 * destroy listener, so all state changes meet in this one object.
 */
public class FragmentCityList extends AiBaBaseFragment implements View.OnClickListener,
        OfflineMapManager.OfflineMapDownloadListener, AiBaOffilneManager.DownloadListener, AiBaOffilneManager.DestroyCallback {

    /**
     * Group headers by list position. After buildProvinceGroups, position 0 is the hot-city group
     * and 1 is the municipality group, then the multi-city provinces, then the 港澳 group last.
     */
    List<OfflineMapProvince> provinces = new ArrayList<OfflineMapProvince>();

    /**
     * Keyed by Integer group position. The adapter and every state loop call get(i) for each i
     * from 0 to provinces.size()-1, so buildProvinceGroups must fill a key for every position.
     */
    HashMap<Object,List<MapModel>> childrenByGroup = new HashMap<Object,List<MapModel>>();
    /**
     * Names the SDK reports as already downloaded. loadDownloadedStates fills this list, and
     * refreshStaleMaps asks the SDK to check each name for updates.
     */
    private List<String> downloadedProvinceNames = new ArrayList<String>();
    private List<String> downloadedCityNames = new ArrayList<String>();
    private Handler handler = new CityListHandler(this);
    private CityExpandableAdapter adapter;
    private OfflineMapManager amapManager;
    private ProgressDialog progressDialog;
    /**
     * The item the SDK is working on now. It is static, so it is shared by every instance of this
     * fragment. startDownload starts nothing new while it is non-null.
     */
    public static MapModel currentDownload;
    //这个记录推荐城市的数组
    private List<MapModel> recommendModels = new ArrayList<MapModel>();
    /**
     * Snapshot of the queue taken by release, so that resumePendingDownloads can re-queue the same
     * models.
     */
    private List<MapModel> pausedList;
    private EditText searchEdit;
    /**
     * Waiting and running items in FIFO order. The head is taken as currentDownload, and it stays
     * in the list until removeCurrentDownload drops it.
     */
    List<MapModel> downloadQueue;
    /**
     * Preference key holding the epoch-millisecond time of the last update sweep.
     */
    private final String lastUpdateKey = "last_update_time";
    ExpandableListView expandableListView;
    ListView searchListView;
    SearchAdapter searchAdapter;
    List<MapModel>searchResults;
    int pendingCount = 0;
    private BroadcastReceiver connectivityReceiver = new ConnectivityChangeReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiba_offline_map_city_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        // The receiver is registered before map initialisation. If initialisation fails, the
        // method returns early, and onDestroy still unregisters the receiver.
        super.onViewCreated(view, savedInstance);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(connectivityReceiver,filter);
        searchResults = new ArrayList<MapModel>();
        downloadQueue = new ArrayList<MapModel>();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("提示");
        progressDialog.setMessage("离线地图加载中...");
        progressDialog.setCancelable(false);
        // The dialog is not cancelable and stays up until initOfflineMap cancels it, or until the
        // failure path below cancels it.
        progressDialog.show();
        ((AiBaOffilneManager) getActivity()).setDestroyCallback(this);
        ((AiBaOffilneManager)getActivity()).setDownloadListener(this);
        // On failure the activity is finished before any list view is bound. The rest of the
        // method assumes that amapManager and the group data exist.
        try {
            initOfflineMap();
        } catch (AMapException e) {
            e.printStackTrace();
            progressDialog.cancel();
			ToastUtil.showShortToast("地图初始化失败");
            getActivity().finish();
            return;
        }
        LinearLayout searchGroup = (LinearLayout)view.findViewById(R.id.aiba_city_search_group);
        searchGroup.setVisibility(View.VISIBLE);
        searchEdit = (EditText)view.findViewById(R.id.aiba_city_search_edit);
        searchEdit.addTextChangedListener(new CityListSearchWatcher(this));
        searchListView = (ListView)view.findViewById(R.id.aiba_offline_map_search_listview);
        searchAdapter = new SearchAdapter();
        searchListView.setAdapter(searchAdapter);
        expandableListView = (ExpandableListView) view.findViewById(R.id.aiba_offline_map_city_listview);
        expandableListView.setVisibility(View.VISIBLE);
        expandableListView.setGroupIndicator(null);

        adapter = new CityExpandableAdapter();

        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupCollapseListener(new CityListGroupCollapseListener(this));
        expandableListView.setOnGroupExpandListener(new CityListGroupExpandListener(this));
        expandableListView.setOnGroupClickListener(new CityListGroupClickListener(this));
        // Opens group 0, the hot-city group, on first display.
        expandableListView.expandGroup(0);

    }

    /**
     * The order matters. sdcardDir is set before the manager is created. Recommended cities are
     * loaded first because group 0 reuses recommendModels. Groups must exist before the downloaded
     * states walk them. The downloaded name lists must be filled before refreshStaleMaps iterates
     * them.
     */
    private void initOfflineMap() throws AMapException {
        MapsInitializer.sdcardDir = AppUtils.getOfflineMapPath(getActivity());
        amapManager = new OfflineMapManager(getActivity(), this);
        loadRecommendCities();
        buildProvinceGroups();
        loadDownloadedStates();
        refreshStaleMaps();
        // 初始化状态更新完毕
        progressDialog.cancel();
    }

    /**
     * Each resource entry is a name followed by one type digit. For example, an entry "Abc1" gives
     * the name "Abc" and type 1, so it is looked up with getItemByProvinceName and copied into a
     * city object. Any other digit goes through getItemByCityName.
     */
    private void loadRecommendCities() {
        String[] rec = getResources().getStringArray(R.array.recommend_city);
        for (String city : rec) {
            MapModel model = new MapModel();
            //末位数字为类型，1表示省份
            String name  = city.substring(0,city.length()-1);
            // parseInt throws if the last character is not a digit, and substring fails on an
            // empty entry, so each resource entry needs at least one character ending in a digit.
            int type = Integer.parseInt(city.substring(city.length()-1,city.length()));
            model.setRecommend(true);
            model.setName(name);
           if(type ==1){
               OfflineMapProvince province = amapManager.getItemByProvinceName(name);
               OfflineMapCity _city = convertProvinceToCity(province);
               model.setCity(_city);
           }else{
               model.setCity(amapManager.getItemByCityName(name));
           }
            // Every recommended row is type 0, even one built from a province. startDownload
            // therefore sends those names to downloadByCityName or updateOfflineCityByName.
            model.setType(0);
            recommendModels.add(model);
        }
    }

    /**
     * Splits the SDK provinces into three kinds. Provinces with more than one city become one
     * group each, with a province row (type 1) followed by city rows. Single-city provinces become
     * one city row each, in either the municipality group or the 港澳 group. The pseudo groups are
     * then inserted and the single-city provinces are removed, so positions and map keys line up.
     */
    private void buildProvinceGroups() {
            List<MapModel> zhixia = new ArrayList<MapModel>();
            List<MapModel> xgm = new ArrayList<MapModel>();
            List<OfflineMapProvince> p = new ArrayList<OfflineMapProvince>();
            // Multi-city provinces get keys 2, 3, 4 and so on, leaving 0 and 1 for the hot-city
            // and municipality groups inserted below.
            int index = 2;
            int xgmIndex = 0;
			provinces = amapManager.getOfflineMapProvinceList();
            for (int i = 0; i < provinces.size(); i++) {
                OfflineMapProvince province = provinces.get(i);
                List<MapModel> children = new ArrayList<MapModel>();
                // A province with exactly one city is shown as a single row. Its data comes from
                // the province itself through convertProvinceToCity.
                if (province.getCityList().size() != 1) {
                    int cityIndex = xgmIndex + index;
                    MapModel groupItem = new MapModel();
                    groupItem.setType(1);
                    groupItem.setProvince(province);
                    groupItem.setName(province.getProvinceName());
                    children.add(groupItem);
                    for (OfflineMapCity city : province.getCityList()) {
                        MapModel childItem = new MapModel();
                        childItem.setType(0);
                        childItem.setCity(city);
                        childItem.setName(city.getCity());
                        children.add(childItem);
                    }
                    childrenByGroup.put(cityIndex,children);
                    xgmIndex = xgmIndex+1;
                } else {
                    //直辖市
                    OfflineMapCity city = convertProvinceToCity(province);
                    MapModel groupItem = new MapModel();
                    groupItem.setType(0);
                    groupItem.setCity(city);
                    groupItem.setName(city.getCity());
                    // Names containing 香港 or 澳门 go to their own group. Every other single-city
                    // province goes to the municipality group.
                    if(city.getCity().contains("香港") || city.getCity().contains("澳门")){
                        xgm.add(groupItem);
                    }else{
                        zhixia.add(groupItem);
                    }
                    // Collected so that removeAll below drops these provinces from the header
                    // list, because their rows now live in the pseudo groups.
                    p.add(province);
                }
            }
        OfflineMapProvince hotProvince =  new OfflineMapProvince();
        hotProvince.setProvinceName("热门城市");
        // Inserting at 0 and then at 1 shifts the SDK provinces to positions 2 and up, matching
        // the keys assigned in the loop.
        provinces.add(0,hotProvince);
        //热门城市
        childrenByGroup.put(0,recommendModels);

        OfflineMapProvince zhixiaProvince =  new OfflineMapProvince();
        zhixiaProvince.setProvinceName("直辖市");
        provinces.add(1,zhixiaProvince);
        childrenByGroup.put(1,zhixia);

        // Example: with 3 multi-city and 5 single-city provinces, the list after removeAll holds
        // the hot-city group, the municipality group and 3 provinces, which is 5 headers. The map
        // also holds 5 keys (0 to 4).
        provinces.removeAll(p);
        OfflineMapProvince xgmProvince =  new OfflineMapProvince();
        xgmProvince.setProvinceName("港澳");
        // Because the header count and the map size agree, childrenByGroup.size() is the next free
        // position in both. In the example it is 5, and 港澳 becomes the last header and key 5.
        provinces.add(childrenByGroup.size(),xgmProvince);
        childrenByGroup.put(childrenByGroup.size(),xgm);

        // One flag per final header, all starting false, so the group view draws right arrows
        // until a flag is set.
        groupExpanded = new boolean[provinces.size()];
    }


    /**
     * Per-group expanded flags read by getGroupView. The array is sized to provinces after the
     * groups are built.
     */
    boolean[] groupExpanded;

    /**
     * Copies name, size, completion, state and URL from a province into a new city object, so that
     * province-level packages can sit in city-typed rows.
     */
    public OfflineMapCity convertProvinceToCity(OfflineMapProvince province) {
        OfflineMapCity city = new OfflineMapCity();
        city.setCity(province.getProvinceName());
        city.setSize(province.getSize());
        city.setCompleteCode(province.getcompleteCode());
        city.setState(province.getState());
        city.setUrl(province.getUrl());
        return city;
    }


    /**
     * Row names are compared with the SDK's downloaded province and city names, so any row with a
     * matching name becomes state 2, including a recommended duplicate. The pass for paused rows
     * runs after that one, so a name recorded as paused (5) in the provider overrides 2.
     */
    private void loadDownloadedStates() throws AMapException {
        List<OfflineMapProvince> dprovinces = amapManager.getDownloadOfflineMapProvinceList();
        if (dprovinces != null && dprovinces.size() > 0) {
            for (OfflineMapProvince province : dprovinces) {
                downloadedProvinceNames.add(province.getProvinceName());
            }
        }
        List<OfflineMapCity> dcities = amapManager.getDownloadOfflineMapCityList();
        if (dcities != null && dcities.size() > 0) {
            for (OfflineMapCity city : dcities) {
                downloadedCityNames.add(city.getCity());
            }
        }
        // The nested loops run only when the SDK reported at least one download. A row can match
        // either list, because province packages appear as city rows in the pseudo groups.
        if(downloadedProvinceNames.size()>0 || downloadedCityNames.size()>0){
            for(int i = 0;i<provinces.size();i++){
                List<MapModel> children = childrenByGroup.get(i);
                if (children.size() > 0) {
                    for (MapModel child:children) {
                        if(downloadedProvinceNames.contains(child.getName())
                                || downloadedCityNames.contains(child.getName())){
                            child.setState(2);
                            syncModelWithDb(child);
                        }
                    }
                }
            }
        }
        //恢复暂停状态
        Cursor c = getActivity().getContentResolver().query(contentUri,new String[]{OfflineMapDbHelper.nameColumn},OfflineMapDbHelper.stateColumn + "=?",new String[]{"5"},null);
        // A null cursor skips paused-state recovery entirely. Each row is compared with every row
        // in every group, so a name that appears in two groups is set to 5 in both.
        if(c != null){
            while (c.moveToNext()){
                String name = c.getString(c.getColumnIndex(OfflineMapDbHelper.nameColumn));
                for(int i = 0;i<provinces.size();i++){
                    List<MapModel> children = childrenByGroup.get(i);
                    if (children.size() > 0) {
                        for (MapModel child:children) {
                            if(name.equals(child.getName())){
                                child.setState(5);
                            }
                        }
                    }
                }
            }
            c.close();
        }

    }

    /**
     * Sets progress to 100 on the model before the query, so an inserted row stores progress 100
     * and the model's current state, which loadDownloadedStates has just set to 2.
     */
    private void syncModelWithDb(MapModel model){
        model.setProgress(100);
        Cursor c = getActivity().getContentResolver().query(contentUri,null,OfflineMapDbHelper.nameColumn+"=?",new String[]{model.getName()},null);
        if(c!= null){
            // An existing row is only patched, with state 2 and progress 100. A missing row is
            // inserted, and insertDbRecord queries again before inserting.
            if(c.moveToNext()){
                updateStateInDb(model.getName(),2);
                updateProgressInDb(model.getName(),100);
            }else{
                insertDbRecord(model);
            }
            c.close();
        }
    }

    private void refreshStaleMaps() throws AMapException {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        //距离上次更新时间
        long last = PrefsUtil.getLong(lastUpdateKey, 0L);
        // Runs only when a previous time was stored and at least 5 s have passed. Example: last
        // 10,000 ms, now 16,500 ms gives 6 s, so every downloaded map is checked. This method
        // stores the new time after issuing the checks, or at once when none was stored yet.
        if(last >0 ){
            long seconds = (now - last)/1000;
            if(seconds >=5){
                for(String name:downloadedProvinceNames){
                    amapManager.updateOfflineMapProvinceByName(name);
                }
                for(String name : downloadedCityNames){
                    amapManager.updateOfflineCityByName(name);
                }
                PrefsUtil.putLong(lastUpdateKey,now);
            }
        }else{
            PrefsUtil.putLong(lastUpdateKey,now);
        }
    }

    /**
     * The SDK's state numbers differ from this fragment's 1–6 row states. SDK state 0 only writes
     * progress, and SDK state 4 with code 100 is treated as finished.
     */
    @Override
    public void onDownload(int state, int completeCode, String city) {
        // Any state other than 0 is logged with the second label, including the success and error
        // states handled below.
        String status = state == 0 ? "下载中" : "解压中";
        LogUtil.logTagged("----",  status + city + "  进度：" + completeCode);
        if(state==0){
            updateProgressInDb(city,completeCode);
        }
        // On success the progress is written, the queue head is dropped and the row becomes 2. If
        // items remain queued, an empty message 0 is posted to the handler.
        if (completeCode == 100 && state == 4) {
            //更新进度
            LogUtil.logTagged("----",city + "下载成功");
            updateProgressInDb(city,completeCode);
            endCurrentDownload(city, 2);
            //如果还有下载任务，则在这里添加
            if(downloadQueue.size() >0){
                List<OfflineMapProvince> currentDownloading = amapManager.getDownloadOfflineMapProvinceList();
                for(OfflineMapProvince currentProvince:currentDownloading){
                    LogUtil.logTagged("--正在下载的有：---",currentProvince.getProvinceName());
                }
                handler.sendEmptyMessage(0);
            }
        } else if (state == OfflineMapStatus.ERROR || state == OfflineMapStatus.EXCEPTION_NETWORK_LOADING
                || state == OfflineMapStatus.EXCEPTION_AMAP || state == OfflineMapStatus.EXCEPTION_SDCARD) {
            // Each of the listed SDK error states frees the slot and shows the item as paused (5),
            // so the user can tap it again to resume.
            endCurrentDownload(city, 5);
            if(downloadQueue.size() >0){
                handler.sendEmptyMessage(0);
            }
        }
    }
	
	

    /**
     * Only a positive update result changes state. The first row whose name matches becomes 3
     * (update) in memory and in the provider.
     */
    @Override
    public void onCheckUpdate(boolean isUpdate, String name) {
        LogUtil.logWarning(name + (isUpdate ? "需要更新" : "不需更新"));
        if(isUpdate){
            for(int i  =0; i<provinces.size();i++){
                List<MapModel> children = childrenByGroup.get(i);
                if (children.size() > 0) {
                    for (MapModel child:children) {
                        if(name.equals(child.getName())){
                            child.setState(3);
                            updateStateInDb(child.getName(), 3);
                            // The early return stops the search after the first match, so the same
                            // name in a later group keeps its old state.
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRemove(boolean b, String s, String s1) {

    }

    /**
     * The button's tag is the MapModel bound by one of the two adapters.
     */
    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        MapModel model = (MapModel)view.getTag();
        int state = model.getState();
            // Rows that are downloaded (2), downloading (4) or waiting (6) are not queued again.
            // Tapping them switches the host to tab 1 and hides the soft keyboard.
            if (state == 2 || state == 4 || state == 6) {
                ((AiBaOffilneManager)getActivity()).selectTab(1);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService("input_method");
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                return;
            }
        // Rows in state 1, 3 or 5 go through the Wi-Fi check before queueing.
        confirmAndDownload(model);
    }

    /**
     * Synchronized because it is reached from taps, dialog buttons, activity events and SDK
     * callbacks. A null argument only tries to start the queue head.
     */
    synchronized void startDownload(MapModel newAdd){
        // A state-1 model gets state 6 on every row with its name, and it is queued. When the
        // model is itself a list row, it is already 6 when insertDbRecord stores it.
        if(newAdd != null && newAdd.getState()== 1){
            //先找出在自定义列表中的新添加的
            for(int i = 0;i<provinces.size();i++){
                List<MapModel> children = childrenByGroup.get(i);
                if (children.size() > 0) {
                    for (MapModel child:children) {
                        if(newAdd.getName().equals(child.getName())){
                            child.setState(6);
                        }
                    }
                }
            }
            downloadQueue.add(newAdd);
            insertDbRecord(newAdd);
            adapter.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
        }else if(newAdd!= null && (newAdd.getState() == 3 || newAdd.getState() == 5)){
            for(int i = 0;i<provinces.size();i++){
                List<MapModel> children = childrenByGroup.get(i);
                if (children.size() > 0) {
                    for (MapModel child:children) {
                        if(newAdd.getName().equals(child.getName())){
                            child.setState(6);
                        }
                    }
                }
            }
            downloadQueue.add(newAdd);
            updateStateInDb(newAdd.getName(),6);
            adapter.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
        }
        // Only one SDK job runs at a time. Later items wait in downloadQueue until a callback or a
        // stop frees the slot.
        if(currentDownload != null){
            return;
        }
        if(downloadQueue.size() ==0){
            return;
        }
        // The head stays in the queue while it runs. removeCurrentDownload later takes it out by
        // identity.
        currentDownload = downloadQueue.get(0);
        int type = currentDownload.getType();
        int state = currentDownload.getState();
        String name = currentDownload.getName();
        Log.e("--------------------","城市：" + name + "状态：" + state);
        try {
          // States 1, 5 and 6 call the download API, and state 3 calls the update API. Because the
          // loops above may already have changed a list model to 6, a queued update can reach the
          // download branch.
          if(state == 1 || state == 5 || state == 6) {
              if(type == 1){
                  amapManager.downloadByProvinceName(name);
              }else{
                  amapManager.downloadByCityName(name);
              }
          }else if(state == 3){
              if(type == 1){
                  amapManager.updateOfflineMapProvinceByName(name);
              }else{
                  amapManager.updateOfflineCityByName(name);
              }
            }
            // After either call, all matching rows and the provider row become 4 (downloading).
            Log.e("----","准备"+(state == 1 || state == 6 ? "下载" : "更新")  + name);
            setStateInList(currentDownload.getName(),4);
            updateStateInDb(currentDownload.getName(), 4);
            adapter.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            endCurrentDownload(name, 5);
        }
    }

    /**
     * Inserts a progress, state, type and name row only when no row with that name exists.
     * Otherwise it shows a toast and changes nothing, so each name has at most one row.
     */
    private void insertDbRecord(MapModel city){
        Cursor c = getActivity().getContentResolver().query(contentUri, null, "_myname=?",new String[]{city.getName()},null);
        if(c!= null){
            int count = c.getCount();
            if(count >0){
                ToastUtil.showShortToast("正在下载中");
            }else {
                ContentValues values = new ContentValues();
                values.put(OfflineMapDbHelper.progressColumn, city.getProgress());
                values.put(OfflineMapDbHelper.stateColumn, city.getState());
                values.put(OfflineMapDbHelper.typeColumn, city.getType());
                values.put("_myname", city.getName());
                getActivity().getContentResolver().insert(contentUri, values);
            }
            c.close();
        }
    }

    /**
     * Sets the state on every row in every group whose name equals the given one. For example, a
     * city that is both recommended and listed under its province changes in both places.
     */
    private void setStateInList(String name, int state) {
        for(int i = 0;i<provinces.size();i++){
            List<MapModel> children = childrenByGroup.get(i);
            if (children.size() > 0) {
                for (MapModel child:children) {
                    if(child.getName().equals(name)){
                        child.setState(state);
                    }
                }
            }
        }
    }

    /**
     * Uses object identity through List.remove, so the model removed is the one taken from the
     * queue as currentDownload.
     */
    private void removeCurrentDownload(){
        downloadQueue.remove(currentDownload);
        currentDownload = null;
    }

    /** Frees the download slot and shows the map's new state (2 downloaded, 5 paused) in both lists and the
     * provider. */
    private void endCurrentDownload(String name, int state){
        removeCurrentDownload();
        setStateInList(name,state);
        updateStateInDb(name, state);
        adapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }
    /**
     * Called by the activity. It stops the SDK job, marks every queued item as paused (5) in the
     * provider and the lists, keeps a copy for resumePendingDownloads, and empties the queue.
     */
    @Override
    public void release() {
        LogUtil.logTagged("----", "用户主动停止下载");
        if(currentDownload != null){
            amapManager.stop();
            currentDownload = null;
        }
        //把当前队列中的任务变成暂停状态
        for(MapModel m:downloadQueue){
            updateStateInDb(m.getName(), 5);
            resetStateInList(m.getName(),5);
        }
        //以备恢复下载
        pausedList = new ArrayList<MapModel>();
        // pausedList is copied before the queue is cleared, because the two must not share one
        // list.
        pausedList.addAll(downloadQueue);
        downloadQueue.clear();
        adapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Replays each paused model through startDownload. Models now in state 5 take its resume
     * branch, become 6 and join the queue again.
     */
    final void resumePendingDownloads(){
        if(pausedList != null && pausedList.size() >0){
            for(MapModel m:pausedList){
                startDownload(m);
            }
        }
    }

    /**
     * Writes only the progress column, matched by name. It writes nothing when there is no row for
     * that name.
     */
    private void updateProgressInDb(String name,int progress){
        LogUtil.logTagged("----", name+ "更新中..."+progress);
        ContentValues values = new ContentValues();
        values.put(OfflineMapDbHelper.progressColumn, progress);
        getActivity().getContentResolver().update(contentUri, values, "_myname =?", new String[]{name});    }

    /**
     * Writes only the state column, matched by name, so a name with no row is ignored.
     */
    private void updateStateInDb(String name,int state){
        // 更新数据库状态
        LogUtil.logTagged("----", name + "更新状态"+state);
        ContentValues values = new ContentValues();
        values.put(OfflineMapDbHelper.stateColumn, state);
        getActivity().getContentResolver().update(contentUri, values, "_myname =?", new String[]{name});
    }

    /**
     * Shares its body with setStateInList, and is used by the pause, stop and delete paths.
     */
    private void resetStateInList(String name,int state) {
        for(int i = 0;i<provinces.size();i++){
            List<MapModel> children = childrenByGroup.get(i);
            if (children.size() > 0) {
                for (MapModel child:children) {
                    if(child.getName().equals(name)){
                        child.setState(state);
                    }
                }
            }
        }
    }

    /**
     * Provider URI used by every query, insert, update and delete in this fragment.
     */
    private Uri contentUri = AiBaContentProvider.CONTENT_URI;
    /**
     * Event codes from the activity: 1 removes a finished map, 2 stops the running job, 3 re-runs
     * the download flow for the first row with that name, 5 deletes an unfinished download, and 6
     * pauses a waiting item without touching the SDK. Any other code is ignored.
     */
    @Override
    public void onEvent(int what,String cityName) {
        switch (what){
            case 1:
                removeDownloadedByName(cityName);
                break;
            case 2:
                stopDownloadByName(cityName);
                break;
            case 3:
                // The labeled break ends both loops at the first match, so only one model goes
                // through the confirmation dialog.
                loop:for(int i = 0;i<provinces.size();i++){
                    List<MapModel> children = childrenByGroup.get(i);
                    if (children.size() > 0) {
                        for (MapModel child:children) {
                            if(cityName.equals(child.getName())){
                                confirmAndDownload(child);
                                break loop;
                            }
                        }
                    }
                }
                break;
            case 5:
                deleteDownloadingByName(cityName);
                break;
            // Code 6 only takes the item out of the queue and marks it 5. The running job and
            // currentDownload are left alone.
            case 6:
                resetStateInList(cityName,5);
                updateStateInDb(cityName,5);
                downloadQueue.remove(findQueuedModel(cityName));
                adapter.notifyDataSetChanged();
                searchAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * On Wi-Fi the item is queued at once. On any other network a dialog asks first, and its
     * positive button gets the model.
     */
    private void confirmAndDownload(final MapModel newAdd){
        boolean isWifi = NetworkUtils.isWifi(getActivity());
        if(!isWifi){
            new AlertDialogBuilder(getActivity()).create()
                    .setTitle("提示")
                    .setMessage("当前不是Wi-Fi网络，下载离线地图包将产生流量费用，确认继续下载么？")
                    .setPositiveButton("确定", new CityItemClickListener(this,newAdd))
                    .setNegativeButton("放弃", new CityListClickListener(this)).show();
        }else {
            startDownload(newAdd);
        }
    }

    /**
     * Expects currentDownload to be set, because its name is read for the provider update. The
     * list rows are reset by cityName, and the next queued item is started only after the slot is
     * cleared.
     */
    private void stopDownloadByName(String cityName){
        //这里要更改三个地方
        //1当前下载任务
        //2组列表
        //3维持下载队列
        amapManager.stop();
        updateStateInDb(currentDownload.getName(), 5);
        resetStateInList(cityName,5);
        downloadQueue.remove(findQueuedModel(cityName));
        currentDownload = null;
        //如果还有下载任务的话
        if(downloadQueue.size() >0){
            // Passing null skips the queueing branches, so this only starts the new queue head.
            startDownload(null);
        }

        adapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }


    /**
     * Removes the map from the SDK and deletes its provider row. The rows go back to 1 (download),
     * and the name leaves whichever downloaded-name list holds it.
     */
    private void removeDownloadedByName(String cityName){
        // 从离线地图组件中移除该图
        amapManager.remove(cityName);
        // 从数据库中移除
        getActivity().getContentResolver().delete(contentUri, "_myname=?", new String[]{cityName});
        resetStateInList(cityName,1);
        if(downloadedProvinceNames.contains(cityName)){
            downloadedProvinceNames.remove(cityName);
        }else if(downloadedCityNames.contains(cityName)){
            downloadedCityNames.remove(cityName);
        }
        adapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first queued model with that name, or null. ArrayList.remove(null) changes
     * nothing unless the queue holds a null element.
     */
    private MapModel findQueuedModel(String cityName){
        MapModel queuedModel = null;
        for(MapModel model :downloadQueue){
            if(model.getName().equals(cityName)){
                queuedModel = model;
                break;
            }
        }
        return queuedModel;
    }
    /**
     * Deletes an unfinished item from the SDK, the queue, the lists and the provider. The slot is
     * freed and the next item started only when the deleted model was the running one (4).
     */
    private void deleteDownloadingByName(final String cityName){
        amapManager.remove(cityName);
        MapModel current = findQueuedModel(cityName);
        // A name that is not in the queue keeps state 0, so the slot is left alone and only the
        // rows and the provider row are reset.
        int state = 0;
        if(current != null){
            state = current.getState();
        }
        downloadQueue.remove(current);
        if(state == 4){
            currentDownload = null;
            //如果还有下载任务
            if(downloadQueue.size() > 0){
                startDownload(null);
            }
        }
        resetStateInList(cityName,1);
        getActivity().getContentResolver().delete(contentUri, "_myname=?", new String[]{cityName});

        adapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * The receiver is unregistered before the superclass tears down, while getActivity() is still
     * attached.
     */
    @Override
    public void onDestroy() {
        if(connectivityReceiver != null){
            getActivity().unregisterReceiver(connectivityReceiver);
        }
        super.onDestroy();
    }

    /**
     * Reads the shared provinces and childrenByGroup structures directly. Any state change must be
     * followed by notifyDataSetChanged, which every mutating method in the fragment does.
     */
    private class CityExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return provinces.size();
        }

        /**
         * Depends on every group position having a key in childrenByGroup, as buildProvinceGroups
         * ensures.
         */
        @Override
        public int getChildrenCount(int i) {
            return childrenByGroup.get(i).size();
        }

        @Override
        public Object getGroup(int i) {
            return provinces.get(i).getProvinceName();
        }

        /**
         * Returns the city object, which is null for province rows (type 1), because those rows
         * carry a province instead.
         */
        @Override
        public Object getChild(int i, int i1) {
            return childrenByGroup.get(i).get(i1).getCity();
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Reuses the recycled header view. The arrow comes from groupExpanded[i], so that array
         * must be at least as long as provinces.
         */
        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = RelativeLayout.inflate(getActivity(), R.layout.offlinemap_group,
                        null);
            }
            TextView group = (TextView) view.findViewById(R.id.group_text);
            ImageView img = (ImageView) view.findViewById(R.id.group_image);
            group.setText(provinces.get(i).getProvinceName());
            if (groupExpanded[i]) {
                img.setImageDrawable(getResources().getDrawable(R.drawable.downarrow));
            } else {
                img.setImageDrawable(getResources().getDrawable(R.drawable.rightarrow));
            }
            return view;
        }



        /**
         * Row size comes from the province for type-1 rows and from the city otherwise. Both are
         * set by buildProvinceGroups or loadRecommendCities.
         */
        @Override
        public View getChildView(int parentPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
            CityItemHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.aiba_offlinemap_city_list_item,null);
                holder = new CityItemHolder(view,1);
                view.setTag(holder);
            }else{
                holder = (CityItemHolder)view.getTag();
            }
            MapModel child = childrenByGroup.get(parentPosition).get(childPosition);
            int type = child.getType();
            holder.nameView.setText(child.getName());
            long size = type == 1 ? child.getProvince().getSize():child.getCity().getSize();
            holder.sizeView.setText(AppUtils.formatFileSize(size));
            holder.statusButton.setOnClickListener(FragmentCityList.this);
            holder.statusButton.setText(stateLabel(child.getState()));
            // The tag hands this exact model to onClick, so any state change there updates the
            // same object the list shows.
            holder.statusButton.setTag(child);
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return false;
        }
    }

    /**
     * Binds the rows in searchResults the same way the expandable adapter binds child rows, with
     * the same layout and click handling.
     */
    class SearchAdapter extends BaseAdapter{

        private SearchAdapter() {
        }

        @Override
        public int getCount() {
            return searchResults.size();
        }

        @Override
        public Object getItem(int position) {
            return searchResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.aiba_offlinemap_city_list_item,null);
                holder = new CityItemHolder(convertView,1);
                convertView.setTag(holder);
            }else{
                holder = (CityItemHolder)convertView.getTag();
            }
            MapModel child = searchResults.get(position);
            int type = child.getType();
            holder.nameView.setText(child.getName());
            long size = type == 1 ? child.getProvince().getSize():child.getCity().getSize();
            holder.sizeView.setText(AppUtils.formatFileSize(size));
            holder.statusButton.setOnClickListener(FragmentCityList.this);
            holder.statusButton.setText(stateLabel(child.getState()));
            holder.statusButton.setTag(child);
            return convertView;
        }
    }
    /**
     * Maps row states 1–6 to button labels, and any other value to an empty label. For example, 5
     * shows 暂停中 and 6 shows 等待下载.
     */
    private String stateLabel(int state){
        return state == 1 ? "下载":(state == 2 ? "已下载":(state == 3 ? "更新":(state == 4 ? "下载中" :(state == 5 ? "暂停中" :(state == 6 ? "等待下载" : "")))));
    }
    /**
     * Type 0 looks up only the label view. Any other type looks up the name, status button and
     * size views, and both adapters pass 1.
     */
    class CityItemHolder {
        public CityItemHolder(View convertView,int type) {
            if(type == 0){
                labelView = (TextView)convertView.findViewById(R.id.aiba_city_list_layout_label_name);
            }else {
                nameView = (TextView) convertView.findViewById(R.id.aiba_offline_map_item_name);
                statusButton = (Button) convertView.findViewById(R.id.aiba_offline_map_item_status);
                sizeView = (TextView) convertView.findViewById(R.id.aiba_offline_map_item_size);
            }
        }
        public TextView labelView;
        public TextView nameView;
        public Button statusButton;
        public TextView sizeView;
    }
}
