/*
 * Binds Citys items to rows through ViewHolderAdapter: the base inflates the layout and calls the
 * typed hooks here, which cache the name TextView and fill it for each row.
 */
package com.privilin.client.aiba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privilin.client.aiba.model.Citys;
import com.privilin.moofun.R;

import java.util.List;

public class CityAdapter extends ViewHolderAdapter {

    @Override
    protected ViewHolderAdapter.ViewHolder createViewHolder(View convertView) {
        return createHolder(convertView);
    }

    @Override
    protected void bindViewHolder(ViewHolderAdapter.ViewHolder holder, int position) {
        // The cast makes Java pick the CityViewHolder overload below, so this is delegation, not
        // recursion.
        bindViewHolder((CityViewHolder)holder, position);
    }

    public CityAdapter(Context context, List items, int layoutRes){
        super(context, items, layoutRes);
    }

    /**
     *  ViewHolder构建
     */
    protected CityViewHolder createHolder(View convertView) {
        CityViewHolder holder = new CityViewHolder();
        holder.nameView = (TextView) convertView.findViewById(R.id.name);
        return holder;
    }

    /**
     *  View与ViewHolder绑定
     */
    protected void bindViewHolder(CityViewHolder holder, int position) {
        // Items come from a raw list, so any element that is not a Citys throws ClassCastException
        // here.
        Citys item = (Citys) items.get(position);

        holder.nameView.setText(item.getName());
        // Stores the city id as the view's tag, where code holding only the view can read it.
        holder.nameView.setTag(item.getId());

    }
    /**
     * ViewHolder
     */
    class CityViewHolder extends ViewHolderAdapter.ViewHolder {
        private TextView nameView;
    }
}
