/*
 * Stand-in for the game's servers (framework, tracker, server control, YiDun, anti-cheat), written
 * for this project:
 * the SDK's real servers cannot be had. One JDK-only program, started without Maven:
 *
 *     java stubs/backend/Backend.java [settings]
 *
 * Settings: stubs/backend/keys.properties (or the file given), the same file the JNI stand-in
 * answers the client from. The base URLs say where it listens (host and port of frameworkBaseUrl)
 * and under which paths each server is served; rsaPrivateKey, trackerAesKey, appId and appKey are
 * the keys it holds and the app it accepts; analyticsParams is what init hands out; receivedLog is
 * the file it appends what it receives to; packageName and yidunProductNumber are the app the
 * anti-cheat checks and YiDun accept; cheaters lists the accounts and device tokens known to cheat.
 *
 * It speaks the client's protocols: the framework's RSA-auth requests and signed replies, the
 * tracker's AES bodies and Report-Token, plain JSON for the event collection, the control beat and
 * the anti-cheat check, YiDun's GET with a query answered with code 200.
 * It answers from what each request holds and refuses what does not verify. Every decoded request
 * is kept with the answer it got: printed, appended to receivedLog and listed by
 * GET /received[?path=<end of path>&since=<seq>] (DELETE /received clears the list).
 * Test control: POST /faults?path=<end of path>&fault=refuse|sign|mac|expire&count=N[&match=<text>]
 * makes the next N replies there (to requests whose decoded body holds the text) refused, signed
 * wrong, sealed with a wrong MAC, or refused with 403 as the Report-Token they carry expires (a
 * new reportInit renews it) (DELETE /faults clears them).
 *
 * An endpoint is one line in start(): its wrapping (rsa, aes, plain), its path and a method that
 * turns the decoded request into the reply's data (or throws Refusal).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Backend {

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = Files.newInputStream(Paths.get(args.length > 0 ? args[0] : "stubs/backend/keys.properties"))) {
            settings.load(in);
        }
        new Backend(settings).start();
    }

    /** How a request body and its reply are wrapped (YIDUN: the request is the URL's query, success is code 200). */
    enum Wrap { RSA, AES, PLAIN, YIDUN }

    /** Turns a decoded request into the data of a {code:0} reply. */
    interface Api {
        Object answer(Call call) throws Refusal;
    }

    /** A refused request: an HTTP status, or code 1 with data.error_code and error_msg. */
    static class Refusal extends Exception {
        final int status;
        final int errorCode;

        Refusal(int errorCode, String msg) {
            this(200, errorCode, msg);
        }

        Refusal(int status, int errorCode, String msg) {
            super(msg);
            this.status = status;
            this.errorCode = errorCode;
        }
    }

    /** One request as received and decoded, and what it was answered. */
    static class Call {
        final Map<String, Object> record = new LinkedHashMap<>();
        Object body;

        Map<String, Object> json() throws Refusal {
            if (!(body instanceof Map)) {
                throw new Refusal(400, 400, "body is not a JSON object");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) body;
            return map;
        }

        String str(String key) throws Refusal {
            Object value = json().get(key);
            return value == null ? "" : String.valueOf(value);
        }

        String header(String name) {
            @SuppressWarnings("unchecked")
            Map<String, Object> headers = (Map<String, Object>) record.get("headers");
            Object value = headers.get(name);
            return value == null ? "" : value.toString();
        }
    }

    private final Properties settings;
    private final PrivateKey privateKey;
    private final byte[] aesKey;
    private final Path logFile;
    private final List<Map<String, Object>> received = new ArrayList<>();
    private final List<String[]> faults = new ArrayList<>();
    private final Set<String> reportTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> initTokens = ConcurrentHashMap.newKeySet();
    /** Box users by app and player id, and the user each box token was handed to. */
    private final Map<String, String> boxUsers = new LinkedHashMap<>();
    private final Map<String, String> boxTokens = new ConcurrentHashMap<>();
    /** The social account (openid) bound to each box user and social channel. */
    private final Map<String, String> bindings = new ConcurrentHashMap<>();
    /** Per install id: the control-beat actions its collected events call for, not yet sent. */
    private final Map<String, List<Integer>> pendingActions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long seq;

    Backend(Properties settings) throws Exception {
        this.settings = settings;
        byte[] der = Base64.getDecoder().decode(settings.getProperty("rsaPrivateKey"));
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        aesKey = Base64.getDecoder().decode(settings.getProperty("trackerAesKey"));
        logFile = Paths.get(settings.getProperty("receivedLog", "target/backend/received.jsonl"));
    }

    void start() throws IOException {
        URI base = URI.create(settings.getProperty("frameworkBaseUrl"));
        HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 50);
        for (String framework : paths("frameworkBaseUrl", "frameworkDebugBaseUrl", "overseaFrameworkBaseUrl")) {
            route(server, Wrap.RSA, framework + "api/init", this::init);
            route(server, Wrap.RSA, framework + "api/exception", this::exception);
            route(server, Wrap.RSA, framework + "api/yiDunAntiCheat", this::yiDunAntiCheat);
            route(server, Wrap.RSA, framework + "api/miniGameConfig", this::miniGameConfig);
            route(server, Wrap.RSA, framework + "api/miniGameLogin", this::miniGameLogin);
            route(server, Wrap.RSA, framework + "api/gameBox", this::gameBox);
            route(server, Wrap.RSA, framework + "api/bindAccount", this::bindAccount);
            route(server, Wrap.RSA, framework + "api/socialLogin", this::socialLogin);
        }
        for (String tracker : paths("trackerBaseUrl", "trackerDebugBaseUrl", "overseaTrackerBaseUrl")) {
            route(server, Wrap.AES, tracker + "api/reportInit", this::reportInit);
            route(server, Wrap.AES, tracker + "api/heartbeat", this::heartbeat);
            route(server, Wrap.PLAIN, tracker + "api/v2/collection", this::collection);
        }
        for (String control : paths("serverControlBaseUrl")) {
            route(server, Wrap.PLAIN, control + "api/ctrl/beatV2", this::controlBeat);
        }
        for (String yidun : paths("yidunBaseUrl")) {
            route(server, Wrap.YIDUN, yidun + "init", this::yidunInit);
        }
        for (String anti : paths("antiCheatBaseUrl")) {
            route(server, Wrap.PLAIN, anti + "api/AgainstCheat", this::againstCheat);
        }
        server.createContext("/received", this::receivedList);
        server.createContext("/faults", this::faultControl);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("[backend] listening on " + base.getHost() + ":" + base.getPort());
    }

    private List<String> paths(String... keys) {
        List<String> paths = new ArrayList<>();
        for (String key : keys) {
            String url = settings.getProperty(key, "");
            if (!url.isEmpty() && !paths.contains(URI.create(url).getPath())) {
                paths.add(URI.create(url).getPath());
            }
        }
        return paths;
    }

    // ---- endpoints ----

    /** Framework init: a token derived from the app and the device that asks. */
    private Object init(Call call) throws Refusal {
        String installId = call.str("install_id");
        String deviceId = call.str("device_id");
        if (installId.isEmpty() || deviceId.isEmpty()) {
            throw new Refusal(4002, "install_id and device_id are required");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("init_token", md5(call.str("app_id") + "|" + call.str("sub_app_id") + "|" + installId + "|"
                + deviceId + "|" + call.str("device_oaid")));
        initTokens.add((String) data.get("init_token"));
        data.put("time", System.currentTimeMillis() / 1000);
        String analytics = settings.getProperty("analyticsParams", "");
        if (!analytics.isEmpty()) {
            data.put("analytics_params", new Json(analytics).value());
        }
        return data;
    }

    /** Framework crash log: kept (in the received list) when it holds a trace. */
    private Object exception(Call call) throws Refusal {
        if (call.str("trace").isEmpty()) {
            throw new Refusal(4002, "trace is required");
        }
        return Map.of("id", call.record.get("seq"));
    }

    /** Mini-game config: the game box settings (miniGameConfig), for a client that has done init. */
    private Object miniGameConfig(Call call) throws Refusal {
        checkInitToken(call);
        return new Json(settings.getProperty("miniGameConfig", "{}")).value();
    }

    /**
     * Mini-game login: the box user of the app's player (a new one is registered on the first
     * login), or user "0" for player "0" (no player logged in), with a new box token.
     */
    private Object miniGameLogin(Call call) throws Refusal {
        checkInitToken(call);
        String playerId = call.str("player_id");
        if (!call.str("app_id").equals(settings.getProperty("appId")) || playerId.isEmpty() || call.str("device_id").isEmpty()) {
            throw new Refusal(4002, "app_id, player_id and device_id are required");
        }
        String userId = "0";
        boolean register = false;
        if (!playerId.equals("0")) {
            synchronized (boxUsers) {
                String key = call.str("app_id") + "|" + playerId;
                register = !boxUsers.containsKey(key);
                if (register) {
                    boxUsers.put(key, String.valueOf(10001 + boxUsers.size()));
                }
                userId = boxUsers.get(key);
            }
        }
        String token = md5("box|" + userId + "|" + call.str("device_id") + "|" + random.nextLong());
        boxTokens.put(token, userId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", userId);
        data.put("is_register", register);
        data.put("token", token);
        return data;
    }

    /**
     * Game box: the box page of the channel for the token's user: boxUrl.1 with the token, or the
     * other channel's boxUrl.2 with the user and device ids that channel is sent.
     */
    private Object gameBox(Call call) throws Refusal {
        String userId = boxUser(call);
        String channel = call.str("box_channel");
        String url = settings.getProperty("boxUrl." + channel, "");
        if (url.isEmpty()) {
            throw new Refusal(4002, "box_channel " + channel + " unknown");
        }
        if (channel.equals("1")) {
            return Map.of("box_url", url + "?token=" + call.str("token"));
        }
        if (!call.str("media_user_id").equals(userId)) {
            throw new Refusal(4002, "media_user_id is not the token's user");
        }
        return Map.of("box_url", url + "?media_user_id=" + userId + "&device_oaid=" + call.str("device_oaid"));
    }

    /** Bind account: binds the social account of the auth code to the token's box user. */
    private Object bindAccount(Call call) throws Refusal {
        String userId = boxUser(call);
        if (userId.equals("0")) {
            throw new Refusal(4004, "no box user to bind: the player is not logged in");
        }
        Map<String, Object> social = socialUser(call);
        boolean first = bindings.putIfAbsent(userId + "|" + call.str("social_channel"), (String) social.get("openid")) == null;
        Map<String, Object> data = new LinkedHashMap<>(social);
        data.put("user_id", userId);
        data.put("social_user", social);
        data.put("is_first_bind", first);
        return data;
    }

    /** Social login: the social account of the auth code, for a client that has done init. */
    private Object socialLogin(Call call) throws Refusal {
        checkInitToken(call);
        Map<String, Object> social = socialUser(call);
        Map<String, Object> data = new LinkedHashMap<>(social);
        data.put("social_user", social);
        return data;
    }

    /**
     * The account an auth code of social channel 1 (WeChat) or 2 (Weibo) stands for. The platforms
     * cannot be asked here, so the code itself names the account: its openid is derived from it.
     */
    private static Map<String, Object> socialUser(Call call) throws Refusal {
        String channel = call.str("social_channel");
        if (call.str("auth_code").isEmpty() || !(channel.equals("1") || channel.equals("2"))) {
            throw new Refusal(4002, "auth_code and social_channel 1 or 2 are required");
        }
        String openid = "o" + md5("openid|" + channel + "|" + call.str("auth_code")).substring(0, 27);
        Map<String, Object> social = new LinkedHashMap<>();
        social.put("openid", openid);
        social.put("nickname", "user_" + openid.substring(1, 7));
        social.put("avatar", "");
        return social;
    }

    private void checkInitToken(Call call) throws Refusal {
        if (!initTokens.contains(call.str("init_token"))) {
            throw new Refusal(4001, "init_token unknown");
        }
    }

    /** The user a box token was handed to. */
    private String boxUser(Call call) throws Refusal {
        String userId = boxTokens.get(call.str("token"));
        if (userId == null) {
            throw new Refusal(4001, "token unknown");
        }
        return userId;
    }

    /** Tracker init: the report token of the app, for an app id and key this server knows. */
    private Object reportInit(Call call) throws Refusal {
        String appId = call.str("app_id");
        if (!appId.equals(settings.getProperty("appId")) || !call.str("app_key").equals(settings.getProperty("appKey"))) {
            throw new Refusal(4001, "unknown app_id or app_key");
        }
        String token = md5("report|" + appId + "|" + call.str("sub_app_id") + "|" + call.str("app_key"));
        reportTokens.add(token);
        return Map.of("token", token);
    }

    /** Tracker heartbeat: keeps the session id the request holds, or opens one. */
    private Object heartbeat(Call call) throws Refusal {
        checkReportToken(call);
        String ssid = call.str("_ssid_");
        if (ssid.isEmpty()) {
            ssid = md5(call.str("sdk_install_id") + "|" + System.nanoTime());
        }
        return Map.of("_ssid_", ssid);
    }

    /** Event collection: a JSON array of events, counted; actions for the control beat noted. */
    private Object collection(Call call) throws Refusal {
        checkReportToken(call);
        if (!(call.body instanceof List)) {
            throw new Refusal(400, 400, "body is not a JSON array");
        }
        List<?> events = (List<?>) call.body;
        for (Object event : events) {
            if (event instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) event;
                int action = actionOf(String.valueOf(map.get("event_type")), map.get("pay_stage"));
                if (action > 0) {
                    pendingActions.computeIfAbsent(String.valueOf(map.get("install_id")), k -> new ArrayList<>()).add(action);
                }
            }
        }
        return Map.of("count", events.size());
    }

    /** 1 start, 2 registration, 3 purchase; 0 for events the control beat does not report. */
    private static int actionOf(String type, Object payStage) {
        switch (type) {
            case "sdk_activate":
                return 1;
            case "game_registration":
                return 2;
            case "sdk_payment":
                return payStage instanceof Number && ((Number) payStage).intValue() == 2 ? 3 : 0;
            default:
                return 0;
        }
    }

    /**
     * Control beat: the actions collected from this install since its last beat, one entry per
     * platform (ReportPlatform number) that analyticsParams gives data_source 2.
     */
    private Object controlBeat(Call call) throws Refusal {
        if (!call.str("app_id").equals(settings.getProperty("appId"))) {
            throw new Refusal(4001, "unknown app_id");
        }
        List<Integer> actions = pendingActions.remove(call.str("install_id"));
        List<Object> rpt = new ArrayList<>();
        String analytics = settings.getProperty("analyticsParams", "");
        if (actions != null && !analytics.isEmpty()) {
            for (Map.Entry<?, ?> platform : ((Map<?, ?>) new Json(analytics).value()).entrySet()) {
                Object source = ((Map<?, ?>) platform.getValue()).get("data_source");
                if (source instanceof Number && ((Number) source).intValue() == 2) {
                    for (int i = 0; i < actions.size(); i++) {
                        rpt.add(Map.of("ad", Integer.parseInt(platform.getKey().toString()), "action", actions.get(i), "order", i + 1));
                    }
                }
            }
        }
        return Map.of("rpt", rpt);
    }

    /** YiDun's init: for the product number this server knows. */
    private Object yidunInit(Call call) throws Refusal {
        if (!call.str("productNumber").equals(settings.getProperty("yidunProductNumber"))) {
            throw new Refusal(4001, "unknown productNumber");
        }
        return Map.of();
    }

    /**
     * The framework's check of a YiDun token (hex of the device's JSON) for an init_token it gave:
     * result false when a value of the request is a known cheater; the token's track id and extra data.
     */
    private Object yiDunAntiCheat(Call call) throws Refusal {
        checkInitToken(call);
        Map<?, ?> token;
        try {
            token = (Map<?, ?>) parse(new String(HexFormat.of().parseHex(call.str("token")), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new Refusal(4002, "token is not a YiDun token");
        }
        if (!settings.getProperty("yidunProductNumber").equals(token.get("productNumber"))) {
            throw new Refusal(4002, "token is not a YiDun token of this product");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", !cheats(call.json().values()));
        data.put("track_id", token.get("trackId"));
        data.put("extra", token.get("extra"));
        return data;
    }

    /**
     * Anti-cheat check of the app packageName: its sign must be the MD5 of the fields but sign,
     * sorted by name, as name=value joined by &, followed by the package name. result is true when
     * the data holds a device token from at least one plugin and no value a known cheater.
     */
    private Object againstCheat(Call call) throws Refusal {
        Map<String, Object> fields = new TreeMap<>(call.json());
        Object sign = fields.remove("sign");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            signed.append(signed.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
        }
        String packageName = settings.getProperty("packageName");
        if (!packageName.equals(fields.get("appId")) || !md5(signed + packageName).equals(sign)) {
            throw new Refusal(4001, "sign does not match the fields and package");
        }
        boolean token = false;
        boolean cheats = false;
        Object data = parse(call.str("data"));
        for (Object plugin : data instanceof Map ? ((Map<?, ?>) data).values() : List.of()) {
            if (plugin instanceof Map) {
                token |= ((Map<?, ?>) plugin).get("token") != null;
                cheats |= cheats(((Map<?, ?>) plugin).values());
            }
        }
        return Map.of("result", token && !cheats);
    }

    /** Whether one of the values is an account or device token that the setting cheaters lists. */
    private boolean cheats(Collection<?> values) {
        List<String> cheaters = List.of(settings.getProperty("cheaters", "").split(","));
        for (Object value : values) {
            if (value != null && cheaters.contains(value.toString())) {
                return true;
            }
        }
        return false;
    }

    private void checkReportToken(Call call) throws Refusal {
        if (!reportTokens.contains(call.header("Report-Token"))) {
            throw new Refusal(403, 403, "Report-Token unknown");
        }
    }

    // ---- the wrapping of requests and replies ----

    private void route(HttpServer server, Wrap wrap, String path, Api api) {
        server.createContext(path, exchange -> {
            try {
                serve(exchange, wrap, api);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e));
            }
        });
    }

    private void serve(HttpExchange exchange, Wrap wrap, Api api) throws Exception {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
        }
        String text = new String(raw, StandardCharsets.UTF_8);
        Call call = new Call();
        synchronized (received) {
            call.record.put("seq", ++seq);
        }
        call.record.put("path", exchange.getRequestURI().getPath());
        Map<String, Object> headers = new LinkedHashMap<>();
        for (String name : new String[]{"Report-Token", "Content-Encoding", "Accept"}) {
            if (exchange.getRequestHeaders().containsKey(name)) {
                headers.put(name, exchange.getRequestHeaders().getFirst(name));
            }
        }
        call.record.put("headers", headers);
        String authKey = null;
        Map<String, Object> reply;
        int status = 200;
        try {
            switch (wrap) {
                case RSA:
                    call.body = parse(text);
                    Map<?, ?> outer = call.json();
                    String appId = String.valueOf(outer.get("app_id"));
                    String encodedKey = String.valueOf(outer.get("auth_key"));
                    String requestData = String.valueOf(outer.get("request_data"));
                    call.record.put("app_id", appId);
                    authKey = decryptAuthKey(encodedKey);
                    String plain = AuthCode.decode(requestData, authKey);
                    if (plain.isEmpty()) {
                        throw new Refusal(400, 400, "request_data does not decode with auth_key");
                    }
                    call.body = parse(plain);
                    if (!appId.equals(settings.getProperty("appId"))
                            || !md5(appId + encodedKey + requestData + settings.getProperty("appKey")).equals(outer.get("sign"))) {
                        throw new Refusal(4001, "sign does not match app_id and app key");
                    }
                    break;
                case AES:
                    call.body = parse(aesOpen(text));
                    break;
                case YIDUN:
                    call.body = new LinkedHashMap<String, Object>(query(exchange));
                    break;
                default:
                    call.body = parse(text);
            }
            call.record.put("body", call.body);
            String fault = takeFault(call.record.get("path").toString(), Json.write(call.body));
            call.record.put("fault", fault);
            if ("refuse".equals(fault)) {
                throw new Refusal(4003, "refused (test control)");
            }
            if ("expire".equals(fault)) {
                reportTokens.remove(call.header("Report-Token"));
            }
            reply = envelope(wrap == Wrap.YIDUN ? 200 : 0, "ok", api.answer(call));
        } catch (Refusal refusal) {
            status = refusal.status;
            reply = envelope(1, refusal.getMessage(), Map.of("error_code", refusal.errorCode, "error_msg", refusal.getMessage()));
        }
        call.record.put("status", status);
        call.record.put("reply", reply);
        keep(call.record);
        String responseData = Json.write(reply);
        if (status != 200) {
            send(exchange, status, "application/json", responseData);
        } else if (wrap == Wrap.RSA) {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(privateKey);
            String signed = "sign".equals(call.record.get("fault")) ? responseData + " " : responseData;
            signature.update(signed.getBytes(StandardCharsets.UTF_8));
            Map<String, Object> wrapped = new LinkedHashMap<>();
            wrapped.put("sign", Base64.getEncoder().encodeToString(signature.sign()));
            wrapped.put("response_data", responseData);
            String sealed = AuthCode.encode(Json.write(wrapped), authKey, random);
            send(exchange, 200, "text/plain", Base64.getEncoder().encodeToString(sealed.getBytes(StandardCharsets.UTF_8)));
        } else if (wrap == Wrap.AES) {
            send(exchange, 200, "text/plain", aesSeal(responseData, "mac".equals(call.record.get("fault"))));
        } else {
            send(exchange, 200, "application/json", responseData);
        }
    }

    private static Object parse(String text) throws Refusal {
        try {
            return new Json(text).value();
        } catch (RuntimeException e) {
            throw new Refusal(400, 400, "body is not JSON: " + e.getMessage());
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        return envelope;
    }

    private String decryptAuthKey(String encodedKey) throws Refusal {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedKey)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refusal(400, 400, "auth_key does not decrypt with the private key");
        }
    }

    /** Base64 of {"iv","value","mac"}: checks the HMAC-SHA256 of iv + value, then AES-CBC decrypts. */
    private String aesOpen(String body) throws Refusal {
        try {
            Map<?, ?> sealed = (Map<?, ?>) new Json(new String(Base64.getDecoder().decode(body.trim()), StandardCharsets.UTF_8)).value();
            String iv = (String) sealed.get("iv");
            String value = (String) sealed.get("value");
            if (!hmac(iv + value).equals(sealed.get("mac"))) {
                throw new Refusal(400, 400, "mac does not match");
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(Base64.getDecoder().decode(iv)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Refusal refusal) {
            throw refusal;
        } catch (Exception e) {
            throw new Refusal(400, 400, "body does not open with the tracker key");
        }
    }

    private String aesSeal(String text, boolean badMac) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        Map<String, Object> sealed = new LinkedHashMap<>();
        sealed.put("iv", Base64.getEncoder().encodeToString(iv));
        sealed.put("value", Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))));
        sealed.put("mac", hmac(sealed.get("iv") + (badMac ? "x" : "") + sealed.get("value")));
        return Base64.getEncoder().encodeToString(Json.write(sealed).getBytes(StandardCharsets.UTF_8));
    }

    private String hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(aesKey, "HmacSHA256"));
        return HexFormat.of().formatHex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    // ---- what was received, and the test control ----

    private void keep(Map<String, Object> record) throws IOException {
        String line;
        synchronized (received) {
            record.put("time", System.currentTimeMillis());
            received.add(record);
            line = Json.write(record);
        }
        System.out.println(line);
        synchronized (logFile) {
            if (logFile.getParent() != null) {
                Files.createDirectories(logFile.getParent());
            }
            Files.write(logFile, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
    }

    private void receivedList(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        List<Object> list = new ArrayList<>();
        synchronized (received) {
            if ("DELETE".equals(exchange.getRequestMethod())) {
                received.clear();
            }
            long since = Long.parseLong(query.getOrDefault("since", "0"));
            for (Map<String, Object> record : received) {
                if (((Long) record.get("seq")) > since && record.get("path").toString().endsWith(query.getOrDefault("path", ""))) {
                    list.add(record);
                }
            }
        }
        send(exchange, 200, "application/json", Json.write(list));
    }

    private void faultControl(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        synchronized (faults) {
            if ("DELETE".equals(exchange.getRequestMethod())) {
                faults.clear();
            } else {
                for (int i = Integer.parseInt(query.getOrDefault("count", "1")); i > 0; i--) {
                    faults.add(new String[]{query.get("path"), query.get("fault"), query.getOrDefault("match", "")});
                }
            }
            send(exchange, 200, "application/json", Json.write(Map.of("pending", faults.size())));
        }
    }

    private String takeFault(String path, String body) {
        synchronized (faults) {
            for (Iterator<String[]> it = faults.iterator(); it.hasNext(); ) {
                String[] fault = it.next();
                if (path.endsWith(fault[0]) && body.contains(fault[2])) {
                    it.remove();
                    return fault[1];
                }
            }
        }
        return null;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

/**
 * The authcode cipher both sides use with the per-request key: ckey of 4 chars, a head of
 * "%010d" expiry and the first 16 hex chars of md5(text + keyb), an RC4-style stream, Base64
 * without '='.
 */
class AuthCode {

    static String encode(String text, String key, SecureRandom random) {
        String keyc = Backend.md5(Long.toString(random.nextLong())).substring(28);
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        byte[] head = ("0000000000" + Backend.md5(text + keyb(key)).substring(0, 16)).getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[head.length + body.length];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(body, 0, data, head.length, body.length);
        return keyc + Base64.getEncoder().encodeToString(stream(data, key, keyc)).replace("=", "");
    }

    /** The text, or "" when the input is malformed, expired or its check does not match. */
    static String decode(String input, String key) {
        try {
            String keyc = input.substring(0, 4);
            StringBuilder b64 = new StringBuilder(input.substring(4));
            while (b64.length() % 4 != 0) {
                b64.append('=');
            }
            byte[] data = stream(Base64.getMimeDecoder().decode(b64.toString()), key, keyc);
            String head = new String(data, 0, 26, StandardCharsets.ISO_8859_1);
            String text = new String(data, 26, data.length - 26, StandardCharsets.UTF_8);
            long expiry = Long.parseLong(head.substring(0, 10));
            boolean fresh = expiry == 0 || expiry > System.currentTimeMillis() / 1000;
            return fresh && head.substring(10).equals(Backend.md5(text + keyb(key)).substring(0, 16)) ? text : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String keyb(String key) {
        return Backend.md5(Backend.md5(key).substring(16, 32));
    }

    private static byte[] stream(byte[] data, String key, String keyc) {
        String keya = Backend.md5(Backend.md5(key).substring(0, 16));
        byte[] cryptkey = (keya + Backend.md5(keya + keyc)).getBytes(StandardCharsets.UTF_8);
        int[] box = new int[256];
        for (int i = 0; i < 256; i++) {
            box[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + (cryptkey[i % cryptkey.length] & 0xff)) % 256;
            int t = box[i];
            box[i] = box[j];
            box[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int a = 0, j = 0, i = 0; i < data.length; i++) {
            a = (a + 1) % 256;
            j = (j + box[a]) % 256;
            int t = box[a];
            box[a] = box[j];
            box[j] = t;
            out[i] = (byte) (data[i] ^ box[(box[a] + box[j]) % 256]);
        }
        return out;
    }
}

/** A small JSON reader (objects as LinkedHashMap, numbers as Long or Double) and writer (ASCII only). */
class Json {
    private final String s;
    private int i;

    Json(String text) {
        s = text;
    }

    Object value() {
        Object value = read();
        skip();
        if (i != s.length()) {
            throw new IllegalArgumentException("JSON: text after the value at " + i);
        }
        return value;
    }

    private void skip() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
    }

    private Object read() {
        skip();
        if (i >= s.length()) {
            throw new IllegalArgumentException("JSON: unexpected end");
        }
        char c = s.charAt(i);
        if (c == '{') {
            Map<String, Object> map = new LinkedHashMap<>();
            i++;
            skip();
            if (s.charAt(i) == '}') {
                i++;
                return map;
            }
            do {
                skip();
                String key = string();
                skip();
                expect(':');
                map.put(key, read());
                skip();
            } while (s.charAt(i++) == ',');
            if (s.charAt(i - 1) != '}') {
                throw new IllegalArgumentException("JSON: } expected at " + (i - 1));
            }
            return map;
        }
        if (c == '[') {
            List<Object> list = new ArrayList<>();
            i++;
            skip();
            if (s.charAt(i) == ']') {
                i++;
                return list;
            }
            do {
                list.add(read());
                skip();
            } while (s.charAt(i++) == ',');
            if (s.charAt(i - 1) != ']') {
                throw new IllegalArgumentException("JSON: ] expected at " + (i - 1));
            }
            return list;
        }
        if (c == '"') {
            return string();
        }
        for (String word : new String[]{"true", "false", "null"}) {
            if (s.startsWith(word, i)) {
                i += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word);
            }
        }
        int start = i;
        while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
            i++;
        }
        String number = s.substring(start, i);
        if (number.isEmpty()) {
            throw new IllegalArgumentException("JSON: unexpected '" + c + "' at " + start);
        }
        return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
    }

    private void expect(char c) {
        if (i >= s.length() || s.charAt(i) != c) {
            throw new IllegalArgumentException("JSON: '" + c + "' expected at " + i);
        }
        i++;
    }

    private String string() {
        expect('"');
        StringBuilder sb = new StringBuilder();
        for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
            if (c == '\\') {
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: sb.append(e);
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    static String write(Object value) {
        StringBuilder sb = new StringBuilder();
        write(value, sb);
        return sb.toString();
    }

    private static void write(Object value, StringBuilder sb) {
        if (value instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sep);
                write(String.valueOf(e.getKey()), sb);
                sb.append(':');
                write(e.getValue(), sb);
                sep = ",";
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object item : (List<?>) value) {
                sb.append(sep);
                write(item, sb);
                sep = ",";
            }
            sb.append(']');
        } else if (value instanceof String) {
            sb.append('"');
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20 || c > 0x7e) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        } else {
            sb.append(value);
        }
    }
}
