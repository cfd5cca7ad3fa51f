// Stand-in for the mobile-ads SDK's internal CSI ping: keeps each ping in memory and logs it.
package c.k.b.d.a.c0.a;

import android.util.Log;
import android.util.Pair;

import app.collections.ring.ki1;
import app.collections.ring.ui1;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class t implements Runnable {
    public static final List<String> SENT = new CopyOnWriteArrayList<>();
    private final String label;
    private final Pair<?, ?>[] pairs;

    public t(ui1 reporter, ki1 config, String label, Pair<?, ?>[] pairs) {
        this.label = label;
        this.pairs = pairs;
    }

    @Override
    public void run() {
        String ping = label + " " + Arrays.toString(pairs);
        SENT.add(ping);
        Log.i("AdsCsi", ping);
    }
}
