// Stand-in for the ad SDK's timing helper.
package sdk.ad.core.open.timing;

public class TimeTracker {
    private static final TimeTracker INSTANCE = new TimeTracker();

    public static TimeTracker getInstance() {
        return INSTANCE;
    }

    public long elapsedSince(long start) {
        return System.currentTimeMillis() - start;
    }
}
