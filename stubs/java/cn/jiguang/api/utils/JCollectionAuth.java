// Stand-in for the JPush/JIGUANG SDK (cn.jiguang, proprietary, not served): whether the user
// allowed the push SDK to collect data; kept in the stand-in push service's preferences.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean auth) {
        cn.jpush.android.api.JPushInterface.prefs(context).edit().putBoolean("auth", auth).apply();
    }
}
