// Stand-in for the OpenVPN engine's profile: the servers, credentials and per-app routing of one connection.
package com.module.openvpn.core;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashSet;
import java.util.UUID;

public class VpnProfile implements Serializable {
    public String mName;
    public Connection[] mConnections = new Connection[0];
    public int mAuthenticationType;
    public String mUsername;
    public String mPassword;
    public boolean mCheckRemoteCN = true;
    // the apps routed through the tunnel, or the ones kept out of it when mAllowedAppsVpnAreDisallowed
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    public boolean mAllowedAppsVpnAreDisallowed = true;
    private final UUID mUuid = UUID.randomUUID();

    public VpnProfile(String name) {
        mName = name;
    }

    public UUID getUuid() {
        return mUuid;
    }

    public Intent getStartServiceIntent(Context context) {
        Intent intent = new Intent(context, OpenVPNService.class);
        intent.putExtra(OpenVPNService.EXTRA_PROFILE_UUID, mUuid.toString());
        return intent;
    }
}
