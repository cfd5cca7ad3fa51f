/*
 * Tap handler on the speed test screen: it opens TestAnimActivity and finishes the current screen,
 * so going back from the animation does not return to this screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.renlerix.vpnone.ui114.SpeedTestActivity;
import com.renlerix.vpnone.ui114.TestAnimActivity;

public final class SpeedTestToAnimListener implements View.OnClickListener {

    public final SpeedTestActivity activity;

    public SpeedTestToAnimListener(SpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        activity.startActivity(new Intent(activity, TestAnimActivity.class));
        activity.finish();
    }
}
