/*
 * Turns JSON text returned by the server into the app's bean objects, with one static method per
 * response shape and no state shared between calls. Most methods build the root object through
 * NBSJSONObjectInstrumentation.init, read a status field, then copy each value in its own try
 * block. A missing or mistyped field therefore only leaves that bean property at its default and
 * does not abort the parse. Text that cannot be parsed, and in several methods a missing "data"
 * object, makes the method return null. The coupon, order and trade methods also show short toasts
 * through the given Context, and the last three methods hand the text to ServiceApi, fastjson or
 * FaultResponse helpers.
 */
package com.privilin.client.util;

import android.content.Context;

import cc.brarano.fault.FaultResponse;

import com.privilin.client.bean.BaseResponse;
import com.privilin.client.bean.CaptchaBean;
import com.privilin.client.bean.CarFeeBean;
import com.privilin.client.bean.CarMilegeDetailBean;
import com.privilin.client.bean.CarMilegeDetailResponse;
import com.privilin.client.bean.CarUsageInfoDetail;
import com.privilin.client.bean.CarUsageInfoResponse;
import com.privilin.client.bean.CouponBean;
import com.privilin.client.bean.CouponParserResultBean;
import com.privilin.client.bean.CouponTradeDetailBean;
import com.privilin.client.bean.CouponUserServiceBean;
import com.privilin.client.bean.DepartmentBean;
import com.privilin.client.bean.DriveInfo;
import com.privilin.client.bean.GPSINFO;
import com.privilin.client.bean.GpsInfoMain;
import com.privilin.client.bean.LastGpsInfo;
import com.privilin.client.bean.MaintanRuleDetailBean;
import com.privilin.client.bean.MaintenanceInfo;
import com.privilin.client.bean.NewDetailBean;
import com.privilin.client.bean.NewsDetailResponse;
import com.privilin.client.bean.TradeBean;
import com.privilin.client.bean.TradeMonthBean;
import com.privilin.client.bean.UserBean;
import com.privilin.client.bean.UserInfo;
import com.privilin.client.bean.VehicleInfo;
import com.privilin.client.view.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers pass raw response text and check the result for null or default values, because missing
 * keys and type mismatches are caught here and printed rather than thrown.
 */
public class ResponseParser {
	/**
	 * Returns null when the text is not a JSON object or has no "data" object. Otherwise the
	 * response always carries a CarMilegeDetailBean, even when every field inside it is missing.
	 */
	public static CarMilegeDetailResponse parseCarMileageDetail(String result) {
		JSONObject jobj = null;
		try {
			jobj = NBSJSONObjectInstrumentation.init(result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;// 服务端解析失败
		}

		CarMilegeDetailResponse response = new CarMilegeDetailResponse();

		// A missing or non-integer flag is only logged, so the response keeps its default flag and
		// parsing goes on; callers must check the flag themselves.
		try {
			response.setFlag(jobj.getInt("flag"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONObject data = null;
		try {
			data = jobj.getJSONObject("data");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		CarMilegeDetailBean detail = new CarMilegeDetailBean();
		// The detail bean is attached before its fields are read, so each field that fails below
		// keeps its default inside a bean that is already linked to the response.
		response.setData(detail);
		try {
			// Integer fields use getInt, which also accepts numeric strings and truncates
			// fractions, so 3.9 becomes 3; the double fields use getDouble.
			detail.setBrakeTime(data.getInt("brakeTime"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			detail.setEmergencyBreakTime(data.getInt("emergencyBreakTime"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			detail.setAccelerateTime(data.getInt("accelerateTime"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setEmergencyAccelerateTime(data
					.getInt("emergencyAccelerateTime"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setAverageSpeed(data.getDouble("averageSpeed"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setEngineMaxTemperatrue(data
					.getDouble("engineMaxTemperatrue"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setEngineMaxSpeed(data.getInt("engineMaxSpeed"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setVoltage(data.getDouble("voltage"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setOilAverage(data.getDouble("oilAverage"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setFatigueDriveTime(data.getInt("fatigueDriveTime"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setMaxSpeed(data.getDouble("maxSpeed"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setOverspeedTime(data.getInt("overspeedTime"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	public static LastGpsInfo parseLastGpsInfo(String result) {
		// Rewrites every occurrence of the characters null in the raw text to an empty string
		// literal before parsing. A value such as "gpsTime":null becomes "gpsTime":"", so
		// getString yields an empty string, while numeric getters fail on "" and those fields keep
		// their defaults.
		result = result.replaceAll("null", "\"\"");
		JSONObject jobj = null;
		try {
			jobj = NBSJSONObjectInstrumentation.init(result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;// 服务端解析失败
		}

		LastGpsInfo info = new LastGpsInfo();

		try {
			// A missing flag is only logged; only the data object below is required.
			info.setFlag(jobj.getInt("flag"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONObject data = null;
		try {
			// Without a "data" object the method gives up and returns null rather than an empty
			// GPSINFO.
			data = jobj.getJSONObject("data");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		GPSINFO ginfo = new GPSINFO();

		try {
			ginfo.setDirection(data.getInt("direction"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// gpsTime, referencePosition and stamp fall back to an empty string when their read fails,
		// while unitNumber and vehicleState keep whatever default GPSINFO has.
		try {
			ginfo.setGpsTime(data.getString("gpsTime"));
		} catch (Exception e) {
			e.printStackTrace();
			ginfo.setGpsTime("");
		}
		try {
			// historyId is read as a long, so values beyond the int range survive.
			ginfo.setHistoryId(data.getLong("historyId"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ginfo.setLat(data.getDouble("lat"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ginfo.setLon(data.getDouble("lon"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ginfo.setMileage(data.getDouble("mileage"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			ginfo.setOilContent(data.getDouble("oilContent"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ginfo.setReferencePosition(data.getString("referencePosition"));
		} catch (Exception e) {
			e.printStackTrace();
			ginfo.setReferencePosition("");
		}
		try {
			ginfo.setSpeed(data.getDouble("speed"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ginfo.setStamp(data.getString("stamp"));
		} catch (Exception e) {
			e.printStackTrace();
			ginfo.setStamp("");
		}
		try {
			ginfo.setUnitNumber(data.getString("unitNumber"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ginfo.setVehicleState(data.getString("vehicleState"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ginfo.setOilRemain(data.getDouble("oilRemain"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ginfo.setOilHour(data.getDouble("oilHour"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ginfo.setOilAve(data.getDouble("oilAve"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ginfo.setWaterTemperature(data.getDouble("waterTemperature"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			ginfo.setOilRevice(data.getInt("oilRevice"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ginfo.setEngineSpeed(data.getInt("engineSpeed"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ginfo.setInletTemperature(data.getDouble("inletTemperature"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ginfo.setAirDischarge(data.getDouble("airDischarge"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The GPS bean is attached only after all of its fields have been tried, so a non-null
		// result always carries it.
		info.setData(ginfo);

		return info;
	}

	/**
	 * Reads the status from "errorCode" rather than "flag", together with success and errorMsg. It
	 * then fills a DepartmentBean from datas.company and a UserBean from datas.operator, and
	 * attaches both beans even when those objects are absent.
	 */
	public static UserInfo parseUserInfo(String result) {
		JSONObject jobj = null;
		try {
			jobj = NBSJSONObjectInstrumentation.init(result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;// 服务端解析失败
		}
		UserInfo info = new UserInfo();
		try {
			// A missing errorCode is ignored without even a stack trace.
			info.setFlag(jobj.getInt("errorCode"));
		} catch (Exception e) {
		}

		try {
			info.setSuccess(jobj.getBoolean("success"));
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			info.setErrorMsg(jobj.getString("errorMsg"));
		} catch (Exception e3) {
			e3.printStackTrace();
		}

		JSONObject jdatas = null;
		try {
			// When datas is missing, jdatas stays null. The later reads on it throw
			// NullPointerException inside their own try blocks, so company and operator become
			// null and every department and user field keeps its default.
			jdatas = jobj.getJSONObject("datas");
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		JSONObject company = null;
		try {
			company = jdatas.getJSONObject("company");
		} catch (Exception e) {

		}
		DepartmentBean depart = new DepartmentBean();

		try {
			// Every company read swallows failures silently, so a missing company object produces
			// an empty DepartmentBean with no log output.
			depart.setDnId((company.getString("dn")));
		} catch (Exception e) {
		}

		try {
			depart.setDepartId((company.getString("companyno")));
		} catch (Exception e) {
		}
		// When present, companynos overwrites the departId just taken from companyno. For example,
		// companyno "X" with companynos "Y" leaves departId as "Y".
		try {
			if (company.has("companynos")) {
				String companynos = (company.getString("companynos"));
				if (null != companynos) {
					depart.setDepartId(companynos);
				}
			}
		} catch (Exception e) {
		}

		try {
			depart.setCompanyname((company.getString("companyname")));
		} catch (Exception e) {
		}
		try {
			depart.setParentcompanyno((company.getString("parentcompanyno")));
		} catch (Exception e) {
		}

		try {
			depart.setOrder((company.getString("order")));
		} catch (Exception e) {
		}
		try {
			depart.setCompanylevel((company.getString("companylevel")));
		} catch (Exception e) {
		}
		try {
			depart.setOpid((company.getString("opid")));
		} catch (Exception e) {
		}
		try {
			depart.setAddress((company.getString("address")));
		} catch (Exception e) {
		}
		try {
			depart.setTime((company.getString("time")));
		} catch (Exception e) {
		}

		try {
			depart.setCnfullname((company.getString("cnfullname")));
		} catch (Exception e) {
		}

		try {
			depart.setEnfullname((company.getString("enfullname")));
		} catch (Exception e) {
		}

		try {
			depart.setCompanytype((company.getString("companytype")));
		} catch (Exception e) {
		}

		try {
			depart.setCoordinates((company.getString("coordinates")));
		} catch (Exception e) {
		}
		try {
			depart.setPhone(company.getString("phone"));
		} catch (Exception e) {
		}

		try {
			depart.setMaintainTel(company.getString("maintainTel"));
		} catch (Exception e) {
		}
		try {
			depart.setObdTel(company.getString("obdTel"));
		} catch (Exception e) {
		}

		// The department is attached even if nothing could be read into it.
		info.setDepart(depart);
		JSONObject operator = null;
		UserBean user = new UserBean();
		try {
			// A missing operator only logs; every user read below then fails on the null object
			// and is caught.
			operator = jdatas.getJSONObject("operator");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			user.setUserOrigin(operator.getString("userOrigin"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			user.setDn(operator.getString("dn"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			user.setOpid(operator.getString("opid"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			user.setOpname(operator.getString("opname"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			user.setRemark(operator.getString("remark"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			// The JSON key here is lowercase "loginname", unlike the camel-case setter.
			user.setLoginName(operator.getString("loginname"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			user.setUserPassword(operator.getString("userPassword"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			user.setIdcard(operator.getString("idcard"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The key "customerid" is lowercase as well.
			user.setCustomerId(operator.getString("customerid"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			user.setDn(operator.getString("dn"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			user.setStatus(operator.getString("status"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// From here on, some reads skip printStackTrace, so failures for those fields leave no
		// trace in the log.
		try {
			user.setCustomerName(operator.getString("customerName"));
		} catch (Exception e) {
		}
		try {
			user.setOrder(operator.getString("order"));
		} catch (Exception e) {
		}
		try {
			user.setNumberplate(operator.getString("numberplate"));
		} catch (Exception e) {
		}
		try {
			// The e-mail address comes from the key "mail".
			user.setEmail(operator.getString("mail"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			user.setTel(operator.getString("tel"));
		} catch (Exception e) {
		}

		try {
			// Only the strings "男" or "1" map to 1; any other value, including "0" or "", maps to
			// 2. getString converts a numeric 1 to "1", so it also maps to 1, and a missing key
			// leaves the default sex.
			String value = operator.getString("sex");
			if (!(value.equals("男") || value.equals("1"))) {
				user.setSex(2);
			} else {
				user.setSex(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			user.setLicenseDate(operator.getString("licenseDate"));
		} catch (Exception e) {
		}
		try {
			user.setDriveType(operator.getString("driveType"));
		} catch (Exception e) {
		}
		
		try {
			user.setSignature(operator.getString("signature"));
		} catch (Exception e) {
		}
	
		info.setUser(user);
		return info;
	}

	/**
	 * Reads the top-level flag and obdCount, then three sub-objects: driveInfo, gpsInfo and
	 * maintenanceInfo. Each sub-bean is attached to vehicleInfo before it is filled, so all three
	 * are present in any non-null result.
	 */
	public static VehicleInfo parseVehicleInfo(String result) {

		// Applies the same null-to-empty-string rewrite as parseLastGpsInfo. A sub-object sent as
		// "driveInfo":null therefore becomes a string, getJSONObject fails on it, and that bean
		// keeps only defaults.
		result = result.replaceAll("null", "\"\"");
		JSONObject jobj = null;
		try {
			jobj = NBSJSONObjectInstrumentation.init(result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;// 服务端解析失败
		}
		VehicleInfo vehicleInfo = new VehicleInfo();

		try {
			vehicleInfo.setFlag(jobj.getInt("flag"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			vehicleInfo.setObdCount(jobj.getInt("obdCount"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		DriveInfo driveInfo = new DriveInfo();
		vehicleInfo.setDriveInfo(driveInfo);
		JSONObject jdriveInfo = null;
		try {
			// If driveInfo is missing, jdriveInfo stays null and each read below throws
			// NullPointerException, which is caught, leaving the DriveInfo empty.
			jdriveInfo = jobj.getJSONObject("driveInfo");
		} catch (Exception e) {
			e.printStackTrace();
		}


		try {
			driveInfo.setFireAddress(jdriveInfo.getString("fireAddress"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			driveInfo.setBrakeTime(jdriveInfo.getInt("brakeTime"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			driveInfo.setFireTime(jdriveInfo.getString("fireTime"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			driveInfo
					.setFlameOutAddress(jdriveInfo.getString("flameOutAddress"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			driveInfo.setFlameOutTime(jdriveInfo.getString("flameOutTime"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// mile is kept as a string here, whereas oil and the GPS mileage are numbers narrowed
			// to float.
			driveInfo.setMile(jdriveInfo.getString("mile"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The double is narrowed to float, so very precise values lose digits.
			driveInfo.setOil((float) jdriveInfo.getDouble("oil"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		GpsInfoMain gpsInfo = new GpsInfoMain();
		vehicleInfo.setGpsInfo(gpsInfo);
		JSONObject jgpsInfo = null;
		try {
			jgpsInfo = jobj.getJSONObject("gpsInfo");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			gpsInfo.setGpsTime(jgpsInfo.getString("gpsTime"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			gpsInfo.setMileage((float) jgpsInfo.getDouble("mileage"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// oilRemain is read with getInt, so a fractional value is truncated, e.g. 35.6 is
			// stored as 35.
			gpsInfo.setOilRemain(jgpsInfo.getInt("oilRemain"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			gpsInfo.setVehicleState(jgpsInfo.getString("vehicleState"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		MaintenanceInfo mainInfo = new MaintenanceInfo();
		vehicleInfo.setMaintenanceInfo(mainInfo);
		JSONObject jmainInfo = null;
		try {
			// The maintenance block follows the same rule: a missing object leaves MaintenanceInfo
			// at its defaults.
			jmainInfo = jobj.getJSONObject("maintenanceInfo");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			mainInfo.setIscomfirmed(jmainInfo.getInt("iscomfirmed"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			mainInfo.setMaintainId(jmainInfo.getLong("maintainId"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mainInfo.setMaintainName(jmainInfo.getString("maintainName"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			mainInfo.setNeedtoremind(jmainInfo.getInt("needtoremind"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			mainInfo.setRemainMileage(jmainInfo.getDouble("remainMileage"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			mainInfo.setRemainTime(jmainInfo.getDouble("remainTime"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vehicleInfo;
	}

	/**
	 * Follows the same contract as parseCarMileageDetail: it returns null for unparseable text or
	 * a missing data object, and otherwise a response whose NewDetailBean is filled field by
	 * field.
	 */
	public static NewsDetailResponse parseNewsDetail(String result) {
		JSONObject jobj = null;
		try {
			jobj = NBSJSONObjectInstrumentation.init(result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;// 服务端解析失败
		}

		NewsDetailResponse response = new NewsDetailResponse();

		try {
			response.setFlag(jobj.getInt("flag"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONObject data = null;
		try {
			data = jobj.getJSONObject("data");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		NewDetailBean detail = new NewDetailBean();
		response.setData(detail);
		try {
			detail.setContent(data.getString("content"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			detail.setImgContent(data.getString("imgContent"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			detail.setImgLarge(data.getString("imgLarge"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setImgLittle(data.getString("imgLittle"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// isTop is the only integer field; the rest are read as strings.
			detail.setIsTop(data.getInt("isTop"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setNewTime(data.getString("newTime"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setTitle(data.getString("title"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Reads paging metadata and a type from the root, then turns the "data" array into
	 * CarUsageInfoDetail items. It returns null only when the text cannot be parsed.
	 */
	public static CarUsageInfoResponse parseCarUsageInfo(String result) {
		JSONObject jobj = null;
		try {
			jobj = NBSJSONObjectInstrumentation.init(result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		CarUsageInfoResponse response = new CarUsageInfoResponse();

		try {
			response.setFlag(jobj.getInt("flag"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Paging values are stored as strings; getString converts a numeric pageSize of 20 to
			// "20".
			response.setBegin(jobj.getString("begin"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			response.setCurPageNo(jobj.getString("curPageNo"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			response.setPageCount(jobj.getString("pageCount"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			response.setPageSize(jobj.getString("pageSize"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			response.setRowsCount(jobj.getString("rowsCount"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			response.setType(jobj.getInt("type"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONArray dataArray = null;
		List<CarUsageInfoDetail> data = new ArrayList<CarUsageInfoDetail>();
		// The list is attached before the array is read, so a missing "data" array yields an empty
		// list, not null.
		response.setData(data);
		try {
			dataArray = jobj.getJSONArray("data");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// counts stays 0 when dataArray is null, because length() throws inside the try, so the
		// loop is skipped.
		int counts = 0;
		try {
			counts = dataArray.length();
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int i = 0; i < counts; i++) {
			JSONObject obj = null;
			try {
				// A non-object element is skipped, so the list can be shorter than the array. For
				// example, [{...}, 5, {...}] yields two details.
				obj = dataArray.getJSONObject(i);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}

			CarUsageInfoDetail detail = new CarUsageInfoDetail();
			// The detail is added before its fields are read, so an element with none of the keys
			// still appears, holding only defaults.
			data.add(detail);
			try {
				// The has() guards let absent keys pass silently; only present keys with the wrong
				// type are logged.
				if (obj.has("brakeTime")) {
					detail.setBrakeTime(obj.getString("brakeTime"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (obj.has("fireAddress")) {
					detail.setFireAddress(obj.getString("fireAddress"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (obj.has("fireTime")) {
					detail.setFireTime(obj.getString("fireTime"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (obj.has("flameOutAddress")) {
					detail.setFlameOutAddress(obj.getString("flameOutAddress"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (obj.has("flameOutTime")) {
					detail.setFlameOutTime(obj.getString("flameOutTime"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (obj.has("id")) {
					detail.setId(obj.getLong("id"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (obj.has("index")) {
					detail.setIndex(obj.getInt("index"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (obj.has("ischecked")) {
					// getBoolean also accepts the strings "true" and "false".
					detail.setIschecked(obj.getBoolean("ischecked"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (obj.has("mile")) {
					detail.setMile(obj.getDouble("mile"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (obj.has("oil")) {
					detail.setOil(obj.getDouble("oil"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (obj.has("time")) {
					detail.setTime(obj.getInt("time"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return response;
	}

	// 获取维护保养规则返回参数
	public static MaintanRuleDetailBean parseMaintainRuleDetail(Context context,
			String result) {
		JSONObject data = null;
		// ServiceApi.getDataObject supplies the data object. When it returns null this method
		// returns null; otherwise a bean is always returned, with failed fields at their defaults.
		data = ServiceApi.getDataObject(context, result, true);
		if (data == null)
			return null;

		MaintanRuleDetailBean detail = new MaintanRuleDetailBean();

		try {
			detail.setId(data.getString("id"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setModel(data.getString("model"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The keys "first", "second" and "interval" feed setFirstM, setSecondM and
			// setIntervale.
			detail.setFirstM((data.getString("first")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			detail.setSecondM((data.getString("second")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			detail.setIntervale((data.getString("interval")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			detail.setEngineOil(data.getString("engineOil"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			detail.setOilFilter(data.getString("oilFilter"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setAirFilter(data.getString("airFilter"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setFuelFilter(data.getString("fuelFilter"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setSparkPlugs(data.getString("sparkPlugs"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setOilChannels(data.getString("oilChannels"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setCoolantFluid(data.getString("coolantFluid"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setAcSystem(data.getString("acSystem"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setTransmissionFluid(data.getString("transmissionFluid"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setBreakFluid(data.getString("breakFluid"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setBreakFront(data.getString("breakFront"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setBreakRear(data.getString("breakRear"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setBelt(data.getString("belt"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// fuelConsumptionAverage is the only numeric field; every other rule field is kept as
			// a string.
			detail.setFuelConsumptionAverage(data
					.getDouble("fuelConsumptionAverage"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			detail.setPowerSteering(data.getString("powerSteering"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return detail;
	}

	/**
	 * Returns true only when the text parses and flag reads as 0. getInt accepts a string, so
	 * {"flag":"0"} also counts, while unparseable text, a missing flag or any other value yields
	 * false.
	 */
	public static boolean isFlagOk(String result) {
		JSONObject object = null;
		try {
			object = NBSJSONObjectInstrumentation.init(result);
			int flag = object.getInt("flag");
			return flag == 0;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns null when the text or its "data" object cannot be read. Otherwise each fee is
	 * assigned directly to the bean's public fields, and any that fail keep their defaults.
	 */
	public static CarFeeBean parseCarFee(String result) {
		CarFeeBean bean = new CarFeeBean();
		JSONObject object = null;
		JSONObject obj = null;
		try {
			object = NBSJSONObjectInstrumentation.init(result);
			obj = object.getJSONObject("data");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		try {
			bean.oilFee = obj.getDouble("oilFee");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bean.washFee = obj.getDouble("washFee");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bean.parkFee = obj.getDouble("parkFee");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bean.maintainFee = obj.getDouble("maintainFee");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bean.illegalFee = obj.getDouble("illegalFee");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bean.repairFee = obj.getDouble("repairFee");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bean.insuranceFee = obj.getDouble("insuranceFee");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bean.decorateFee = obj.getDouble("decorateFee");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bean.crossFee = obj.getDouble("crossFee");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bean.loanFee = obj.getDouble("loanFee");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bean.applianceFee = obj.getDouble("applianceFee");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bean.otherFee = obj.getDouble("otherFee");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bean.totalFee = obj.getDouble("totalFee");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// totalMonth and totalDay are optional: the has() check skips them without logging when
		// they are absent.
		if (obj.has("totalMonth")) {
			try {
				bean.totalMonth = obj.getDouble("totalMonth");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (obj.has("totalDay")) {
			try {
				bean.totalDay = obj.getDouble("totalDay");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * Returns null, after a toast, for any non-zero flag, and returns null silently when the text
	 * or flag cannot be read.
	 */
	public static CouponUserServiceBean parseCouponUserService(String result,
			Context context) {
		JSONObject object = null;
		JSONObject obj = null;
		int flag;
		try {
			object = NBSJSONObjectInstrumentation.init(result);
			flag = object.getInt("flag");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Flag 12 gets its own message about the package being expired or not ordered; every other
		// non-zero flag gets the generic query-failed toast.
		if (flag == 12) {
			ToastUtils.showShort(context, "您的套餐已过期或尚未订购");
			return null;
		} else if (flag != 0) {
			ToastUtils.showShort(context, "查询失败");
			return null;
		}
		try {
			// A missing data object is only logged. obj then stays null, every read below throws
			// and is caught, and a bean with default fields is returned.
			obj = object.getJSONObject("data");
		} catch (Exception e) {
			e.printStackTrace();
		}

		CouponUserServiceBean bean = new CouponUserServiceBean();
		try {
			bean.serviceName = obj.getString("serviceName");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bean.serviceActiveTime = obj.getString("serviceActiveTime");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			bean.serviceContent = obj.getString("serviceContent");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Requires flag 0, then reads imgPath and the "data" array into CouponBean items; any other
	 * flag shows a failure toast and returns null.
	 */
	public static CouponParserResultBean parseCouponParserResult(String result,
			Context context) {
		JSONObject object = null;
		int flag;
		try {
			object = NBSJSONObjectInstrumentation.init(result);
			flag = object.getInt("flag");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (flag != 0) {
			ToastUtils.showShort(context, "查询失败");
			return null;
		}

		CouponParserResultBean bean = new CouponParserResultBean();
		try {
			bean.imgPath = (object.getString("imgPath"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The list is created before the array is read, so a missing "data" array leaves an empty
		// list rather than null.
		bean.data = new ArrayList<CouponBean>();

		try {
			JSONArray list = object.getJSONArray("data");

			int count = list.length();

			for (int i = 0; i < count; i++) {
				// A non-object element throws out to the outer catch, which ends the loop but
				// keeps the coupons already added. If the third element is bad, the result holds
				// two coupons.
				JSONObject itemObject = list.getJSONObject(i);
				CouponBean couponItem = new CouponBean();
				try {
					couponItem.serviceDetail = itemObject
							.getString("serviceDetail");
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					couponItem.serviceId = itemObject.getString("serviceId");
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					couponItem.serviceImg = itemObject.getString("serviceImg");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					couponItem.serviceName = itemObject
							.getString("serviceName");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					couponItem.servicePrice = itemObject
							.getDouble("servicePrice");
				} catch (Exception e) {
					e.printStackTrace();
				}
				bean.data.add(couponItem);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * Shows a toast for every outcome and returns the order id only when flag is 0 and
	 * data.orderId can be read; every other path returns null.
	 */
	public static String parseOrderId(String result, Context context) {
		JSONObject object = null;
		try {
			object = NBSJSONObjectInstrumentation.init(result);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showShort(context, "数据异常，订单可能未提交成功");
			return null;
		}

		int flag;
		try {
			flag = object.getInt("flag");
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showShort(context, "订单提交失败");
			return null;
		}

		String orderId = null;
		// On flag 0 the success toast appears before orderId is read, so a response missing data
		// or orderId still shows success but returns null.
		if (flag != 0) {
			ToastUtils.showShort(context, "订单提交失败");
		} else {
			ToastUtils.showShort(context, "订单提交成功");
			try {
				orderId = object.getJSONObject("data").getString("orderId");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return orderId;
	}

	/**
	 * Returns null after a toast when flag is non-zero, null without a toast when the text cannot
	 * be read, and otherwise a list of months, each holding its orders.
	 */
	public static ArrayList<TradeMonthBean> parseTradeMonths(String result,
			Context context) {
		JSONObject object = null;
		int flag;
		try {
			object = NBSJSONObjectInstrumentation.init(result);
			flag = object.getInt("flag");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (flag != 0) {
			ToastUtils.showShort(context, "查询失败");
			return null;
		}

		ArrayList<TradeMonthBean> trades = new ArrayList<TradeMonthBean>();
		try {
			JSONArray tradeList = object.getJSONArray("data");
			int count = tradeList.length();

			for (int i = 0; i < count; i++) {
				// Each month is added only after all of its orders have parsed. A failure in a
				// month's order list therefore drops that month and every later one, while earlier
				// months are kept.
				TradeMonthBean month = new TradeMonthBean();
				JSONObject monthItem = tradeList.getJSONObject(i);
				try {
					month.month = monthItem.getString("month");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// a month without a readable order list ends parsing
				JSONArray orders = monthItem.getJSONArray("orders");

				ArrayList<TradeBean> monthOrders = new ArrayList<TradeBean>();
				int ordersPerMonth = orders.length();

				for (int j = 0; j < ordersPerMonth; j++) {
					TradeBean trade = new TradeBean();
					// A non-object order throws out to the outer catch in the same way, ending the
					// parse for the whole result.
					JSONObject orderObject = orders.getJSONObject(j);
					try {
						trade.orderContent = (orderObject
								.getString("orderContent"));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						trade.orderId = (orderObject.getString("orderId"));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						trade.state = (orderObject.getString("state"));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						trade.time = (orderObject.getString("time"));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						trade.fee = (orderObject.getDouble("fee"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					monthOrders.add(trade);
				}

				month.orders = monthOrders;

				trades.add(month);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return trades;
	}

	/**
	 * Requires flag 0 and a "data" object, then reads the header fields and the "commoiditys" item
	 * list.
	 */
	public static CouponTradeDetailBean parseCouponTradeDetail(String result,
			Context context) {
		JSONObject object = null;
		JSONObject obj = null;
		CouponTradeDetailBean detailBean = null;
		int flag;
		try {
			object = NBSJSONObjectInstrumentation.init(result);
			flag = object.getInt("flag");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (flag != 0) {
			ToastUtils.showShort(context, "查询失败");
			return null;
		}
		try {
			// The bean is created here, but a missing data object still returns null instead of an
			// empty bean.
			detailBean = new CouponTradeDetailBean();
			obj = object.getJSONObject("data");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		try {
			detailBean.deelId = (obj.getString("deelId"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			detailBean.deelTime = (obj.getString("deelTime"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// payType is read as an integer, unlike the other header fields.
			detailBean.payType = (obj.getInt("payType"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			detailBean.orderId = (obj.getString("orderId"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		detailBean.commoiditys = new ArrayList<CouponBean>();

		try {
			// Unlike the coupon list parser, any failure here, such as a missing commoiditys array
			// or a non-object element, discards the whole detail and returns null, even though the
			// header fields were read.
			JSONArray items = obj.getJSONArray("commoiditys");

			int count = items.length();
			for (int i = 0; i < count; i++) {
				CouponBean item = new CouponBean();
				JSONObject itemObject = items.getJSONObject(i);

				try {
					item.serviceImg = (itemObject.getString("serviceImg"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					item.serviceNum = (itemObject.getInt("serviceNum"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					item.serviceName = (itemObject.getString("serviceName"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				detailBean.commoiditys.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return detailBean;
	}

	/**
	 * Returns true only for flag 0. It shows one of three toasts: unreadable data, failed cancel,
	 * or successful cancel.
	 */
	public static boolean parseCancelOrderResult(String result, Context context) {
		int flag;
		try {
			flag = NBSJSONObjectInstrumentation.init(result).getInt("flag");
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showShort(context, "数据有误，取消订单可能失败");
			return false;
		}
		if (flag != 0) {
			ToastUtils.showShort(context, "订单取消失败");
			return false;
		} else {
			ToastUtils.showShort(context, "订单取消成功");
		}

		return true;
	}

	/**
	 * Starts from a failed response carrying a network-error message, so text that cannot be
	 * parsed is returned as that default instead of null.
	 */
	public static BaseResponse parseBaseResponse(Context context, String result) {
		JSONObject object = null;
		BaseResponse response = new BaseResponse();
		response.setSuccess(false);
		response.setErrorMsg("网络请求出错,请查看网络链接");
		// Only JSONException is caught here; object then stays null and the defaults stand.
		try {
			object = NBSJSONObjectInstrumentation.init(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (object != null) {
			try {
				response.setSuccess(object.getBoolean("success"));
			} catch (JSONException e) {
				// A missing or non-boolean success is forced to false.
				response.setSuccess(false);
			}
			try {
				// A missing errorMsg keeps the network-error text even when success is true.
				response.setErrorMsg(object.getString("errorMsg"));
			} catch (JSONException e) {
			}
			try {
				// datas is stored as whatever value the key holds (object, array, string or
				// number), and the caller casts it as needed.
				response.setDatas(object.get("datas"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}
	
	/**
	 * Same as parseBaseResponse, except that datas is read with getLong. Numeric strings are
	 * accepted and fractions are truncated, so 12.9 becomes 12, while a non-numeric datas is left
	 * unset.
	 */
	public static BaseResponse parseBaseResponseLong(Context context, String result) {
		JSONObject object = null;
		BaseResponse response = new BaseResponse();
		response.setSuccess(false);
		response.setErrorMsg("网络请求出错,请查看网络链接");
		try {
			object = NBSJSONObjectInstrumentation.init(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (object != null) {
			try {
				response.setSuccess(object.getBoolean("success"));
			} catch (JSONException e) {
				response.setSuccess(false);
			}
			try {
				response.setErrorMsg(object.getString("errorMsg"));
			} catch (JSONException e) {
			}
			try {
				response.setDatas(object.getLong("datas"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	public static CaptchaBean parseCaptchaBean(String response) {
		CaptchaBean bean = null;
		// Only text whose very first character is "{" is handed to fastjson; null, leading
		// whitespace or any other text gives null.
		if (response != null && response.startsWith("{")) {
			bean = com.alibaba.fastjson.JSONObject.parseObject(response, CaptchaBean.class);
		}
		return bean;
	}

	public static FaultResponse parseJsonResult(String jsonStr) {
		// Every occurrence of the misspelled literal "fasle" is replaced with "false" before
		// validation, so otherwise invalid boolean values can still parse.
		String json = jsonStr.replace("fasle", "false");
		// Starts with the network-error response, which is returned unchanged when isValidJson
		// rejects the text.
		FaultResponse response = FaultResponse.networkError();
		if (FaultResponse.isValidJson(json)) {
			response = com.alibaba.fastjson.JSONObject.parseObject(json, FaultResponse.class);
		}
		return response;
	}
}
