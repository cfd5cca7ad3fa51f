package app.ads2;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import com.renlerix.base114.net.api.AdConfig;
import com.renlerix.vpnone.newAd.SuperBanValueReportKt;

import app.ad.report.AdValueBean;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import kotlin.jvm.internal.Intrinsics;

/**
 * Paid-event listener for a banner ad; it reports each ad value once a host is present.
 */
public final class SuperBanLoader implements OnPaidEventListener {

    public final String host;

    public final AdConfig adConfig;

    public SuperBanLoader(String host, AdConfig adConfig) {
        this.host = host;
        this.adConfig = adConfig;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        Intrinsics.checkNotNullParameter(adValue, "it");
        // only report the ad value when a host is set
        if (host != null && host.length() != 0) {
            String currencyCode = adValue.getCurrencyCode();
            Intrinsics.checkNotNullExpressionValue(currencyCode, "it.currencyCode");
            // Builds the event from the host, the first source id, the currency and the two
            // values, tagged with "admob" and "ban".
            AdValueBean adValueBean = new AdValueBean(host, adConfig.getSource().get(0).getId(),
                    currencyCode,
                    adValue.getPrecisionType(),
                    adValue.getValueMicros(),
                    "admob",
                    "ban");
            // The report is launched on GlobalScope, so this callback returns without waiting for it.
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> SuperBanValueReportKt.reportSuperBanValue(adValueBean, continuation));
        }
    }
}
