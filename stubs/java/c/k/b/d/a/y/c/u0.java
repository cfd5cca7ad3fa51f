// Stand-in for the mobile-ads SDK's internal debug-logging updater.
package c.k.b.d.a.y.c;

import android.content.Context;

import app.collections.ring.bf0;
import app.collections.ring.re0;

import java.util.concurrent.CompletableFuture;

public final class u0 {
    public u0(Context context) {
    }

    public CompletableFuture<Void> b() {
        return CompletableFuture.runAsync(() -> {
            synchronized (re0.a) {
                re0.b = true;
            }
        }, bf0.a);
    }
}
