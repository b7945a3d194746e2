/* Stand-in for the car centre, the server that commands the cars and tells the app where they are: a WebSocket
 * server on this machine (Java-WebSocket) speaking framed ComCenterMessages (WebSocketPacket). It checks logins
 * against the stand-in server's data file (stubs/server/data.json: accounts, their cars, each car's track),
 * answers last-info and history queries from the track (a trip is the run between two stops), acknowledges
 * commands (a check-up, 163, with the car's faults; the car's config, 180), and pushes DeliverGPS to the connections
 * monitoring a car when deliver() is given a new fix, or a notice (2010) or alarm (2007) given to notice() (main reads
 * JSON lines on standard input: a fix, {"sn": call letter, ...fix}, or {"sn", "notice": 2007 or 2010, "title",
 * "content", "cmdsn"}). A test starts it with CarCentre.start() and reads commands. */
package server;

import cc.brarano.gboss.comcenter.buff.ComCenterDataBuff;
import cc.brarano.gboss.comcenter.buff.GBossDataBuff;
import cc.brarano.gboss.comcenter.buff.ResultCode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.privilin.client.wbsocket.packet.WebSocketPacket;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CarCentre {
    public static final int PORT = Integer.getInteger("carcentre.port", 18766);
    static final int GPS = 2001, TRAVEL = 2005, FAULT = 2006;

    public final JSONObject data;
    /** Every command that reached the centre, in order. */
    public final List<ComCenterDataBuff.SendCommand> commands = Collections.synchronizedList(new ArrayList<ComCenterDataBuff.SendCommand>());
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;
    private final WebSocketServer socket;

    /** One connection's state: its signed-in account, the cars it monitors, the history pages still to send. */
    private static final class Session {
        JSONObject account;
        final Set<String> monitored = new HashSet<>();
        final Map<String, Deque<ComCenterDataBuff.GetHistoryInfo_ACK>> pages = new HashMap<>();
    }

    public CarCentre(int port, JSONObject data) {
        this.data = data;
        socket = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                conn.setAttachment(new Session());
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
            }

            @Override
            public void onMessage(WebSocket conn, ByteBuffer bytes) {
                byte[] frame = new byte[bytes.remaining()];
                bytes.get(frame);
                WebSocketPacket packet = new WebSocketPacket(frame);
                if (packet.validate() != 0) return;
                try {
                    for (ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage message : ComCenterDataBuff.ComCenterMessage.parseFrom(packet.data).getMessagesList())
                        answer(conn, conn.<Session>getAttachment(), message.getId(), message.getContent());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                if (conn == null) {
                    failure = ex;
                    started.countDown();
                }
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        socket.setReuseAddr(true);
    }

    /** Starts on the port the app's settings name, with the stand-in server's data file and the accounts cars.json adds. */
    public static CarCentre start() throws Exception {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(StandInServer.DATA_FILE)), StandardCharsets.UTF_8));
        CarHandlers.cars(data);
        return start(data);
    }

    /** Starts on the port the app's settings name, with the given data (the stand-in server's, shared); waits while another process holds the port. */
    public static CarCentre start(JSONObject data) throws Exception {
        for (int attempt = 0; ; attempt++) {
            CarCentre centre = new CarCentre(PORT, data);
            centre.socket.start();
            if (!centre.started.await(10, TimeUnit.SECONDS)) throw new IOException("car centre did not start");
            if (centre.failure == null) return centre;
            if (attempt == 600) throw centre.failure;
            Thread.sleep(500);
        }
    }

    public void stop() throws InterruptedException {
        socket.stop(1000);
    }

    /** Adds a new fix to the car's track and pushes it to every connection monitoring the car. */
    public void deliver(String callLetter, JSONObject fix) {
        JSONObject car = car(data.getJSONArray("accounts"), callLetter);
        synchronized (car) {
            car.getJSONArray("track").add(fix);
        }
        push(callLetter, 2001, ComCenterDataBuff.DeliverGPS.newBuilder().setGpsinfo(gps(callLetter, fix)).build());
    }

    /** Pushes a notice (2010) or an alarm (2007) about the car, the alert screen's title and text with its sn, to every connection monitoring the car. */
    public void notice(int id, String callLetter, String title, String content, String sn) {
        push(callLetter, id, ComCenterDataBuff.DeliverAppNotice.newBuilder().setNoticeinfo(GBossDataBuff.AppNoticeInfo.newBuilder()
                .setCallLetter(callLetter).setTitle(title).setContent(content).setCmdsn(sn)).build());
    }

    private void push(String callLetter, int id, MessageLite content) {
        for (WebSocket conn : socket.getConnections()) {
            Session session = conn.getAttachment();
            if (session != null && session.monitored.contains(callLetter)) send(conn, id, content);
        }
    }

    /** Whether a connection has signed in with the login name (a test waits for it before sending commands). */
    public boolean signedIn(String loginName) {
        for (WebSocket conn : socket.getConnections()) {
            Session session = conn.getAttachment();
            if (session != null && session.account != null
                    && session.account.getJSONObject("operator").getString("loginname").equals(loginName)) return true;
        }
        return false;
    }

    private void answer(WebSocket conn, Session session, int id, ByteString content) throws IOException {
        switch (id) {
        case 1001: {
            ComCenterDataBuff.Login login = ComCenterDataBuff.Login.parseFrom(content);
            int code = ResultCode.UserName_Error;
            for (Object item : data.getJSONArray("accounts")) {
                JSONObject account = (JSONObject) item;
                if (!account.getJSONObject("operator").getString("loginname").equals(login.getUsername())) continue;
                code = login.getPassword().equals(account.getString("password")) ? ResultCode.OK : ResultCode.Password_Error;
                if (code == ResultCode.OK) session.account = account;
            }
            send(conn, 8001, ComCenterDataBuff.Login_ACK.newBuilder().setRetcode(code)
                    .setRetmsg(ResultCode.PROTO_Errcode2Str(code)).setUsername(login.getUsername()).build());
            break;
        }
        case 1003:
            send(conn, 8003, null);
            break;
        case 1011: {
            ComCenterDataBuff.AddMonitor add = ComCenterDataBuff.AddMonitor.parseFrom(content);
            int code = ResultCode.OK;
            for (String callLetter : add.getCallLettersList()) {
                if (session.account == null) code = ResultCode.NoLogin_Error;
                else if (car(session, callLetter) == null) code = ResultCode.UserNoVehicle_Error;
                else session.monitored.add(callLetter);
            }
            send(conn, 8011, ComCenterDataBuff.AddMonitor_ACK.newBuilder().setRetcode(code).addAllCallLetters(add.getCallLettersList()).build());
            break;
        }
        case 1012: {
            ComCenterDataBuff.RemoveMonitor remove = ComCenterDataBuff.RemoveMonitor.parseFrom(content);
            session.monitored.removeAll(remove.getCallLettersList());
            send(conn, 8012, ComCenterDataBuff.RemoveMonitor_ACK.newBuilder().setRetcode(ResultCode.OK).addAllCallLetters(remove.getCallLettersList()).build());
            break;
        }
        case 1013:
            send(conn, 8013, lastInfo(session, ComCenterDataBuff.GetLastInfo.parseFrom(content)));
            break;
        case 1014: {
            ComCenterDataBuff.GetHistoryInfo query = ComCenterDataBuff.GetHistoryInfo.parseFrom(content);
            Deque<ComCenterDataBuff.GetHistoryInfo_ACK> pages = history(session, query);
            session.pages.put(query.getSn(), pages);
            do {
                send(conn, 8014, pages.poll());
            } while (query.getAutonextpage() && !pages.isEmpty());
            break;
        }
        case 1015: {
            ComCenterDataBuff.GetHistoryInfoNextPage next = ComCenterDataBuff.GetHistoryInfoNextPage.parseFrom(content);
            Deque<ComCenterDataBuff.GetHistoryInfo_ACK> pages = session.pages.get(next.getSn());
            send(conn, 8014, pages != null && !pages.isEmpty() ? pages.poll() : ComCenterDataBuff.GetHistoryInfo_ACK.newBuilder().setSn(next.getSn()).setLastPage(true)
                    .setRetcode(next.getInfoType() == TRAVEL ? ResultCode.HistoryTravelNotStart_Error : ResultCode.HistoryPositionNoStart_Error).build());
            break;
        }
        case 1051: {
            ComCenterDataBuff.SendCommand command = ComCenterDataBuff.SendCommand.parseFrom(content);
            commands.add(command);
            for (String callLetter : command.getCallLettersList()) {
                JSONObject car = session.account == null ? null : car(session, callLetter);
                int code = session.account == null ? ResultCode.NoLogin_Error : car == null ? ResultCode.UserNoVehicle_Error : ResultCode.OK;
                ComCenterDataBuff.SendCommand_ACK.Builder ack = ComCenterDataBuff.SendCommand_ACK.newBuilder().setSn(command.getSn())
                        .setCallLetter(callLetter).setCmdId(command.getCmdId()).setRetcode(code).setRetmsg(ResultCode.PROTO_Errcode2Str(code));
                JSONObject fix = car == null ? null : lastFix(car);
                if (fix != null) ack.setGpsInfo(gps(callLetter, fix));
                // A check-up (163) answers the car's fault defines, one JSON parameter each.
                if (car != null && command.getCmdId() == 163 && car.containsKey("faults"))
                    for (Object fault : car.getJSONArray("faults")) ack.addParams(fault.toString());
                // The car's config (180): check-ups on or off, then systems 0–7 and 8–15 as strings of 0 and 1 (as user/getEcuConfig answers).
                if (car != null && command.getCmdId() == 180) {
                    JSONObject config = MainHandlers.ecuConfig(callLetter);
                    ack.addParams(config.getString("is_on"));
                    for (int from = 0; from < 16; from += 8) {
                        StringBuilder systems = new StringBuilder();
                        for (int i = from; i < from + 8; i++) systems.append(config.getJSONArray("codes").contains(i) ? '1' : '0');
                        ack.addParams(systems.toString());
                    }
                }
                send(conn, 8051, ack.build());
                send(conn, 8052, ComCenterDataBuff.SendCommandSend_ACK.newBuilder().setSn(command.getSn()).setCallLetter(callLetter)
                        .setCmdId(command.getCmdId()).setRetcode(code).setRetmsg(ResultCode.PROTO_Errcode2Str(code)).build());
            }
            break;
        }
        default:
            break;
        }
    }

    private ComCenterDataBuff.GetLastInfo_ACK lastInfo(Session session, ComCenterDataBuff.GetLastInfo query) {
        ComCenterDataBuff.GetLastInfo_ACK.Builder ack = ComCenterDataBuff.GetLastInfo_ACK.newBuilder().setSn(query.getSn());
        int code = ResultCode.OK;
        for (String callLetter : query.getCallLettersList()) {
            JSONObject car = session.account == null ? null : car(session, callLetter);
            if (car == null) {
                code = session.account == null ? ResultCode.NoLogin_Error : ResultCode.UserNoVehicle_Error;
            } else if (query.getInfoType() == GPS) {
                JSONObject fix = lastFix(car);
                if (fix == null) code = ResultCode.LastPosition_Error;
                else ack.addGpses(gps(callLetter, fix));
            } else if (query.getInfoType() == TRAVEL) {
                List<GBossDataBuff.TravelInfo> trips = trips(callLetter, car.getJSONArray("track"));
                if (trips.isEmpty()) code = ResultCode.LastTravel_Error;
                else ack.addTravels(trips.get(trips.size() - 1));
            } else if (query.getInfoType() == FAULT && car.containsKey("faults")) {
                GBossDataBuff.FaultInfo.Builder info = GBossDataBuff.FaultInfo.newBuilder().setCallLetter(callLetter);
                for (Object fault : car.getJSONArray("faults"))
                    info.addFaults(GBossDataBuff.FaultDefine.newBuilder().setFaultType(((JSONObject) fault).getIntValue("faultType"))
                            .addAllFaultCode(((JSONObject) fault).getJSONArray("faultCode").toJavaList(String.class)));
                ack.addFaults(info);
            } else if (query.getInfoType() == FAULT) {
                code = ResultCode.LastFault_Error;
            } else {
                code = ResultCode.Parameters_Error;
            }
        }
        return ack.setRetcode(code).build();
    }

    /** The pages answering a history query: fixes (or trips) in its time span, page_number to a page. */
    private Deque<ComCenterDataBuff.GetHistoryInfo_ACK> history(Session session, ComCenterDataBuff.GetHistoryInfo query) {
        Deque<ComCenterDataBuff.GetHistoryInfo_ACK> pages = new ArrayDeque<>();
        boolean travel = query.getInfoType() == TRAVEL;
        JSONObject car = session.account == null ? null : car(session, query.getCallLetter());
        List<MessageLite> items = new ArrayList<>();
        if (car != null) {
            if (travel) {
                for (GBossDataBuff.TravelInfo trip : trips(query.getCallLetter(), car.getJSONArray("track")))
                    if (trip.getStartTime() >= query.getStarttime() && trip.getStartTime() <= query.getEndtime()) items.add(trip);
            } else {
                for (Object fix : car.getJSONArray("track")) {
                    GBossDataBuff.GpsInfo gps = gps(query.getCallLetter(), (JSONObject) fix);
                    if (gps.getBaseInfo().getGpsTime() >= query.getStarttime() && gps.getBaseInfo().getGpsTime() <= query.getEndtime()) items.add(gps);
                }
            }
        }
        if (query.getReversed()) Collections.reverse(items);
        if (query.getTotalNumber() > 0 && items.size() > query.getTotalNumber()) items = items.subList(0, query.getTotalNumber());
        int size = query.getPageNumber() > 0 ? query.getPageNumber() : Math.max(1, items.size());
        for (int from = 0; from < items.size(); from += size) {
            ComCenterDataBuff.GetHistoryInfo_ACK.Builder page = ComCenterDataBuff.GetHistoryInfo_ACK.newBuilder().setSn(query.getSn())
                    .setRetcode(ResultCode.OK).setLastPage(from + size >= items.size());
            for (MessageLite item : items.subList(from, Math.min(items.size(), from + size))) {
                if (travel) page.addTravels((GBossDataBuff.TravelInfo) item);
                else page.addGpses((GBossDataBuff.GpsInfo) item);
            }
            pages.add(page.build());
        }
        if (pages.isEmpty()) {
            int code = car == null ? ResultCode.UserNoVehicle_Error : travel ? ResultCode.HistoryTravel_Error : ResultCode.HistoryPosition_Error;
            pages.add(ComCenterDataBuff.GetHistoryInfo_ACK.newBuilder().setSn(query.getSn()).setRetcode(code).setLastPage(true).build());
        }
        return pages;
    }

    /** The trips in a track: each run of moving fixes between two stopped ones. */
    static List<GBossDataBuff.TravelInfo> trips(String callLetter, JSONArray track) {
        List<GBossDataBuff.TravelInfo> trips = new ArrayList<>();
        int start = -1;
        for (int i = 0; i < track.size(); i++) {
            if (track.getJSONObject(i).getDoubleValue("speed") != 0) continue;
            if (start >= 0 && i > start + 1) trips.add(trip(callLetter, track, start, i));
            start = i;
        }
        return trips;
    }

    static GBossDataBuff.TravelInfo trip(String callLetter, JSONArray track, int from, int to) {
        GBossDataBuff.GpsBaseInfo first = gps(callLetter, track.getJSONObject(from)).getBaseInfo();
        GBossDataBuff.GpsBaseInfo last = gps(callLetter, track.getJSONObject(to)).getBaseInfo();
        int maxSpeed = 0;
        for (int i = from; i <= to; i++) maxSpeed = Math.max(maxSpeed, gps(callLetter, track.getJSONObject(i)).getBaseInfo().getSpeed());
        int distance = last.getTotalDistance() - first.getTotalDistance();
        long seconds = Math.max(1, (last.getGpsTime() - first.getGpsTime()) / 1000);
        int oil = Math.max(0, first.getOil() - last.getOil());
        return GBossDataBuff.TravelInfo.newBuilder().setCallLetter(callLetter).setStartTime(first.getGpsTime()).setEndTime(last.getGpsTime())
                .setDistance(distance).setMaxSpeed(maxSpeed).setAverageSpeed((int) (distance * 36L / seconds)).setTotalOil(oil)
                .setAverageOil(distance > 0 ? (int) (oil * 100000L / distance) : 0).setStartGps(first).setEndGps(last).build();
    }

    /** A fix of the data file as the car centre reports it: degrees to millionths, km/h to tenths, km (mileage, range) to metres, litres to hundredths. */
    static GBossDataBuff.GpsInfo gps(String callLetter, JSONObject fix) {
        long time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(fix.getString("gpsTime")).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        int lat = (int) Math.round(fix.getDoubleValue("lat") * 1e6), lng = (int) Math.round(fix.getDoubleValue("lon") * 1e6);
        int speed = (int) Math.round(fix.getDoubleValue("speed") * 10);
        int distance = (int) Math.round(fix.getDoubleValue("mileage") * 1000);
        int oil = (int) Math.round(fix.getDoubleValue("nOil") * 100);
        GBossDataBuff.GpsBaseInfo.Builder base = GBossDataBuff.GpsBaseInfo.newBuilder().setGpsTime(time).setLoc(true).setLat(lat).setLng(lng)
                .setSpeed(speed).setCourse(fix.getIntValue("direction")).setTotalDistance(distance).setOil(oil)
                .setObdInfo(GBossDataBuff.OBDInfo.newBuilder().setCallLetter(callLetter).setGpsTime(time).setSpeed(speed).setTotalDistance(distance).setRemainOil(oil)
                        .setRemainDistance((int) Math.round(fix.getDoubleValue("range") * 1000))
                        // engine readings: coolant and intake air (°C), air flow, long-term fuel trim (tenths of %)
                        .setWaterTemperature(fix.getIntValue("waterTemp")).setIntakeAirTemperature(fix.getIntValue("intakeTemp"))
                        .setAirDischange(fix.getIntValue("airFlow")).setReviseOil(fix.getIntValue("reviseOil")));
        // Door, lock, power and light states: the status codes the car reports (cc.brarano.fault.VehicleStatus reads them).
        if (fix.containsKey("status")) base.addAllStatus(fix.getJSONArray("status").toJavaList(Integer.class));
        if (fix.containsKey("referencePosition"))
            base.setAddress(GBossDataBuff.BaseStationAddress.newBuilder().setLat(lat).setLng(lng).setAddressDesc(fix.getString("referencePosition")));
        return GBossDataBuff.GpsInfo.newBuilder().setCallLetter(callLetter).setBaseInfo(base).build();
    }

    private static JSONObject lastFix(JSONObject car) {
        synchronized (car) {
            JSONArray track = car.getJSONArray("track");
            return track == null || track.isEmpty() ? null : track.getJSONObject(track.size() - 1);
        }
    }

    private static JSONObject car(Session session, String callLetter) {
        JSONArray accounts = new JSONArray();
        accounts.add(session.account);
        return car(accounts, callLetter);
    }

    private static JSONObject car(JSONArray accounts, String callLetter) {
        for (Object account : accounts)
            for (Object car : ((JSONObject) account).getJSONArray("cars"))
                if (((JSONObject) car).getString("sn").equals(callLetter)) return (JSONObject) car;
        return null;
    }

    private static void send(WebSocket conn, int id, MessageLite content) {
        ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder message = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.newBuilder().setId(id);
        if (content != null) message.setContent(content.toByteString());
        WebSocketPacket packet = new WebSocketPacket(ComCenterDataBuff.ComCenterMessage.newBuilder().addMessages(message).build().toByteArray());
        packet.encode(true, true);
        if (conn.isOpen()) conn.send(packet.data);
    }

    public static void main(String[] args) throws Exception {
        CarCentre centre = start();
        System.out.println("car centre on ws://127.0.0.1:" + PORT + "/ ; a fix to push: {\"sn\":..., \"gpsTime\":..., \"lat\":..., \"lon\":..., \"speed\":...}");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) continue;
            JSONObject fix = JSON.parseObject(line);
            if (fix.containsKey("notice")) centre.notice(fix.getIntValue("notice"), fix.getString("sn"), fix.getString("title"), fix.getString("content"), fix.getString("cmdsn"));
            else centre.deliver((String) fix.remove("sn"), fix);
        }
        centre.stop();
    }
}
