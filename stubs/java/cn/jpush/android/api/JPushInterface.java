// Stand-in for the JPush SDK (cn.jpush, proprietary, not served): a local push service. init()
// gives the app a registration id (kept across runs) and reports it, and the connection, to the
// app's JPushMessageReceiver; aliases and the badge number are kept; alias changes are reported
// back as the push service would. Custom messages reach the receiver as broadcasts with action
// ACTION_MESSAGE_RECEIVED (extras EXTRA_MESSAGE / EXTRA_EXTRA).
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public final class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debugMode;

    private JPushInterface() {
    }

    /** The stand-in service's stored state. */
    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        String id = getRegistrationID(app);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs(app).edit().putString("registration_id", id).apply();
        }
        final String regId = id;
        deliver(app, receiver -> {
            receiver.onRegister(app, regId);
            receiver.onConnected(app, true);
        });
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        Context app = context.getApplicationContext();
        prefs(app).edit().putString("alias", alias).apply();
        deliver(app, r -> r.onAliasOperatorResult(app, new JPushMessage(alias, sequence, 0)));
    }

    public static void deleteAlias(Context context, int sequence) {
        Context app = context.getApplicationContext();
        String old = prefs(app).getString("alias", null);
        prefs(app).edit().remove("alias").apply();
        deliver(app, r -> r.onAliasOperatorResult(app, new JPushMessage(old, sequence, 0)));
    }

    public static void setBadgeNumber(Context context, int number) {
        prefs(context).edit().putInt("badge", Math.max(0, number)).apply();
    }

    private interface Call {
        void on(JPushMessageReceiver receiver);
    }

    /** Calls every JPushMessageReceiver the app's manifest declares, on the main thread. */
    private static void deliver(Context app, Call call) {
        List<JPushMessageReceiver> receivers = new ArrayList<>();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers != null) {
                for (ActivityInfo ai : info.receivers) {
                    try {
                        Class<?> c = Class.forName(ai.name, false, app.getClassLoader());
                        if (JPushMessageReceiver.class.isAssignableFrom(c)) {
                            receivers.add((JPushMessageReceiver) c.getDeclaredConstructor().newInstance());
                        }
                    } catch (ReflectiveOperationException | LinkageError ignored) {
                        // not loadable here: not a receiver of ours
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (receivers.isEmpty()) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (JPushMessageReceiver r : receivers) call.on(r);
        });
    }
}
