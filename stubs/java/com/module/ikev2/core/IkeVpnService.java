// Stand-in for the IKEv2 engine's VpnService: brings the profile's gateway up over a real UDP socket (no Builder.establish).
package com.module.ikev2.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.module.tunnel.TunnelSocket;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class IkeVpnService extends VpnService {
    public static final String START_SERVICE = "com.module.ikev2.START_SERVICE";
    // how often the byte counts are reported
    static final long BYTE_COUNT_INTERVAL = 2000;
    private static final String TAG = "IKEv2";

    public enum State { DISABLED, CONNECTING, CONNECTED, DISCONNECTING }

    public enum ErrorState { NO_ERROR, UNREACHABLE }

    public interface VpnStateListener {
        void stateChanged();

        void trafficChanged(long in, long out, long diffIn, long diffOut);
    }

    public class LocalBinder extends Binder {
        public IkeVpnService getService() {
            return IkeVpnService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final CopyOnWriteArrayList<VpnStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile State state = State.DISABLED;
    private volatile ErrorState errorState = ErrorState.NO_ERROR;
    private Thread worker;
    private volatile TunnelSocket socket;
    private volatile boolean stopping;

    @Override
    public IBinder onBind(Intent intent) {
        if (START_SERVICE.equals(intent.getAction())) return binder;
        return super.onBind(intent);
    }

    public void registerListener(VpnStateListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        listeners.remove(listener);
    }

    public State getState() {
        return state;
    }

    public ErrorState getErrorState() {
        return errorState;
    }

    public synchronized void connect(IkeProfile profile) {
        disconnect();
        stopping = false;
        Log.i(TAG, "starting " + profile.name + (profile.appsDisallowed ? ", apps kept out: " : ", apps routed: ") + profile.apps);
        setState(State.CONNECTING, ErrorState.NO_ERROR);
        worker = new Thread(() -> run(profile), "IkeThread");
        worker.start();
    }

    /** Closes the tunnel and waits until it has been reported down. */
    public synchronized void disconnect() {
        Thread running = worker;
        if (running == null || !running.isAlive()) return;
        stopping = true;
        setState(State.DISCONNECTING, ErrorState.NO_ERROR);
        TunnelSocket tunnel = socket;
        if (tunnel != null) tunnel.close();
        running.interrupt();
        try {
            running.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onRevoke() {
        disconnect();
    }

    @Override
    public void onDestroy() {
        disconnect();
        super.onDestroy();
    }

    // IKE runs over UDP: the gateway must echo the first packet within the profile's timeout
    private void run(IkeProfile profile) {
        TunnelSocket tunnel = new TunnelSocket(true);
        socket = tunnel;
        ErrorState error = ErrorState.NO_ERROR;
        try {
            if (stopping) return;
            // Unlike a real IKEv2 client, no IKE_SA_INIT or EAP exchange happens here: only the
            // keep-alive echo is checked, the profile's username, password, remoteId and
            // caCertificate go unused, and apps is only logged, so no per-app routing is applied.
            tunnel.connect(profile.gateway, profile.port, profile.timeout * 1000);
            setState(State.CONNECTED, ErrorState.NO_ERROR);
            long lastIn = 0;
            long lastOut = 0;
            while (!stopping) {
                long in = tunnel.getBytesIn();
                long out = tunnel.getBytesOut();
                for (VpnStateListener listener : listeners) {
                    listener.trafficChanged(in, out, in - lastIn, out - lastOut);
                }
                lastIn = in;
                lastOut = out;
                Thread.sleep(BYTE_COUNT_INTERVAL);
                tunnel.exchange();
            }
        } catch (IOException e) {
            Log.i(TAG, profile.gateway + ":" + profile.port + ": " + e);
            if (state != State.CONNECTED && !stopping) error = ErrorState.UNREACHABLE;
        } catch (InterruptedException e) {
            // stopped
        } finally {
            tunnel.close();
            setState(State.DISABLED, error);
        }
    }

    private void setState(State state, ErrorState errorState) {
        this.errorState = errorState;
        this.state = state;
        for (VpnStateListener listener : listeners) {
            listener.stateChanged();
        }
    }
}
