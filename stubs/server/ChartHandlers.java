/* Stand-in for the app's server: the summaries of IntGetSummaryStaticURL for the older chart screen (a month, a week).
 * chart.json beside the data file holds each call letter's trips; a month's summary sums them day by day. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

final class ChartHandlers {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StandInServer server) {
        try {
            server.data.putAll(JSON.parseObject(new String(Files.readAllBytes(Paths.get(StandInServer.DATA_FILE)
                    .resolveSibling("chart.json")), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The month's ("yyyy-MM") summary (tag 2). */
    static JSONObject month(StandInServer.Call call) {
        String month = call.param("month");
        return summary(call, month, start -> month != null && start.startsWith(month));
    }

    /** This week's summary, from Monday (with the oil rank, tag 1). */
    static JSONObject week(StandInServer.Call call) {
        String monday = LocalDate.now().with(DayOfWeek.MONDAY).toString();
        return summary(call, monday.substring(0, 7), start -> start.compareTo(monday) >= 0);
    }

    /** The car's trips that start as wanted, a day each: drive seconds i, whole km m, litres o, the day t (ms), top
     *  speed x; the content also holds their seconds and top speed, oilcast their litres per 100 km. */
    private static JSONObject summary(StandInServer.Call call, String month, Predicate<String> wanted) {
        String callLetter = call.param("callLetter");
        JSONArray trips = call.server().data.getJSONObject("trips").getJSONArray(callLetter);
        Map<String, double[]> days = new TreeMap<>();
        long seconds = 0;
        double top = 0, km = 0, litres = 0;
        for (Object item : trips == null ? new JSONArray() : trips) {
            JSONObject trip = (JSONObject) item;
            if (!wanted.test(trip.getString("start"))) continue;
            LocalDateTime start = LocalDateTime.parse(trip.getString("start"), STAMP);
            long driven = Duration.between(start, LocalDateTime.parse(trip.getString("end"), STAMP)).getSeconds();
            double[] day = days.computeIfAbsent(trip.getString("start").substring(0, 10), d -> new double[4]);
            day[0] += driven;
            day[1] += trip.getDoubleValue("km");
            day[2] += trip.getDoubleValue("oil");
            day[3] = Math.max(day[3], trip.getDoubleValue("maxSpeed"));
            seconds += driven;
            km += trip.getDoubleValue("km");
            litres += trip.getDoubleValue("oil");
            top = Math.max(top, day[3]);
        }
        JSONArray d = new JSONArray();
        for (Map.Entry<String, double[]> day : days.entrySet())
            d.add(new JSONObject().fluentPut("i", (long) day.getValue()[0]).fluentPut("m", Math.round(day.getValue()[1]))
                    .fluentPut("o", Math.round(day.getValue()[2] * 10) / 10.0).fluentPut("x", day.getValue()[3])
                    .fluentPut("t", LocalDateTime.parse(day.getKey() + " 00:00:00", STAMP).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        JSONObject content = new JSONObject().fluentPut("i", seconds).fluentPut("x", top).fluentPut("d", d);
        return new JSONObject().fluentPut("id", callLetter + "-" + month).fluentPut("callLetter", callLetter).fluentPut("month", month)
                .fluentPut("oilcast", km == 0 ? 0 : Math.round(litres * 1000 / km) / 10.0)
                .fluentPut("stamp", LocalDateTime.now().format(STAMP)).fluentPut("content", content.toJSONString());
    }
}
