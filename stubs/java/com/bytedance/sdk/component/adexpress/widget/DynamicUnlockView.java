// Stand-in for the ad SDK's DynamicUnlockView, used here only as a string decoder: returns its argument unchanged.
package com.bytedance.sdk.component.adexpress.widget;

public class DynamicUnlockView {
    public static String decode(String s) {
        return s;
    }
}
