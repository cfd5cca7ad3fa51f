// Stand-in for the ad SDK's own download handler.
package c.j.a.a.a.a;

import android.content.Context;

import c.i.a.b.h.w.x;

public class a implements c_2 {
    public final Context context;
    public final x material;
    public final String name;

    public a(Context context, x material, String name) {
        this.context = context;
        this.material = material;
        this.name = name;
    }
}
