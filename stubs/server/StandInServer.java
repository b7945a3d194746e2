/* Stand-in for the app's server, which is not to be had: one small HTTP server on this machine serving the
 * older API (the URLs of the R.string resources in res/values/strings_server.xml, /legacy/<resource name>,
 * JSON bodies) and the newer one (the paths under AppConfig.basicUrl, /scrm/api/<path>, form fields). It answers
 * from its data file (stubs/server/data.json: the accounts, their cars and each car's GPS track) and keeps what the app
 * sends. Handlers are registered in Handlers; a test starts it with StandInServer.start(). */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    public static final int PORT = Integer.getInteger("server.port", 18765);
    public static final String DATA_FILE = System.getProperty("server.data", "stubs/server/data.json");
    /** The same setting and default as the native library's client secret (stubs/native). */
    static final String CLIENT_SECRET = setting("app.clientSecret", "APP_CLIENT_SECRET", "local-client-secret");

    /** Answers one call: the reply's data, or throws Refused. */
    public interface Handler {
        Object answer(Call call);
    }

    public static class Refused extends RuntimeException {
        final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call as it reached the server: its path and its parameters (JSON body or form fields). */
    public class Call {
        public final String path;
        public final JSONObject params;

        Call(String path, JSONObject params) {
            this.path = path;
            this.params = params;
        }

        public String param(String name) {
            return params.getString(name);
        }

        /** The account signed in with the call's access token (newer API). */
        public JSONObject account() {
            JSONObject account = tokens.get(String.valueOf(param("access_token")));
            if (account == null) throw new Refused(401, "登录已失效，请重新登录");
            return account;
        }

        /** The account whose entry under section has key equal to the call's parameter (older API). */
        public JSONObject accountBy(String section, String key, String param) {
            for (JSONObject account : accounts())
                if (account.getJSONObject(section).getString(key).equals(param(param))) return account;
            throw new Refused(2, "用户不存在");
        }

        public StandInServer server() {
            return StandInServer.this;
        }
    }

    private static final class Route {
        final Handler handler;
        final boolean whole;

        Route(Handler handler, boolean whole) {
            this.handler = handler;
            this.whole = whole;
        }
    }

    public final JSONObject data;
    /** Every call in order, for tests to read what reached the server. */
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    /** The last code sent by SMS to each phone. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, JSONObject> tokens = new ConcurrentHashMap<>();
    private final Map<String, Route> legacy = new ConcurrentHashMap<>();
    private final Map<String, Route> api = new ConcurrentHashMap<>();
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    private final Map<String, java.util.function.Function<JSONObject, String>> texts = new ConcurrentHashMap<>();
    private final HttpServer http;

    public StandInServer(int port, String dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        Handlers.register(this);
        http.start();
    }

    /** Starts on the port the app's settings name; waits while another process holds it. */
    public static StandInServer start() throws IOException, InterruptedException {
        for (int attempt = 0; ; attempt++) {
            try {
                return new StandInServer(PORT, DATA_FILE);
            } catch (BindException e) {
                if (attempt == 600) throw e;
                Thread.sleep(500);
            }
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** An older-API URL: the reply's data goes under "datas" (and "data"), with success, errorCode and flag. */
    public void legacy(String resourceName, Handler handler) {
        legacy.put(resourceName, new Route(handler, false));
    }

    /** An older-API URL whose handler gives the whole reply. */
    public void legacyWhole(String resourceName, Handler handler) {
        legacy.put(resourceName, new Route(handler, true));
    }

    /** A newer-API path under basicUrl: the reply is {"code":0,"msg":"","data":...}. */
    public void api(String path, Handler handler) {
        api.put(path, new Route(handler, false));
    }

    /** A web page the app opens (a path outside /api/ and /legacy/), answered as HTML. */
    public void page(String path, String html) {
        pages.put(path, html);
    }

    /** A plain-text answer (XML, HTML) to a form posted to a path outside /api/ and /legacy/. */
    public void text(String path, java.util.function.Function<JSONObject, String> answer) {
        texts.put(path, answer);
    }

    public List<JSONObject> accounts() {
        List<JSONObject> accounts = new ArrayList<>();
        for (Object account : data.getJSONArray("accounts")) accounts.add((JSONObject) account);
        return accounts;
    }

    private void serve(HttpExchange exchange) throws IOException {
        // the app's basicUrl names /scrm/api/ (a server that checks memberships): /scrm/ serves what / does
        String path = exchange.getRequestURI().getPath().replaceFirst("^/scrm/", "/");
        String body = read(exchange.getRequestBody());
        JSONObject reply;
        if (pages.containsKey(path) || texts.containsKey(path)) {
            exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write((pages.containsKey(path) ? pages.get(path) : texts.get(path).apply(form(body))).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        if (path.startsWith("/files/")) { // the pictures the data names, from the files folder beside the data file
            byte[] picture = Files.readAllBytes(Paths.get(DATA_FILE).resolveSibling("files").resolve(path.substring("/files/".length())));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture);
            }
            return;
        }
        try {
            if (path.startsWith("/legacy/")) {
                reply = answerLegacy(path.substring("/legacy/".length()), body.isEmpty() ? new JSONObject() : JSON.parseObject(body));
            } else if (path.startsWith("/weather/")) {
                reply = answerLegacy("weather", new JSONObject().fluentPut("code", path.replaceAll("^/weather/|\\.html$", "")));
            } else if (path.startsWith("/api/")) {
                JSONObject params = form(exchange.getRequestURI().getRawQuery());
                params.putAll(form(body));
                reply = answerApi(path.substring("/api/".length()), params);
            } else {
                reply = new JSONObject();
                reply.put("msg", "no such path: " + path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new JSONObject();
            reply.put("msg", String.valueOf(e));
            exchange.sendResponseHeaders(500, 0);
            write(exchange, reply);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, 0);
        write(exchange, reply);
    }

    private JSONObject answerLegacy(String name, JSONObject params) {
        Call call = new Call(name, params);
        calls.add(call);
        JSONObject reply = new JSONObject();
        Route route = legacy.get(name);
        try {
            if (route == null) throw new Refused(404, "未实现的接口：" + name);
            Object datas = route.handler.answer(call);
            if (route.whole) return (JSONObject) datas;
            reply.put("success", true);
            reply.put("errorCode", 0);
            reply.put("errorMsg", "");
            reply.put("flag", 0);
            reply.put("datas", datas);
            reply.put("data", datas);
        } catch (Refused refused) {
            reply.put("success", false);
            reply.put("errorCode", refused.code);
            reply.put("errorMsg", refused.getMessage());
            reply.put("flag", refused.code);
        }
        return reply;
    }

    private JSONObject answerApi(String path, JSONObject params) {
        Call call = new Call(path, params);
        calls.add(call);
        JSONObject reply = new JSONObject();
        Route route = api.get(path);
        try {
            if (route == null) throw new Refused(404, "未实现的接口：" + path);
            if (!sign(params).equals(params.getString("sign"))) throw new Refused(403, "签名错误");
            reply.put("data", route.handler.answer(call));
            reply.put("code", 0);
            reply.put("msg", "");
        } catch (Refused refused) {
            reply.put("code", refused.code);
            reply.put("msg", refused.getMessage());
        }
        return reply;
    }

    /** The signature HttpApi sends: sha1 of the sorted "name=value" pairs joined by '&', then the client secret. */
    static String sign(JSONObject params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet())
            if (!e.getKey().equals("sign")) text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        return hex("SHA-1", text + CLIENT_SECRET);
    }

    public static String hex(String algorithm, String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)))
                out.append(String.format("%02x", b));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject form(String text) throws IOException {
        JSONObject params = new JSONObject();
        if (text == null || text.isEmpty()) return params;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void write(HttpExchange exchange, JSONObject reply) throws IOException {
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String setting(String property, String variable, String fallback) {
        String value = System.getProperty(property, System.getenv(variable));
        return value != null ? value : fallback;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start();
        System.out.println("stand-in server on http://127.0.0.1:" + PORT + "/ (data " + DATA_FILE + ")");
        CarCentre.start(server.data);
        System.out.println("car centre on ws://127.0.0.1:" + CarCentre.PORT + "/");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
