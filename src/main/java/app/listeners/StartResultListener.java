/*
 * Fragment result handler for the start screen. When the result bundle carries bundleKey set to
 * true, it hides the fragment container and moves to the next page.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;

import com.renlerix.vpnone.ui114.StartActivity;

import app.databinding.StartBinding;

import kotlin.jvm.internal.Intrinsics;

public final class StartResultListener implements FragmentResultListener {

    public final StartActivity activity;

    public StartResultListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        Intrinsics.checkNotNullParameter(requestKey, "requestKey");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // A missing key reads as false, so such a result is ignored and the container stays
        // visible.
        if (bundle.getBoolean("bundleKey")) {
            StartBinding startBinding = activity.getBinding();
            View view = startBinding.container;
            view.setVisibility(View.GONE);
            activity.toNextPage();
        }
    }
}
