/*
 * Stand-in for the TUTK/Kalay SDK's SPUtil, not the real SDK: values in the SDK's SharedPreferences
 * (through the context of IOTCameraProvider), the default when none is stored.
 */
package com.tutk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static final String FILE = "tutk_sdk";

    public static Object get(String key, Object defaultValue) {
        Context context = IOTCameraProvider.a;
        if (context == null) return defaultValue;
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        if (!sp.contains(key)) return defaultValue;
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
