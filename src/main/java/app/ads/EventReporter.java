package app.ads;

import androidx.lifecycle.Observer;

import com.renlerix.base114.net.api.IpLocation;
import com.renlerix.vpnone.factory.IpLocationFetcher;

/**
 * Shared callback that passes each received IpLocation on to IpLocationFetcher.saveUserIp.
 */
public final class EventReporter implements Observer {
    public static final EventReporter INSTANCE = new EventReporter();

    @Override
    public final void onChanged(Object value) {
        // Throws ClassCastException if anything other than an IpLocation is delivered.
        IpLocation location = (IpLocation) value;
        IpLocationFetcher.saveUserIp(location);
    }
}
