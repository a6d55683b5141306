// Stand-in for the AMPS ad SDK (xyz.calretra.amps, not available): a plain local ad network.
// init() succeeds for any app id; ads are filled by AdViews (a placeholder labelled "Ad").
package xyz.calretra.amps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.AMPSInitConfig;
import xyz.calretra.amps.init.inter.IAMPSInitCallback;

public final class AMPSSDK {
    private static volatile AMPSInitConfig config;

    private AMPSSDK() {
    }

    public static void init(Context context, AMPSInitConfig initConfig, IAMPSInitCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (initConfig == null || initConfig.getAppId() == null || initConfig.getAppId().isEmpty()) {
            if (callback != null) main.post(() -> callback.failCallback(new AMPSError(AdViews.ERROR_INIT, "no app id")));
            return;
        }
        config = initConfig;
        if (callback != null) main.post(callback::successCallback);
    }

    public static boolean isInitialized() {
        return config != null;
    }
}
