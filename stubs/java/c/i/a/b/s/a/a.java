// Stand-in for the ad SDK's factory of the multi-process preference provider handle.
package c.i.a.b.s.a;

import android.content.Context;

import c.i.a.a.e.a.o;

public class a {
    public static o a(Context context) {
        return context == null ? null : new o(context.getContentResolver());
    }
}
