package app.ads;

import unnamed.IpLocation;

/**
 * Shared callback that passes each received IpLocation on to c.g.a.a.e.
 */
public final class EventReporter implements g.q.s {
    public static final EventReporter INSTANCE = new EventReporter();

    @Override
    public final void a(Object obj) {
        // Throws ClassCastException if anything other than an IpLocation is delivered.
        IpLocation location = (IpLocation) obj;
        c.g.a.a.e.a(location);
    }
}
