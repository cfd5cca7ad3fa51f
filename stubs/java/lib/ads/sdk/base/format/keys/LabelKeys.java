// Stand-in for an ad-SDK string decoder: returns its argument unchanged.
package lib.ads.sdk.base.format.keys;

public class LabelKeys {
    public static String decode(String s) {
        return s;
    }
}
