package com.app.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON to and from the app's beans, over fastjson. The beans are plain classes with private
 * fields and getters/setters, named as the server spells its fields (user_id, error_code...).
 * Bad input never throws: parse methods answer null and log the reason.
 */
public class JsonUtil {
    private static final String TAG = "JsonUtil";

    public static String toJSONString(Object object) {
        if (object == null) {
            return "";
        }
        try {
            return JSON.toJSONString(object);
        } catch (Exception e) {
            MLog.e(TAG, "toJSONString " + object.getClass().getName() + ": " + e);
            return "";
        }
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz, Feature.IgnoreNotMatch);
        } catch (Exception e) {
            MLog.e(TAG, "parseObject " + clazz.getName() + ": " + e);
            return null;
        }
    }

    public static <T> T parseObject(byte[] json, Class<T> clazz) {
        if (json == null || json.length == 0) {
            return null;
        }
        return parseObject(new String(json, java.nio.charset.StandardCharsets.UTF_8), clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> T parseObject(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return (T) JSON.parseObject(json, type, Feature.IgnoreNotMatch);
        } catch (Exception e) {
            MLog.e(TAG, "parseObject " + type + ": " + e);
            return null;
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            MLog.e(TAG, "parseArray " + clazz.getName() + ": " + e);
            return null;
        }
    }

    /**
     * Puts a non-empty value into the object; an empty or null value leaves the object as it is.
     */
    public static void put(JSONObject json, String key, String value) {
        if (json == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            MLog.e(TAG, "put " + key + ": " + e);
        }
    }
}
