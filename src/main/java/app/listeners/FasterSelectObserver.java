/*
 * Observer that copies a boolean selection state onto the faster_select image in the header of the
 * server list adapter. Each new value looks up the header first, and the change is dropped while
 * the adapter has no header.
 */
package app.listeners;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.renlerix.vpnone.R;
import com.renlerix.vpnone.ui114.ServerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FasterSelectObserver implements Observer {

    public final ServerActivity activity;

    public FasterSelectObserver(ServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        Boolean selected = (Boolean) value;
        LinearLayout headerLayout = activity.adapter.getHeaderLayout();
        if (headerLayout != null) {
            AppCompatImageView fasterSelect = headerLayout.findViewById(R.id.faster_select);
            // A null value fails this check before it is unboxed for setSelected.
            Intrinsics.checkNotNullExpressionValue(selected, "it");
            fasterSelect.setSelected(selected);
        }
    }
}
