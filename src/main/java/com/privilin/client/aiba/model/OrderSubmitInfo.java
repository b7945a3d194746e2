package com.privilin.client.aiba.model;

/**
 * What order/pushOrder sends: the booking's dealer, car, type and contact, its description, photos
 * and voice, and the pick-up (info) or the drive-in time.
 */
public class OrderSubmitInfo {
	public String uid = "";
	public String dealer_id = "";
	public String car_id = "";
	public String order_type = "";// 1保养，2维修，3保养加维修
	public String pick_type = "1";// 1到店，2上门取车
	public String phone = "";
	public String photo_ids = "";
	public String audio_uri = "";
	public String content = "";
	public String upkeep_type = "";
	public String mileage = "";
	public String order_time = "";
	public TakeCarInfo info;

	public String getUid() {
		return uid;
	}

	public String getDealer_id() {
		return dealer_id;
	}

	public String getCar_id() {
		return car_id;
	}

	public String getOrder_type() {
		return order_type;
	}

	public String getPick_type() {
		return pick_type;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhoto_ids() {
		return photo_ids;
	}

	public String getAudio_uri() {
		return audio_uri;
	}

	public String getContent() {
		return content;
	}

	public String getUpkeep_type() {
		return upkeep_type;
	}

	public String getMileage() {
		return mileage;
	}

	public String getOrder_time() {
		return order_time;
	}

	public TakeCarInfo getInfo() {
		return info;
	}
}
