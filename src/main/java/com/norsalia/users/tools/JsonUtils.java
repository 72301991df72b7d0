/*
 * Parses a standard reply into GeneralResultBean, passing clazz to the TypeReference so fastjson
 * builds result as that class rather than a generic map.
 */
package com.norsalia.users.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norsalia.users.beans.GeneralResultBean;

/**
 * 接口返回的通用解析
 */
public class JsonUtils {

    /**
     * 解析{"resultcode","resultdesc","result"}，result解析为clazz
     */
    public static <T> GeneralResultBean<T> parseGeneralResult(String json, Class<T> clazz) {
        return JSON.parseObject(json, new TypeReference<GeneralResultBean<T>>(clazz) {
        });
    }
}
