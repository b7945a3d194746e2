/*
 * Copies occurrence date and area, info text, money and fen from a WeizhangResponseHistoryJson
 * into public fields.
 */
package com.privilin.client.aiba.model;

import com.cheshouye.api.client.json.WeizhangResponseHistoryJson;

import org.json.JSONException;

public class WeizhangRecord {
	public String date;
	public String area;
	public String act;
	public int money;
	public int fen;

	public WeizhangRecord(WeizhangResponseHistoryJson json) throws JSONException {
		// A null argument is tolerated: the strings stay null, and money and fen stay 0.
		if (json != null) {
			date = json.getOccur_date();
			area = json.getOccur_area();
			act = json.getInfo();
			money = json.getMoney();
			fen = json.getFen();
		}
	}
}
