// Stand-in for the mobile-ads SDK's internal future helper: logs a failed future.
package c.k.b.d.d;

import android.util.Log;

import java.util.concurrent.CompletableFuture;

public final class a {
    public static void h1(CompletableFuture<?> future, String label) {
        future.whenComplete((result, t) -> {
            if (t != null) Log.e("Ads", label, t);
        });
    }
}
