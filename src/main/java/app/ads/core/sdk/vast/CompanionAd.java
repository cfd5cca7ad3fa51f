package app.ads.core.sdk.vast;

import com.bytedance.sdk.openadsdk.core.f.b.c_2;
import com.bytedance.sdk.openadsdk.core.f.c.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A companion banner shown beside or after the video.
 */
public class CompanionAd {
    public int width;
    public int height;
    // An image or script URL, an iframe URL, or HTML markup, as resourceType says
    public String resource;
    public a.b resourceType;
    /**
     * Stays NONE unless a StaticResource sets IMAGE or JAVASCRIPT.
     */
    public a.a_2 creativeType = a.a_2.NONE;
    public String clickThrough;
    public final List<c_2> clickTrackers = new ArrayList<>();
    public String videoUrl;

    public static class MimeTypes {
        /**
         * The entries are lowercase and HashSet lookups are case-sensitive, so lowercase a MIME
         * type before checking it.
         */
        public static final Set<String> VIDEO = new HashSet<>(Arrays.asList("video/mp4", "video/3gpp", "video/webm"));
    }
}
