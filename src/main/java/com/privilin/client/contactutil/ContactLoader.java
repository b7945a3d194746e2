/*
 * Builds one ContactBean per contact ID from the phone table, then adds entries from the email
 * table into the same map. Each bean gets one ContactInfo per non-empty number or address. Reading
 * these tables requires the READ_CONTACTS permission.
 */
package com.privilin.client.contactutil;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.privilin.client.bean.ContactBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactLoader {
	public static ArrayList<ContactBean> loadContacts(Context context) {
		// Keyed by contact ID, so the phone and email rows of one contact merge into a single
		// bean.
		HashMap<String, ContactBean> hashMap = new HashMap<String, ContactBean>();

		ContentResolver rs = context.getContentResolver();
		// "data1", "data2" and "data3" are the columns behind Phone.NUMBER, TYPE and LABEL, which
		// the loop reads by those constant names.
		String[] projection = new String[] {
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				"data1",
				"data2",
				"data3" };

		Cursor phone = rs
				.query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						projection, null, null, null);
		while (phone.moveToNext()) {
			String contactId = phone.getString(phone
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
			String name = phone
					.getString(phone
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String number = phone
					.getString(phone
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			int type = phone
					.getInt(phone
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
			String label = phone
					.getString(phone
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
			ContactBean ssd = (ContactBean) hashMap.get(contactId);
			// The first row seen for an ID creates the bean and sets its name, so the name comes
			// from that row.
			if (ssd == null) {
				ssd = new ContactBean();
				ssd.setContactName(name);
				ssd.setContactKey(contactId);
				hashMap.put(contactId, ssd);
			}
			ArrayList<ContactBean.ContactInfo> numbers = ssd.getContactInfos();
			if (numbers == null) {
				numbers = new ArrayList<ContactBean.ContactInfo>();
				ssd.setContactInfos(numbers);
			}
			ContactBean.ContactInfo mcb = ssd.new ContactInfo();
			// Blank numbers and the literal text "null" are skipped, but the contact itself has
			// already been added to the map, so it can end up with no entries.
			if (!TextUtils.isEmpty(number) && !number.equals("null")) {
				mcb.setContact(number);
				mcb.setMiniType(mcb
						.convetMiniString2IntValue(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE));
				mcb.setType(type);
				if (!TextUtils.isEmpty(label) && !label.equals("null")) {
					mcb.setLabel(label);
				}
				numbers.add(mcb);
			}
		}
		phone.close();

		Cursor cur = rs
				.query(
						ContactsContract.CommonDataKinds.Email.CONTENT_URI,
						new String[] {
								ContactsContract.CommonDataKinds.Email.CONTACT_ID,
								"data4",
								"data1",
								"data2",
								"data3" },
						null, null, null);
		while (cur.moveToNext()) {
			String contactId = cur.getString(cur
					.getColumnIndex(ContactsContract.CommonDataKinds.Email.CONTACT_ID));
			String name = cur
					.getString(cur
							.getColumnIndex("data4"));
			String email = cur
					.getString(cur
							.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
			int type = cur
					.getInt(cur
							.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
			String label = cur
					.getString(cur
							.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL));
			ContactBean ssd = (ContactBean) hashMap.get(contactId);
			if (ssd == null) {
				ssd = new ContactBean();
				ssd.setContactName(name);
				ssd.setContactKey(contactId);
				hashMap.put(contactId, ssd);
			}
			// This is the same list the phone pass used, so numbers and emails share one list,
			// with numbers first.
			ArrayList<ContactBean.ContactInfo> emails = ssd.getContactInfos();
			if (emails == null) {
				emails = new ArrayList<ContactBean.ContactInfo>();
				ssd.setContactInfos(emails);
			}
			ContactBean.ContactInfo mcb = ssd.new ContactInfo();
			if (!TextUtils.isEmpty(email) && !email.equals("null")) {
				mcb.setContact(email);
				mcb.setMiniType(mcb
						.convetMiniString2IntValue(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE));
				mcb.setType(type);
				if (!TextUtils.isEmpty(label) && !label.equals("null")) {// 有自定义的label
					mcb.setLabel(label);
				}
				emails.add(mcb);
			}
		}
		cur.close();

		ArrayList<ContactBean> contacts = new ArrayList<ContactBean>();
		// The output order follows HashMap iteration, which is unspecified, so callers must sort
		// the result themselves.
		for (Map.Entry<String, ContactBean> ssd : hashMap.entrySet()) {
			String key = ssd.getKey();
			ContactBean value = ssd.getValue();
			contacts.add(value);
		}

		return contacts;
	}
}
