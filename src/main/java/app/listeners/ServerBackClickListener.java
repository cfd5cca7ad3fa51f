package app.listeners;

import android.view.View;

import com.renlerix.vpnone.ui114.ServerActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Closes the server screen when the back control is tapped.
 */
public final class ServerBackClickListener implements View.OnClickListener {

    public final ServerActivity activity;

    public ServerBackClickListener(ServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        ServerActivity activity = this.activity;
        // This static read does not change what the handler does.
        int defaultValue =  ServerActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
