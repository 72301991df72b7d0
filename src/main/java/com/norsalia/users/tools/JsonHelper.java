package com.norsalia.users.tools;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Json解析工具类
 * Fills objects the caller already holds, so the same instance can travel on in a Message.
 */
public class JsonHelper {

    /**
     * 把json字符串解析到已有的对象
     * Every field takes the parsed value; one the JSON does not name gets what a new bean has.
     */
    public static void JSON(Object bean, String json) {
        if (bean == null || json == null || json.length() == 0) {
            return;
        }
        Object parsed = JSON.parseObject(json, bean.getClass());
        if (parsed == null) {
            return;
        }
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(bean, field.get(parsed));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把json数组解析后加入已有的列表
     */
    public static <T> void JSON(List<T> list, Class<T> clazz, String json) {
        if (list == null || json == null || json.length() == 0) {
            return;
        }
        List<T> items = JSON.parseArray(json, clazz);
        if (items != null) {
            list.addAll(items);
        }
    }

    /**
     * 列表转json字符串
     */
    public static String ToJSON(List<?> list) {
        return JSON.toJSONString(list);
    }
}
