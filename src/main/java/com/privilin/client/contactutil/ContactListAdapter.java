/*
 * Adapter that shows ContactItems as rows with a name, a checkbox, and a letter header above the
 * first row of each section. A row's section is the first character of its sort key. A header is
 * shown when the row is the first row whose upper-cased first key character matches that section.
 * A checkbox click flips the item's checked flag and the box together, so the state stays on the
 * item when rows are recycled.
 */
package com.privilin.client.contactutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class ContactListAdapter extends BaseAdapter implements SectionIndexer {

	private Context context;

	private List<ContactItem> contacts = null;

	public ContactListAdapter(Context mContext, List<ContactItem> list) {
		this.context = mContext;
		this.contacts = list;
	}

	public int getCount() {
		// The list passed to the constructor is used directly, so it must be non-null. Changes to
		// it show up once the adapter is notified.
		return this.contacts.size();
	}

	public Object getItem(int position) {
		return contacts.get(position);
	}

	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable across changes to the list.
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final ContactItem mContent = contacts.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.fragment_phone_constacts_item, null);
			viewHolder.nameView = (TextView) view.findViewById(R.id.title);
			viewHolder.catalogView = (TextView) view.findViewById(R.id.catalog);
			viewHolder.checkBox = (CheckBox)view.findViewById(R.id.contact_checkbox);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		int section = getSectionForPosition(position);

		// A new listener is set on every bind because a recycled row's checkbox would otherwise
		// still toggle the item it showed before.
		viewHolder.checkBox.setOnClickListener(new CheckBoxClickListener(mContent, viewHolder.checkBox));
		
		// Example: with keys A, A, B, positions 0 and 2 get headers and position 1 hides its
		// header. This scans the list from the start on every bind.
		if (position == getPositionForSection(section)) {
			viewHolder.catalogView.setVisibility(View.VISIBLE);
			viewHolder.catalogView.setText(mContent.getSortKey());
		} else {
			viewHolder.catalogView.setVisibility(View.GONE);
		}
		viewHolder.nameView.setText(this.contacts.get(position).getDisplayName());
		viewHolder.checkBox.setChecked(mContent.isChecked());
		return view;
	}

	final static class ViewHolder {
		TextView catalogView;
		TextView nameView;
		CheckBox checkBox;
	}

	public int getSectionForPosition(int position) {
		// Returns the raw char code of the key's first character, not an index into getSections.
		return contacts.get(position).getSortKey().charAt(0);
	}

	/**
	 * Compares against the upper-cased first character. Returns -1 if no item matches.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = contacts.get(i).getSortKey();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	public Object[] getSections() {
		return null;
	}
	
	private class CheckBoxClickListener implements View.OnClickListener{
		
		private ContactItem contact;
		private CheckBox checkBox;
		public CheckBoxClickListener(ContactItem contact, CheckBox checkBox) {
			this.contact = contact;
			this.checkBox = checkBox;
		}
		
		@Override
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
			contact.setChecked(!contact.isChecked());
			checkBox.setChecked(contact.isChecked());
		}
		
	}

}
