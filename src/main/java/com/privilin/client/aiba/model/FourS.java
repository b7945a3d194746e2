/*
 * Serializable dealer record with contact, location, pricing and rating fields that default to
 * non-null values, plus a nested ReviewInfo holding score breakdowns. Identity rests on dealer_id
 * alone: equals and hashCode ignore every other field, so two instances with the same dealer_id
 * count as one entry in hash sets and maps. The getClass check means a subclass instance never
 * equals a plain FourS.
 */
package com.privilin.client.aiba.model;

import com.networkbench.com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FourS implements java.io.Serializable {
	private static final long serialVersionUID = 7699171433981452858L;
	public String dealer_id = "";
	@SerializedName("dealer_name")
	public String name = "";
	public String address = "";// 地址

	@SerializedName("phone")
	public String telephone = "";// 联系电话
	public String latitude = "0";// 纬度
	public String longitude = "0";// 经度

	public String dealer_code = "";// 经销商代码
	public String cn_fullname = "";

	public int review_count = 0;// 点评数
	public int pick_price = 0;// 收送车费用
	public int support_pick = 0;// 是否支持收送车,0不支持，1支持
	public int discount_rate = 0;// 0-100,0就是没折扣，其他就是有折扣

	@SerializedName("avg")
	public float star_level = 0;// 0-5,五星评价

	public PhotoUrl avatar = new PhotoUrl();// 经销商头像
	public int order_num = 0;

	public String up_time = "09:00:00";// 服务开始时间
	public String down_time = "17:00:00";// 服务结束时间
	public ReviewInfo review_info;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		FourS fourS = (FourS) o;

		// Null-safe comparison: two null ids are equal, while one null and one non-null id are
		// not.
		return !(dealer_id != null ? !dealer_id.equals(fourS.dealer_id) : fourS.dealer_id != null);

	}

	@Override
	public int hashCode() {
		return dealer_id != null ? dealer_id.hashCode() : 0;
	}

	/**
	 * Four double scores, each read from a shorter JSON key such as timeliness, all defaulting to
	 * 0.
	 */
	public static class ReviewInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		@SerializedName("timeliness")
		public double speed_score = 0;
		@SerializedName("quality")
		public double quality_score = 0;
		@SerializedName("attitude")
		public double attitude_score = 0;
		@SerializedName("entire")
		public double maintain_score = 0;
	}
}
