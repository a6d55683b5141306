// Stand-in for the AMPS ad SDK (xyz.calretra.amps, not available).
package xyz.calretra.amps.ad.nativead;

import java.util.List;

import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.common.AMPSError;

public abstract class AMPSNativeLoadEventListener {
    public abstract void onAmpsAdLoad(List<AMPSNativeAdExpressInfo> list);

    public abstract void onAmpsAdFailed(AMPSError error);
}
