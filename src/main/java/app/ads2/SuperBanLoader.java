package app.ads2;

import c.k.b.d.a.g_2;
import c.k.b.d.a.n_2;

import com.renlerix.base114.net.api.AdConfig;
import com.renlerix.base114.net.api.Source;
import com.renlerix.vpnone.newAd.AdManage$loadSuperBan$3$onAdLoaded$1$1;

import app.base.ads.AdValueEvent;

import j.a.q0;

import kotlin.jvm.internal.Intrinsics;

/**
 * Paid-event listener for a banner ad; it reports each ad value once a placement id is present.
 */
public final class SuperBanLoader implements n_2 {

    public final String placementId;

    public final AdConfig adConfig;

    public SuperBanLoader(String placementId, AdConfig adConfig) {
        this.placementId = placementId;
        this.adConfig = adConfig;
    }

    @Override
    public void a(g_2 it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // only report the ad value when a placement id is set
        if (placementId != null && placementId.length() != 0) {
            String currencyCode = it.b;
            Intrinsics.checkNotNullExpressionValue(currencyCode, "it.currencyCode");
            // Builds the event from the placement, the first source id, the currency and the two
            // values, tagged with "admob" and "ban".
            AdValueEvent adJust = new AdValueEvent(placementId, ((Source) adConfig.getSource().get(0)).getId(),
                    currencyCode,
                    it.a,
                    it.c,
                    "admob",
                    "ban");
            // The report is launched on the scope passed as q0.a, so this callback returns without
            // waiting for it.
            i.n.s.a.s.n.d1.n_2.e0(q0.a, null, null, new AdManage$loadSuperBan$3$onAdLoaded$1$1(adJust, null), 3, null);
        }
    }
}
