// Stand-in for the mobile-ads SDK's internal single-character matcher.
package app.collections.ring;

public final class aq2 {
    public final char a;

    public aq2(char a) {
        this.a = a;
    }
}
