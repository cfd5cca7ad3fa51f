// Stand-in for the ad SDK's security-manager holder.
package lib.ads.sdk.core.main.security;

public class SecHolder {
    public static class Holder {
        public static final Holder INSTANCE = new Holder();
        public final SecManager secManager = new SecManager();
    }
}
