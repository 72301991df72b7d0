/*
 * Wraps one private SharedPreferences file with untyped helpers: setParam writes a boxed value,
 * the two getParam overloads read it back, and the clear methods remove keys. Each helper picks
 * the typed SharedPreferences call by matching the simple class name of the value, default or
 * Class argument against String, Integer, Boolean, Float and Long. Every method reopens the same
 * FILE_NAME, so all data written here lives in that single file.
 */
package com.norsalia.users.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsalia.users.beans.AuthLogin;

/**
 * 共享偏好数据存储工具类
 */
public class SPreUtils {

    private static final String FILE_NAME = "xtwl_share_data";
    /**
     * These keys are the AuthLogin way values turned into strings, so they change if those values
     * change.
     */
    public final static String QQ_WAY = String.valueOf(AuthLogin.QQ.getWay());
    public final static String WECHAT_WAY = String.valueOf(AuthLogin.WECHAT.getWay());

    public final static String DEVICE_NO = "device_no";
    public final static String ACCOUNT = "account";
    public final static String PASSWORD = "password";
    public final static String OPEN_ID = "open_id";
    public final static String SP_GLIDE_FLAG="glide_flag";
    public final static String SHOPCART="shopCart";
    public final static String SHARE_KP = "wxkPRimevalId";//砍价原生ID
    public final static String SHARE_PP = "wxPPRimevalId";//拼团原生ID
    // 底部说有tab名称
    public final static String HOME_TAB_NAME="home_tab_name";
    public final static String ORDER_TAB_NAME="order_tab_name";
    public final static String BBS_TAB_NAME="bbs_tab_name";
    public final static String MINE_TAB_NAME="mine_tab_name";
    public final static String HOME_TAB_SEL_URL="home_tab_sel_url";
    public final static String ORDER_TAB_SEL_URL="order_tab_sel_url";
    public final static String BBS_TAB_SEL_URL="bbs_tab_sel_url";
    public final static String MINE_TAB_SEL_URL="mine_tab_sel_url";
    public final static String HOME_TAB_UNSEL_URL="home_tab_unsel_url";
    public final static String ORDER_TAB_UNSEL_URL="order_tab_unsel_url";
    public final static String BBS_TAB_UNSEL_URL="bbs_tab_unsel_url";
    public final static String MINE_TAB_UNSEL_URL="mine_tab_unsel_url";

    /**
     * 插入键值对数据
     * @param context
     * @param key
     * @param value
     */
    public static void setParam(Context context, String key, Object value) {
        // value must be non-null, since getClass() on null throws NullPointerException.
        String valueCls = value.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Only the five listed boxed types are written; any other type, such as a Double, matches
        // no branch and apply() then commits an empty edit.
        if ("String".equals(valueCls)) {
            editor.putString(key, (String)value);
        } else if ("Integer".equals(valueCls)) {
            editor.putInt(key, (Integer)value);
        } else if ("Boolean".equals(valueCls)) {
            editor.putBoolean(key, (Boolean)value);
        } else if ("Float".equals(valueCls)) {
            editor.putFloat(key, (Float)value);
        } else if ("Long".equals(valueCls)) {
            editor.putLong(key, (Long)value);
        }

        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        editor.apply();
    }

    /**
     * 根据对象的键获取对象的值
     * */
    public static Object getParam(Context context, String key, Object def) {
        // def selects both the reader and the fallback, so it must be non-null; getParam(ctx,
        // ACCOUNT, "") returns the stored String or "" when the key is absent.
        String defCls = def.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if ("String".equals(defCls)) {
            // If a key was written with another type, SharedPreferences throws ClassCastException
            // instead of returning the default.
            return sp.getString(key, (String) def);
        } else if ("Integer".equals(defCls)) {
            return sp.getInt(key, (Integer) def);
        } else if ("Boolean".equals(defCls)) {
            return sp.getBoolean(key, (Boolean) def);
        } else if ("Float".equals(defCls)) {
            return sp.getFloat(key, (Float) def);
        } else if ("Long".equals(defCls)) {
            return sp.getLong(key, (Long) def);
        }

        // Reached only when def is none of the five types, for example a Double, whatever is
        // stored under the key.
        return null;
    }

    /**
     * Missing keys give fixed defaults: null for String, 0 for Integer, Long and Float, and false
     * for Boolean, so a stored 0 and an absent key look the same.
     */
    public static Object getParam(Context context, String key, Class<?> cls) {
        String valueCls = cls.getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        Object ret = null;

        if ("String".equals(valueCls)) {
            ret = sp.getString(key, null);
        } else if ("Integer".equals(valueCls)) {
            ret = Integer.valueOf(sp.getInt(key, 0));
        } else if ("Boolean".equals(valueCls)) {
            ret = Boolean.valueOf(sp.getBoolean(key, false));
        } else if ("Float".equals(valueCls)) {
            ret = Float.valueOf(sp.getFloat(key, 0F));
        } else if ("Long".equals(valueCls)) {
            ret = Long.valueOf(sp.getLong(key, 0L));
        }

        // Stays null both for an unsupported class and for an absent String key.
        return ret;
    }

    /**
     * 清除指定key的键值对
     * @param context
     * @param key
     */
    public static void clearDataByKey(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清除用户登录数据
     * @param context
     */
    public static void clearUserData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes only the two login-way keys and the password; ACCOUNT, DEVICE_NO, OPEN_ID and
        // the tab keys stay stored.
        editor.remove(QQ_WAY);
        editor.remove(WECHAT_WAY);
        editor.remove(PASSWORD);
        editor.apply();
    }
}
