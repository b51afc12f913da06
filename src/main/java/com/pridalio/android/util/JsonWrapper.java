package com.pridalio.android.util;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 객체 또는 배열을 {@link org.json} 패키지에서 사용하는
 * {@link JSONObject} 또는 {@link JSONArray} 대신 일반 자바 객체로 처리할 수 있도록 해 주는 래퍼(wrapper) 클래스이다
 */
public class JsonWrapper {

    /**
     * Android 에서 사용하는 객체가 아닌 일반 자바에서 사용하는 객체로 변환한다
     *
     * @param value JSON 특화 객체
     * @return 자바에 특화된 객체로 변환된 객체
     */
    public static Object unwrap(final Object value) throws JSONException {
        // The JSONObject.NULL sentinel becomes Java null, so the resulting maps and lists can hold
        // null values.
        if (value == JSONObject.NULL) {
            return null;
        }
        // Nested objects and arrays are converted recursively, depth first.
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        // Strings, numbers and booleans are returned unchanged.
        return value;
    }

    /**
     * {@link JSONArray}를 {@link List}로 변환한다
     *
     * @param jsonArray {@link JSONArray} 객체
     * @return 변환된 {@link List} 객체
     */
    public static List<Object> toList(final JSONArray jsonArray) throws JSONException {
        final List<Object> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            list.add(unwrap(jsonArray.get(i)));
        }
        return list;
    }

    /**
     * {@link JSONObject}를 {@link Map}으로 변환한다
     *
     * @param jsonObject {@link JSONObject} 객체
     * @return 변환된 {@link Map} 객체
     */
    public static Map<String, Object> toMap(final JSONObject jsonObject) throws JSONException {
        // A HashMap does not keep the key order of the JSON object.
        final Map<String, Object> map = new HashMap<>();
        final Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            map.put(key, unwrap(jsonObject.get(key)));
        }
        return map;
    }

    /**
     * 전달 받은 객체를 {@link JSONObject} 또는 {@link JSONArray} 객체로 변환을 시도한다
     *
     * @param value 변환을 시도할 객체
     * @return 변환을 성공했으면 변환된 객체를 반환하고 그렇지 않은 경우 전달 받은 객체와 같은 객체를 반환한다
     */
    public static Object toJsonValue(final Object value) throws JSONException {
        // The cast is unchecked, so map keys must be Strings for toJsonObject to iterate them.
        if (value instanceof Map<?, ?>) {
            return toJsonObject((Map<String, Object>) value);
        }
        // Only a List is converted here. Other collections such as a Set are returned unchanged.
        if (value instanceof List<?>) {
            return toJsonArray((List<?>) value);
        }
        return value;
    }

    /**
     * {@link List} 객체를 {@link JSONArray} 객체로 변환한다
     *
     * @param list {@link List} 객체
     * @return 변환된 {@link JSONArray} 객체
     */
    public static JSONArray toJsonArray(@NonNull final Collection<?> list) throws JSONException {
        final JSONArray array = new JSONArray();
        for (final Object value : list) {
            array.put(toJsonValue(value));
        }
        return array;
    }

    /**
     * {@link Map} 객체를 {@link JSONObject}로 변환한다
     *
     * @param map {@link Map} 객체
     * @return 변환된 {@link JSONObject} 객체
     */
    public static JSONObject toJsonObject(@NonNull final Map<String, Object> map) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        for (final String key : map.keySet()) {
            // JSONObject.put with a null value removes the key, so entries whose value is null are
            // dropped.
            jsonObject.put(key, toJsonValue(map.get(key)));
        }
        return jsonObject;
    }

    /**
     * JSON 객체를 저장하고 있는 필드
     */
    public final Object value; // JSONObject or JSONArray

    /**
     * 새로운 {@link JsonWrapper} 객체를 생성한다
     */
    public JsonWrapper(@NonNull final Collection<?> value) throws JSONException {
        // Conversion happens here, so later changes to the collection do not affect the wrapper.
        this(toJsonArray(value));
    }

    /**
     * 새로운 {@link JsonWrapper} 객체를 생성한다
     */
    public JsonWrapper(@NonNull final Map<String, Object> value) throws JSONException {
        this(toJsonObject(value));
    }

    /**
     * 필드를 초기화하면서 생성자를 정의한다
     *
     * @param value JSON 객체
     */
    public JsonWrapper(@NonNull final JSONArray value) {
        this.value = value;
    }

    /**
     * 필드를 초기화하면서 생성자를 정의한다
     *
     * @param value JSON 객체
     */
    public JsonWrapper(@NonNull final JSONObject value) {
        this.value = value;
    }

    /**
     * 필드로 저장하고 있는 JSON 배열을 반환한다
     *
     * @return 래핑하고 있는 JSON 배열이 반환된다
     */
    public JSONArray getJsonArray() {
        // Throws ClassCastException if this wrapper holds a JSONObject.
        return (JSONArray) value;
    }

    /**
     * 필드로 저장하고 있는 JSON 객체를 반환한다
     *
     * @return 래핑하고 있는 JSON 객체가 반환된다
     */
    public JSONObject getJsonObject() {
        // Throws ClassCastException if this wrapper holds a JSONArray.
        return (JSONObject) value;
    }

    /**
     * 들여쓰기가 적용된 JSON 문자열을 반환한다
     *
     * @return 들여쓰기가 적용된 JSON 문자열을 반환한다
     */
    public String toPrettyString() {
        try {
            if (value instanceof JSONObject) {
                // Indents each nesting level by 2 spaces.
                return ((JSONObject) value).toString(2);
            }
            if (value instanceof JSONArray) {
                return ((JSONArray) value).toString(2);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // Reached only when toString(2) threw. Falls back to the compact form.
        return value.toString();
    }

    /**
     * JSON 객체를 {@link Map} 객체로 변환한다
     *
     * @return 변환된 {@link Map} 객체
     */
    public Map<String, Object> asMap() throws JSONException {
        // Only valid when the wrapper holds a JSONObject. Otherwise this throws
        // ClassCastException.
        return toMap((JSONObject) value);
    }

    /**
     * JSON 객체의 문자열 표현이 반환된다
     *
     * @return JSON 객체의 문자열 표현
     * @see JSONObject#toString()
     */
    @Override
    public String toString() {
        return value.toString();
    }
}
