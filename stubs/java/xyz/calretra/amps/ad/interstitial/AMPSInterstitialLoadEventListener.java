// Stand-in for the AMPS ad SDK (xyz.calretra.amps, not available).
package xyz.calretra.amps.ad.interstitial;

import xyz.calretra.amps.common.AMPSError;

public interface AMPSInterstitialLoadEventListener {
    void onAmpsAdLoaded();

    void onAmpsAdFailed(AMPSError error);

    void onAmpsAdShow();

    void onAmpsAdClicked();

    void onAmpsAdDismiss();

    void onAmpsVideoPlayStart();

    void onAmpsVideoPlayEnd();

    void onAmpsSkippedAd();
}
