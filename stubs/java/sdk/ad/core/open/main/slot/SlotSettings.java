// Stand-in for the ad SDK's per-slot settings.
package sdk.ad.core.open.main.slot;

import java.util.HashMap;
import java.util.Map;

public class SlotSettings {
    public static String tableId = "slot_settings";
    public static final SlotSettings provider = new SlotSettings();
    public final Settings settings = new Settings();

    public static class Settings {
        private final Map<String, SlotConfig> configs = new HashMap<>();

        public synchronized SlotConfig getSlotConfig(String id) {
            SlotConfig config = configs.get(id);
            if (config == null) configs.put(id, config = new SlotConfig());
            return config;
        }
    }

    public static class SlotConfig {
        public int videoDuration;
    }
}
