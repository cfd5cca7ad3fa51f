package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlerix.base114.extend.SpKt;
import com.renlerix.vpnone.R;
import com.renlerix.vpnone.ui114.FilterActivity;
import com.renlerix.vpnone.ui114.FilterActivity$initRecycler$lambda_5$$inlined$onClick$1;

import app.databinding.ActivityFilterBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rebuilds the filter list every time a new country list arrives, then restores the saved
 * select-all state.
 */
public final class FilterListUpdater implements Observer {

    public final FilterActivity activity;

    public FilterListUpdater(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        FilterActivity activity = this.activity;
        List countries = (List) o;
        int defaultValue =  FilterActivity.defaultValue;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullExpressionValue(countries, "it");
        RecyclerView recyclerView = ((ActivityFilterBinding) activity.getBinding()).recycler;
        // Orientation 1 makes a vertical list that does not run in reverse.
        recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
        recyclerView.g(new SpacingDecoration(recyclerView));
        // A new adapter replaces the old one on each update, and the activity keeps a reference to
        // it.
        FilterActivity.FilterAdapter adapter = activity.new FilterAdapter(countries);
        activity.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // The header is added only when the adapter has none yet, so it is never added twice.
        if (!adapter.u()) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.filter_header, null, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "from(this@FilterActivity\u2026lter_header, null, false)");
            c.a.a.a.a.a.m(adapter, inflate, 0, 0, 6, null);
        }
        // The header is read back through activity.adapter, which was set to this adapter just
        // above.
        c.a.a.a.a.a baseAdapter = activity.adapter;
        LinearLayout headerLayout = baseAdapter != null ? baseAdapter.s() : null;
        // The select-all flag is true when nothing has been saved; this key is shared with
        // FilterSelectAllObserver.
        boolean selectAll = SpKt.getSp().getBoolean("ONE_SELECT_ALL_FILTER", true);
        ImageView allCheckView = headerLayout != null ? (ImageView) headerLayout.findViewById(R.id.all_check) : null;
        if (allCheckView != null) {
            allCheckView.setSelected(selectAll);
        }
        if (allCheckView != null) {
            j.a.v dispatcher = j.a.h0.a_4;
            // The click work runs in the activity's lifecycle scope, so it stops when the activity
            // is destroyed.
            allCheckView.setOnClickListener(new AllCheckClickListener(i.n.s.a.s.n.d1.n_2.e(LifecycleOwnerKt.getLifecycleScope(activity), j.a.y1.m_2.b.d0(), 0, null, null, new FilterActivity$initRecycler$lambda_5$$inlined$onClick$1(null, activity, adapter), 14)));
        }
        // The pair is set after the header and click setup and before refreshAdapter runs.
        adapter.pair = new FilterAdapterPair(activity, adapter);
        activity.refreshAdapter();
    }
}
