// Stand-in for the ad SDK's event listener type.
package sdk.ad.core.open.event;

public class AdEvents {
    public interface Listener {
    }
}
