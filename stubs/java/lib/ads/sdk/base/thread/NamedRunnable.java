// Stand-in for the ad SDK's named task.
package lib.ads.sdk.base.thread;

public abstract class NamedRunnable implements Runnable {
    public final String name;

    public NamedRunnable(String name) {
        this.name = name;
    }
}
