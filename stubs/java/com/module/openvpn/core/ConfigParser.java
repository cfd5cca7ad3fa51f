// Stand-in for the OpenVPN engine's .ovpn parser: reads the remote, proto, connect-timeout and auth-user-pass options.
package com.module.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class ConfigParser {
    private final List<String[]> remotes = new ArrayList<>();
    private String proto = "udp";
    private int timeout = 120;
    private boolean userPass;

    public void parseConfig(Reader reader) throws IOException {
        BufferedReader lines = new BufferedReader(reader);
        String inlineEnd = null;
        for (String line; (line = lines.readLine()) != null; ) {
            line = line.trim();
            // inline blocks such as <ca>...</ca> hold keys, not options
            if (inlineEnd != null) {
                if (line.equals(inlineEnd)) inlineEnd = null;
                continue;
            }
            if (line.startsWith("<") && line.endsWith(">")) {
                inlineEnd = "</" + line.substring(1);
                continue;
            }
            String[] args = line.split("\\s+");
            switch (args[0]) {
                case "remote":
                    if (args.length > 1) remotes.add(args);
                    break;
                case "proto":
                    if (args.length > 1) proto = args[1];
                    break;
                case "connect-timeout":
                    if (args.length > 1) timeout = Integer.parseInt(args[1]);
                    break;
                case "auth-user-pass":
                    userPass = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only remote, proto, connect-timeout and auth-user-pass reach the profile; inline keys,
     * certificates and every other OpenVPN option are dropped, which an OpenVPN parser would keep.
     */
    public VpnProfile convertProfile() {
        VpnProfile profile = new VpnProfile("converted Profile");
        profile.mAuthenticationType = userPass ? 5 : 0;
        profile.mConnections = new Connection[remotes.size()];
        for (int i = 0; i < remotes.size(); i++) {
            String[] remote = remotes.get(i);
            Connection connection = new Connection();
            connection.mServerName = remote[1];
            if (remote.length > 2) connection.mServerPort = remote[2];
            connection.mUseUdp = (remote.length > 3 ? remote[3] : proto).startsWith("udp");
            connection.mConnectTimeout = timeout;
            profile.mConnections[i] = connection;
        }
        return profile;
    }
}
