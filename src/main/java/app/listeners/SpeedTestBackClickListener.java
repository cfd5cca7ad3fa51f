package app.listeners;

import android.view.View;

import com.renlerix.vpnone.ui114.SpeedTestActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the normal back handling of the speed test screen.
 */
public final class SpeedTestBackClickListener implements View.OnClickListener {

    public final SpeedTestActivity activity;

    public SpeedTestBackClickListener(SpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        SpeedTestActivity activity = this.activity;
        // This static read does not change what the handler does.
        int zero =  SpeedTestActivity.ZERO;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressed();
    }
}
