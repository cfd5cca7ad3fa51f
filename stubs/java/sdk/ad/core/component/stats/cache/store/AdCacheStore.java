// Stand-in for the ad SDK's ad cache store type.
package sdk.ad.core.component.stats.cache.store;

public interface AdCacheStore {
}
