// Stand-in for the ad SDK's download handler that uses the system download manager.
package c.j.a.a.a.a;

import android.content.Context;

import c.i.a.b.h.w.x;

public class b extends a {
    public b(Context context, x material, String name) {
        super(context, material, name);
    }
}
