/*
 * Observer that turns each posted app list into a fresh FilterAdapter on the activity's recycler.
 * It stores the adapter on the activity and adds a header holding the all_check toggle. It then
 * sets that toggle from the ONE_SELECT_ALL_FILTER preference and wires it to an actor that calls
 * selectAll. Row taps go through FilterAdapterPair before the activity is asked to refresh.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.renlerix.base114.extend.SpKt;
import com.renlerix.vpnone.R;
import com.renlerix.vpnone.ui114.FilterActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.ActorKt;
import kotlinx.coroutines.channels.Channel;

/**
 * Rebuilds the filter list every time a new app list arrives, then restores the saved
 * select-all state.
 */
public final class FilterListUpdater implements Observer {

    public final FilterActivity activity;

    public FilterListUpdater(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        List apps = (List) value;
        Intrinsics.checkNotNullExpressionValue(apps, "it");
        RecyclerView recyclerView = activity.getBinding().recycler;
        // A vertical list that does not run in reverse.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // This guard keeps a single spacing decoration, since each new list would otherwise add
        // another one and widen the gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingDecoration(recyclerView));
        }
        // A new adapter is built for every list and stored on activity.adapter, which the header
        // lookup below and FilterSelectAllObserver read.
        FilterActivity.FilterAdapter adapter = activity.new FilterAdapter(apps);
        activity.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (!adapter.hasHeaderLayout()) {
            View header = LayoutInflater.from(activity).inflate(R.layout.filter_header, null, false);
            adapter.addHeaderView(header);
        }
        BaseQuickAdapter baseAdapter = activity.adapter;
        LinearLayout headerLayout = baseAdapter != null ? baseAdapter.getHeaderLayout() : null;
        // The default is true when the key has never been written, so the toggle starts selected
        // on first use.
        boolean selectAll = SpKt.getSp().getBoolean("ONE_SELECT_ALL_FILTER", true);
        ImageView allCheckView = headerLayout != null ? headerLayout.findViewById(R.id.all_check) : null;
        if (allCheckView != null) {
            allCheckView.setSelected(selectAll);
        }
        if (allCheckView != null) {
            // The actor lives in the activity's lifecycle scope on the main immediate dispatcher
            // with a rendezvous channel, and its body passes the actor scope and this adapter to
            // selectAll.
            allCheckView.setOnClickListener(new AllCheckClickListener(ActorKt.actor(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain().getImmediate(), Channel.RENDEZVOUS, CoroutineStart.DEFAULT, null,
                    (scope, continuation) -> activity.selectAll(scope, adapter, continuation))));
        }
        // The item click is set after the header and click setup and before refreshAdapter runs.
        adapter.setOnItemClickListener(new FilterAdapterPair(activity, adapter));
        activity.refreshAdapter();
    }
}
