// Stand-in for the mobile-ads SDK's internal background executor.
package app.collections.ring;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class bf0 {
    public static final Executor a = Executors.newCachedThreadPool();
}
