package app.ads.core.sdk.vast;

import java.util.ArrayList;
import java.util.List;

/**
 * One parsed VAST ad: the chosen video, its trackers and the optional companion and icon.
 */
public class VastAd {
    public final List<Verification> verifications = new ArrayList<>();
    /**
     * Starts empty, and none of its lists is ever null. Absolute progress offsets are in
     * milliseconds while duration is in seconds.
     */
    public final TrackerSet trackers = new TrackerSet(null);
    public String title;
    public String description;
    public String videoUrl;
    public int videoWidth;
    public int videoHeight;
    // In seconds
    public double duration;
    public String clickThrough;
    public CompanionAd companion;
    public Icon icon;
}
