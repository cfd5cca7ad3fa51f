// Stand-in for the ad SDK's network-control (TNC) config manager.
package sdk.ad.core.component.net.tnc;

import java.util.HashMap;
import java.util.Map;

import sdk.ad.core.open.multiprocess.MultiProcessStore;

public class TncManager {
    private static final TncManager INSTANCE = new TncManager();
    private final Map<Integer, Config> configs = new HashMap<>();

    public static TncManager getInstance() {
        return INSTANCE;
    }

    public synchronized Config getConfig(int i) {
        Config config = configs.get(i);
        if (config == null) {
            config = new Config();
            config.store = new MultiProcessStore("sp_multi_ttadnet_config");
            configs.put(i, config);
        }
        return config;
    }

    public static class Config {
        public Object store;
    }
}
