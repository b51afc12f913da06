/*
 * Shares one Gson instance, built to skip fields carrying the modifier flags given to
 * excludeFieldsWithModifiers, for converting objects to JSON text and back, with overloads that
 * first turn org.json objects into strings.
 */
package com.pridalio.android.toastappbase.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GsonUtil {

    public static final Gson GSON = new GsonBuilder().excludeFieldsWithModifiers(128, 8).create();

    public static Gson getInstance() {
        return GSON;
    }

    public static String toJsonString(Object data) {
        return GSON.toJson(data);
    }

    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        Type type = TypeToken.get(clazz).getType();
        return (T) GSON.fromJson(jsonString, type);
    }

    public static <T> T fromJson(JSONObject jsonData, Class<T> clazz) {
        return fromJson(jsonData.toString(), clazz);
    }

    public static <T extends List<E>, E> T fromJsonToList(JSONArray jsonData, Class<E> clazz) {
        return fromJsonToList(jsonData.toString(), clazz);
    }

    public static <T extends List<E>, E> T fromJsonToList(String jsonString, Class<E> clazz) {
        // A parameterized List type makes Gson build elements of clazz; with a raw List it would
        // produce generic maps instead.
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        return (T) GSON.fromJson(jsonString, type);
    }
}
