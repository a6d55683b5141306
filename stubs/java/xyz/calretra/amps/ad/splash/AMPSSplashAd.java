// Stand-in for the AMPS ad SDK (xyz.calretra.amps, not available): a splash ad. loadAd() fills it
// with the placeholder creative; show(container) puts it up with a "Skip" label and a 3 s timer;
// a tap on it is a click, Skip or the timer dismisses it.
package xyz.calretra.amps.ad.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import xyz.calretra.amps.AdViews;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSRequestParameters;

public class AMPSSplashAd {
    private static final long SHOW_MS = 3000;
    private final Context context;
    private final AMPSRequestParameters params;
    private AMPSSplashLoadEventListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean dismissed;
    private View shown;

    public AMPSSplashAd(Context context, AMPSRequestParameters params, AMPSSplashLoadEventListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            if (listener == null) return;
            AMPSError error = AdViews.check(params);
            if (error != null) {
                listener.onAmpsAdFailed(error);
            } else {
                loaded = true;
                listener.onAmpsAdLoaded();
            }
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || container == null || shown != null) return;
        FrameLayout ad = AdViews.placeholder(context, "Skip");
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onAmpsAdClicked();
        });
        ad.findViewWithTag("close").setOnClickListener(v -> dismiss());
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = ad;
        if (listener != null) listener.onAmpsAdShow();
        main.postDelayed(this::dismiss, SHOW_MS);
    }

    private void dismiss() {
        if (dismissed || shown == null) return;
        dismissed = true;
        if (shown.getParent() instanceof ViewGroup) ((ViewGroup) shown.getParent()).removeView(shown);
        if (listener != null) listener.onAmpsAdDismiss();
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }
}
