package app.listeners;

import android.view.View;

import com.renlerix.vpnone.ui114.SpeedTestNoNet;

import kotlin.jvm.internal.Intrinsics;

/**
 * Retry runs the activity's back handling.
 */
public final class SpeedTestRetryListener implements View.OnClickListener {

    public final SpeedTestNoNet activity;

    public SpeedTestRetryListener(SpeedTestNoNet activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        SpeedTestNoNet activity = this.activity;
        // This static read does not change what the handler does.
        int zero =  SpeedTestNoNet.ZERO;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
