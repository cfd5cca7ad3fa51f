// Stand-in for the ad SDK's thread pools.
package lib.ads.sdk.base.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadPools {
    private static final Executor IO = Executors.newCachedThreadPool();

    public static Executor io() {
        return IO;
    }
}
