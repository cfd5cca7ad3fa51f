package app.ads;

import androidx.lifecycle.Observer;

import unnamed.IpLocation;
import unnamed.IpLocationFetcher;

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
