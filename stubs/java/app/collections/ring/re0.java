// Stand-in for the mobile-ads SDK's internal debug-logging state.
package app.collections.ring;

public final class re0 {
    public static final Object a = new Object();
    public static boolean b;
}
