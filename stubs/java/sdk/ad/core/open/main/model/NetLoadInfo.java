// Stand-in for the ad SDK's load timing record.
package sdk.ad.core.open.main.model;

public class NetLoadInfo {
    public long duration, startTime, clientStartTime, serverTime, networkTime, clientEndTime, downloadResourceDuration;
    public int resourceSource;
}
