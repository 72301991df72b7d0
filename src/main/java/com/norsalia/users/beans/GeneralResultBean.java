/*
 * Adds a result of type T to ResultBean; because of erasure, a wrongly typed value fails only
 * where the caller uses it.
 */
package com.norsalia.users.beans;

/**
 * 接口返回的通用结构，result 的类型由调用处给出
 */
public class GeneralResultBean<T> extends ResultBean {

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
