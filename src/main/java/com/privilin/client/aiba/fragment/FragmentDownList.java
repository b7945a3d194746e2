/*
 * Lists offline map downloads read from a content provider, showing a name, progress, state text
 * and two buttons on each row. onViewCreated sets up a CursorAdapter and starts loader 1.
 * onCreateLoader queries AiBaContentProvider.CONTENT_URI, onLoadFinished hands the cursor to
 * onCursorLoaded, which swaps it into the adapter, and onLoaderReset swaps in null. bindView
 * stores each row's state code and name in the buttons' tags and content descriptions. onClick
 * decodes them and either forwards an event to the host's download listener, which requires the
 * host to be an AiBaOffilneManager, or asks for removal in a dialog.
 */
package com.privilin.client.aiba.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privilin.client.aiba.activity.AiBaOffilneManager;
import com.privilin.client.aiba.db.AiBaContentProvider;
import com.privilin.client.aiba.db.OfflineMapDbHelper;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 *	离线地图下载完成和下载中fragment
 */
public class FragmentDownList extends AiBaBaseFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener {
    
    /**
     * Built in onViewCreated with no cursor; rows appear only after the loader delivers one.
     */
    private DownloadAdapter adapter;// 数据适配器
    private ListView listView;// 容器
    
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        this.onCursorLoaded(loader, (Cursor) data);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiba_offline_map_down_list, container, false);
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.aiba_offline_map_down_listview);
        // A divider height of 0 removes the separator lines between rows.
        listView.setDividerHeight(0);
        adapter = new DownloadAdapter(getActivity());
        // The adapter must be set before initLoader runs, because an already loaded cursor can be
        // delivered at once to onCursorLoaded, which calls adapter.swapCursor.
        listView.setAdapter(adapter);
        // 初始化游标加载器
        this.getLoaderManager().initLoader(1, null, this);
    }
    
    /**
     * Caches a row's child views. newView stores it as the row's tag and bindView reads it back,
     * so findViewById runs once per inflated row instead of on every bind.
     */
    static class DownloadViewHolder {
        ProgressBar progressBar;
        Button startOrPauseButton;
        Button removeButton;
        TextView nameText;
        TextView stateText;
        
        public DownloadViewHolder(View convertView) {
            progressBar = (ProgressBar) convertView.findViewById(R.id.aiba_down_progress_id);
            startOrPauseButton = (Button) convertView.findViewById(R.id.aiba_down_start_or_pause);
            removeButton = (Button) convertView.findViewById(R.id.aiba_down_remove);
            nameText = (TextView) convertView.findViewById(R.id.aiba_down_name);
            stateText = (TextView) convertView.findViewById(R.id.aiba_down_state);
        }
    }
    
    /**
     * The CursorAdapter
     */
    @SuppressLint("InflateParams")
    private class DownloadAdapter extends CursorAdapter {
        
        public DownloadAdapter(Context context) {
            // Starts with a null cursor and flags 0, so the adapter registers no auto-requery;
            // data arrives later through swapCursor.
            super(context, null, 0);
        }
        
        @Override
        public long getItemId(int position) {
            // Returns the list position instead of reading an _id column, so item ids are just
            // positions.
            return position;
        }
        
        /**
         * @param view  视图
         * @param context   上下文环境
         * @param cursor    数据游标
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            DownloadViewHolder holder = (DownloadViewHolder) view.getTag();
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider's cursor has
            // no "_myname" column.
            final String name = cursor.getString(cursor.getColumnIndexOrThrow("_myname"));
            holder.nameText.setText(name);
            int progress = cursor.getInt(cursor.getColumnIndexOrThrow(OfflineMapDbHelper.progressColumn));
            holder.progressBar.setProgress(progress);
            final int stateCode = cursor.getInt(cursor.getColumnIndexOrThrow(OfflineMapDbHelper.stateColumn));
            // Only codes 2 to 6 set the texts. Any other code leaves both texts as they were,
            // which on a reused row means the values from its earlier binding.
            if (stateCode == 4) {
                holder.startOrPauseButton.setText("暂停下载");
                holder.stateText.setText("下载中");
            } else if (stateCode == 5) {
                holder.startOrPauseButton.setText("继续下载");
                holder.stateText.setText("暂停中");
            } else if (stateCode == 2) {
                holder.startOrPauseButton.setText("下载完成");
                holder.stateText.setText("已完成");
            } else if (stateCode == 6) {
                holder.startOrPauseButton.setText("暂停下载");
                holder.stateText.setText("等待中");
            } else if (stateCode == 3) {
                holder.startOrPauseButton.setText("下载更新");
                holder.stateText.setText("有更新");
            }
            holder.startOrPauseButton.setContentDescription(name);
            // The tag is the state code followed by the name, e.g. code 4 and name "abc" give
            // "4abc". onClick reads the code back from this string and the name from the
            // content description.
            holder.startOrPauseButton.setTag(stateCode + name);
            // Both buttons share the fragment as listener; onClick tells them apart by view id.
            holder.startOrPauseButton.setOnClickListener(FragmentDownList.this);
            holder.removeButton.setOnClickListener(FragmentDownList.this);
            holder.removeButton.setText("删除");
            // The remove button stores the pair the other way round: the tag is the name and the
            // content description is the state code.
            holder.removeButton.setTag(name);
            holder.removeButton.setContentDescription(String.valueOf(stateCode));
        }
        
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated with a null parent, so no parent layout params are applied to the row root;
            // the InflateParams lint warning is suppressed on the class for this.
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.aiba_offline_down_state_layout, null);
            DownloadViewHolder holder = new DownloadViewHolder(inflate);
            inflate.setTag(holder);
            return inflate;
        }
    }
    
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Both buttons receive a tag in bindView before they get this listener, so getTag is
        // non-null for them.
        String tag = v.getTag().toString();
        switch (v.getId()) {
            case R.id.aiba_down_start_or_pause:
                // The content description holds the name; the tag prefix before it is the state
                // code. States 4, 5, 3 and 6 map to the onEvent codes 2, 3, 3 and 6.
                String name = v.getContentDescription().toString();
                // For example, a tag of "5abc" with the name "abc" gives substring(0, 4 - 3) =
                // "5", which sends onEvent(3, "abc"). State 2 (complete) matches no branch, so
                // that click does nothing.
                String code = tag.substring(0, tag.length() - name.length());
                if (code.equals("4")) {
                    ((AiBaOffilneManager) getActivity()).getDownloadListener().onEvent(2, name);
                } else if (code.equals("5")) {
                    ((AiBaOffilneManager) getActivity()).getDownloadListener().onEvent(3, name);
                } else if (code.equals("3")) {
                    ((AiBaOffilneManager) getActivity()).getDownloadListener().onEvent(3, name);
                } else if (code.equals("6")) {
                    ((AiBaOffilneManager) getActivity()).getDownloadListener().onEvent(6, name);
                }
                break;
            case R.id.aiba_down_remove:
                // Here the tag is the map name. It appears in the message and is passed, together
                // with the clicked view and this fragment, to the confirm listener.
                new AlertDialogBuilder(getActivity())
                        .create()
                        .setTitle("删除地图")
                        .setMessage("您是否要删除" + tag + "地图？")
                        .setPositiveButton("确定", new DownListActionClickListener(this, v, tag))
                        .setNegativeButton("取消", new DownListClickListener(this))
                        .show();
                break;
        }
    }
    
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        LogUtil.logTagged("----", "开始载入load");
        // Null projection, selection and sort order request every column and row in the provider's
        // default order.
        return new CursorLoader(getActivity(), AiBaContentProvider.CONTENT_URI, null, null, null, null);
    }
    
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        LogUtil.logTagged("----", "进入loadfinish");
        // An empty cursor is only logged; it is still swapped in, so the list shows no rows.
        if (cursor.getCount() == 0) {
            LogUtil.logTagged("----", "cursor的count为0");
        }
        // swapCursor returns the old cursor without closing it; the CursorLoader owns its cursors
        // and closes them itself.
        adapter.swapCursor(cursor);
    }
    
    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's reference to the cursor before the loader closes it.
        adapter.swapCursor(null);
    }
}
