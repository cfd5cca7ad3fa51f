// Stand-in for the ad SDK's show report task: keeps each report in memory and logs it.
package lib.ads.sdk.core.event;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.ads.sdk.core.main.model.AdInfo;

public class AdReportTask implements Runnable {
    public static final List<String> REPORTED = new CopyOnWriteArrayList<>();
    private final AdInfo ad;
    private final String tag;

    public AdReportTask(AdInfo ad, String tag) {
        this.ad = ad;
        this.tag = tag;
    }

    @Override
    public void run() {
        REPORTED.add(tag + ":" + ad.adId);
        Log.i("AdReport", tag + " " + ad.adId);
    }
}
