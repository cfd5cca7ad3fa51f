/*
 * Click handler that passes the tap to the activity's OnBackPressedDispatcher, so enabled back
 * callbacks run before the default back action.
 */
package app.listeners;

import android.view.View;

import com.renlerix.vpnone.ui114.SpeedTestNoNet;

/**
 * Retry runs the activity's back handling.
 */
public final class SpeedTestRetryListener implements View.OnClickListener {

    public final SpeedTestNoNet activity;

    public SpeedTestRetryListener(SpeedTestNoNet activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
