package app.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.renlerix.vpnone.ui114.ServerActivity;

/**
 * Shows the loading view only while loaded is false, and switches its animation on or off.
 */
public final class LoadingObserver implements Observer {

    public final ServerActivity activity;

    public LoadingObserver(ServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        Boolean loaded = (Boolean) value;
        View loadView = activity.getBinding().loadView;
        // The view is hidden while loaded is true; a null value throws here.
        loadView.setVisibility(!loaded.booleanValue() ? View.VISIBLE : View.GONE);
        if (loaded.booleanValue()) {
            activity.getBinding().loadView.cancelAnimation();
        } else {
            activity.getBinding().loadView.playAnimation();
        }
    }
}
