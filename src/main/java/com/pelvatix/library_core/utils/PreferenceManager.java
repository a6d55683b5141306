package com.pelvatix.library_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelvatix.library_core.platform.bean.response.login.User;

/**
 * The SDK's own stored values (token, signed-in user, push ids), kept in one SharedPreferences
 * file so that they outlive the process. init must run first (ZtAppSdk.initialize does it).
 */
public class PreferenceManager {
    private static final String FILE = "zt_app_sdk";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_CID = "cid";
    private static final String KEY_PUSH_TOKEN = "pushToken";

    private static volatile PreferenceManager instance;
    private final SharedPreferences preferences;

    private PreferenceManager(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new PreferenceManager(context);
    }

    /**
     * The instance init made; null before init.
     */
    public static PreferenceManager getInstance() {
        return instance;
    }

    /**
     * The token the platform calls carry, "" when none is stored.
     */
    public String getToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    /**
     * Stores the token a login or token refresh answered with.
     */
    public void setToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * Stores the token the host app hands in (it signs in on its own backend); from then on it is
     * the token, as one from a login would be.
     */
    public void setTokenOuter(String token) {
        setToken(token);
    }

    /**
     * The stored user, or null when none is stored.
     */
    public User getUser() {
        String json = preferences.getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    /**
     * Stores the user; null removes it.
     */
    public void setUser(User user) {
        if (user == null) {
            preferences.edit().remove(KEY_USER).apply();
        } else {
            preferences.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
        }
    }

    public void setCid(String cid) {
        preferences.edit().putString(KEY_CID, cid).apply();
    }

    public void setPushToken(String pushToken) {
        preferences.edit().putString(KEY_PUSH_TOKEN, pushToken).apply();
    }

    /**
     * Removes every stored value (sign-out).
     */
    public void deleteAllValue() {
        preferences.edit().clear().apply();
    }
}
