// Stand-in for the ad SDK's activity-start callback.
package sdk.ad.core.component.utils;

public interface ActivityStartCallback {
    void onSuccess();

    void onFailure(Throwable e);
}
