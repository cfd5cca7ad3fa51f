// Stand-in for the ad SDK's ad cache database helper.
package sdk.ad.core.component.stats.cache.store;

import android.content.Context;

public class AdCacheDbHelper {
    public final Context context;

    public AdCacheDbHelper(Context context) {
        this.context = context;
    }
}
