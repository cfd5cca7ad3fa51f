// Stand-in for the IKEv2 engine's profile: gateway, EAP credentials, CA certificate and per-app routing.
package com.module.ikev2.core;

import java.util.HashSet;

public class IkeProfile {
    public String name;
    public String gateway;
    public int port = 500;
    // seconds
    public int timeout = 15;
    public String username;
    public String password;
    public String remoteId;
    public String caCertificate;
    // the apps routed through the tunnel, or the ones kept out of it when appsDisallowed
    public HashSet<String> apps = new HashSet<>();
    public boolean appsDisallowed = true;
}
