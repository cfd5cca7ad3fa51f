// Stand-in for an ad-SDK string decoder: returns its argument unchanged.
package lib.ads.sdk.base.text;

public class TextDecoder {
    public static String decode(String s) {
        return s;
    }
}
