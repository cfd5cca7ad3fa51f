/*
 * Wraps an IBinder as the app-open ad presentation callback proxy, giving RemoteBinderProxy its
 * interface descriptor string.
 */
package app.collections.ring;

import android.os.IBinder;
import android.os.IInterface;

public final class AppOpenAdPresentationCallbackProxy extends RemoteBinderProxy implements IInterface {

    public AppOpenAdPresentationCallbackProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdPresentationCallback");
    }

}
