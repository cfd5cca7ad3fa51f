// Stand-in for a mobile-ads SDK internal request extra.
package c.k.b.d.a.y.a;

public class v0 {
}
