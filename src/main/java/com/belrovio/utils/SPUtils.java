package com.belrovio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed get/put over one SharedPreferences file. The file is "config" unless setFileName names
 * another; the name applies to every later call.
 */
public class SPUtils {

    private static String sFileName = "config";

    public static void setFileName(String fileName) {
        sFileName = fileName;
    }

    /**
     * Stores a String, Integer, Boolean, Float or Long under key; any other object is stored as
     * its toString(), and null removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads key as the type of defaultObject (String, Integer, Boolean, Float or Long) and
     * returns defaultObject when the key is absent. A null default reads a String.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        }
        return sp.getString(key, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(sFileName, Context.MODE_PRIVATE);
    }
}
