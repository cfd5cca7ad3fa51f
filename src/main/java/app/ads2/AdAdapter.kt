package app.ads2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

/**
 * One ad source kind; AdManage keys its adapters by adType ("int", "open", "ban", "nav").
 */
interface AdAdapter<T> {
    /**
     * Used as the key, so each adapter needs its own adType.
     */
    val adType: String

    suspend fun load(id: String, context: Context, placement: String, onClosed: () -> Unit): T?

    suspend fun show(ad: Any?, activity: Activity, container: ViewGroup?, onClosed: () -> Unit)
}
