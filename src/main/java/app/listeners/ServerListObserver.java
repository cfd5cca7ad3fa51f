package app.listeners;

import androidx.lifecycle.Observer;

import com.renlerix.vpnone.ui114.ServerActivity;

import app.startui.nodelist.NodeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the server adapter's data with the flattened node tree and refreshes the whole list.
 */
public final class ServerListObserver implements Observer {

    public final ServerActivity activity;

    public ServerListObserver(ServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        List nodes = (List) value;
        NodeListAdapter adapter = activity.adapter;
        // flatten the node tree, replace the adapter data with it and refresh the whole list
        adapter.setList(nodes == null ? new ArrayList<>() : nodes);
    }
}
