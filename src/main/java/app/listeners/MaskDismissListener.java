package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.renlerix.base114.extend.SpKt;
import com.renlerix.vpnone.ui114.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the mask overlay and saves that it has been dismissed, so it is not shown as a first-time
 * mask again.
 */
public final class MaskDismissListener implements View.OnClickListener {

    public final FrameLayout frameLayout;

    public MaskDismissListener(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onClick(View it) {
        FrameLayout frameLayout = this.frameLayout;
        int requestCode = MainActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(frameLayout, "$frameLayout");
        // 8 is View.GONE, so the overlay takes up no layout space.
        frameLayout.setVisibility(8);
        SpKt.getSp().edit().putBoolean("isFirstMask", false).apply();
    }
}
