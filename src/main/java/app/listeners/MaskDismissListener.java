/*
 * Hides an overlay on tap and sets isFirstMask to false in shared preferences, recording that the
 * overlay has been dismissed.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.renlerix.base114.extend.SpKt;

public final class MaskDismissListener implements View.OnClickListener {

    public final FrameLayout frameLayout;

    public MaskDismissListener(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onClick(View it) {
        // The overlay then takes up no layout space.
        frameLayout.setVisibility(View.GONE);
        SpKt.getSp().edit().putBoolean("isFirstMask", false).apply();
    }
}
