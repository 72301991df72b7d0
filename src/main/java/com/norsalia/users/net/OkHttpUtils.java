/*
 * Wraps one shared OkHttpClient in a lazily created singleton and builds the POSTs the same way:
 * buildPost turns modular, requestname and params into the body via requestJson and routes the URL
 * through serverUrl. Callers choose how the reply comes back: a raw Callback on OkHttp's thread,
 * an OkHttpListener on the main thread after resultcode is checked, or a blocking Response from
 * doPostExcute. Raw callbacks are wrapped by closing so the Response is closed once the callback
 * returns.
 */
package com.norsalia.users.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.JsonRequestBean;
import com.norsalia.users.interfaces.OkHttpListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求工具类
 * Every request is a POST whose body is the JSON of JsonRequestBean: modular, requestname and the
 * caller's params, with the logged-in user's key among them. The system property app.server
 * (e.g. http://127.0.0.1:8090), when set, sends every request to that scheme, host and port; the
 * path and query stay as the caller wrote them.
 */
public class OkHttpUtils {

    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");
    /**
     * 上传接口的模块名和接口名
     */
    public static final String UPLOAD_MODULAR = "upload";
    public static final String UPLOAD_REQUEST = "upload";
    /**
     * Passed to connectFail both when the connection fails and when a reply cannot be read or
     * parsed.
     */
    public static final String CONNECT_FAIL_MSG = "网络连接失败，请检查网络";

    private static OkHttpUtils instance;
    /**
     * One client for all requests, so calls share its connection pool and dispatcher.
     */
    private final OkHttpClient client;

    private OkHttpUtils() {
        client = new OkHttpClient();
    }

    /**
     * Synchronized so concurrent first calls cannot create two clients.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /**
     * 异步post请求，结果原样交给callback（在网络线程）
     */
    public void doPost(String url, String modular, String requestname, Map<String, String> params, Callback callback) {
        // The callback may use the Response only until it returns, because closing then closes it.
        client.newCall(buildPost(url, modular, requestname, params)).enqueue(closing(callback));
    }

    /**
     * 异步post请求，resultcode为"0"时回调success，其它回调fail，都在主线程
     */
    public void doPost(String url, String modular, String requestname, Map<String, String> params, final OkHttpListener listener) {
        // start runs on the calling thread before the request is queued, while the later listener
        // calls are posted to the main thread; the failure path and the reply path each finish
        // with end after their outcome callback.
        listener.start();
        client.newCall(buildPost(url, modular, requestname, params)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.connectFail(CONNECT_FAIL_MSG);
                        listener.end();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rv;
                try {
                    // A non-2xx status leaves rv null, which the main-thread block reports as
                    // connectFail rather than fail.
                    rv = response.isSuccessful() ? response.body().string() : null;
                } catch (IOException e) {
                    // A body that breaks while being read is handled as a connection failure; the
                    // finally closes the response after onFailure has queued its post.
                    onFailure(call, e);
                    return;
                } finally {
                    // The body is already read fully into rv, so the connection is freed before
                    // parsing happens on the main thread.
                    response.close();
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject result = null;
                        try {
                            // Unparseable text is only printed and leaves result null, so it also
                            // ends in connectFail.
                            result = rv == null ? null : JSON.parseObject(rv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (result == null) {
                            listener.connectFail(CONNECT_FAIL_MSG);
                        } else if (ContactUtils.SUCCESS_CODE.equals(result.getString("resultcode"))) {
                            // success gets the raw text, not the parsed object, so the listener
                            // parses rv itself into the type it needs.
                            listener.success(rv);
                        } else {
                            listener.fail(result.getString("resultcode"), result.getString("resultdesc"));
                        }
                        listener.end();
                    }
                });
            }
        });
    }

    /**
     * 参数值可以是对象（列表等）的异步post请求
     */
    public void doPostWithObject(String url, String modular, String requestname, Map<String, ?> params, Callback callback) {
        // Same as the String-map doPost, but values may be lists or numbers, which requestJson
        // writes as JSON values.
        client.newCall(buildPost(url, modular, requestname, params)).enqueue(closing(callback));
    }

    /**
     * 同步post请求，在调用的线程里等待结果（不能在主线程调用）
     */
    public Response doPostExcute(String url, String modular, String requestname, Map<String, ?> params) throws IOException {
        // The caller must close the returned Response; GeneralOnSubscribe does so in its finally.
        return client.newCall(buildPost(url, modular, requestname, params)).execute();
    }

    /**
     * 上传文件：multipart表单，"json"字段是请求报文，文件在"file"字段
     */
    public void doFile(String url, String path, Callback callback) {
        // A null path becomes a file with an empty name; OkHttp reads the file only when the body
        // is sent, so a missing file surfaces through onFailure.
        File file = new File(path == null ? "" : path);
        // The json part carries the upload modular and requestname with no params of its own, so
        // it holds only the userKey when one is set.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", requestJson(UPLOAD_MODULAR, UPLOAD_REQUEST, null))
                .addFormDataPart("file", file.getName(), RequestBody.create(FILE_TYPE, file))
                .build();
        // Goes through serverUrl like buildPost, so app.server redirects uploads too.
        Request request = new Request.Builder().url(serverUrl(url)).post(body).build();
        client.newCall(request).enqueue(closing(callback));
    }

    /**
     * callback读完（或没读）结果后关闭response，非2xx的回复也不占着连接
     */
    private static Callback closing(final Callback callback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The finally runs even if the callback throws, so the connection is still
                // released; onFailure has no Response to close.
                try {
                    callback.onResponse(call, response);
                } finally {
                    response.close();
                }
            }
        };
    }

    private Request buildPost(String url, String modular, String requestname, Map<String, ?> params) {
        RequestBody body = RequestBody.create(JSON_TYPE, requestJson(modular, requestname, params));
        return new Request.Builder().url(serverUrl(url)).post(body).build();
    }

    /**
     * 请求报文：JsonRequestBean的json，参数里带上用户的userKey
     */
    @SuppressWarnings("unchecked")
    public static String requestJson(String modular, String requestname, Map<String, ?> params) {
        // Copies into a new map so adding userKey never changes the caller's map; a null params
        // gives a map holding only userKey, or nothing.
        Map<String, Object> param = new HashMap<>();
        if (params != null) {
            param.putAll(params);
        }
        // A caller's own userKey wins: params {"page":"1"} with USERKEY set becomes
        // {"page":"1","userKey":USERKEY}, while an empty USERKEY adds nothing.
        if (!param.containsKey("userKey") && !TextUtils.isEmpty(ContactUtils.USERKEY)) {
            param.put("userKey", ContactUtils.USERKEY);
        }
        JsonRequestBean bean = new JsonRequestBean(modular, requestname);
        // param is declared Map<String,String>; values that are lists or numbers go out as JSON.
        bean.setParam((Map) param);
        return JSON.toJSONString(bean);
    }

    /**
     * The URL the request goes to: the caller's, or with app.server's scheme, host and port.
     */
    public static String serverUrl(String url) {
        // Read on every call, so setting or clearing the property takes effect on the next
        // request.
        String server = System.getProperty("app.server");
        HttpUrl target = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        HttpUrl original = HttpUrl.parse(url);
        // An unset or unparseable app.server, or a caller URL HttpUrl cannot parse, leaves the URL
        // exactly as given.
        if (target == null || original == null) {
            return url;
        }
        // Path, query and fragment stay the caller's; scheme, host and port all come from
        // app.server, including the scheme's default port when app.server names none.
        return original.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    /**
     * A new Handler on the main Looper each time; post queues the runnable, so it runs later on
     * the main thread even when called from it.
     */
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
