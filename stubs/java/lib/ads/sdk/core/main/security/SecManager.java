// Stand-in for the ad SDK's wrapper around the anti-fraud reporter.
package lib.ads.sdk.core.main.security;

import com.bytedance.mobsec.metasec.ov.PglMSManager;

public class SecManager {
    public PglMSManager manager;

    public boolean isReady() {
        return true;
    }

    public void prepare() {
        if (manager == null) manager = new PglMSManager();
    }
}
