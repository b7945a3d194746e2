/*
 * Binds phone entries into rows through the ViewHolderAdapter hooks: createViewHolder finds the
 * name, number and call views, and bindViewHolder fills them from the TelePhoneBean at that
 * position. The call view carries a number as its tag and shares the listener given to the
 * constructor.
 */
package com.privilin.client.aiba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privilin.client.aiba.model.TelePhoneBean;
import com.privilin.moofun.R;

import java.util.ArrayList;

public class TelephoneAdapter extends ViewHolderAdapter {
    @Override
    protected ViewHolder createViewHolder(View view) {
        return buildHolder(view);
    }

    @Override
    protected void bindViewHolder(ViewHolder holder, int position) {
        bindHolder((TelephoneHolder) holder, position);
    }

    private View.OnClickListener clickListener;

    public TelephoneAdapter(Context context, ArrayList<TelePhoneBean> infos, View.OnClickListener clickListener) {
        super(context, infos, R.layout.aiba_adapter_telephone);
        this.clickListener = clickListener;
    }

    protected TelephoneHolder buildHolder(View view) {
        TelephoneHolder holder = new TelephoneHolder();
        holder.nameView = (TextView) view.findViewById(R.id.name);
        holder.numView = (TextView) view.findViewById(R.id.num);
        holder.callButton = view.findViewById(R.id.call);
        return holder;
    }

    protected void bindHolder(TelephoneHolder holder, int position) {
        TelePhoneBean telephone = (TelePhoneBean) items.get(position);

        if (telephone != null) {
            holder.nameView.setText(telephone.name);
            // A number such as 0101234567转8001 splits on 转 into the main number and the extension.
            // Only a 10-character main part is reformatted, giving 010-123-4567; otherwise the raw
            // string is shown whole.
            String[] telephoneNum = telephone.num.split("转");
            if (telephoneNum[0] != null && telephoneNum[0].length() == 10) {
                telephoneNum[0] = telephoneNum[0].substring(0, 3) + "-" + telephoneNum[0].substring(3, 6) + "-" + telephoneNum[0].substring(6);
                holder.numView.setText(telephoneNum[0]);
            } else
                holder.numView.setText(telephone.num);

            // The tag holds the first split part, dashed when it was reformatted, so the listener
            // receives the main number without the extension.
            holder.callButton.setTag(telephoneNum[0]);
            holder.callButton.setOnClickListener(clickListener);
        }

    }

    class TelephoneHolder extends ViewHolder {
        TextView nameView;
        TextView numView;
        View callButton;
    }
}
