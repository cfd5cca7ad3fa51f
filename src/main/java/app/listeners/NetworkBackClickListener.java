/*
 * Back control handler for the network status screen; it sends the tap through the activity's
 * onBackPressed instead of finishing the activity directly.
 */
package app.listeners;

import android.view.View;

import com.renlerix.vpnone.ui114.NetworkStatus;

public final class NetworkBackClickListener implements View.OnClickListener {

    public final NetworkStatus activity;

    public NetworkBackClickListener(NetworkStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        activity.onBackPressed();
    }
}
