package app.listeners;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.renlerix.vpnone.R;
import com.renlerix.vpnone.ui114.NetworkStatus;

import app.databinding.NetworkStatusBinding;

import kotlin.jvm.internal.Intrinsics;

import unnamed.IpLocation;

/**
 * Fills the network status screen with the fields of the IP location it receives.
 */
public final class NetworkResetObserver implements Observer {

    public final NetworkStatus activity;

    public NetworkResetObserver(NetworkStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        NetworkStatus activity = this.activity;
        // A null location would throw at the first getter.
        IpLocation it = (IpLocation) o;
        int none =  NetworkStatus.NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((NetworkStatusBinding) activity.getBinding()).country.setText(it.getCountry());
        ((NetworkStatusBinding) activity.getBinding()).areaValue.setText(it.getArea());
        ((NetworkStatusBinding) activity.getBinding()).city.setText(it.getCity());
        ((NetworkStatusBinding) activity.getBinding()).latitude.setText(String.valueOf(it.getLatitude()));
        ((TextView) activity.getBinding().getRoot().findViewById(R.id.latitude2)).setText(String.valueOf(it.getLongitude()));
        ((NetworkStatusBinding) activity.getBinding()).ipAddress.setText(it.getIp());
    }
}
