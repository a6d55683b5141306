// Stand-in for the AMPS ad SDK (xyz.calretra.amps, not available): events of one rendered native ad.
package xyz.calretra.amps.ad.nativead.adapter;

import android.view.View;

public abstract class AMPSNativeAdExpressListener {
    public void onRenderSuccess(View view, float width, float height) {
    }

    public void onRenderFail(View view, String msg, int code) {
    }

    public void onAdShow() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed(View view) {
    }
}
