// Stand-in for the ad SDK's VAST error codes.
package com.bytedance.sdk.openadsdk.core.f.a;

public enum a {
    WRAPPER_TIMEOUT(301), NO_ADS_VAST_RESPONSE(303), UNDEFINED_ERROR(900);

    public final int code;

    a(int code) {
        this.code = code;
    }
}
