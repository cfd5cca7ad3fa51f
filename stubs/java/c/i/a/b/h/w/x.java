// Stand-in for the ad SDK's ad material type.
package c.i.a.b.h.w;

public class x {
}
