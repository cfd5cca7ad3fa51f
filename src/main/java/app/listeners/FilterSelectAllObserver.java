/*
 * Observer that applies a select-all flag to the filter screen and persists it. Each value updates
 * the all_check view in the header of the current adapter when both an adapter and a header exist.
 * It then always writes the flag to ONE_SELECT_ALL_FILTER, which FilterListUpdater reads back when
 * it rebuilds the list.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.renlerix.base114.extend.SpKt;
import com.renlerix.vpnone.R;
import com.renlerix.vpnone.ui114.FilterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FilterSelectAllObserver implements Observer {

    public final FilterActivity activity;

    public FilterSelectAllObserver(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        Boolean selectAll = (Boolean) value;
        BaseQuickAdapter baseAdapter = activity.adapter;
        LinearLayout headerLayout = baseAdapter != null ? baseAdapter.getHeaderLayout() : null;
        AppCompatImageView allCheckView = headerLayout != null ? headerLayout.findViewById(R.id.all_check) : null;
        if (allCheckView != null) {
            Intrinsics.checkNotNullExpressionValue(selectAll, "it");
            allCheckView.setSelected(selectAll.booleanValue());
        }
        // The flag is saved even when no header is shown; apply writes asynchronously, and a null
        // value fails the check before the write.
        SharedPreferences.Editor editor = SpKt.getSp().edit();
        Intrinsics.checkNotNullExpressionValue(selectAll, "it");
        editor.putBoolean("ONE_SELECT_ALL_FILTER", selectAll.booleanValue()).apply();
    }
}
