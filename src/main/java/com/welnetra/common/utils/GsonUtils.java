/*
 * Parses JSON into a class, a typed list or one top-level member, and serializes objects, with a
 * new Gson instance for each call.
 */
package com.welnetra.common.utils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {
	@Nullable
	public static <T> T fromJson(String json, Class<T> classOfT) {
		try {
			return new Gson().fromJson(json, classOfT);
		} catch (JsonSyntaxException ignore) {
			return null;
		}
	}

	public static <T extends List<E>, E> T fromJsonList(String json, Class<E> typeClass) {
		// Builds the List<E> type at runtime so Gson knows the element class; unlike the other
		// parsers, a syntax error here is not caught.
		Type type = TypeToken.getParameterized(List.class, typeClass).getType();

		return (T) new Gson().fromJson(json, type);
	}

	@Nullable
	public static JsonElement getJsonElement(String json, String memberName) {
		try {
			JsonElement root = new Gson().fromJson(json, JsonElement.class);
			// A null root, an array root or a primitive root gives null, and so does a member that
			// is missing.
			return root != null && root.isJsonObject() ? root.getAsJsonObject().get(memberName) : null;
		} catch (JsonSyntaxException ignore) {
			return null;
		}
	}

	public static String toJson(Object src) {
		return new Gson().toJson(src);
	}
}
