package app.listeners;

import androidx.lifecycle.Observer;

import com.renlerix.vpnone.ui114.ServerActivity;

import app.startui.nodelist.NodeListAdapter;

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
        int defaultValue =  ServerActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        NodeListAdapter adapter = activity.adapter;
        Objects.requireNonNull(adapter);
        // flatten the node tree, replace the adapter data with it and refresh the whole list
        adapter.setList(it == null ? new ArrayList<>() : it);
    }
}
