// Stand-in for the mobile-ads SDK's internal exception reporter: keeps the reports in memory and logs them.
package app.collections.ring;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class w80 {
    private static final w80 INSTANCE = new w80();
    public final List<String> reports = new CopyOnWriteArrayList<>();

    public static w80 c(Context context) {
        return INSTANCE;
    }

    public void a(Throwable t, String label) {
        reports.add(label + ": " + t);
        Log.w("AdsException", label, t);
    }
}
