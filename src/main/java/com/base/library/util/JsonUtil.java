package com.base.library.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Gson conversions.
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * The bean read from json, or null when json is null or not valid for the class.
     */
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> List<T> parseJsonToList(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String parseMapToJson(Map<?, ?> map) {
        return gson.toJson(map);
    }

    public static String serialize(Object object) {
        return gson.toJson(object);
    }
}
