/*
 * A flag shared across threads; @Volatile makes each write visible to readers.
 */
package com.module.vpncore

object SdkState {
    @Volatile
    var initialized = false
}
