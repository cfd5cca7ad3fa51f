// Stand-in for the ad SDK's settings.
package lib.ads.sdk.core.main.settings;

public class SdkSettings {
    public static String name = "sdk_settings";
    public static final SdkSettings instance = new SdkSettings();
    public final Config config = new Config();

    public static class Config {
        public boolean playEventEnabled = true, secReportEnabled = true;

        public boolean isPlayEventEnabled() {
            return playEventEnabled;
        }

        public boolean isSecReportEnabled() {
            return secReportEnabled;
        }
    }
}
