package app.ads2;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import com.renlerix.base114.net.api.AdConfig;
import com.renlerix.base114.net.api.Source;
import com.renlerix.vpnone.newAd.SuperBanValueReportKt;

import app.ad.report.AdValueBean;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import kotlin.jvm.internal.Intrinsics;

/**
 * Paid-event listener for a banner ad; it reports each ad value once a placement id is present.
 */
public final class SuperBanLoader implements OnPaidEventListener {

    public final String placementId;

    public final AdConfig adConfig;

    public SuperBanLoader(String placementId, AdConfig adConfig) {
        this.placementId = placementId;
        this.adConfig = adConfig;
    }

    @Override
    public void onPaidEvent(AdValue it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // only report the ad value when a placement id is set
        if (placementId != null && placementId.length() != 0) {
            String currencyCode = it.getCurrencyCode();
            Intrinsics.checkNotNullExpressionValue(currencyCode, "it.currencyCode");
            // Builds the event from the placement, the first source id, the currency and the two
            // values, tagged with "admob" and "ban".
            AdValueBean adJust = new AdValueBean(placementId, ((Source) adConfig.getSource().get(0)).getId(),
                    currencyCode,
                    it.getPrecisionType(),
                    it.getValueMicros(),
                    "admob",
                    "ban");
            // The report is launched on GlobalScope, so this callback returns without waiting for it.
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> SuperBanValueReportKt.reportSuperBanValue(adJust, continuation));
        }
    }
}
