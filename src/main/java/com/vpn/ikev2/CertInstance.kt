package com.vpn.ikev2

/**
 * The IKEv2 EAP credentials and the gateway's CA certificate from the bundled certificate data.
 */
object CertInstance {
    @Volatile
    var username = ""
    @Volatile
    var password = ""
    @Volatile
    var remoteId = ""

    // PEM text
    @Volatile
    var caCertificate: String? = null
        private set

    /**
     * The only way to set caCertificate, as its setter is private.
     */
    fun setKey(key: String) {
        caCertificate = key
    }
}
