package app.listeners;

import android.content.Intent;
import android.view.View;

import com.renlerix.vpnone.ui114.SpeedTestNoNet;
import com.renlerix.vpnone.ui114.TestAnimActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the test animation screen from the no-network screen and closes this one, so going back
 * skips it.
 */
public final class NoNetToAnimListener implements View.OnClickListener {

    public final SpeedTestNoNet activity;

    public NoNetToAnimListener(SpeedTestNoNet activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        SpeedTestNoNet activity = this.activity;
        // This static read does not change what the handler does.
        int zero =  SpeedTestNoNet.ZERO;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.startActivity(new Intent(activity, TestAnimActivity.class));
        activity.finish();
    }
}
