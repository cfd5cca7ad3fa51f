// Stand-in for the mobile-ads SDK's internal ad request parcel.
package c.k.b.d.a.y.a;

import android.os.Bundle;

public class y3 {
    public Bundle r;
    public v0 H;
    public Object M;
}
