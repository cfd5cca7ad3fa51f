/*
 * Click handler for the account screen's back control: every tap finishes the held activity, no
 * matter which view fired it.
 */
package app.listeners;

import android.view.View;

import com.renlerix.vpnone.ui114.AccountActivity;

public final class AccountBackClickListener implements View.OnClickListener {

    public final AccountActivity activity;

    public AccountBackClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        activity.finish();
    }
}
