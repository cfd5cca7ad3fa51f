package app.listeners;

import android.view.View;

import com.renlerix.vpnone.ui114.AccountActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Closes the account screen when the back control is tapped.
 */
public final class AccountBackClickListener implements View.OnClickListener {

    public final AccountActivity activity;

    public AccountBackClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        AccountActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
