package app.ads.core.sdk.vast;

import com.bytedance.sdk.openadsdk.core.f.b.c_2;
import com.bytedance.sdk.openadsdk.core.f.c.a;

import java.util.List;

/**
 * An industry icon shown over the video; offset and duration are in milliseconds, -1 when absent.
 */
public class Icon {
    public final int width;
    public final int height;
    public final long offset;
    public final long duration;
    public final a.a_2 creativeType;
    public final a.b resourceType;
    // The resource, whatever its type: a URL, or HTML markup
    public final String staticResource;
    public final List<c_2> clickTrackers;
    public final List<c_2> viewTrackers;
    public final String clickThrough;
    /**
     * The only mutable field. The constructor does not set it, so it is assigned afterwards.
     */
    public String videoUrl;

    /**
     * The tracker lists are stored as passed, not copied, so later changes by the caller show
     * through here.
     */
    public Icon(int width, int height, long offset, long duration, a.a_2 creativeType, a.b resourceType, String resource,
            List<c_2> clickTrackers, List<c_2> viewTrackers, String clickThrough) {
        this.width = width;
        this.height = height;
        this.offset = offset;
        this.duration = duration;
        this.creativeType = creativeType;
        this.resourceType = resourceType;
        this.staticResource = resource;
        this.clickTrackers = clickTrackers;
        this.viewTrackers = viewTrackers;
        this.clickThrough = clickThrough;
    }
}
