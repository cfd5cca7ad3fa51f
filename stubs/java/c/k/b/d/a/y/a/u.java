// Stand-in for the mobile-ads SDK's internal flag store: answers each flag's value.
package c.k.b.d.a.y.a;

import app.collections.ring.rt;

public final class u {
    public static final u a = new u();
    public final Store d = new Store();

    public static final class Store {
        public Object a(rt flag) {
            return flag.e();
        }
    }
}
