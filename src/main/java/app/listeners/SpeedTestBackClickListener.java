/*
 * Back control handler for the speed test screen; it sends the tap through the activity's
 * onBackPressed rather than finishing the activity directly.
 */
package app.listeners;

import android.view.View;

import com.renlerix.vpnone.ui114.SpeedTestActivity;

public final class SpeedTestBackClickListener implements View.OnClickListener {

    public final SpeedTestActivity activity;

    public SpeedTestBackClickListener(SpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        activity.onBackPressed();
    }
}
