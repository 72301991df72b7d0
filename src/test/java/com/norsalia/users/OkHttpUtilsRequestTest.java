/*
 * Tests OkHttpUtils against an in-process com.sun HttpServer on a free local port. The app.server
 * property redirects requests there. The handler records each request's method, URI, content type
 * and body in seen, then answers with a fixed JSON reply, or a 1003 failure when the body mentions
 * queryClosedShop. Tests read seen to check the JSON envelope, the multipart upload and the order
 * and thread of listener callbacks. Each test's cleanup clears app.server and resets USERKEY so
 * later tests start from the same state.
 */
package com.norsalia.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The request OkHttpUtils builds and where app.server sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsRequestTest {

    private HttpServer server;
    /**
     * The server's handler thread writes to this list and the test thread reads it, so appends are
     * synchronized on the list itself.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; the chosen port is read back below for
        // app.server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = read(exchange.getRequestBody());
                synchronized (seen) {
                    // Each entry has three lines: method and URI, e.g. "POST
                    // /read_interface/cmd/?v=1", then the content type, then the body. Tests split
                    // with a limit of 3, so newlines inside the body stay in the third part.
                    seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
                            + exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body);
                }
                // The reply depends only on the body text: a request naming queryClosedShop gets
                // resultcode 1003 with its description, and everything else gets resultcode 0 with
                // an empty result.
                String reply = body.contains("queryClosedShop")
                        ? "{\"resultcode\":\"1003\",\"resultdesc\":\"店铺已打烊\"}"
                        : "{\"resultcode\":\"0\",\"resultdesc\":\"ok\",\"result\":{}}";
                byte[] bytes = reply.getBytes("UTF-8");
                // The length is the byte count, not the character count, because the Chinese
                // description takes more than one byte per character in UTF-8.
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        // This is set after start so the port is known. The first test shows OkHttpUtils sending
        // requests to this server while keeping the given URL's path and query.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("app.server");
        // USERKEY is a static shared by all tests, so it goes back to "0" after each one.
        ContactUtils.USERKEY = "0";
        server.stop(0);
    }

    @Test
    public void postCarriesTheEnvelopeToAppServerKeepingPathAndQuery() throws IOException {
        ContactUtils.USERKEY = "key-1";
        HashMap<String, Object> params = new HashMap<>();
        params.put("shopId", "7");
        params.put("page", 2);
        // The URL names another host, yet the request lands on the local server.
        Response response = OkHttpUtils.getInstance().doPostExcute("https://read.example/read_interface/cmd/?v=1", "commect", "queryShopCommectList", params);
        assertEquals("{\"resultcode\":\"0\",\"resultdesc\":\"ok\",\"result\":{}}", response.body().string());

        // Only one request has been made at this point, so seen.get(0) is this one.
        String[] request = seen.get(0).split("\n", 3);
        assertEquals("POST /read_interface/cmd/?v=1", request[0]);
        assertEquals("application/json; charset=utf-8", request[1]);
        JSONObject envelope = JSON.parseObject(request[2]);
        assertEquals("commect", envelope.getString("modular"));
        assertEquals("queryShopCommectList", envelope.getString("requestname"));
        assertEquals("3.0", envelope.getString("version"));
        assertEquals("1", envelope.getString("source"));
        JSONObject param = envelope.getJSONObject("param");
        assertEquals("7", param.getString("shopId"));
        assertEquals(2, param.getIntValue("page"));
        // userKey is put into param from ContactUtils.USERKEY, next to the caller's own
        // parameters; page keeps its integer type.
        assertEquals("key-1", param.getString("userKey"));

        // With the property cleared, serverUrl returns the URL unchanged.
        System.clearProperty("app.server");
        assertEquals("https://read.example/read_interface/cmd/?v=1", OkHttpUtils.serverUrl("https://read.example/read_interface/cmd/?v=1"));
    }

    @Test
    public void userKeyIsAddedOnlyWhenMissingAndKnown() {
        ContactUtils.USERKEY = "key-1";
        Map<String, String> own = new HashMap<>();
        own.put("userKey", "other");
        // A userKey already in the parameters is kept and is not overwritten by USERKEY.
        assertEquals("other", JSON.parseObject(OkHttpUtils.requestJson("m", "r", own)).getJSONObject("param").getString("userKey"));
        ContactUtils.USERKEY = "";
        // An empty USERKEY adds no userKey key at all.
        assertFalse(JSON.parseObject(OkHttpUtils.requestJson("m", "r", new HashMap<String, String>())).getJSONObject("param").containsKey("userKey"));
    }

    @Test
    public void listenerHearsSuccessOrFailOnTheMainThread() throws InterruptedException {
        final List<String> events = new ArrayList<>();
        OkHttpListener listener = new OkHttpListener() {
            @Override
            public void start() {
                events.add("start");
            }

            @Override
            public void logout() {
                events.add("logout");
            }

            @Override
            public void success(String rv) {
                // success also records whether it ran on the main looper. The reply is read off
                // the main thread, so true here shows the callback was posted back to it.
                events.add("success " + JSON.parseObject(rv).getString("resultcode") + " " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                events.add("fail " + resultCode + " " + resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                events.add("connectFail");
            }

            @Override
            public void end() {
                events.add("end");
            }
        };
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "readShop", "queryShopInfo", new HashMap<String, String>(), listener);
        // The test waits for start, success and end before sending the second request, so the two
        // event sequences cannot interleave.
        waitFor(events, 3);
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "readShop", "queryClosedShop", new HashMap<String, String>(), listener);
        waitFor(events, 6);
        // Each call yields start, then success or fail, then end. fail receives the resultcode and
        // resultdesc of the 1003 reply.
        assertEquals("[start, success 0 true, end, start, fail 1003 店铺已打烊, end]", events.toString());
    }

    @Test
    public void uploadSendsTheEnvelopeAndTheFileAsMultipart() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write("JPEGDATA".getBytes("UTF-8"));
        out.close();
        final List<String> replies = new ArrayList<>();
        // doFile takes a raw OkHttp Callback, which needs no main-looper pumping, so the loop
        // below only sleeps.
        OkHttpUtils.getInstance().doFile("http://comm.example/universal_interface/upload", file.getPath(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                replies.add("failure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                replies.add(response.body().string());
            }
        });
        // This waits at most 10 s, written as 10,000,000,000 ns.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (replies.isEmpty() && System.nanoTime() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(1, replies.size());
        String[] request = seen.get(0).split("\n", 3);
        assertEquals("POST /universal_interface/upload", request[0]);
        // The upload is multipart: a "json" part carries the envelope with modular "upload", and a
        // "file" part carries the temp file's name and bytes.
        assertTrue(request[1].startsWith("multipart/form-data"));
        assertTrue(request[2].contains("name=\"json\""));
        assertTrue(request[2].contains("\"modular\":\"upload\""));
        assertTrue(request[2].contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertTrue(request[2].contains("JPEGDATA"));
        file.delete();
    }

    @Test
    public void anUndeliverableTimeoutFromAWorkerThreadShowsAToast() throws InterruptedException {
        // RxJavaPlugins.onError is called with a SocketTimeoutException from a non-main thread.
        // The assertion below shows this ends in a "连接超时" toast posted to the main looper.
        Thread worker = new Thread(() -> RxJavaPlugins.onError(new SocketTimeoutException()));
        // a throw left uncaught on the worker would end the test run (on a device, the app)
        worker.setUncaughtExceptionHandler((thread, e) -> { });
        worker.start();
        // join comes before idle, so whatever the worker posted is already queued when the looper
        // runs.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("连接超时", ShadowToast.getTextOfLatestToast());
    }

    /**
     * This helper gives up silently after 10 s, and the caller's assertEquals then reports
     * whatever events were collected.
     */
    private static void waitFor(List<String> events, int count) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (events.size() < count && System.nanoTime() < deadline) {
            Thread.sleep(10);
            // idle runs the callbacks OkHttpUtils posted to the paused main looper; without it,
            // the listener would never hear back.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads the stream to its end in 4 KB chunks and decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return bos.toString("UTF-8");
    }
}
