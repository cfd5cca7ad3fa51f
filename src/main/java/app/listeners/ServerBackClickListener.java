/*
 * Click handler for the server screen's back control: each tap finishes the held activity,
 * whichever view was clicked.
 */
package app.listeners;

import android.view.View;

import com.renlerix.vpnone.ui114.ServerActivity;

public final class ServerBackClickListener implements View.OnClickListener {

    public final ServerActivity activity;

    public ServerBackClickListener(ServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        activity.finish();
    }
}
