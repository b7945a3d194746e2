/*
 * Grid adapter that shows a flat list of strings as a table read row by row: with columns cells
 * per row, position / columns is the row and position % columns is the column. getView reuses
 * views through ViewHolder and styles each cell by row parity, first column and selected row,
 * setting both background and text colour on every path so recycled views keep no stale style.
 */
package com.privilin.client.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.moofun.R;

import java.util.ArrayList;

public class VintageAdapter extends BaseAdapter {

	LayoutInflater inflater;
	ArrayList<String> items;
	/**
	 * Cells per row; it must be non-zero whenever alternateColors is true, since getView divides
	 * by it.
	 */
	int columns;
	/**
	 * Zero-based row drawn with the focused style, which overrides the colour scheme.
	 */
	int selectedRow;
	/**
	 * True gives alternating row styles with a black first column on even rows; false gives every
	 * cell the black style.
	 */
	boolean alternateColors = false;

	public VintageAdapter(Context context, ArrayList<String> items,
			int columns, int selectedRow, boolean alternateColors) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.columns = columns;
		this.selectedRow = selectedRow;
		this.alternateColors = alternateColors;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String text = (String) items.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.vintage_item_layout, null);
			holder.label = (TextView) convertView
					.findViewById(R.id.vintageitemtext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.label.setText(text);

		if (alternateColors) {
			// With 4 columns, position 6 is row 1 (odd), so white with grey text; position 8 is
			// row 2, column 0, so black with light text.
			if ((position / columns) % 2 != 0) {
				holder.label.setBackgroundResource(R.drawable.vintageshape_white_item);
				holder.label.setTextColor(Color.rgb(131, 130, 128));
				if (position % columns == 0) {
					holder.label.setBackgroundResource(R.drawable.vintageshape_white_item);
					holder.label.setTextColor(Color.rgb(131, 130, 128));
				}
			} else {
				holder.label.setBackgroundResource(R.drawable.vintageshape_blue_item);
				holder.label.setTextColor(Color.rgb(131, 130, 128));
				if (position % columns == 0) {
					holder.label.setBackgroundResource(R.drawable.vintageshape_black_item);
					holder.label.setTextColor(Color.rgb(234, 234, 234));
				}
			}
		} else {
			holder.label.setBackgroundResource(R.drawable.vintageshape_black_item);
			holder.label.setTextColor(Color.rgb(234, 234, 234));
		}

		// With 4 columns and selectedRow 1, positions 4 to 7 get the focused style; a selected row
		// past the last item highlights nothing.
		if (position >= selectedRow * columns
				&& position < ((selectedRow + 1) * columns)) {
			holder.label
					.setBackgroundResource(R.drawable.vintagefocusedshape);
			holder.label.setTextColor(Color.rgb(245, 242, 249));
		}

		return convertView;
	}

	static class ViewHolder {
		public TextView label;
	}
}
