/*
 * Routes each incoming server message by id. Ids 2001, 8001, 8011, 8013 and 8014 get a handler
 * object that is returned, and every other id is handled inline and returns null. Sent commands
 * are grouped in static state by a serial-number prefix. addCommand, markDropped and
 * completeCommand are synchronized on the class and share commands, commandsBySn,
 * droppedSnPrefixes and completedSns. The command replies 8051 and 8052 both end in
 * completeCommand, which retires a whole prefix group. App notices are checked against stored
 * notifications and against a 20-entry in-memory list. initHandler must run before any path posts
 * to the static Handler.
 */
package com.privilin.client.wbsocket.handler;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cc.brarano.gboss.comcenter.buff.ComCenterDataBuff;
import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.ByteString;
import com.privilin.client.activity.subActivity.AlertActivity;
import com.privilin.client.aiba.activity.AiBaExaminationActivity;
import com.privilin.client.aiba.model.ExamConfigBean;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.CommandItemBean;
import com.privilin.client.bean.NotificationBean;
import com.privilin.client.db.NotificationDao;
import com.privilin.client.util.AppUtils;
import com.privilin.client.wbsocket.WebSokectService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *	客户端 WebSocket连接后 与 服务器端 进行通信，传送的消息
 */
public class MessageDispatcher {

	public static int status = 1;

	/**
	 * Set only by initHandler. Until then it is null, so any post to it throws.
	 */
	static Handler handler = null;

	/**
	 * Holds the first command of each open prefix group. isRecentCommand scans it, and
	 * completeCommand removes every member of a finished group from it.
	 */
	public static ArrayList<CommandItemBean> commands = new ArrayList<CommandItemBean>();

	/**
	 * Maps each serial-number prefix to every command added under it. Once this map is empty, the
	 * next addCommand resets snPrefixLength.
	 */
	static HashMap<String, ArrayList<CommandItemBean>> commandsBySn = new HashMap<String, ArrayList<CommandItemBean>>();

	/**
	 * This is 0 until the first addCommand, so any prefix taken before then is the empty string.
	 */
	static int snPrefixLength = 0;

	/**
	 * Prefixes whose next completion is counted as a late answer instead of retiring the group.
	 */
	static ArrayList<String> droppedSnPrefixes = new ArrayList<String>();

	/**
	 * Used as a set of completed prefixes; getSummary only reads its key count.
	 */
	static HashMap<String, String> completedSns = new HashMap<String, String>();


	/**
	 * Receives the commands retired by completeCommand. Being copy-on-write, its iterators see a
	 * snapshot and do not fail while completions append to it.
	 */
	public static CopyOnWriteArrayList<CommandItemBean> uselessCommands = new CopyOnWriteArrayList<CommandItemBean>();

	public static void initHandler() {
		// new Handler() binds to the Looper of the calling thread, so this must run on a thread
		// that has one. Posted messages are then handled on that thread.
		handler = new ServiceHandler();
	}
	
	/**
	 * 根据消息ID创建对应的消息处理类，推送类消息在此直接处理
	 * 
	 * @param msg      接收到的消息
	 * @param _context 应用程序环境
	 * @return 消息处理类，无对应处理类时返回null
	 */
	@SuppressLint("NewApi")
	public static BaseMessageHandler createHandler(
			final ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage msg, Context _context) {

		// This local shadows the static Handler field, which is why the 8052 branch has to name
		// MessageDispatcher.handler explicitly. It stays null for every id that does not create a
		// handler object.
		BaseMessageHandler handler = null;
	
		System.out.println("接收到的 msgId:"+msg.getId());
		
		switch (msg.getId()) {
		case 2001:
			// GPS信息推送
			handler = new DeliverGpsHandler(msg, _context);
			break;
		case 8001:
			// 登录应答消息
			handler = new LoginHandler(msg, _context);
			break;
		case 8011:
			// 应答加入监控信息通知
			handler = new AddMonitorHandler(msg, _context);
			break;
		case 8013:
			// 应答获取最近信息
			handler = new LastInfoHandler(msg, _context);
			break;
		case 8014:
			LogUtil.logWarning("获取历史信息应答");
			// 应答获取历史信息
			handler = new HistoryInfoHandler(msg, _context);
			break;
		case 8003:
			ByteString byteString = ByteString.copyFrom(msg.getContent().toByteArray());
			try {
				Log.i("seg","activeLink返回"+byteString.toString());
				break;
			} catch (Exception e) {
				return handler;
				
			}
		case 8051:

			ByteString byteString2 = ByteString.copyFrom(msg.getContent().toByteArray());
			try {
				ComCenterDataBuff.SendCommand_ACK sendcommand_ACK = ComCenterDataBuff.SendCommand_ACK.parseFrom(byteString2);
				LogUtil.logWarning("指令回应\n"+sendcommand_ACK.toString());
				
				CommandItemBean commandItemBean = new CommandItemBean();
				
				int retcode = sendcommand_ACK.getRetcode();
				String retmsg = sendcommand_ACK.getRetmsg();
				int command = sendcommand_ACK.getCmdId();
				// The sn decides the extra work: a match with AppState.ecuConfigSn fills
				// examConfig, and a match with AppState.examSn fills examFaultParams.
				String sn = sendcommand_ACK.getSn();
				
				if(sn.equals(AppState.ecuConfigSn)){
					// A nonzero retcode returns before onCommandResult, so this request's command
					// group stays pending.
					if (retcode != 0) {
						LogUtil.logError("配置信息返回错误码:"+retcode+",错误信息:"+retmsg);
						return handler;
					}

					// Any failure in this block clears examConfig rather than leaving it half
					// built. Examples are fewer than three params or a first param that is not a
					// number.
					try{
						List<String> paramsList = sendcommand_ACK.getParamsList();
						
						AppState.examConfig = new ExamConfigBean();
						AppState.examConfig.setIs_on(Integer.valueOf(paramsList.get(0)));
						
						ArrayList<Integer> codes = new ArrayList<Integer>();
						// Each element equal to "1" in the second param adds its array position to
						// codes.
						String [] codeStrings = paramsList.get(1).split("");
						for(int i =0;i<codeStrings.length;i++){
							if("1".equals(codeStrings[i])){
								codes.add(i);
							}
						}
						
						
						codeStrings = paramsList.get(2).split("");

						for(int i =0;i<codeStrings.length;i++){
							if("1".equals(codeStrings[i])){
								// Positions in the third param are offset by 8, so a "1" at
								// position 1 becomes code 9.
								codes.add(i+8);
							}
						}
						
						// This prepends 0 after both loops, so collected codes [2, 9] become [0,
						// 2, 9].
						codes.add(0, 0);
						
						AppState.examConfig.setCodes(codes);
					
						// The config is saved under a key that includes the selected vehicle's
						// call letter. This call sits inside the same try, so if it throws,
						// examConfig is cleared even though it was already built.
						PrefsUtil.putObject("save_ecu_config"+AppState.getSelectedVehicle().getCallLetter(), AppState.examConfig);

						LogUtil.logError(AppState.examConfig.toString());
					}
					
					catch(Exception e){
						e.printStackTrace();
						AppState.examConfig = null;
					}
					
					

				}				
				//体检试验返回
				if(sn.equals(AppState.examSn)&&!AiBaExaminationActivity.isStopped){
					// This branch is reached only while the exam activity is not stopped. An error
					// code notifies update 10 and returns before the command group is completed.
					if (retcode != 0) {
						LogUtil.logWarning("体检返回错误码:"+retcode+",错误信息:"+retmsg);
						WebSokectService webSokectService = WebSokectService.getInstance();
						if(webSokectService!=null){
							webSokectService.notifyUpdate(10);
						}
						return handler;
					}

					List<String> paramsList = sendcommand_ACK.getParamsList();

					try{
						for (String param:paramsList) {
							// Used only as a check: each param must be JSON with an integer
							// faultType. One bad entry skips both examFaultParams and notify 7.
							JSONObject.parseObject(param).getInteger("faultType").intValue();
						}

						
						// This is assigned only after every param has passed the faultType check,
						// and the service is notified with 7 after it.
						AppState.examFaultParams = paramsList;
						LogUtil.logWarning("体检返回值解析结束");
						
						WebSokectService webSokectService = WebSokectService.getInstance();
						if(webSokectService!=null){
							webSokectService.notifyUpdate(7);
						}
					}
					catch(Exception e){
						LogUtil.logWarning("体检返回值解析错误");
					}
					
					
					
				}
				// Both the config path and the exam path fall through to here unless they returned
				// early, so a reply for any sn completes its group.
				commandItemBean.setRetcode(retcode);
				commandItemBean.setRetmsg(retmsg);
				commandItemBean.setCommand(command);
				commandItemBean.setCommandSN(sn);
				
				onCommandResult(commandItemBean);
				
			} catch (Exception e){
				e.printStackTrace();
			}
	
			
			break;
		case 8052:
			ByteString byteString3 = ByteString.copyFrom(msg.getContent().toByteArray());
			try {
				ComCenterDataBuff.SendCommandSend_ACK sendcommandsend_ACK = ComCenterDataBuff.SendCommandSend_ACK.parseFrom(byteString3);
				LogUtil.logWarning("指令发送结果\n"+sendcommandsend_ACK.toString());
				int retcode = sendcommandsend_ACK.getRetcode();
				String retmsg = sendcommandsend_ACK.getRetmsg();
				String sn = sendcommandsend_ACK.getSn();
				
				// A send result for the exam sn posts what=1, which ServiceHandler turns into
				// notifyUpdate(8). Without initHandler the post throws, and the catch then skips
				// onCommandResult.
				if(sn.equals(AppState.examSn)){
					MessageDispatcher.handler.sendEmptyMessage(1);
				}
				
				int command = sendcommandsend_ACK.getCmdId();
				
				CommandItemBean commandItemBean = new CommandItemBean();
				commandItemBean.setCommand(command);
				commandItemBean.setCommandSN(sn);
				commandItemBean.setRetcode(retcode);
				commandItemBean.setRetmsg(retmsg);
				
				// Send results complete the group just as 8051 replies do. Whichever arrives first
				// for a prefix retires the group, and the later one finds no group and does
				// nothing.
				onCommandResult(commandItemBean);
				
			}catch (Exception e){
				e.printStackTrace();
			}
			break;
		case 2007:
			
			ByteString byteString4 = ByteString.copyFrom(msg.getContent().toByteArray());
			try {
				ComCenterDataBuff.DeliverAlarm deliverAlarm = ComCenterDataBuff.DeliverAlarm.parseFrom(byteString4);
				GBossDataBuff.AlarmInfo alarminfo = deliverAlarm.getAlarminfo();
			}
			catch (Exception e){
				e.printStackTrace();
			}
			
			// This runs even when the alarm fails to decode, and handleAppNotice decodes the same
			// bytes again as DeliverAppNotice.
			handleAppNotice(msg, _context);
			
			break;
		case 2010:
			
			handleAppNotice(msg, _context);
			
			break;
		case 2013:
			
			LogUtil.logWarning("获取ECU配置信息");			
			
			ByteString bs = ByteString.copyFrom(msg.getContent().toByteArray());
			try {
				ComCenterDataBuff.DeliverECUConfig ecuConfig = ComCenterDataBuff.DeliverECUConfig.parseFrom(bs);
				
				// ECU config pushes are only decoded and logged here; examConfig is built from the
				// 8051 reply instead.
				LogUtil.logWarning(ecuConfig.toString());
				
				
			}catch (Exception e) {
			
				e.printStackTrace();
				
			}
			
			break;
		case 2006:
			ByteString byteString8 = ByteString.copyFrom(msg.getContent().toByteArray());
			try {
				ComCenterDataBuff.DeliverFault	deliverFault = ComCenterDataBuff.DeliverFault.parseFrom(byteString8);
				// A fault message that carries no fault info is ignored.
				if (deliverFault.hasFaultinfo()) {
					GBossDataBuff.FaultInfo faultInfo = deliverFault.getFaultinfo();
					
					
					// If the selected vehicle can't be read, this stays null and faults for any
					// vehicle pass the filter below.
					String userCallLetter = null;
					try {
						userCallLetter = AppState.getSelectedVehicle().getCallLetter();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					String passCallLetter = faultInfo.getCallLetter();
					
					
					if (userCallLetter!=null && !passCallLetter.equals(userCallLetter)) {
						// This break leaves the switch, so a fault for a different vehicle returns
						// null without notifying the service.
						break;
					}
					
					WebSokectService webSokectService = WebSokectService.getInstance();
					// AppState.lastFaultInfo is only updated while the service instance exists.
					if(webSokectService!=null){
						Log.i("com.seg.client", "故障信息推送过来了");
						AppState.lastFaultInfo = faultInfo;
						webSokectService.notifyUpdate(9);
					}
				} 
				
				
				
			}catch (Exception e) {
				
				e.printStackTrace();
			}
			break;
		default:

			break;
		}

		return handler;
	}

	/**
	 * 判断该指令是否在10秒内发送过
	 * @param command 指令ID，为null时返回true
	 * @return
	 */
	public static boolean isRecentCommand(Integer command){
		// Scans only the commands still pending in commands. A matching command sent 9,500 ms ago
		// counts as recent; one sent 10,000 ms ago or earlier does not.
		if(command!=null){
			for(CommandItemBean item:commands){
				if(item.getCommand()==command){
					String timeStamp = item.getSendTime();
					Date date = AppUtils.parseDate(timeStamp);
					
					if(new Date().getTime() - date.getTime()<10000L){
						return true;
					}
				}
			}
			return false;
		}else{
			return true;
		}
		
	}

	/**
	 * 按指令流水号前缀分组记录指令
	 * @param commandItemBean
	 */
	public static synchronized void addCommand(CommandItemBean commandItemBean){
		// When the map is empty, the full length of this SN becomes the prefix length. For
		// example, a 12-character SN sets 12, and a later 14-character SN then groups under its
		// first 12 characters.
		if (commandsBySn.keySet().size()==0) {
			snPrefixLength = commandItemBean.getCommandSN().length();
		}
		
		// An SN shorter than snPrefixLength makes substring throw StringIndexOutOfBoundsException.
		// The same applies in markDropped and completeCommand.
		String snPrefix = commandItemBean.getCommandSN().substring(0, snPrefixLength);
		
		// Later commands with the same prefix only join the group; they do not enter commands or
		// change AppState.commandsToSend.
		if (commandsBySn.containsKey(snPrefix)) {
			commandsBySn.get(snPrefix).add(commandItemBean);
		}  else {
			// A new prefix opens a group, its first command becomes the group's entry in commands,
			// and it decrements AppState.commandsToSend once.
			ArrayList<CommandItemBean> commandItemBeans = new ArrayList<CommandItemBean>();
			commandItemBeans.add(commandItemBean);
			commandsBySn.put(snPrefix, commandItemBeans);
			commands.add(commandItemBean);
			AppState.commandsToSend-=1;
		}
		
		 
	
	}
	
	public static synchronized void markDropped(CommandItemBean commandItemBean){
		// The prefix is recorded only once, however many commands of the group are dropped, and
		// completeCommand removes it again.
		String snPrefix =commandItemBean.getCommandSN().substring(0, snPrefixLength);
		
		if (!droppedSnPrefixes.contains(snPrefix)) {
			droppedSnPrefixes.add(snPrefix);
		}
	}

	public static String getSummary(){
		// Counts distinct completed prefixes, so a prefix that completes twice is counted once.
		return "总计:"+completedSns.keySet().size()+"\n";
	}

	

	/**
	 * 指令有结果后，将同一流水号前缀的指令标记为无用并移出待处理列表
	 * @param beanToRemove
	 */
	public static synchronized void completeCommand(CommandItemBean beanToRemove){
	
		ArrayList<CommandItemBean> commandsWaiting = getCommands();
		String snPrefix = beanToRemove.getCommandSN().substring(0, snPrefixLength);
		
		// A dropped prefix is used up by one completion that only bumps lateAnswers. The group
		// stays pending until the next completion for that prefix.
		if(droppedSnPrefixes.contains(snPrefix)){
			AppState.lateAnswers++;
			droppedSnPrefixes.remove(snPrefix);
			
		}else{
			// A prefix that is not in commandsBySn, such as one already retired by an earlier
			// reply, is left alone.
			if (commandsBySn.containsKey(snPrefix)) {
		       
				completedSns.put(snPrefix, "");
				
				if (snPrefix.startsWith("showack")) {
					handler.sendEmptyMessage(0);
				}
				
				AppState.completedCommands++;
				
				ArrayList<CommandItemBean> _commands = commandsBySn.get(snPrefix);
				// The group is removed from the map before its members are processed. If that
				// leaves the map empty, the next addCommand resets snPrefixLength.
				commandsBySn.remove(snPrefix);
				
				// Every member is flagged useless, removed from commands and appended to
				// uselessCommands. Only the group's first command was ever in commands.
				for(CommandItemBean _item:_commands){
					_item.setCommandUseless(true);
					commands.remove(_item);
					uselessCommands.add(_item);
				}
				
			}
		}
		

	}

	public static ArrayList<CommandItemBean> getCommands() {
		return commands;
	}

	private static void onCommandResult(CommandItemBean commandItemBean){
		
		completeCommand(commandItemBean);

	}
	
	/**
	 * 解析APP通知，新通知保存后弹出提示
	 * @param message2
	 * @param _context
	 */
	private static void handleAppNotice(final ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage message2, Context _context) {
		ByteString byteString = ByteString.copyFrom(message2.getContent()
				.toByteArray());


		try {
			ComCenterDataBuff.DeliverAppNotice deapndal = ComCenterDataBuff.DeliverAppNotice.parseFrom(byteString);
	
			if (deapndal != null) {
				LogUtil.logWarning("APP通知"+deapndal.toString());
				GBossDataBuff.AppNoticeInfo noticeinfo = deapndal.getNoticeinfo();
				
			
				if (noticeinfo!=null) {
					String content = noticeinfo.getContent();
					if (content!=null) {
						// Only a notice that is new to the database opens the alert. tryAddNotice
						// runs for every notice that has content, whether or not it was saved.
						if (saveNotice(_context, noticeinfo)) {
							showAlert(_context, deapndal);
						}
						tryAddNotice(content);
					}
				}
				
			}
		} catch (Exception e) {
		
			// Parse and storage errors are logged and swallowed here, so a bad notice never makes
			// createHandler throw.
			e.printStackTrace();
			LogUtil.logError("websoket通知解析出错："+e.getMessage());
		}
	}
	
	/**
	 * 记录最近的通知内容，最多保留20条
	 * @param content
	 */
	public static void addRecentNotice(String content){
		// The oldest entry is dropped first, so the list never exceeds 20; adding a 21st content
		// removes index 0.
		if (recentNotices.size()>=20) {
			recentNotices.remove(0);
		}
		
		recentNotices.add(content);
	}
	
	
	/**
	 * Although it is declared after the methods, this is initialized when the class loads, before
	 * any of them can run.
	 */
	private static ArrayList<String> recentNotices = new ArrayList<String>();
	/**
	 * @param content
	 * @return 内容不为空且不在最近通知中时返回true
	 */
	public static boolean tryAddNotice(String content){
		boolean result = false;
		if (content!=null) {
			// Duplicates are detected only against the last 20 contents, so an older repeat is
			// added again and returns true.
			if (!recentNotices.contains(content)) {
				addRecentNotice(content);
				result  =true;
			}
		}
		return result;
	}
	
	/**
	 * @param _context
	 * @param info
	 * @return 保存了通知时返回true
	 */
	public static boolean saveNotice(Context _context,GBossDataBuff.AppNoticeInfo info){
		boolean result = false;
		if (info.getContent()!=null) {
			NotificationDao nDao = NotificationDao.getInstance(_context);
			// NotificationDao decides whether the notice is new from the content and the cmdsn
			// together.
			if (nDao.isNewNotice(info.getContent(), info.getCmdsn())) {
				NotificationBean notificationBean = new NotificationBean();
				
				notificationBean.setTitle(info.getTitle());
				notificationBean.setContent(info.getContent());
				notificationBean.setSn(info.getCmdsn());
				nDao.insertNotification(notificationBean); 
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * @param _context
	 * @param content
	 * @param cmdsn
	 * @return 保存了通知时返回true
	 */
	public static boolean saveNoticeIfNew(Context _context,String content,String cmdsn){
		boolean result = false;
		// Either content or cmdsn may be empty, but not both.
		if ((!TextUtils.isEmpty(content))||(!TextUtils.isEmpty(cmdsn))) {
			NotificationDao nDao = NotificationDao.getInstance(_context);
			if (nDao.isNewNotice(content, cmdsn)) {
				nDao.insertRawNotification(content, cmdsn);
				result = true;
			}
		}
		
		return result;
	}
	
	
	/**
	 * @param _context
	 * @param content
	 * @return 保存了通知时返回true
	 */
	public static boolean saveContentNotice(Context _context,String content){
		boolean result = false;
		if (!TextUtils.isEmpty(content)) {
			NotificationDao nDao = NotificationDao.getInstance(_context);
			// Only the content is compared here, and the stored bean carries no title or sn.
			if (!nDao.existsContent(content)) {

				NotificationBean notificationBean = new NotificationBean();
				
				notificationBean.setContent(content);
				nDao.insertNotification(notificationBean); 
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * @param _context
	 * @param deapndal
	 */
	protected static void showAlert(Context _context,ComCenterDataBuff.DeliverAppNotice deapndal){
		if(deapndal!=null){
			GBossDataBuff.AppNoticeInfo noticeinfo = deapndal.getNoticeinfo();
			
			if(noticeinfo!=null){
				Intent intent = new Intent(_context,AlertActivity.class);
				
				// Android requires this flag to start an activity from a Context that is not an
				// Activity, such as a service.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("INTENT_SHOW_COMMAND_DIALOG", noticeinfo);
				
				_context.startActivity(intent);
			}
		}
	}
	
	/**
	 * @param context
	 * @param useCase
	 */
	public static void registerCommandReceiver(Context context,BroadcastReceiver useCase) {
		// The caller owns the receiver and must unregister it on the same Context.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("COMMANDITEMBEAN_UPDATED");
		context.registerReceiver(useCase, intentFilter);
		
	}
}
