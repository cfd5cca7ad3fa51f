// Stand-in for the ad SDK's event callback type.
package lib.ads.sdk.core.event.callback;

public interface EventCallback {
}
