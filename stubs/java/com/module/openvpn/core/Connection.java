// Stand-in for the OpenVPN engine's server entry of a profile.
package com.module.openvpn.core;

import java.io.Serializable;

public class Connection implements Serializable {
    public String mServerName = "";
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    // seconds
    public int mConnectTimeout = 120;
}
