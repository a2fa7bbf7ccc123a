/*
 * Static JSON helpers: Gson-based conversion between objects, maps and JSON text, plus
 * org.json-based reads of single fields. Most methods catch their parse exception, print the stack
 * trace and return a fallback (null, or 0 for ints) instead of throwing. Callers must therefore
 * check results rather than rely on exceptions.
 */
package com.app.niuyue.common.commonutils;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

/**
 * json解析方法
 */
public class JsonUtils {

    private JsonUtils() {
    }

    /**
     * One shared Gson instance, built once when the class loads; the null check always passes at
     * that point.
     */
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * 转成json
     *
     * @param object
     * @return
     */
    public static String toJson(Object object) {
        String gsonString = null;
        if (object == null) {
            // A null object is written as Gson's JSON null, so the result is the text "null"
            // rather than a null string.
            gsonString = gson.toJson(JsonNull.INSTANCE);
        }else {
            try {
                gsonString = gson.toJson(object);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return gsonString;
    }

    /**
     * 转成map的
     *
     * @param gsonString
     * @param <T>
     * @return
     */
    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            // gson is set by the static block, so this check always passes. A JsonSyntaxException
            // from bad input is not caught here and reaches the caller.
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }

    /**
     * 转成bean
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> Object fromJson(String gsonString, Class<T> cls) {
        // The declared return type is Object, so callers must cast; the result is null on a syntax
        // error.
        T t = null;
        try {
            t = gson.fromJson(gsonString, (Type) cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Overload taking a Type, for generic targets such as the type from a TypeToken.
     */
    public static Object fromJson(String gsonString, Type type) {
        Object object = null;
        try {
            object = gson.fromJson(gsonString, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 解析指定字段的json
     *
     * @param json
     * @param name
     * @return
     */
    public static String getValue(String json, String name) {
        String value = null;
        try {
            JSONObject obj = new JSONObject(json);
            // getString throws when the field is missing, and the catch turns that, or malformed
            // JSON, into a null result.
            value = obj.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 返回JSONObject
     *
     * @param gsonString
     * @return
     */
    public static JSONObject getJsonObject(String gsonString) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(gsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 解析list字段
     */
    public static String getListValue(String gsonString) {
        String value = null;
        try {
            JSONObject obj = new JSONObject(gsonString);
            // Same as getValue(json, "list").
            value = obj.getString("list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 解析指定字段的double值
     * @param json
     * @param name
     * @return
     */
    public static Double getDoubleValue(String json, String name) {
        Double value = null;
        try {
            JSONObject obj = new JSONObject(json);
            // Returns null if the field is missing or can't be read as a number.
            value = obj.getDouble(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 解析指定字段的int值
     * @param json
     * @param name
     * @return
     */
    public static int getIntValue(String json, String name) {
        int value = 0;
        try {
            JSONObject obj = new JSONObject(json);
            // A failure leaves 0, which can't be told apart from a real 0, and a stored 3.9 would
            // come back as 3.
            value = obj.getInt(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
