package app.listeners;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import com.renlerix.base114.net.api.Server;
import com.renlerix.vpnone.R;
import com.renlerix.vpnone.ui114.MainActivity;

import app.databinding.ActivityMainBinding;
import app.databinding.AppBarMainBinding;
import common.lib.base.util.ResultUtils;

/**
 * Shows the current server's flag and alias in the main app bar.
 */
public final class ServerInfoObserver implements Observer {

    public final MainActivity activity;

    public ServerInfoObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object p0) {
        MainActivity activity = this.activity;
        Server it = (Server) p0;

        // A null server gives a null country to the flag lookup.
        Bitmap flagBitmap = ResultUtils.INSTANCE.flagBitmap(it != null ? it.getCountry() : null);
        AppBarMainBinding appBarMain = ((ActivityMainBinding) activity.getBinding()).appBarMain;
        appBarMain.flagImage.setImageBitmap(flagBitmap);
        String alias;
        // With no server or no alias, the loading text is shown instead.
        appBarMain.alias.setText(it == null || (alias = it.getAlias()) == null
                ? activity.getString(R.string.loading) : alias);
    }
}
