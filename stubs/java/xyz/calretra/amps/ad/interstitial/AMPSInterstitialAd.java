// Stand-in for the AMPS ad SDK (xyz.calretra.amps, not available): an interstitial ad shown in a
// dialog with the placeholder creative; a tap on it is a click, "Close" dismisses it. The
// creative is a still image, so the video callbacks are never made.
package xyz.calretra.amps.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import xyz.calretra.amps.AdViews;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSRequestParameters;

public class AMPSInterstitialAd {
    private final Activity activity;
    private final AMPSRequestParameters params;
    private AMPSInterstitialLoadEventListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private Dialog dialog;

    public AMPSInterstitialAd(Activity activity, AMPSRequestParameters params, AMPSInterstitialLoadEventListener listener) {
        this.activity = activity;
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

    public void show(Activity host) {
        Activity a = host != null ? host : activity;
        if (!loaded || dialog != null || a == null || a.isFinishing()) return;
        FrameLayout ad = AdViews.placeholder(a, "Close");
        int w = params.getWidth() > 0 ? params.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int h = params.getHeight() > 0 ? params.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog = new Dialog(a);
        dialog.setContentView(ad, new ViewGroup.LayoutParams(w, h));
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onAmpsAdClicked();
        });
        ad.findViewWithTag("close").setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onAmpsAdDismiss();
        });
        dialog.show();
        if (listener != null) listener.onAmpsAdShow();
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
