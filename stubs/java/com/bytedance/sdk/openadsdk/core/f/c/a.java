// Stand-in for the ad SDK's VAST resource kinds and creative MIME types.
package com.bytedance.sdk.openadsdk.core.f.c;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class a {
    public static final Set<String> a_4 = new HashSet<>(Arrays.asList("image/jpeg", "image/jpg", "image/png", "image/gif", "image/bmp", "image/webp"));
    public static final Set<String> b_3 = new HashSet<>(Arrays.asList("application/javascript", "application/x-javascript", "text/javascript"));

    public enum b {
        STATIC_RESOURCE, HTML_RESOURCE, IFRAME_RESOURCE
    }

    public enum a_2 {
        NONE, IMAGE, JAVASCRIPT
    }
}
