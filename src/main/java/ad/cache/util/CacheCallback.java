/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package ad.cache.util;

public interface CacheCallback {
}
