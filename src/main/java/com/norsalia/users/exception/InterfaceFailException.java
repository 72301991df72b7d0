package com.norsalia.users.exception;

/**
 * 接口返回的 resultcode 不为 "0"；errorCode 是 resultcode，message 是 resultdesc
 */
public class InterfaceFailException extends Exception {

    private String errorCode;

    public InterfaceFailException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
