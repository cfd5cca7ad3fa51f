/*
 * Observer that fills the network status screen from an IpLocation, putting the country, area,
 * city, coordinates and IP address each into its own text view.
 */
package app.listeners;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.renlerix.vpnone.R;
import com.renlerix.vpnone.ui114.NetworkStatus;

import com.renlerix.base114.net.api.IpLocation;

public final class NetworkResetObserver implements Observer {

    public final NetworkStatus activity;

    public NetworkResetObserver(NetworkStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        IpLocation location = (IpLocation) value;
        activity.getBinding().country.setText(location.getCountry());
        activity.getBinding().areaValue.setText(location.getArea());
        activity.getBinding().city.setText(location.getCity());
        // Both coordinates are turned into text with String.valueOf; the longitude goes into
        // latitude2, which is found from the root view rather than through a binding field.
        activity.getBinding().latitude.setText(String.valueOf(location.getLatitude()));
        ((TextView) activity.getBinding().getRoot().findViewById(R.id.latitude2)).setText(String.valueOf(location.getLongitude()));
        activity.getBinding().ipAddress.setText(location.getIp());
    }
}
