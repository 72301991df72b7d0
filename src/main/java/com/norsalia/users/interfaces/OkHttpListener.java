package com.norsalia.users.interfaces;

/**
 * 网络请求的回调
 */
public interface OkHttpListener {

    /**
     * 请求开始
     */
    void start();

    /**
     * 登录失效
     */
    void logout();

    /**
     * resultcode 为 "0"，rv 是返回的 json
     */
    void success(String rv);

    /**
     * resultcode 不为 "0"
     */
    void fail(String resultCode, String resultDesc);

    /**
     * 连接失败
     */
    void connectFail(String msg);

    /**
     * 请求结束
     */
    void end();
}
