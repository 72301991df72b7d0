/*
 * Wraps the map returned by an Alipay payment call and keeps two of its entries as read-only
 * strings.
 */
package com.norsalia.users.beans;

import java.util.Map;

/**
 * 支付宝支付返回的结果
 */
public class PayResult {
    private String resultStatus; //"9000" 支付成功
    private String result;

    /**
     * A key missing from the map leaves its field null, and a null map throws
     * NullPointerException.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
