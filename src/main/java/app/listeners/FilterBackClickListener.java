package app.listeners;

import android.view.View;

import com.renlerix.vpnone.ui114.FilterActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Closes the filter screen when the back control is tapped.
 */
public final class FilterBackClickListener implements View.OnClickListener {

    public final FilterActivity activity;

    public FilterBackClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        FilterActivity activity = this.activity;
        // This static read does not change what the handler does.
        int defaultValue =  FilterActivity.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
