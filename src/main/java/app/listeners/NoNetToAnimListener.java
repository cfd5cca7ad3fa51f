/*
 * Tap handler on the no-network speed test screen: it opens TestAnimActivity and finishes the
 * current screen, so going back from the animation does not return here.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.renlerix.vpnone.ui114.SpeedTestNoNet;
import com.renlerix.vpnone.ui114.TestAnimActivity;

public final class NoNetToAnimListener implements View.OnClickListener {

    public final SpeedTestNoNet activity;

    public NoNetToAnimListener(SpeedTestNoNet activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        activity.startActivity(new Intent(activity, TestAnimActivity.class));
        activity.finish();
    }
}
