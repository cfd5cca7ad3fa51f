// Stand-in for the mobile-ads SDK's internal debug-logging flag.
package app.collections.ring;

public final class zu {
    public static final rt a = new rt(false);
}
