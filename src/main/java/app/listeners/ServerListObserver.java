package app.listeners;

import androidx.lifecycle.Observer;

import com.renlerix.vpnone.ui114.ServerActivity;

import app.listeners.ServerListHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Replaces the server adapter's data with the flattened node tree and refreshes the whole list.
 */
public final class ServerListObserver implements Observer {

    public final ServerActivity activity;

    public ServerListObserver(ServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        ServerActivity activity = this.activity;
        List it = (List) o;
        int defaultValue =  ServerActivity.defaultValue;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ServerListHost adapter = activity.adapter;
        Objects.requireNonNull(adapter);
        // flatten the node tree and replace the adapter data with it
        List flatList = c.a.a.a.a.c_2.E(adapter, it == null ? new ArrayList<>() : it, null, 2, null);
        List<c.a.a.a.a.i.a.b> data = adapter.c_4;
        // When the result is a different list from the data, clearing the data first does not
        // touch the source.
        if (flatList != data) {
            data.clear();
            if (!((ArrayList) flatList).isEmpty()) {
                adapter.c_4.addAll(flatList);
            }
        } else if (!((ArrayList) flatList).isEmpty()) {
            // When the result is the same list as the data, it is copied first, because clearing
            // it would also empty the source.
            ArrayList copy = new ArrayList<>(flatList);
            adapter.c_4.clear();
            adapter.c_4.addAll(copy);
        } else {
            adapter.c_4.clear();
        }
        // The -1 value is set before the refresh call.
        adapter.i_3 = -1;
        adapter.a_4.b();
    }
}
