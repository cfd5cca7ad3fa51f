/*
 * Provides one shared initialization-complete callback whose handler ignores the status it
 * receives, so callers can pass INSTANCE wherever such a listener is required.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdLoadListener implements OnInitializationCompleteListener {
    public static final AdLoadListener INSTANCE = new AdLoadListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Nothing to do once initialization completes.
    }
}
