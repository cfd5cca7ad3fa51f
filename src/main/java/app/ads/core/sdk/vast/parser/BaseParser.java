package app.ads.core.sdk.vast.parser;

import android.content.Context;

import app.ads.core.sdk.vast.VastAd;

import com.bytedance.sdk.openadsdk.core.f.b.c_2;

import java.util.List;

/**
 * Holds the target size and the result codes of one VAST parser.
 */
public abstract class BaseParser {
    public final Context context;
    public final int width;
    // Width over height of the target view, or 0 when the height is unknown.
    public final double aspectRatio;
    public int errorCode;
    public int wrapperDepth;
    public Stats stats;

    public BaseParser(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        // The cast comes first to avoid integer division: 1080 by 1920 gives 0.5625, not 0. A zero
        // or negative height gives 0.
        this.aspectRatio = height > 0 ? (double) width / height : 0.0;
    }

    public abstract VastAd parse(String xml, List<c_2> errorTrackers);

    public static class Stats {
        public int errorCode;
        public int wrapperDepth;
        public boolean noImpressions;
    }
}
