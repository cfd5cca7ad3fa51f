// Stand-in for the OpenVPN engine's VpnService: runs the profile's servers in order over a real socket (no Builder.establish).
package com.module.openvpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.IBinder;
import android.util.Log;

import com.module.tunnel.TunnelSocket;

import java.io.IOException;

public class OpenVPNService extends VpnService {
    public static final String START_SERVICE = "com.module.openvpn.START_SERVICE";
    public static final String EXTRA_PROFILE_UUID = "com.module.openvpn.profileUUID";
    // how often the byte counts are reported
    static final long BYTE_COUNT_INTERVAL = 2000;
    private static final String TAG = "OpenVPN";

    private final IBinder binder = new IOpenVpnServiceInternal.Stub() {
        @Override
        public boolean stopVpn(boolean replaceConnection) {
            return stopTunnel();
        }
    };

    private Thread worker;
    private volatile TunnelSocket socket;
    private volatile boolean stopping;

    @Override
    public IBinder onBind(Intent intent) {
        if (START_SERVICE.equals(intent.getAction())) return binder;
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VpnProfile profile = intent == null ? null : ProfileManager.get(this, intent.getStringExtra(EXTRA_PROFILE_UUID));
        if (profile == null) {
            VpnStatus.updateStateString("NOPROCESS", "no profile to start", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
            return START_NOT_STICKY;
        }
        stopTunnel();
        stopping = false;
        Log.i(TAG, "starting " + profile.mName + (profile.mAllowedAppsVpnAreDisallowed ? ", apps kept out: " : ", apps routed: ") + profile.mAllowedAppsVpn);
        VpnStatus.setConnectedVPN(profile.getUuid().toString());
        worker = new Thread(() -> run(profile), "OpenVPNProcessThread");
        worker.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onRevoke() {
        stopTunnel();
    }

    @Override
    public void onDestroy() {
        stopTunnel();
        super.onDestroy();
    }

    private void run(VpnProfile profile) {
        VpnStatus.updateStateString("VPN_GENERATE_CONFIG", "", 0, ConnectionStatus.LEVEL_START);
        for (Connection connection : profile.mConnections) {
            if (stopping || runConnection(connection)) break;
        }
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    /** Returns whether the tunnel came up (it has ended when this returns). */
    private boolean runConnection(Connection connection) {
        VpnStatus.updateStateString("WAIT", connection.mServerName + ":" + connection.mServerPort, 0,
                ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        TunnelSocket tunnel = new TunnelSocket(connection.mUseUdp);
        socket = tunnel;
        boolean up = false;
        try {
            if (stopping) return false;
            // Unlike OpenVPN, no TLS handshake or user/password authentication happens: reaching
            // the server (for UDP, getting the keep-alive echoed) counts as connected, and
            // mUsername, mPassword, mCheckRemoteCN and the app lists go unused beyond logging.
            tunnel.connect(connection.mServerName, Integer.parseInt(connection.mServerPort), connection.mConnectTimeout * 1000);
            up = true;
            VpnStatus.resetByteCount();
            VpnStatus.updateStateString("CONNECTED", "SUCCESS", 0, ConnectionStatus.LEVEL_CONNECTED);
            while (!stopping) {
                VpnStatus.updateByteCount(tunnel.getBytesIn(), tunnel.getBytesOut());
                Thread.sleep(BYTE_COUNT_INTERVAL);
                tunnel.exchange();
            }
        } catch (IOException | NumberFormatException e) {
            Log.i(TAG, connection.mServerName + ":" + connection.mServerPort + ": " + e);
        } catch (InterruptedException e) {
            // stopped
        } finally {
            tunnel.close();
        }
        return up;
    }

    /** Closes the tunnel and waits until the engine has reported it down. */
    private boolean stopTunnel() {
        Thread running = worker;
        if (running == null || !running.isAlive()) return false;
        stopping = true;
        TunnelSocket tunnel = socket;
        if (tunnel != null) tunnel.close();
        running.interrupt();
        try {
            running.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }
}
