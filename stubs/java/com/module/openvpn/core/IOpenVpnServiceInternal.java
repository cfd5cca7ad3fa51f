// Stand-in for the OpenVPN engine's service interface, served to binders in the app's own process.
package com.module.openvpn.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOpenVpnServiceInternal extends IInterface {

    boolean stopVpn(boolean replaceConnection) throws RemoteException;

    abstract class Stub extends Binder implements IOpenVpnServiceInternal {
        private static final String DESCRIPTOR = "com.module.openvpn.core.IOpenVpnServiceInternal";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOpenVpnServiceInternal asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Unlike AIDL-generated code, a binder from another process gives null here, not a
            // proxy.
            return local instanceof IOpenVpnServiceInternal ? (IOpenVpnServiceInternal) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
