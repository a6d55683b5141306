// Stand-in for the AMPS ad SDK (xyz.calretra.amps, not available): one native (feed) ad.
// render() makes the placeholder creative and hands it over in onRenderSuccess; once it is on
// screen onAdShow follows; a tap is a click; "Close" reports onAdClosed.
package xyz.calretra.amps.ad.nativead.inter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import xyz.calretra.amps.AdViews;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;

public class AMPSNativeAdExpressInfo {
    private final Context context;
    private AMPSNativeAdExpressListener listener;
    private boolean showReported;

    public AMPSNativeAdExpressInfo(Context context) {
        this.context = context;
    }

    public void setAMPSNativeAdExpressListener(AMPSNativeAdExpressListener listener) {
        this.listener = listener;
    }

    public void render() {
        FrameLayout ad = AdViews.placeholder(context, "Close");
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        ad.findViewWithTag("close").setOnClickListener(v -> {
            if (listener != null) listener.onAdClosed(ad);
        });
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!showReported && listener != null) {
                    showReported = true;
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (listener != null) {
            float dp = context.getResources().getDisplayMetrics().density;
            listener.onRenderSuccess(ad, context.getResources().getDisplayMetrics().widthPixels / dp, 120);
        }
    }
}
