package com.privilin.client.aiba.util;

import com.privilin.client.aiba.model.City;
import com.privilin.client.aiba.model.CitySortList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's fixed option lists and the dealer city list, kept for the whole process.
 */
public final class CityDataStore {

	/** Dealer cities from dealer/getctiylist, sorted by CitySortComparator; empty until loaded. */
	public static final List<CitySortList> cityList = new ArrayList<>();

	/** The hot cities the city picker shows first, in CityTable's order. */
	public static final List<CitySortList> hotCities = new ArrayList<>(new CityTable().values());

	/** Province code ("0" to "34") to province name. */
	public static final Map<String, String> provinceNames = new ProvinceNames();

	/** Province code to the province with its cities by city code. */
	public static final Map<String, City> provinces = new CityRegistry();

	/** 换证周期 labels and their positions. */
	public static final ArrayList<String> licensePeriodOptions = new CarAgeOptionList();
	public static final List<String> licensePeriodList = licensePeriodOptions;
	public static final Map<String, Integer> licensePeriodIndex = new CarAgeIndexMap();

	/** 准驾车型 labels and their positions. */
	public static final ArrayList<String> licenseTypeOptions = new ArrayList<>(
			Arrays.asList("A1", "A2", "A3", "B1", "B2", "C1", "C2", "C3"));
	public static final List<String> licenseTypeList = licenseTypeOptions;
	public static final Map<String, Integer> licenseTypeIndex = new HashMap<>();

	static {
		for (int i = 0; i < licenseTypeOptions.size(); i++) {
			licenseTypeIndex.put(licenseTypeOptions.get(i), i);
		}
	}

	private CityDataStore() {
	}

	/**
	 * Start times ("H:mm") of the one-hour slots between a dealer's opening and closing times
	 * ("HH:mm:ss"): 09:00:00 to 17:00:00 gives 9:00 to 16:00.
	 */
	public static ArrayList<String> getHourOptions(String upTime, String downTime) {
		return slots(upTime, downTime, 0);
	}

	/** End times of the same slots: 09:00:00 to 17:00:00 gives 10:00 to 17:00. */
	public static ArrayList<String> getMinuteOptions(String upTime, String downTime) {
		return slots(upTime, downTime, 60);
	}

	private static ArrayList<String> slots(String upTime, String downTime, int offset) {
		ArrayList<String> options = new ArrayList<>();
		int end = minutes(downTime);
		for (int start = minutes(upTime); start + 60 <= end; start += 60) {
			int t = start + offset;
			options.add(String.format(Locale.US, "%d:%02d", t / 60, t % 60));
		}
		return options;
	}

	private static int minutes(String time) {
		String[] parts = time.split(":");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}
}
