/*
 * Stand-in for the app's backend (not the real server): a small HTTP server on 127.0.0.1 that
 * answers the app's requests from an in-memory store seeded from stubs/server/seed.json.
 * Every request is a POST whose body is the envelope
 * {"version","modular","source","requestname","param":{...}}; the reply is
 * {"resultcode":"0" or another code,"resultdesc":text,"result":...}. Uploads come as
 * multipart/form-data (a "json" field with the envelope, "file" parts) and are answered with
 * the stored file's URL as plain text, as the app reads it.
 */
package com.norsalia.users.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public final class StubServer {

    /** What an area answers for a request it does not know. */
    static final Object NOT_HANDLED = new Object();
    static final int PAGE_SIZE = 10;

    private static HttpServer server;
    private static int boundPort;
    static Store store;
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Random random = new Random();
    private static final Area[] areas = {
            new AccountHandlers(), new ShopHandlers(), new OrderHandlers(),
            new WalletHandlers(), new ForumHandlers(), new ScreensRyHandlers(), new ScreensAmHandlers(), new ScreensFragHandlers()
    };

    private StubServer() {
    }

    /** One group of handlers; answers NOT_HANDLED for a (modular, requestname) it does not serve. */
    interface Area {
        Object handle(Req r);
    }

    /** A request answered with a non-"0" resultcode. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /**
     * Starts the server on 127.0.0.1 with a fresh store read from the seed file.
     *
     * @param port the port, 0 for a free one
     * @return the bound port
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        store = Store.load();
        smsCodes.clear();
        files.clear();
        // the customer service's WeChat QR code, served at the path the settings give
        JSONObject settings = store.object("settings");
        files.put(settings.getString("wechatCode"), qrCode(settings.getString("wechatNo")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        // no executor: the requests run one after the other on the server's thread
        server.start();
        boundPort = server.getAddress().getPort();
        return boundPort;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last verification code sms/sendSms issued for this phone, null if none (for tests). */
    public static synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        int bound = start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + bound
                + " (run the app with -Dapp.server=http://127.0.0.1:" + bound + ")");
    }

    static String issueSmsCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        synchronized (StubServer.class) {
            smsCodes.put(phone, code);
        }
        return code;
    }

    static boolean checkSmsCode(String phone, String code) {
        String issued = lastSmsCode(phone);
        return issued != null && issued.equals(code);
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] file = files.get(path);
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/jpeg", file);
                }
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                String urls = upload(ex, type, body);
                if (urls != null) {
                    send(ex, 200, "text/plain; charset=utf-8", urls.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                body = multipartField(type, body, "json");
            }
            JSONObject reply = dispatch(body == null ? "" : new String(body, StandardCharsets.UTF_8));
            String text = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
            send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static JSONObject dispatch(String text) {
        JSONObject reply = new JSONObject(true);
        reply.put("resultcode", "0");
        reply.put("resultdesc", "成功");
        try {
            JSONObject envelope;
            try {
                envelope = JSON.parseObject(text);
            } catch (RuntimeException e) {
                throw new Fail("9998", "请求格式错误");
            }
            if (envelope == null || envelope.getString("modular") == null
                    || envelope.getString("requestname") == null) {
                throw new Fail("9998", "请求格式错误");
            }
            JSONObject param = envelope.getJSONObject("param");
            Req r = new Req(envelope.getString("modular"), envelope.getString("requestname"),
                    param == null ? new JSONObject() : param, reply);
            for (Area area : areas) {
                Object result = area.handle(r);
                if (result != NOT_HANDLED) {
                    if (result != null) {
                        reply.put("result", result);
                    }
                    return reply;
                }
            }
            System.err.println("stub server: no handler for " + r.key());
            throw new Fail("9999", "未知的请求 " + r.key());
        } catch (Fail f) {
            reply.put("resultcode", f.code);
            reply.put("resultdesc", f.getMessage());
            reply.remove("result");
            return reply;
        }
    }

    /** Stores the "file" parts; returns their URLs joined by commas, or null if there is none. */
    private static String upload(HttpExchange ex, String type, byte[] body) {
        List<byte[]> parts = multipartFiles(type, body);
        if (parts.isEmpty()) {
            return null;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + boundPort;
        }
        StringBuilder urls = new StringBuilder();
        for (byte[] part : parts) {
            String path = "/files/" + store.newId() + ".jpg";
            files.put(path, part);
            if (urls.length() > 0) {
                urls.append(',');
            }
            urls.append("http://").append(host).append(path);
        }
        return urls.toString();
    }

    /** The address of a path on this server (a file it serves). */
    static String url(String path) {
        return "http://127.0.0.1:" + boundPort + path;
    }

    /** A JPEG of the QR code of the text, drawn with zxing. */
    private static byte[] qrCode(String text) throws IOException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static List<byte[]> multipartFiles(String type, byte[] body) {
        List<byte[]> out = new ArrayList<>();
        for (byte[][] part : multipart(type, body)) {
            String head = new String(part[0], StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                out.add(part[1]);
            }
        }
        return out;
    }

    private static byte[] multipartField(String type, byte[] body, String name) {
        for (byte[][] part : multipart(type, body)) {
            String head = new String(part[0], StandardCharsets.UTF_8);
            if (head.contains("name=\"" + name + "\"")) {
                return part[1];
            }
        }
        return null;
    }

    /** Splits a multipart body into {headers, content} pairs. */
    private static List<byte[][]> multipart(String type, byte[] body) {
        List<byte[][]> parts = new ArrayList<>();
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = type.substring(at + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, marker, 0);
        while (pos >= 0) {
            int start = pos + marker.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, marker, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                byte[] head = java.util.Arrays.copyOfRange(body, start, headEnd);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                parts.add(new byte[][]{head, content});
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    // ---- helpers shared by the handler files ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static BigDecimal num(Object value) {
        if (value == null || String.valueOf(value).trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** A money value as the app shows it: two decimals. */
    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** One page (param "page", from 1) of a list. */
    static JSONArray page(List<JSONObject> list, Req r) {
        int page = Math.max(1, r.i("page", 1));
        return slice(list, (page - 1) * PAGE_SIZE, page * PAGE_SIZE);
    }

    static JSONArray slice(List<JSONObject> list, int from, int to) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, from); i < Math.min(list.size(), to); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** A copy of a record with only the given keys (absent keys left out). */
    static JSONObject pick(JSONObject rec, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String key : keys) {
            if (rec.containsKey(key)) {
                out.put(key, rec.get(key));
            }
        }
        return out;
    }

    static JSONObject obj(Object... keyValues) {
        JSONObject out = new JSONObject(true);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            out.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return out;
    }

    static JSONObject list(String key, List<?> items) {
        JSONObject out = new JSONObject(true);
        out.put(key, items);
        return out;
    }

    /** One request: its parameters, the logged-in user and the reply being built. */
    static final class Req {
        final String modular;
        final String requestname;
        final JSONObject param;
        final JSONObject reply;
        final Store store = StubServer.store;

        Req(String modular, String requestname, JSONObject param, JSONObject reply) {
            this.modular = modular;
            this.requestname = requestname;
            this.param = param;
            this.reply = reply;
        }

        String key() {
            return modular + "/" + requestname;
        }

        /** A parameter as text, "" when absent. */
        String s(String key) {
            String v = param.getString(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        BigDecimal n(String key) {
            return num(s(key));
        }

        JSONArray arr(String key) {
            Object v = param.get(key);
            if (v instanceof JSONArray) {
                return (JSONArray) v;
            }
            if (v instanceof String && ((String) v).trim().startsWith("[")) {
                return JSON.parseArray((String) v);
            }
            return new JSONArray();
        }

        /** A parameter that must not be empty; otherwise the request fails with the given text. */
        String need(String key, String desc) {
            String v = s(key);
            if (v.isEmpty()) {
                throw new Fail("1001", desc);
            }
            return v;
        }

        JSONObject userOrNull() {
            String key = s("userKey");
            if (key.isEmpty() || "0".equals(key)) {
                return null;
            }
            return store.find("users", "userKey", key);
        }

        /** The logged-in user; fails with "请先登录" when there is none. */
        JSONObject user() {
            JSONObject user = userOrNull();
            if (user == null) {
                throw new Fail("1000", "请先登录");
            }
            return user;
        }

        /** A stored record by id; fails with the given text when it is missing. */
        JSONObject get(String table, String id, String desc) {
            JSONObject rec = store.byId(table, id);
            if (rec == null) {
                throw new Fail("0002", desc);
            }
            return rec;
        }
    }
}
