/*
 * Observer that shows the current server in the main screen's app bar by setting the flag image
 * from the server's country and the label from its alias.
 */
package app.listeners;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import com.renlerix.base114.net.api.Server;
import com.renlerix.vpnone.R;
import com.renlerix.vpnone.ui114.MainActivity;

import app.databinding.AppBarMainBinding;
import common.lib.base.util.ResultUtils;

public final class ServerInfoObserver implements Observer {

    public final MainActivity activity;

    public ServerInfoObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        Server server = (Server) value;

        Bitmap flagBitmap = ResultUtils.INSTANCE.flagBitmap(server != null ? server.getCountry() : null);
        AppBarMainBinding appBarMain = activity.getBinding().appBarMain;
        appBarMain.flagImage.setImageBitmap(flagBitmap);
        String alias;
        // A null server or a null alias shows the loading string instead; the flag lookup above
        // still runs in that case, with a null country.
        appBarMain.alias.setText(server == null || (alias = server.getAlias()) == null
                ? activity.getString(R.string.loading) : alias);
    }
}
