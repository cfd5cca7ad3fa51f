package app.ads;

/**
 * Shared stateless callback; the initialization result is deliberately ignored.
 */
public final class AdLoadListener implements c.k.b.d.a.x.b {
    public static final AdLoadListener INSTANCE = new AdLoadListener();

    @Override
    public final void a(c.k.b.d.a.x.a invoke) {
        // Nothing to do once initialization completes.
    }
}
