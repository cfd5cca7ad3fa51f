// Stand-in for the ad SDK's entry class (only its init-callback type is used).
package com.bytedance.sdk.openadsdk.api.init;

public class PAGSdk {
    /**
     * This interface is empty here, but the SDK's version declares success and fail callbacks.
     */
    public interface PAGInitCallback {
    }
}
