// Stand-in for the ad SDK's stats configuration.
package sdk.ad.core.component.stats.cache;

public class StatsConfig {
    public interface Provider {
        String getAppId();

        String getDeviceId();

        String getUserId();

        String getChannel();

        String getAppVersion();

        String getRegion();
    }

    public static class Dirs {
        public static final Dirs current = new Dirs();
        public String root;
    }
}
