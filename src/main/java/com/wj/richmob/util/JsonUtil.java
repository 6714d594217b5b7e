/*
 * Reflection-based JSON mapper for the SDK's entities. The public methods serialize a request
 * entity to text or parse response text into ApiEntity, DownloadEntity or RichConfigEntity. toJson
 * walks a bean into JSONObject and JSONArray values, while fromJson and value build a bean field
 * by field, recursing into nested beans and lists. Exceptions are not caught here and reach the
 * caller.
 */
package com.wj.richmob.util;

import com.wj.richmob.entity.ApiEntity;
import com.wj.richmob.entity.DownloadEntity;
import com.wj.richmob.entity.RequestEntity;
import com.wj.richmob.entity.RichConfigEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps the entities to and from JSON by field name: each non-static field is one key, nested beans
 * are objects, lists are arrays. Null fields are left out when writing; missing keys stay unset.
 */
public class JsonUtil {

    public static String getRequestBeanJson(RequestEntity entity) throws Exception {
        return toJson(entity).toString();
    }

    public static ApiEntity getApiBean(String json) throws Exception {
        return fromJson(new JSONObject(json), ApiEntity.class);
    }

    public static DownloadEntity getDownloadBean(String json) throws Exception {
        return fromJson(new JSONObject(json), DownloadEntity.class);
    }

    public static RichConfigEntity getConfigBean(String json) throws Exception {
        return fromJson(new JSONObject(json), RichConfigEntity.class);
    }

    private static Object toJson(Object bean) throws Exception {
        // Strings, numbers and booleans are returned as they are, so JSONObject.put stores them
        // directly; a field count = 3 becomes "count": 3.
        if (bean == null || bean instanceof String || bean instanceof Number || bean instanceof Boolean) {
            return bean;
        }
        if (bean instanceof List) {
            JSONArray array = new JSONArray();
            for (Object o : (List<?>) bean) array.put(toJson(o));
            return array;
        }
        JSONObject json = new JSONObject();
        // Only fields declared on the class itself are read, so inherited fields are neither
        // written nor, in fromJson, filled.
        for (Field f : bean.getClass().getDeclaredFields()) {
            // Static constants and compiler-added synthetic fields are skipped so they never
            // become keys.
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            f.setAccessible(true);
            Object v = f.get(bean);
            if (v != null) json.put(f.getName(), toJson(v));
        }
        return json;
    }

    private static <T> T fromJson(JSONObject json, Class<T> cls) throws Exception {
        // Needs an accessible no-argument constructor; fields absent from the JSON keep the values
        // it set.
        T bean = cls.getDeclaredConstructor().newInstance();
        for (Field f : cls.getDeclaredFields()) {
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves the field as constructed.
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || json.isNull(f.getName())) continue;
            f.setAccessible(true);
            f.set(bean, value(json.get(f.getName()), f.getType(), f.getGenericType()));
        }
        return bean;
    }

    private static Object value(Object v, Class<?> type, Type generic) throws Exception {
        if (type == int.class || type == Integer.class) {
            // Numbers are truncated by intValue, so 3.9 gives 3; strings are parsed, so "12" gives
            // 12 and "abc" throws NumberFormatException.
            return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString());
        }
        if (type == boolean.class || type == Boolean.class) {
            // Non-boolean values go through parseBoolean: "true" in any letter case gives true,
            // and anything else, such as 1, gives false.
            return v instanceof Boolean ? v : Boolean.parseBoolean(v.toString());
        }
        if (type == String.class) {
            // Any JSON value is accepted as text, so the number 5 becomes "5".
            return v.toString();
        }
        if (type == List.class) {
            // The element class comes from the field's generic type, such as String in
            // List<String>, and each element is converted through value with that class.
            Class<?> item = (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) v;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(value(array.get(i), item, item));
            return list;
        }
        // Every other type is read as a nested bean from a JSONObject; a value that is not an
        // object throws ClassCastException.
        return fromJson((JSONObject) v, type);
    }
}
