package app.listeners;

import android.view.View;

import com.renlerix.vpnone.ui114.AboutActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Closes the about screen when the back control is tapped.
 */
public final class AboutBackClickListener implements View.OnClickListener {

    public final AboutActivity activity;

    public AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        AboutActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
