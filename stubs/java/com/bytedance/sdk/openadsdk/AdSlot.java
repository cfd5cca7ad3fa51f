// Stand-in for the ad SDK's ad slot.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId, bidAdm;
    public int nativeAdType;

    public String getCodeId() {
        return codeId;
    }

    public String getBidAdm() {
        return bidAdm;
    }

    public int getNativeAdType() {
        return nativeAdType;
    }
}
