package app.listeners;

import android.view.View;

import com.renlerix.vpnone.ui114.NetworkStatus;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the normal back handling of the network status screen.
 */
public final class NetworkBackClickListener implements View.OnClickListener {

    public final NetworkStatus activity;

    public NetworkBackClickListener(NetworkStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        NetworkStatus activity = this.activity;
        // This static read does not change what the handler does.
        int none =  NetworkStatus.NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressed();
    }
}
