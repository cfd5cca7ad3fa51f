// Stand-in for an ad-SDK string decoder: returns its argument unchanged.
package lib.ads.sdk.base.data.keys;

public class KeyDecoder {
    public static String decode(String s) {
        return s;
    }
}
