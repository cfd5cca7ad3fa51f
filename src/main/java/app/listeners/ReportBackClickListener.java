/*
 * Back control handler for the report screen, with behaviour that depends on the ONE_EXTRA_SHOW
 * preference.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.renlerix.base114.extend.SpKt;
import com.renlerix.vpnone.ui114.MainActivity;
import com.renlerix.vpnone.ui114.ReportActivity;

public final class ReportBackClickListener implements View.OnClickListener {

    public final ReportActivity activity;

    public ReportBackClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        // When the flag is unset or false, MainActivity is started explicitly and this screen
        // closed; when it is true, normal back handling runs.
        if (!SpKt.getSp().getBoolean("ONE_EXTRA_SHOW", false)) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else {
            activity.onBackPressed();
        }
    }
}
