/*
 * Click handler for the about screen's back control: any tap finishes the held activity, whichever
 * view was clicked.
 */
package app.listeners;

import android.view.View;

import com.renlerix.vpnone.ui114.AboutActivity;

public final class AboutBackClickListener implements View.OnClickListener {

    public final AboutActivity activity;

    public AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        activity.finish();
    }
}
