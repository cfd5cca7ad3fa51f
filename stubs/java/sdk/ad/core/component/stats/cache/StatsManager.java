// Stand-in for the ad SDK's stats manager, filled by the SDK's init.
package sdk.ad.core.component.stats.cache;

import android.content.Context;

import sdk.ad.core.open.event.AdEvents;

public class StatsManager {
    private static final StatsManager INSTANCE = new StatsManager();
    public Context context;
    public AdEvents.Listener listener;
    public StatsConfig.Provider config;

    public static StatsManager getInstance() {
        return INSTANCE;
    }
}
