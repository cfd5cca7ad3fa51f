// Stand-in for the mobile-ads SDK's internal view utilities.
package c.k.b.d.a.y.c;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class o1 {
    // True when the view's window may show over the lock screen.
    public static boolean A(View view) {
        ViewGroup.LayoutParams params = view == null ? null : view.getRootView().getLayoutParams();
        return params instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) params).flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0;
    }
}
