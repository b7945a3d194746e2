/*
 * Defines the numeric result codes as short constants and turns any code into a Chinese
 * description through one static lookup. The constants sit in numbered bands with gaps between
 * them. PROTO_Errcode2Str switches on an int, so callers can pass a short code directly. Any value
 * without a case, Other_Error included, gets the fallback text.
 */
package cc.brarano.gboss.comcenter.buff;

public class ResultCode
{
	/**
	 * Zero is the only success value; every other constant reports a failure.
	 */
	public static final short OK = 0;

	/**
	 * Codes 1 to 18 cover user, vehicle, unit and command-sending failures; 19 is unassigned and
	 * would get the fallback text.
	 */
	public static final short UserName_Error = 1;
	public static final short Password_Error = 2;
	public static final short UserExist_Error = 3;
	public static final short LoginNameExist_Error = 4;
	public static final short MobileExist_Error = 5;
	public static final short EmailExist_Error = 6;
	public static final short UserNoExist_Error = 7;
	public static final short LoginNameEdit_Error = 8;
	public static final short VehicleNoExist_Error = 9;		//车辆不存在
	public static final short UnitNoExist_Error = 10;
	public static final short UserNoVehicle_Error = 11;		//用户没有该车辆
	public static final short VehicleNoUnit_Error = 12;		//车辆没有该车台
	public static final short CallLetterExist_Error = 13;	//呼号存在
	public static final short UnitNoAck_Error = 14;			//车台无反应
	public static final short CommandID_Error = 15;			//命令ID错误
	public static final short Parameters_Error = 16;		//参数错误
	public static final short Send_Error = 17;				//发送失败
	public static final short Timeout_Error = 18;			//超时
	
	/**
	 * Codes 20 to 28 form the next band; nothing is assigned from 29 to 39.
	 */
	public static final short CompanyNoExist_Error = 20;	//商户不存在
	public static final short NoLogin_Error = 21;			//没有登录
	public static final short DataBase_Error = 22;			//数据库错误
	public static final short ConnectFail_Error = 23;		//连接不成功
	public static final short Encode_Error = 24;			//编码（打包）错误
	public static final short Decode_Error = 25;			//解码（解包）失败
	public static final short Format_Error = 26;			//格式错误
	public static final short Time_Error = 27;				//时间错误
	public static final short NoRequest_Error = 28;			//没有申请错误
	
	/**
	 * Codes 40 to 44 concern seats and alarm tickets.
	 */
	public static final short SeatNoLogin_Error = 40;		//坐席没有登录错误
	public static final short AlarmNoExist_Error = 41;		//警单不存在错误
	public static final short AlarmHandled_Error = 42;		//警单已经处理
	public static final short SeatExist_Error = 43;			//坐席已经存在
	public static final short SeatBusy_Error = 44;			//坐席忙碌
	
	
	/**
	 * Codes 101 to 119 cover storage and missing records; each record kind has a latest, a history
	 * and a next-page code, in that order.
	 */
	public static final short Hbase_Error = 101;			//Hbase存储错误
	public static final short LastPosition_Error = 102;		//没有最后位置
	public static final short HistoryPosition_Error = 103;	//没有历史位置
	public static final short HistoryPositionNoStart_Error = 104;	//没有开始历史位置（取下一页时）
	public static final short LastTravel_Error = 105;		//没有最后行程
	public static final short HistoryTravel_Error = 106;				//没有历史行程
	public static final short HistoryTravelNotStart_Error = 107;	//没有开始历史行程（取下一页时）
	public static final short LastFault_Error = 108;			//没有最后故障
	public static final short HistoryFault_Error = 109;		//没有历史故障
	public static final short HistoryFaultNotStart_Error = 110;	//没有开始历史故障（取下一页时）
	public static final short LastAlarm_Error = 111;			//没有最后警情
	public static final short HistoryAlarm_Error = 112;		//没有历史警情
	public static final short HistoryAlarmNoStart_Error = 113;	//没有开始历史警情（取下一页时）
	public static final short LastOperateData_Error = 114;			//没有最后运营数据
	public static final short HistoryOperateData_Error = 115;		//没有历史运营数据
	public static final short HistoryOperateDataNoStart_Error = 116;	//没有开始历史运营数据（取下一页时）
	public static final short LastSm_Error = 117;			//没有最后短信
	public static final short HistorySm_Error = 118;		//没有历史短信
	public static final short HistorySmNoStart_Error = 119;	//没有开始历史短信（取下一页时）
	
	
	/**
	 * These two are declared out of numeric order; the switch also maps 202, which has no named
	 * constant, to the refusal text.
	 */
	public static final short AppendAlarm_Error = 211;		//添加警情到警情队列失败
	public static final short RefuseAlarm_Error = 201;		//拒绝处理警情
	
	/**
	 * Has no case in the switch, so it gets the same fallback text as any unknown code.
	 */
	public static final short Other_Error = -1;
	
	/**
	 * Takes an int so short constants and wider values both fit; any value matching no case,
	 * negatives included, keeps the default set below, e.g. 19 yields the generic other-error
	 * text.
	 */
	public static  String PROTO_Errcode2Str(int code)
	{
		String str = "其他错误";

		// Case labels must be distinct constants, so a new constant that reuses an existing value,
		// or equals 0x00CA, stops this switch from compiling.
		switch (code)
		{
			case OK:
				str = "成功";
				break;
			// UserName_Error and UserNoExist_Error return the same text, so the string alone
			// cannot tell them apart.
			case UserName_Error:
				str = "用户不存在";
				break;
			case Password_Error:
				str = "密码错误";
				break;
			case UserExist_Error:
				str = "用户已经存在";
				break;
			case LoginNameExist_Error:
				str = "登录名已经存在";
				break;
			case MobileExist_Error:
				str = "手机号已经存在";
				break;
			case EmailExist_Error:
				str = "Email已经存在";
				break;
			case UserNoExist_Error:
				str = "用户不存在";
				break;
			case LoginNameEdit_Error:
				str = "登录名不能修改";
				break;
			case VehicleNoExist_Error:
				str = "车辆不存在，车牌号错误";
				break;
			case UnitNoExist_Error:
				str = "车台不存在, 呼号错误";
				break;
			case UserNoVehicle_Error:
				str = "用户没有该车辆";
				break;
			case VehicleNoUnit_Error:
				str = "车辆没有该车台";
				break;
			case CallLetterExist_Error:
				str = "车载号码已经存在";
				break;
			case UnitNoAck_Error:
				str = "指令发送成功但车台无反应";
				break;
			case CommandID_Error:
				str = "命令ID错误";
				break;
			case Parameters_Error:
				str = "参数错误";
				break;
			case Send_Error:
				str = "发送失败";
				break;
			case Timeout_Error:
				str = "超时失败";
				break;
			case CompanyNoExist_Error:
				str = "商户不存在";
				break;
			case NoLogin_Error:
				str = "没有登录";
				break;
			case DataBase_Error:
				str = "数据库错误";
				break;
			case ConnectFail_Error:
				str = "连接不成功";
				break;
			case Encode_Error:
				str = "编码（打包）错误";
				break;
			case Decode_Error:
				str = "解码（解包）失败";
				break;
			case Format_Error:
				str = "格式错误";
				break;
			case Time_Error:
				str = "时间错误";
				break;
			case NoRequest_Error:
				str = "没有申请错误";
				break;
			case SeatNoLogin_Error:
				str = "坐席没有登录错误";
				break;
			case AlarmNoExist_Error:
				str = "警单不存在错误";
				break;
			case AlarmHandled_Error:
				str = "警单已经处理";
				break;
			case SeatExist_Error:
				str = "坐席已经存在";
				break;
			case Hbase_Error:
				str = "Hbase存储错误";
				break;
			case LastPosition_Error:
				str = "没有最后位置";
				break;
			case HistoryPosition_Error:
				str = "没有历史位置";
				break;
			case HistoryPositionNoStart_Error:
				str = "没有开始历史位置（取下一页时）";
				break;
			case LastTravel_Error:
				str = "没有最后行程";
				break;
			case HistoryTravel_Error:
				str = "没有历史行程";
				break;
			case HistoryTravelNotStart_Error:
				str = "没有开始历史行程（取下一页时）";
				break;
			case LastFault_Error:
				str = "没有最后故障";
				break;
			case HistoryFault_Error:
				str = "没有历史故障";
				break;
			case HistoryFaultNotStart_Error:
				str = "没有开始历史故障（取下一页时）";
				break;
			case LastAlarm_Error:
				str = "没有最后警情";
				break;
			case HistoryAlarm_Error:
				str = "没有历史警情";
				break;
			case HistoryAlarmNoStart_Error:
				str = "没有开始历史警情（取下一页时）";
				break;
			case LastOperateData_Error:
				str = "没有最后运营数据";
				break;
			case HistoryOperateData_Error:
				str = "没有历史运营数据";
				break;
			case HistoryOperateDataNoStart_Error:
				str = "没有开始历史运营数据（取下一页时）";
				break;
			case LastSm_Error:
				str = "没有最后短信";
				break;
			case HistorySm_Error:
				str = "没有历史短信";
				break;
			case HistorySmNoStart_Error:
				str = "没有开始历史短信（取下一页时）";
				break;
			// Cases need not follow numeric order; only the value matters, since each case ends
			// with break.
			case SeatBusy_Error:
				str = "坐席忙碌";
				break;
			case RefuseAlarm_Error:
				str = "拒绝处理警情";
				break;
			// 0x00CA is 202, one above RefuseAlarm_Error, and returns the same refusal text.
			case 0X00CA:
				str = "拒绝处理警情";
				break;	
			case AppendAlarm_Error:
				str = "添加警情到警情队列失败";
				break;
		}

		// Every path returns a non-null string because str starts with the fallback.
		return str;
	}
}
