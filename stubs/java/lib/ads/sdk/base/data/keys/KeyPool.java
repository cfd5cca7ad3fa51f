// Stand-in for an ad-SDK string decoder: returns its argument unchanged.
package lib.ads.sdk.base.data.keys;

public class KeyPool {
    public static class Decoder {
        public static String decode(String s) {
            return s;
        }
    }
}
