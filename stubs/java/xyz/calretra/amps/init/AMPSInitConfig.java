// Stand-in for the AMPS ad SDK (xyz.calretra.amps, not available): SDK settings.
package xyz.calretra.amps.init;

import xyz.calretra.amps.config.AMPSPrivacyConfig;

public class AMPSInitConfig {
    private final String appId;
    private final String appName;
    private final AMPSPrivacyConfig privacyConfig;

    private AMPSInitConfig(Builder b) {
        this.appId = b.appId;
        this.appName = b.appName;
        this.privacyConfig = b.privacyConfig;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public AMPSPrivacyConfig getAMPSPrivacyConfig() {
        return privacyConfig;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private AMPSPrivacyConfig privacyConfig = new AMPSPrivacyConfig();

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAMPSPrivacyConfig(AMPSPrivacyConfig config) {
            this.privacyConfig = config;
            return this;
        }

        public AMPSInitConfig build() {
            return new AMPSInitConfig(this);
        }
    }
}
