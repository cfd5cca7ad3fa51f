// Stand-in for the ad SDK's ad cache store.
package sdk.ad.core.component.stats.cache.store;

import android.content.Context;

public class AdCacheStoreImpl implements AdCacheStore {
    public final Context context;
    public final AdCacheDbHelper dbHelper;

    public AdCacheStoreImpl(Context context, AdCacheDbHelper dbHelper) {
        this.context = context;
        this.dbHelper = dbHelper;
    }
}
