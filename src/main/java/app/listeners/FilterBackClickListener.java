/*
 * Click handler for the filter screen's back control: each tap finishes the held activity,
 * whatever view was clicked.
 */
package app.listeners;

import android.view.View;

import com.renlerix.vpnone.ui114.FilterActivity;

public final class FilterBackClickListener implements View.OnClickListener {

    public final FilterActivity activity;

    public FilterBackClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        activity.finish();
    }
}
