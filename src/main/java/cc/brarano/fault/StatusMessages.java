/*
 * Turns numeric server result codes, vehicle status strings and numeric alarm codes into Chinese
 * display text through three independent static lookups. None of them keeps state between calls or
 * depends on another, so they can be called in any order, and each call builds its answer from
 * scratch. Unknown input is handled differently by each lookup: result codes fall back to a fixed
 * network-error text, status strings come back unchanged, and alarm codes yield a single space.
 */
package cc.brarano.fault;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields, so it is used without creating an instance.
 */
public class StatusMessages {

	/**
	 * @param result_code result code returned by the server
	 * @return description of the result code
	 */
	public static String getResultMessage(int result_code) {
		// This empty start value is never returned, because every branch of the switch below,
		// default included, assigns a message.
		String result_message = "";
		// Listed codes run without gaps from -2 to 15, and each matches exactly one case, so the
		// order of the cases does not affect the result.
		switch (result_code) {
		case -2:
			result_message = "日期格式异常";
			break;
		case -1:
			result_message = "网络数据异常";
			break;
		case 0:
			result_message = "成功";
			break;
		case 1:
			result_message = "未登录或登录超时";
			break;
		case 2:
			result_message = "用户名或密码错误";
			break;
		case 3:
			result_message = "车队名称已存在";
			break;
		case 4:
			result_message = "验证码错误";
			break;
		case 5:
			result_message = "请求参数出错";
			break;
		case 6:
			result_message = "查询结果无数据";
			break;
		case 7:
			result_message = "非法的时间参数";
			break;
		case 8:
			result_message = "指令发送失败";
			break;
		case 9:
			result_message = "用户名不存在";
			break;
		case 10:
			result_message = "车牌号不存在/手机号码不存在";
			break;
		case 11:
			result_message = "手机找回密码,验证码失效";
			break;
		case 12:
			result_message = "用户服务已过期OR无服务套餐信息";
			break;
		case 13:
			result_message = "支付系统保存账单报错";
			break;
		case 14:
			result_message = "服务密码错误";
			break;
		case 15:
			result_message = "用户不存在";
			break;
		// Any code outside -2..15, for example 16 or -3, gets the network-error text, so a caller
		// cannot tell an unlisted server code from a real network failure by the message alone.
		default:
			result_message = "网络出错，检查手机网络";
			break;
		}

		return result_message;
	}

	/**
	 * @param status vehicle status code
	 * @return description of the status code, or the code itself if unknown
	 */
	public static String getVehicleStatusText(String status) {
		// A new HashMap is filled on each call and discarded on return, so no table is shared
		// between calls and nothing a caller does can change later lookups.
		Map<String, String> status_map = new HashMap<String, String>();
		// Keys are four-character strings compared exactly, case included: "300A" matches but
		// "300a" does not, and gaps such as "3004" or "3010" have no entry. Every nonempty value
		// starts with a tab character, which the caller receives as part of the text.
		status_map.put("3001", "\t车门没上锁");
		status_map.put("3002", "\t车门已上锁");
		status_map.put("3003", "\t车门开");
		status_map.put("3005", "\t车辆点火");
		status_map.put("3006", "\t车辆熄火");
		status_map.put("3007", "\t车辆设防");
		status_map.put("3008", "\t车辆撤防");
		status_map.put("3009", "\t事故疑点");
		status_map.put("300A", "\t加速");
		status_map.put("300B", "\t刹车");
		status_map.put("300C", "\t未刹车");
		status_map.put("300E", "\t左转向");
		status_map.put("300F", "\t右转向");
		status_map.put("3011", "\t左转向灯亮");
		status_map.put("3012", "\t右转向灯亮");
		status_map.put("3013", "\t大灯亮");
		status_map.put("3014", "\t雾灯");
		status_map.put("3015", "\t远光灯");
		status_map.put("3016", "\t倒车灯/空调开");
		status_map.put("3017", "\t电瓶灯/空调关");
		status_map.put("3018", "\t机油灯/左转向灯关");
		status_map.put("3019", "\t喇叭鸣响/右转向灯关");
		status_map.put("3021", "\t重车");
		// This key maps to an empty string, not null, so the null check below treats it as found
		// and returns "" rather than echoing "3022".
		status_map.put("3022", "");
		status_map.put("3023", "\t任务车");
		status_map.put("3024", "\t非任务车");
		status_map.put("3025", "\t车辆处于断油电状态");
		status_map.put("3026", "\t前门开");
		status_map.put("3027", "\t前门关");
		status_map.put("3028", "\t后门开");
		status_map.put("3029", "\t后门关");

		// A null status also gets through: HashMap accepts a null key, finds no entry, and the
		// method then returns null.
		String value = status_map.get(status);
		// Falling back to the input shows unknown codes as the raw code, e.g. "3004" returns
		// "3004" with no leading tab, unlike a matched description.
		if (value != null)
			return value;
		else
			return status;
	}

	/**
	 * @param alarm_code alarm code
	 * @return description of the alarm code
	 */
	public static String getAlarmMessage(int alarm_code) {
		// As in the result lookup, this start value is always overwritten, since default also
		// assigns.
		String alarm_message = "";
		// Codes are sparse, with gaps such as 26–31, 43 or 45–49, and separate groups starting at
		// 200, 400 and 1000; any code not listed falls to default. Some descriptions repeat under
		// different codes, so a text does not identify a single code.
		switch (alarm_code) {
		case 1:
			alarm_message = "申请医疗服务";
			break;
		case 2:
			alarm_message = "申请故障服务";
			break;
		case 3:
			alarm_message = "电瓶欠压";
			break;
		case 4:
			alarm_message = "车台主电被切断";
			break;
		case 5:
			alarm_message = "劫警";
			break;
		case 6:
			alarm_message = "盗警";
			break;
		case 7:
			alarm_message = "申请信息服务";
			break;
		case 8:
			alarm_message = "遥控报警";
			break;
		case 9:
			alarm_message = "手柄故障";
			break;
		case 10:
			alarm_message = "GPS定位时间过长";
			break;
		case 11:
			alarm_message = "二重密码锁报警";
			break;
		case 12:
			alarm_message = "碰撞报警";
			break;
		case 13:
			alarm_message = "越界报警";
			break;
		case 14:
			alarm_message = "超速报警";
			break;
		case 15:
			alarm_message = "遥控器电池电压过低";
			break;
		case 16:
			alarm_message = "GPS接收机没有输出";
			break;
		case 17:
			alarm_message = "拖吊报警";
			break;
		case 18:
			alarm_message = "震动报警";
			break;
		case 19:
			alarm_message = "后厢车门开启";
			break;
		case 20:
			alarm_message = "遥控器故障";
			break;
		case 21:
			alarm_message = "车门没上锁";
			break;
		case 22:
			alarm_message = "车辆设防";
			break;
		case 23:
			alarm_message = "车辆熄火";
			break;
		case 24:
			alarm_message = "禁止时间行驶报警";
			break;
		case 25:
			alarm_message = "车门已上锁";
			break;
		case 32:
			alarm_message = "车辆撤防";
			break;
		case 33:
			alarm_message = "车辆发动";
			break;
		case 34:
			alarm_message = "发动机故障";
			break;
		case 35:
			alarm_message = "事故疑点";
			break;
		case 36:
			alarm_message = "疲劳驾驶";
			break;
		case 37:
			alarm_message = "备用电池电压过低";
			break;
		case 38:
			alarm_message = "油压过低";
			break;
		case 39:
			alarm_message = "刹车";
			break;
		case 40:
			alarm_message = "左转向灯亮";
			break;
		case 41:
			alarm_message = "右转向灯亮";
			break;
		case 42:
			alarm_message = "大灯亮";
			break;
		case 44:
			alarm_message = "水温异常";
			break;
		case 50:
			alarm_message = "GSM故障";
			break;
		case 51:
			alarm_message = "LCD故障";
			break;
		case 52:
			alarm_message = "键盘故障";
			break;
		case 53:
			alarm_message = "计价器故障";
			break;
		case 54:
			alarm_message = "轮胎在缓慢漏气";
			break;
		case 55:
			alarm_message = "胎压低";
			break;
		case 56:
			alarm_message = "胎压高";
			break;
		case 57:
			alarm_message = "胎温高";
			break;
		case 58:
			alarm_message = "超声波报警";
			break;
		case 59:
			alarm_message = "重车";
			break;
		case 60:
			alarm_message = "空车";
			break;
		case 61:
			alarm_message = "任务车";
			break;
		case 62:
			alarm_message = "开门盗警";
			break;
		case 63:
			alarm_message = "点火盗警";
			break;
		case 64:
			alarm_message = "GPS天线开路";
			break;
		case 65:
			alarm_message = "GPS天线短路";
			break;
		case 66:
			alarm_message = "后尾箱开";
			break;
		case 67:
			alarm_message = "后尾箱关";
			break;
		case 68:
			alarm_message = "终端休眠";
			break;
		case 69:
			alarm_message = "终端关机";
			break;
		case 72:
			alarm_message = "空调开";
			break;
		case 73:
			alarm_message = "空调关";
			break;
		case 74:
			alarm_message = "车窗开";
			break;
		case 75:
			alarm_message = "车窗关";
			break;
		case 78:
			alarm_message = "侧翻报警";
			break;
		case 79:
			alarm_message = "SOS救援";
			break;
		case 80:
			alarm_message = "偏离指定线路";
			break;
		case 83:
			alarm_message = "车灯亮（不分车灯）";
			break;
		case 84:
			alarm_message = "车灯关（不分车灯）";
			break;
		case 85:
			alarm_message = "后雾灯亮";
			break;
		case 86:
			alarm_message = "后雾灯关";
			break;
		case 87:
			alarm_message = "前雾灯亮";
			break;
		case 88:
			alarm_message = "前雾灯关";
			break;
		case 89:
			alarm_message = "近光灯亮";
			break;
		case 90:
			alarm_message = "近光灯关";
			break;
		case 91:
			alarm_message = "小灯亮";
			break;
		case 92:
			alarm_message = "小灯关";
			break;
		case 93:
			alarm_message = "电源:On";
			break;
		case 94:
			alarm_message = "电源:Start";
			break;
		case 96:
			alarm_message = "总线故障";
			break;
		case 97:
			alarm_message = "锁车电路故障";
			break;
		case 98:
			alarm_message = "入界报警";
			break;
		case 101:
			alarm_message = "右后门开";
			break;
		case 102:
			alarm_message = "右后门关";
			break;
		case 103:
			alarm_message = "左后门开";
			break;
		case 104:
			alarm_message = "左后门关";
			break;
		case 105:
			alarm_message = "右前门开";
			break;
		case 106:
			alarm_message = "右前门关";
			break;
		case 107:
			alarm_message = "左前门（司机）开";
			break;
		case 108:
			alarm_message = "左前门（司机）关";
			break;
		case 111:
			alarm_message = "档位P";
			break;
		case 112:
			alarm_message = "档位N";
			break;
		case 113:
			alarm_message = "档位R";
			break;
		case 114:
			alarm_message = "档位D";
			break;
		case 115:
			alarm_message = "转向灯关";
			break;
		case 116:
			alarm_message = "右转向灯开";
			break;
		case 117:
			alarm_message = "左转向灯开";
			break;
		case 118:
			alarm_message = "危险灯开";
			break;
		// 147 and 148 return the same texts as 72 and 73, so the two code pairs display the same.
		case 147:
			alarm_message = "空调开";
			break;// AC ON
		case 148:
			alarm_message = "空调关";
			break;// AC OFF
		case 150:
			alarm_message = "水泥倾倒";
			break;
		case 151:
			alarm_message = "水泥超时";
			break;
		case 152:
			alarm_message = "关键点内两次点火";
			break;
		case 153:
			alarm_message = "关键点内停留时间过长";
			break;
		case 154:
			alarm_message = "关键点内长时间不熄火";
			break;
		case 158:
			alarm_message = "进关键点";
			break;
		case 159:
			alarm_message = "出关键点";
			break;
		case 161:
			alarm_message = "远程诊断读故障报警";
			break;
		case 185:
			alarm_message = "远程诊断模块故障";
			break;
		case 200:
			alarm_message = "点火上报";
			break;
		case 201:
			alarm_message = "熄火上报";
			break;
		case 202:
			alarm_message = "熄火未关灯";
			break;
		case 203:
			alarm_message = "熄火未关门";
			break;
		case 204:
			alarm_message = "熄火未锁门";
			break;
		case 400:
			alarm_message = "ACC开";
			break;
		case 401:
			alarm_message = "ACC关";
			break;
		case 402:
			alarm_message = "GPS定位";
			break;
		case 403:
			alarm_message = "GPS不定位";
			break;
		case 404:
			alarm_message = "疲劳驾驶";
			break;
		case 405:
			alarm_message = "Obd故障警告";
			break;
		case 406:
			alarm_message = "实时位置消息";
			break;
		case 407:
			alarm_message = "插入设备";
			break;
		case 1000:
			alarm_message = "sos报警";
			break;
		case 1001:
			alarm_message = "超速报警";
			break;
		case 1002:
			// Code 1002 returns the same single space as the default branch, so its output cannot
			// be told apart from an unknown code.
			alarm_message = " ";
			break;
		case 1003:
			alarm_message = "电池欠压报警";
			break;
		case 1004:
			alarm_message = "电池过压报警";
			break;
		case 1005:
			alarm_message = "进矩形区域报警";
			break;
		case 1006:
			alarm_message = "出矩形区域报警";
			break;
		case 1007:
			alarm_message = "碰撞报警";
			break;
		case 1008:
			alarm_message = "到保养期报警";
			break;
		case 1009:
			alarm_message = "电池过压报警";
			break;
		case 1010:
			alarm_message = "车辆vin错误";
			break;
		case 1011:
			alarm_message = "Obd故障严重报警";
			break;
		case 1012:
			alarm_message = "插入设备";
			break;
		case 1042:
			alarm_message="酒后驾驶";
			break;
		default:
			// Unlisted codes get a single space rather than an empty string, so a caller testing
			// for an empty result will see a nonempty string.
			alarm_message = " ";
			break;
		}
		// The result is never null; every path yields some string.
		return alarm_message;
	}
}
