// Stand-in for the anti-fraud reporter bundled with the ad SDK: keeps the reports in memory and logs them.
package com.bytedance.mobsec.metasec.ov;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PglMSManager {
    public final List<String> reports = new CopyOnWriteArrayList<>();

    public void report(String event) {
        reports.add(event);
        Log.i("SecReport", event);
    }
}
