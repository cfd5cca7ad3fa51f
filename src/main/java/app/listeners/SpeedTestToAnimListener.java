package app.listeners;

import android.content.Intent;
import android.view.View;

import com.renlerix.vpnone.ui114.SpeedTestActivity;
import com.renlerix.vpnone.ui114.TestAnimActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the test animation screen and closes this one, so going back does not return to it.
 */
public final class SpeedTestToAnimListener implements View.OnClickListener {

    public final SpeedTestActivity activity;

    public SpeedTestToAnimListener(SpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        SpeedTestActivity activity = this.activity;
        // This static read does not change what the handler does.
        int zero =  SpeedTestActivity.ZERO;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.startActivity(new Intent(activity, TestAnimActivity.class));
        activity.finish();
    }
}
