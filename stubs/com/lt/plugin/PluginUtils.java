/*
 * Stand-in for the host's utilities (com.lt.plugin.PluginUtils): only the members the project calls.
 * fromJson fills the public fields of a plain class from a JSON object.
 */
package com.lt.plugin;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class PluginUtils {

    private PluginUtils() {
    }

    /** The object with each public field set from the key of its name, or null when the text is no JSON object. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            JSONObject o = new JSONObject(json);
            T t = type.getDeclaredConstructor().newInstance();
            for (Field f : type.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || !o.has(f.getName())) continue;
                Class<?> c = f.getType();
                if (c == int.class) f.setInt(t, o.getInt(f.getName()));
                else if (c == boolean.class) f.setBoolean(t, o.getBoolean(f.getName()));
                else if (c == String.class) f.set(t, o.getString(f.getName()));
                else f.set(t, o.get(f.getName()));
            }
            return t;
        } catch (JSONException | ReflectiveOperationException e) {
            return null;
        }
    }

    public static int toPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static ArgBuilder newArgBuilder(int size) {
        return new ArgBuilder();
    }

    public static final class ArgBuilder {
        private final JSONObject args = new JSONObject();

        public ArgBuilder put(String key, Object value) {
            try {
                args.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public JSONObject build() {
            return args;
        }
    }
}
