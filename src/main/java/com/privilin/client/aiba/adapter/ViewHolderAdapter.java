/*
 * Base for list adapters that keep row views in a holder: getView inflates the layout only when no
 * recycled view is given, stores the holder from createViewHolder in the view's tag, and calls
 * bindViewHolder for every row. Items live in a raw list, and item ids are simply positions.
 */
package com.privilin.client.aiba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Using ViewHolder
 *
 */
public abstract class ViewHolderAdapter<VH extends ViewHolderAdapter.ViewHolder> extends BaseAdapter {

    protected Context context;
    protected List items;
    /**
     * Zero unless set by the three-argument constructor or setLayoutRes; it must be set before the
     * first getView, which inflates it.
     */
    private int layoutRes;
    /**
     * 初始化
     */
    public ViewHolderAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 初始化
     */
    public ViewHolderAdapter(Context context, List items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 构建ViewHolder
     */
    protected abstract VH createViewHolder(View convertView);

    /**
     *  绑定视图
     */
    protected abstract void bindViewHolder(VH holder, int position);

    /**
     * 功能描述：加载视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if(convertView == null) {
            // Passing parent without attaching lets the layout's root LayoutParams be resolved
            // against the list; the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Unchecked cast: the tag must be the holder made by this adapter's createViewHolder.
            holder = (VH) convertView.getTag();
        }
        bindViewHolder(holder, position);
        return convertView;
    }

    protected void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     *  ViewHolder解释：用一个RelativeLayout或Linearlayout类型的变量来保存布局，
     *  把保存好的布局当成一个对象赋值给View view。这就是一个ViewHolder。！
     *  ViewHolder静态类
     */
    public static abstract class ViewHolder {

    }
}
