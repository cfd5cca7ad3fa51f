// Stand-in for the mobile-ads SDK's internal flag table: each flag holds its value.
package app.collections.ring;

public final class rt {
    public static final rt j6 = new rt(0), i6 = new rt("");
    public static final rt w5 = new rt(false), f6 = new rt(false), g6 = new rt(false), e6 = new rt(false),
            H4 = new rt(false), h6 = new rt(false), k6 = new rt(false), u2 = new rt(false), v2 = new rt(false);
    private final Object value;

    public rt(Object value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
