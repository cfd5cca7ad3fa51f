/*
 * Row tap handler for the filter list that keeps the activity and the adapter built for it. Each
 * tap starts a coroutine that passes the tapped position, this adapter and the adapter that
 * reported the click to dealItemSelect.
 */
package app.listeners;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlerix.vpnone.ui114.FilterActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Holds a filter activity together with the adapter made for it; a tap on a row toggles that app.
 */
public final class FilterAdapterPair implements OnItemClickListener {

    public final FilterActivity activity;

    public final FilterActivity.FilterAdapter adapter;

    public FilterAdapterPair(FilterActivity activity, FilterActivity.FilterAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
        // The coroutine runs in the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed; onItemClick returns without waiting for it.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> activity.dealItemSelect(position, adapter, baseAdapter, continuation));
    }
}
