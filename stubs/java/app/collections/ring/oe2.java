// Stand-in for the mobile-ads SDK's internal request configuration.
package app.collections.ring;

import c.k.b.d.a.y.a.y3;

public class oe2 {
    public boolean q;
    public y3 d;
}
