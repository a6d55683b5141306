// Stand-in for the AMPS ad SDK (xyz.calretra.amps, not available): a native (feed) ad request;
// loadAd() answers with one ad.
package xyz.calretra.amps.ad.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

import xyz.calretra.amps.AdViews;
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSRequestParameters;

public class AMPSNativeAd {
    private final Context context;
    private final AMPSRequestParameters params;
    private AMPSNativeLoadEventListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public AMPSNativeAd(Context context, AMPSRequestParameters params, AMPSNativeLoadEventListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            if (listener == null) return;
            AMPSError error = AdViews.check(params);
            if (error != null) listener.onAmpsAdFailed(error);
            else listener.onAmpsAdLoad(Collections.singletonList(new AMPSNativeAdExpressInfo(context)));
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }
}
