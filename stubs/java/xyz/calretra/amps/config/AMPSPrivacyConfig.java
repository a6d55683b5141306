// Stand-in for the AMPS ad SDK (xyz.calretra.amps, not available): what the app lets the ad SDK read.
package xyz.calretra.amps.config;

public class AMPSPrivacyConfig {
    /** The stand-in never reads phone state; the default says so. */
    public boolean isCanUsePhoneState() {
        return false;
    }
}
