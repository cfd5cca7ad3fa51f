package app.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.renlerix.vpnone.ui114.ServerActivity;

import app.databinding.ActivityServerBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the loading view only while loading is false, and switches its animation on or off.
 */
public final class LoadingObserver implements Observer {

    public final ServerActivity activity;

    public LoadingObserver(ServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object p0) {
        ServerActivity activity = this.activity;
        Boolean it = (Boolean) p0;
        int defaultValue =  ServerActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        View loadView = ((ActivityServerBinding) activity.getBinding()).loadView;
        Intrinsics.checkNotNullExpressionValue(loadView, "binding.loadView");
        // 0 is VISIBLE and 8 is GONE, so the view is hidden while loading is true; a null value
        // throws here.
        loadView.setVisibility(!it.booleanValue() ? 0 : 8);
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (it.booleanValue()) {
            ((ActivityServerBinding) activity.getBinding()).loadView.cancelAnimation();
        } else {
            ((ActivityServerBinding) activity.getBinding()).loadView.playAnimation();
        }
    }
}
