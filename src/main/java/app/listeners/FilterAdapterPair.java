package app.listeners;

import com.renlerix.vpnone.ui114.FilterActivity;

/**
 * Holds a filter activity together with the adapter made for it.
 */
public final class FilterAdapterPair {

    public final FilterActivity activity;

    public final FilterActivity.FilterAdapter adapter;

    public FilterAdapterPair(FilterActivity activity, FilterActivity.FilterAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }
}
