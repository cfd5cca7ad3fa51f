/*
 * Collects top-level helpers for an ad layer: tag-limited logging, reflective view-binding
 * inflation, JSON snapshots of ad view geometry and state, filter-word conversion, and a key-value
 * storage facade. The JSON builders all report positions through getLocationOnScreen and
 * rectToJson and pass each pixel value through t.a.b.b, while optional fields depend on values
 * read with u.a.d.a for rt keys. The storage functions share the mutable appContext and call
 * isContextReady first, so appContext and SdkContext.get() must both be non-null before any read
 * or write; until then reads return their default and writes do nothing. When
 * VastUtils.isMultiProcess() is false, storage goes to LocalPreferences; otherwise each call
 * builds a URI under spBaseUrl and passes it to the object returned by getSpService.
 */
@file:JvmName("AdUtils")

package ads.util.view

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.ContentValues
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import c.i.a.a.e.a.o
import c.i.a.b.h.w.x
import c.i.a.b.r.n_2
import c.k.b.b.d.d
import c.k.b.d.a.y.a.t
import c.k.b.d.a.y.a.u
import c.k.b.d.a.y.a.v0
import c.k.b.d.a.y.a.y3
import c.k.b.d.a.y.c.c1
import c.k.b.d.a.y.c.o1
import c.k.b.d.a.y.c.u0
import app.collections.ring.aq2
import app.collections.ring.bf0
import app.collections.ring.ki1
import app.collections.ring.oe2
import app.collections.ring.pq2
import app.collections.ring.re0
import app.collections.ring.rt
import app.collections.ring.se0
import app.collections.ring.ui1
import app.collections.ring.vd2
import app.collections.ring.w80
import app.collections.ring.zu

import com.bytedance.sdk.openadsdk.FilterWord
import com.google.android.gms.ads.AdError

import lib.ads.sdk.base.util.Logger
import lib.ads.sdk.core.main.SdkContext
import lib.ads.sdk.core.main.VastUtils

import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.util.concurrent.Callable

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Nine characters long, so before API 26 only the first 14 characters of a caller's tag survive
 * truncation in makeLogTag.
 */
private const val LOG_PREFIX = "TRuntime."

/**
 * The message is formatted only after isLoggable passes, so a disabled level costs no
 * String.format work and a bad format string only fails when that level is enabled.
 */
fun logInfo(logTag: String, format: String, arg: Any?) {
    val tag = makeLogTag(logTag)
    if (Log.isLoggable(tag, Log.INFO)) {
        Log.i(tag, String.format(format, arg))
    }
}

fun logDebug(logTag: String, format: String, arg: Any?) {
    val tag = makeLogTag(logTag)
    if (Log.isLoggable(tag, Log.DEBUG)) {
        Log.d(tag, String.format(format, arg))
    }
}

/**
 * Same as logDebug but spreads the vararg array into String.format, so the format can have any
 * number of placeholders.
 */
fun logDebugFormat(logTag: String, format: String, vararg args: Any?) {
    val tag = makeLogTag(logTag)
    if (Log.isLoggable(tag, Log.DEBUG)) {
        Log.d(tag, String.format(format, *args))
    }
}

/**
 * The throwable is passed straight to Log.e, so its stack trace is printed along with the message;
 * a null throwable prints the message alone.
 */
fun logError(logTag: String, message: String, e: Throwable?) {
    val tag = makeLogTag(logTag)
    if (Log.isLoggable(tag, Log.ERROR)) {
        Log.e(tag, message, e)
    }
}

/**
 * Before API 26 Log.isLoggable rejects tags longer than 23 characters, so older devices get a cut
 * tag; for example "CctTransportBackend" becomes "TRuntime.CctTransportBa", which is exactly 23
 * characters, while API 26 and later keep the full prefixed tag.
 */
fun makeLogTag(tag: String): String {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        val prefixedTag = LOG_PREFIX + tag
        // Truncate the tag if it is too long
        return if (prefixedTag.length > 23) prefixedTag.substring(0, 23) else prefixedTag
    }
    return LOG_PREFIX + tag
}

/**
 * Finds the binding class among the generic type arguments of the caller's superclasses and calls
 * its static one-argument inflate. Only a ComponentActivity caller gets its lifecycle owner set,
 * and only when the binding is a ViewDataBinding, so LiveData bound in layouts follows the
 * activity.
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> inflateViewBinding(any: Any, inflater: LayoutInflater): VB {
    val viewBinding = createGenericBinding<VB>(any) { viewBindingClass ->
        // Calls the generated static inflate(LayoutInflater) of the binding class
        viewBindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB
    }
    if (any is ComponentActivity) {
        if (viewBinding is ViewDataBinding) {
            viewBinding.setLifecycleOwner(any)
        }
    }
    return viewBinding
}

/**
 * Uses the three-argument inflate, where Boolean::class.java is the primitive boolean, matching
 * the generated inflate(LayoutInflater, ViewGroup, boolean). For a Fragment whose binding is a
 * ViewDataBinding, the owner is the fragment's view lifecycle, not the fragment itself, so binding
 * observers stop at onDestroyView.
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> inflateViewBindingWithParent(any: Any, inflater: LayoutInflater, container: ViewGroup?, root: Boolean): VB {
    val viewBinding = createGenericBinding<VB>(any) { viewBindingClass ->
        // Calls the generated static inflate(LayoutInflater, ViewGroup, boolean) of the binding class
        viewBindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, inflater, container, root) as VB
    }
    if (any is Fragment) {
        if (viewBinding is ViewDataBinding) {
            // viewLifecycleOwner throws while the fragment has no view; the exception is rethrown
            // with a message naming the valid window, which means this must be called from
            // onCreateView or later.
            val lifecycleOwner = try {
                any.viewLifecycleOwner
            } catch (e: IllegalStateException) {
                throw IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is" +
                        " null i.e., before onCreateView() or after onDestroyView()")
            }
            viewBinding.setLifecycleOwner(lifecycleOwner)
        }
    }
    return viewBinding
}

/**
 * Alternates characters starting with first, which must be the same length as second or exactly
 * one longer; for example "ace" and "bd" give "abcde", while "ab" and "abc" throw.
 */
fun interleave(first: String, second: String): String {
    val lengthDifference = first.length - second.length
    if (lengthDifference < 0 || lengthDifference > 1) {
        throw IllegalArgumentException("Invalid input received")
    }
    val builder = StringBuilder(first.length + second.length)
    // Looping over first's indices and guarding second's index lets the extra last character of
    // first be appended alone.
    for (i in first.indices) {
        builder.append(first[i])
        if (second.length > i) {
            builder.append(second[i])
        }
    }
    return builder.toString()
}

/**
 * Calls function repeatedly, following the redirect carried in each result, and returns the last
 * result. The loop casts the input to d.a and the result to d.b, so it only works for those types.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun <TInput, TResult, TException : Throwable> retryFollowingRedirects(
    maxAttempts: Int,
    input: TInput,
    function: c.k.b.b.d.b<TInput, TResult, TException>,
    retryStrategy: c.k.b.b.e.y.a<TInput, TResult>
): TResult {
    // With maxAttempts of zero or less, function runs once and any redirect in its result is
    // returned unfollowed.
    if (maxAttempts < 1) {
        return function.a(input)
    }
    var attemptsLeft = maxAttempts
    var currentInput: TInput? = input
    var result: TResult
    do {
        result = function.a(currentInput as TInput)
        val request = currentInput as d.a
        val response = result as d.b
        // A non-null response.b makes a new request to that target that keeps request.b and
        // request.c from the previous request; a null response.b ends the loop.
        currentInput = if (response.b != null) {
            logDebug("CctTransportBackend", "Following redirect to: %s", response.b)
            d.a(response.b, request.b, request.c) as TInput
        } else {
            null
        }
    } while (currentInput != null && --attemptsLeft >= 1)
    return result
}

/**
 * Walks up the class chain collecting each ParameterizedType generic superclass, nearest first,
 * and then tries every type argument in order with onCreate. The first argument for which onCreate
 * returns is used, and an IllegalArgumentException is thrown only when every attempt fails.
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> createGenericBinding(any: Any, onCreate: (Class<VB>) -> VB): VB {
    // Starts from the caller's own generic superclass; on each step type is the generic form of
    // the class that clazz currently names, so the two move up together and stop once clazz passes
    // Object.
    var type = any.javaClass.genericSuperclass
    var clazz: Class<*>? = any.javaClass.superclass
    val typeList = mutableListOf<ParameterizedType>()
    while (clazz != null) {
        if (type is ParameterizedType) typeList.add(type)
        type = clazz.genericSuperclass
        clazz = clazz.superclass
    }
    for (item in typeList) {
        val actualTypeArguments = item.actualTypeArguments
        for (classType in actualTypeArguments) {
            // A type argument that is not a Class fails the cast, and a class without the expected
            // inflate fails in getMethod; both are swallowed so the next argument can be tried.
            try {
                return onCreate(classType as Class<VB>)
            } catch (e: Exception) {
            }
        }
    }
    throw IllegalArgumentException("There is no generic of ViewBinding.")
}

/**
 * Converts raw screen coordinates into the view's own frame by subtracting its screen origin and
 * dropping the fractions; for example rawX 250.7 with the view at x 100 gives 150. A null view is
 * not accepted here, but getLocationOnScreen would treat it as origin 0, 0.
 */
fun getTouchPointInView(event: MotionEvent, view: View): Point {
    val loc = getLocationOnScreen(view)
    return Point(event.rawX.toInt() - loc[0], event.rawY.toInt() - loc[1])
}

/**
 * execute the callable with lax strict mode standards.
 */
@Deprecated("Deprecated")
fun runWithLaxStrictMode(context: Context?, callable: Callable<*>): Any? {
    // Returns the callable's result, or null when it returns null or anything in the block throws;
    // the failure is passed to se0.e and to w80.c(context).a.
    return try {
        // The current policy is kept both as the base for the relaxed copy, which only adds disk
        // reads and writes, and for restoring it in finally, so the thread's policy comes back
        // even when callable throws.
        val tempThreadPolicy = StrictMode.getThreadPolicy()
        try {
            StrictMode.setThreadPolicy(
                    StrictMode.ThreadPolicy.Builder(tempThreadPolicy).permitDiskReads().permitDiskWrites()
                            .build())
            callable.call()
        } finally {
            // Return to original thread policy
            StrictMode.setThreadPolicy(tempThreadPolicy)
        }
    } catch (t: Throwable) {
        se0.e("Unexpected exception.", t)
        w80.c(context).a(t, "StrictModeUtil.runWithLaxStrictMode")
        null
    }
}

/**
 * Null or empty input gives "unspecified", the nine known names map to their digit, and any other
 * value, such as "requester_type_9", is returned unchanged.
 */
fun mapRequesterType(requesterType: String?): String {
    return if (requesterType.isNullOrEmpty()) {
        "unspecified"
    } else when (requesterType) {
        "requester_type_0" -> "0"
        "requester_type_1" -> "1"
        "requester_type_2" -> "2"
        "requester_type_3" -> "3"
        "requester_type_4" -> "4"
        "requester_type_5" -> "5"
        "requester_type_6" -> "6"
        "requester_type_7" -> "7"
        "requester_type_8" -> "8"
        else -> requesterType
    }

}

/**
 * Does nothing unless zu.a.e() is true and the device's developer options setting is non-zero.
 * Then it reads re0.b while holding the re0.a lock and, only if that flag is false, creates
 * u0(context).b() and passes it to c.k.b.d.d.a.h1.
 */
fun updateAdDebugLogging(context: Context?) {
    var isEnabled = false
    // Is developer mode enabled?
    if (zu.a.e() as Boolean) {
        // A null context fails at context!! inside this try, so it is caught like any other
        // failure and leaves isEnabled false.
        try {
            if (Settings.Global.getInt(context!!.contentResolver,
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0) {
                isEnabled = true
            }
        } catch (e: Exception) {
            se0.h("Fail to determine debug setting.", e)
        }
    }
    if (!isEnabled) {
        return
    }
    var isUpdated: Boolean
    synchronized(re0.a) {
        isUpdated = re0.b
    }
    if (!isUpdated) {
        val guaranteedListenableFuture = u0(context).b()
        se0.f("Updating ad debug logging enablement.")
        c.k.b.d.d.a.h1(guaranteedListenableFuture, "AdDebugLogUpdater.updateEnablement")
    }
}

/**
 * Builds wrap-content, translucent layout parameters of application window type, with flags taken
 * from the Int that u.a.d.a returns for rt.j6.
 */
fun createOverlayLayoutParams(): WindowManager.LayoutParams {
    val layoutParams = WindowManager.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, PixelFormat.TRANSPARENT
    )
    layoutParams.flags = u.a.d.a(rt.j6) as Int
    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
    // Anchoring to start and top makes the params' x and y offsets count from that corner rather
    // than from the center.
    layoutParams.gravity = Gravity.START or Gravity.TOP
    return layoutParams
}

/**
 * A null requestParcel throws at the non-null assertion; a null r gives "unspecified", and
 * otherwise whatever r.getString returns for "query_info_type" is passed back.
 */
fun getQueryInfoType(requestParcel: y3?): String? {
    if (requestParcel!!.r == null) {
        return "unspecified"
    }
    return requestParcel.r.getString("query_info_type")
}

/**
 * Always returns the non-null signalJson, even on failure. up supplies x and y and down supplies
 * start_x and start_y, each passed through t.a.b.b.
 */
fun buildClickSignals(assetId: String?, context: Context?, down: Point, up: Point): JSONObject? {
    val signalJson = JSONObject()
    try {
        var clickPoint: JSONObject? = null
        val signalData = JSONObject()
        // If any of the four puts fails, clickPoint stays null, and JSONObject.put with a null
        // value leaves "click_point" out rather than writing a partial point.
        try {
            signalData.put("x", t.a.b.b(context, up.x))
            signalData.put("y", t.a.b.b(context, up.y))
            signalData.put("start_x", t.a.b.b(context, down.x))
            signalData.put("start_y", t.a.b.b(context, down.y))
            clickPoint = signalData
        } catch (e: JSONException) {
            se0.e("Error occurred while putting signals into JSON object.", e)
        }

        signalJson.put("click_point", clickPoint)
        signalJson.put("asset_id", assetId)
    } catch (e: Exception) {
        se0.e("Error occurred while grabbing click signals.", e)
    }

    // An exception from the outer puts still returns what was filled so far, so callers may get an
    // object without "click_point" or "asset_id".
    return signalJson
}

/**
 * Returns at once unless u.a.d.a gives true for rt.w5; otherwise it passes app, config, label and
 * the pairs array to c.k.b.d.a.c0.a.t and submits the result to bf0.a, so the caller does not wait
 * for it.
 */
fun runInBackground(app: ui1?,
                    config: ki1?,
                    label: String?, vararg pairs: Pair<*, *>) {
    if (!(u.a.d.a(rt.w5) as Boolean)) {
        return
    }
    bf0.a.execute(
        c.k.b.d.a.c0.a.t(
            app,
            config,
            label,
            pairs
        )
    )
}

/**
 * Builds one JSON entry per asset key whose view is still referenced, describing its frame
 * relative to adView, its visible bounds, text style for TextViews and whether it is clickable.
 * Views that have been garbage collected are skipped, and a JSONException drops only that asset's
 * entry.
 */
fun buildAssetViewsJson(
    context: Context?,
    assetViews: Map<String, WeakReference<View>>?,
    clickableViews: Map<String, View>?,
    adView: View?
): JSONObject {
    val results = JSONObject()
    // Without asset views or an ad view there is nothing to measure against, so an empty object is
    // returned.
    if (assetViews == null || adView == null) return results
    val loc = getLocationOnScreen(adView)
    for ((key, value) in assetViews) {
        val nextView: View? = value.get()
        if (nextView != null) {
            val viewLoc: IntArray = getLocationOnScreen(nextView)
            val viewInfo = JSONObject()
            try {
                val adFrame = JSONObject()
                adFrame.put("width", t.a.b.b(context, nextView.measuredWidth))
                adFrame.put("height", t.a.b.b(context, nextView.measuredHeight))
                // Offsets are differences of screen positions; for example an asset at screen x
                // 140 inside an ad view at x 100 reports t.a.b.b(context, 40).
                adFrame.put("x", t.a.b.b(context, viewLoc[0] - loc[0]))
                adFrame.put("y", t.a.b.b(context, viewLoc[1] - loc[1]))
                adFrame.put("relative_to", "ad_view")
                viewInfo.put("frame", adFrame)
                val visibleRect = Rect()
                val visibleBounds: JSONObject
                // When no part of the view is visible, a zero-sized placeholder is written at the
                // frame's position, so "visible_bounds" is always present.
                if (nextView.getLocalVisibleRect(visibleRect)) {
                    visibleBounds = rectToJson(context, visibleRect)
                } else {
                    visibleBounds = JSONObject()
                    visibleBounds.put("width", 0)
                    visibleBounds.put("height", 0)
                    visibleBounds.put("x", t.a.b.b(context, viewLoc[0] - loc[0]))
                    visibleBounds.put("y", t.a.b.b(context, viewLoc[1] - loc[1]))
                    visibleBounds.put("relative_to", "ad_view")
                }
                viewInfo.put("visible_bounds", visibleBounds)
                // Only the asset keyed "3010" gets the matrix and layout-type fields, each behind
                // its own u.a.d.a value for rt.f6 and rt.g6.
                if (key.equals("3010")) {
                    if (u.a.d.a(rt.f6) as Boolean) {
                        val matrix = nextView.matrix.toShortString()
                        viewInfo.put("mediaview_graphics_matrix", matrix)
                    }
                    if (u.a.d.a(rt.g6) as Boolean) {
                        // getLayoutType minus one gives 2 for MATCH_PARENT, 3 for WRAP_CONTENT and
                        // 1 for any fixed size.
                        val layoutParams: ViewGroup.LayoutParams = nextView.layoutParams
                        viewInfo.put(
                            "view_width_layout_type", getLayoutType(layoutParams.width) - 1
                        )
                        viewInfo.put(
                            "view_height_layout_type", getLayoutType(layoutParams.height) - 1
                        )
                    }
                }

                if (nextView is TextView) {
                    viewInfo.put("text_color", nextView.currentTextColor)
                    viewInfo.put("font_size", nextView.textSize.toDouble())
                    viewInfo.put("text", nextView.text)
                }
                // A view counts as clickable only when its key is also in clickableViews and the
                // view's own clickable flag is set; a null map makes every asset non-clickable.
                val isClickable = if ((clickableViews != null) && clickableViews.containsKey(key)) nextView.isClickable else false
                viewInfo.put("is_clickable", isClickable)
                results.put(key, viewInfo)
            } catch (e: JSONException) {
                se0.g("Unable to get asset views information")
            }
        }
    }
    return results
}

/**
 * Returns an empty object for a null rootView; otherwise it writes o1.A(rootView) and whether the
 * keyguard is locked.
 */
fun buildLockScreenInfo(context: Context?, rootView: View?): JSONObject {
    val json = JSONObject()
    if (rootView == null) {
        return json
    }
    try {
        json.put("can_show_on_lock_screen", o1.A(rootView))
        var isKeyguardLocked = false
        if (context != null) {
            // The safe cast leaves isKeyguardLocked false when context is null or the service is
            // not a KeyguardManager.
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            if (keyguardManager != null && keyguardManager.isKeyguardLocked) {
                isKeyguardLocked = true
            }
        }
        json.put("is_keyguard_locked", isKeyguardLocked)
    } catch (e: JSONException) {
        se0.g("Unable to get lock screen information")
    }
    return json
}

/**
 * Answers "contained_in_scroll_view" by one of two walks up the parent chain, chosen by the
 * Boolean that u.a.d.a returns for rt.e6. Any exception is swallowed, so the result may be an
 * empty object.
 */
fun buildScrollViewInfo(rootView: View?): JSONObject {
    val json = JSONObject()
    if (rootView == null) {
        return json
    }
    try {
        val useNewMethod = u.a.d.a(rt.e6) as Boolean

        if (useNewMethod) {
            var parent: ViewParent? = rootView.parent
            // Stops at the first ScrollView ancestor; reaching the top of the chain leaves parent
            // null, which reports false.
            while (parent != null && parent !is ScrollView) {
                parent = parent.parent
            }
            json.put("contained_in_scroll_view", parent != null)
        } else {
            var parent: ViewParent? = rootView.parent
            while (parent != null && parent !is AdapterView<*>) {
                parent = parent.parent
            }
            // getPositionForView returns -1 when the view is not found in the adapter view, so
            // only a listed item reports true.
            val parentIndex = if (parent == null) -1 else (parent as AdapterView<*>).getPositionForView(rootView)
            json.put("contained_in_scroll_view", parentIndex != -1)
        }
    } catch (e: Exception) {
    }
    return json
}

/**
 * Describes rootView's window frame, an upper bound on its visible size, its visible bounds, and,
 * when the matching u.a.d.a values are true, the template type and layout types. A failure while
 * measuring leaves those fields out but still adds the optional ones.
 */
fun buildNativeAdViewInfo(context: Context?, rootView: View?): JSONObject {
    val jsonObject = JSONObject()
    if (rootView == null) {
        return jsonObject
    }
    try {
        val loc = getLocationOnScreen(rootView)
        // Starts from the view's own measured size and shrinks it to each ViewGroup ancestor's
        // size; for example a 1080x600 view in a 1080x400 parent inside a 720x1920 grandparent
        // yields 720x400.
        val maximumVisibleSize = intArrayOf(rootView.measuredWidth, rootView.measuredHeight)
        var viewParent = rootView.parent
        // The walk stops at the first parent that is not a ViewGroup, so only the view hierarchy's
        // own containers bound the size.
        while (viewParent is ViewGroup) {
            maximumVisibleSize[0] =
                (viewParent.measuredWidth).coerceAtMost(maximumVisibleSize[0])
            maximumVisibleSize[1] =
                (viewParent.measuredHeight).coerceAtMost(maximumVisibleSize[1])
            viewParent = viewParent.getParent()
        }
        val adFrame = JSONObject()
        adFrame.put("width", t.a.b.b(context, rootView.measuredWidth))
        adFrame.put("height", t.a.b.b(context, rootView.measuredHeight))
        adFrame.put("x", t.a.b.b(context, loc[0]))
        adFrame.put("y", t.a.b.b(context, loc[1]))
        adFrame.put("maximum_visible_width", t.a.b.b(context, maximumVisibleSize[0]))
        adFrame.put("maximum_visible_height", t.a.b.b(context, maximumVisibleSize[1]))
        adFrame.put("relative_to", "window")
        jsonObject.put("frame", adFrame)
        val visibleRect = Rect()
        val visibleBounds: JSONObject
        // Global visible rect is in window coordinates; when nothing is visible a zero-sized
        // placeholder at the frame's position is used instead.
        if (rootView.getGlobalVisibleRect(visibleRect)) {
            visibleBounds = rectToJson(context, visibleRect)
        } else {
            visibleBounds = JSONObject()
            visibleBounds.put("width", 0)
            visibleBounds.put("height", 0)
            visibleBounds.put("x", t.a.b.b(context, loc[0]))
            visibleBounds.put("y", t.a.b.b(context, loc[1]))
            visibleBounds.put("relative_to", "window")
        }
        jsonObject.put("visible_bounds", visibleBounds)
    } catch (e: Exception) {
        se0.g("Unable to get native ad view bounding box")
    }
    val shouldLogTemplateType: Boolean = u.a.d.a(rt.H4) as Boolean
    if (shouldLogTemplateType) {
        val templateTypeName = getTemplateTypeName(rootView.parent)
        // Known names map to 1 and 2; anything else, including the empty string returned when the
        // parent lacks the method, maps to 0.
        val templateType = when (templateTypeName) {
            "small_template" -> 1
            "medium_template" -> 2
            else -> 0
        }
        try {
            jsonObject.put("native_template_type", templateType)
        } catch (e: JSONException) {
            se0.e("Could not log native template signal to JSON", e)
        }
    }
    // Uses the same minus-one layout-type codes as buildAssetViewsJson; a view without layout
    // params throws here and the fields are skipped.
    if (u.a.d.a(rt.g6) as Boolean) {
        try {
            val layoutParams = rootView.layoutParams
            jsonObject.put("view_width_layout_type", getLayoutType(layoutParams.width) - 1)
            jsonObject.put("view_height_layout_type", getLayoutType(layoutParams.height) - 1)
        } catch (ignored: Exception) {
            c1.k("Unable to get native ad view layout types")
        }
    }
    return jsonObject
}

/**
 * Calls a public no-argument getTemplateTypeName on the parent by reflection, so any parent class
 * that declares it can answer. A null parent or a missing method gives an empty string, and access
 * or invocation failures are passed to se0.e and also give an empty string.
 */
fun getTemplateTypeName(parent: ViewParent?): String {
    if (parent == null) {
        return ""
    }
    return try {
        parent.javaClass.getMethod("getTemplateTypeName").invoke(parent) as String
    } catch (e: NoSuchMethodException) {
        ""
    } catch (e: SecurityException) {
        se0.e("Cannot access method getTemplateTypeName: ", e)
        ""
    } catch (e: IllegalAccessException) {
        se0.e("Cannot access method getTemplateTypeName: ", e)
        ""
    } catch (e: InvocationTargetException) {
        se0.e("Cannot access method getTemplateTypeName: ", e)
        ""
    }
}

/**
 * Returns false whenever videoStream.O is false. Otherwise, if u.a.d.a gives true for rt.h6, the
 * answer is the Boolean for rt.k6; if not, the answer is whether the app's package name is listed
 * in the String for rt.i6.
 */
fun isPackageAllowed(context: Context?, videoStream: vd2): Boolean {
    if (!videoStream.O) return false
    val allowAllAllowlistPackages = u.a.d.a(rt.h6) as Boolean
    if (allowAllAllowlistPackages) {
        return u.a.d.a(rt.k6) as Boolean
    }
    // An empty list or a null context skips the search and returns false; for example with
    // "a.b;c.d" an app whose package is "c.d" returns true, using exact string equality.
    val allowlistPackageList = u.a.d.a(rt.i6) as String
    if (allowlistPackageList.isNotEmpty() && context != null) {
        val currentPackageName = context.packageName
        // Entries are separated by ';'
        for (packageName in pq2.a(aq2(';')).b(allowlistPackageList)) {
            if (packageName == currentPackageName) {
                return true
            }
        }
    }
    return false
}

/**
 * Rejects a version code only when the Boolean for rt.u2 is true, the Boolean for rt.v2 is false,
 * and the code is strictly greater than the limit; the limit itself and everything when the check
 * is off pass.
 */
fun isSdkVersionAllowed(videoStreamSDKVersionCode: Int): Boolean {
    val videoCheckSDK = u.a.d.a(rt.u2) as Boolean
    // When the check is on and not overridden, versions above 15299999 are rejected.
    if (videoCheckSDK) {
        val videoAllowAll = u.a.d.a(rt.v2) as Boolean
        if (!videoAllowAll && videoStreamSDKVersionCode > 15299999) {
            return false
        }
    }
    return true
}

/**
 * Returns the location on screen or 0, 0.
 */
fun getLocationOnScreen(view: View?): IntArray {
    // The array starts as zeros, so a null view reports 0, 0 instead of throwing.
    val coords = IntArray(2)
    view?.getLocationOnScreen(coords)
    return coords
}

/**
 * Writes the rect's width, height, left and top through t.a.b.b, with "relative_to" set to "self";
 * for example a rect from 10,20 to 110,70 gives width 100 and height 50 before conversion.
 */
@Throws(JSONException::class)
fun rectToJson(context: Context?, rect: Rect): JSONObject {
    val json = JSONObject()
    json.put("width", t.a.b.b(context, rect.right - rect.left))
    json.put("height", t.a.b.b(context, rect.bottom - rect.top))
    json.put("x", t.a.b.b(context, rect.left))
    json.put("y", t.a.b.b(context, rect.top))
    json.put("relative_to", "self")
    return json
}

/**
 * MATCH_PARENT and WRAP_CONTENT are the negative sentinel values of LayoutParams, so any other
 * value, a fixed size, falls to 2; callers subtract one before reporting.
 */
fun getLayoutType(originalDimension: Int): Int {
    return when (originalDimension) {
        ViewGroup.LayoutParams.MATCH_PARENT -> 3
        ViewGroup.LayoutParams.WRAP_CONTENT -> 4
        else -> 2
    }
}

/**
 * Classifies a request from three fields. adRequest.q wins and gives 2; otherwise H and M of the
 * parcel decide: both null 1, only H 3, only M 4, both set 5.
 */
fun resolveRequestType(adRequest: oe2): Int {
    if (adRequest.q) {
        return 2
    }
    val requestParcel: y3 = adRequest.d
    val firstExtra: v0? = requestParcel.H
    if (firstExtra == null && requestParcel.M == null) {
        return 1
    }
    if (firstExtra != null && requestParcel.M != null) {
        return 5
    }
    if (firstExtra != null) {
        return 3
    }
    return 4
}

/**
 * Builds a FilterWord from JSON, recursing into "options". Missing fields take optString and
 * optBoolean defaults, an empty string and false. Any throwable makes this call return null.
 */
fun parseFilterWord(json: JSONObject?): FilterWord? {
    if (json == null) {
        return null
    }
    return try {
        val filterWord = FilterWord()
        filterWord.setId(json.optString("id"))
        filterWord.setName(json.optString("name"))
        filterWord.setIsSelected(json.optBoolean("is_selected"))
        val options = json.optJSONArray("options")
        if (options != null && options.length() > 0) {
            for (i in 0 until options.length()) {
                // A nested option that throws returns null from its own call and is skipped, as is
                // any option whose isValid is false, so one bad option does not drop its parent.
                val option = parseFilterWord(options.optJSONObject(i))
                if (option != null && option.isValid()) {
                    filterWord.addOption(option)
                }
            }
        }
        filterWord
    } catch (e: Throwable) {
        null
    }
}

/**
 * Returns null for a null word, an invalid word, or any throwable; otherwise it writes id, name
 * and is_selected and recurses into options.
 */
fun filterWordToJson(filterWord: FilterWord?): JSONObject? {
    if (filterWord == null) {
        return null
    }
    try {
        if (filterWord.isValid()) {
            val json = JSONObject()
            json.put("id", filterWord.getId())
            json.put("name", filterWord.getName())
            json.put("is_selected", filterWord.getIsSelected())
            // "options" is written only when hasSecondOptions is true and the array ends up
            // non-empty, so parseFilterWord can read the result back.
            if (filterWord.hasSecondOptions()) {
                val options = JSONArray()
                for (option in filterWord.getOptions()) {
                    options.put(filterWordToJson(option))
                }
                if (options.length() > 0) {
                    json.put("options", options)
                }
            }
            return json
        }
    } catch (e: Throwable) {
    }
    return null
}

/**
 * The choice between c.j.a.a.a.a.b and c.j.a.a.a.a.a rests only on n_2.D(context); both receive
 * the same three arguments.
 */
fun createImplementation(context: Context?, material: x?, name: String?): c.j.a.a.a.a.c_2 {
    return if (n_2.D(context)) c.j.a.a.a.a.b(context, material, name) else c.j.a.a.a.a.a(context, material, name)
}

/**
 * Inflating with this group as parent but attachToRoot false applies the group's layout params
 * without adding the view, so the caller must add it, as adapters do.
 */
fun ViewGroup.getItemView(layoutResId: Int): View {
    return LayoutInflater.from(this.context).inflate(layoutResId, this, false)
}

//sp---------------------------------------------------------------------------------------start

@SuppressLint("StaticFieldLeak")
@JvmField
var appContext: Context? = null

/**
 * Prefers the appContext field, which any code can set, and falls back to SdkContext.get(), so it
 * is null only when both are null.
 */
val context: Context?
    get() = appContext ?: SdkContext.get()
/**
 * Rebuilt on every access from c.i.a.b.s.g_2.b, so a base value B gives "B/t_sp/", and every
 * storage URI begins with it.
 */
val spBaseUrl: String
    get() {
        val sb = StringBuilder()
        sb.append(c.i.a.b.s.g_2.b)
        sb.append("/")
        sb.append("t_sp")
        sb.append("/")
        return sb.toString()
    }

/**
 * A null from LocalPreferences.get returns defaultValue without touching the preferences.
 */
fun getPreferenceString(context: Context?, fileName: String?, key: String?, defaultValue: String?): String? {
    val preferences = LocalPreferences.get(context, fileName) ?: return defaultValue
    return preferences.getString(key, defaultValue)
}

/**
 * Returns null when the context is not ready or c.i.a.b.s.a.a.a throws, so each caller must handle
 * a null service.
 */
private fun getSpService(): o? {
    return try {
        if (!isContextReady()) {
            null
        } else c.i.a.b.s.a.a.a(SdkContext.get())
    } catch (e: Throwable) {
        null
    }
}

/**
 * In multi-process mode the URI has the form spBaseUrl + "boolean/" + key + file suffix, and a
 * null result or the text "null" falls back to defaultValue.
 */
fun getBoolean(fileName: String?, key: String?, defaultValue: Boolean): Boolean {
    if (!isContextReady()) {
        return defaultValue
    }
    try {
        if (!VastUtils.isMultiProcess()) {
            val preferences = LocalPreferences.get(context, fileName)
            return if (preferences != null) preferences.getBoolean(key, defaultValue) else defaultValue
        }
        val spService = getSpService()
        if (spService != null) {
            val value = spService.s0(
                Uri.parse(spBaseUrl + "boolean/" + key.toString() + fileNameSuffix(fileName))
            )
            if (value != null && value != "null") {
                // toBoolean is true only for "true" in any letter case; any other text gives
                // false, not defaultValue.
                return value.toBoolean()
            }
        }
    } catch (e: Throwable) {
    }
    return defaultValue
}

/**
 * Same routing as getBoolean with the "int/" segment; for example key "count" in file "cfg"
 * becomes spBaseUrl + "int/count?sp_file_name=cfg".
 */
fun getInt(fileName: String?, key: String?, defaultValue: Int): Int {
    if (!isContextReady()) {
        return defaultValue
    }
    try {
        if (!VastUtils.isMultiProcess()) {
            val preferences = LocalPreferences.get(context, fileName)
            return if (preferences != null) preferences.getInt(key, defaultValue) else defaultValue
        }
        val spService = getSpService()
        if (spService != null) {
            val value = spService.s0(Uri.parse(spBaseUrl + "int/" + key.toString() + fileNameSuffix(fileName)))
            if (value != null && value != "null") {
                // Text that is not an integer makes toInt throw, and the surrounding catch then
                // returns defaultValue.
                return value.toInt()
            }
        }
    } catch (e: Throwable) {
    }
    return defaultValue
}

/**
 * Same routing with the "long/" segment; text that toLong cannot parse falls back to defaultValue
 * through the catch.
 */
fun getLong(fileName: String?, key: String?, defaultValue: Long): Long {
    if (!isContextReady()) {
        return defaultValue
    }
    try {
        if (!VastUtils.isMultiProcess()) {
            val preferences = LocalPreferences.get(context, fileName)
            return if (preferences != null) preferences.getLong(key, defaultValue) else defaultValue
        }
        val spService = getSpService()
        if (spService != null) {
            val value = spService.s0(
                Uri.parse(
                    spBaseUrl + "long/" + key.toString() + fileNameSuffix(
                        fileName
                    )
                )
            )
            if (value != null && value != "null") {
                return value.toLong()
            }
        }
    } catch (e: Throwable) {
    }
    return defaultValue
}

/**
 * Single-process reads reuse getPreferenceString; in multi-process mode the text is returned as it
 * comes, except that null or "null" gives defaultValue.
 */
fun getString(fileName: String?, key: String?, defaultValue: String?): String? {
    if (!isContextReady()) {
        return defaultValue
    }
    try {
        if (!VastUtils.isMultiProcess()) {
            return getPreferenceString(context, fileName, key, defaultValue)
        }
        val spService = getSpService()
        if (spService != null) {
            val value = spService.s0(
                Uri.parse(
                    spBaseUrl + "string/" + key.toString() + fileNameSuffix(
                        fileName
                    )
                )
            )
            if (value != null && value != "null") {
                return value
            }
        }
    } catch (e: Throwable) {
    }
    return defaultValue
}

@Synchronized
fun putBoolean(fileName: String?, key: String?, value: Boolean?) {
    if (isContextReady()) {
        try {
            if (!VastUtils.isMultiProcess()) {
                LocalPreferences.put(context, fileName, key, value)
                return
            }
            val spService = getSpService()
            if (spService != null) {
                // The value goes in a ContentValues under the key "value", and b0 receives it with
                // the same URI form that getBoolean uses.
                val uri =
                    Uri.parse(spBaseUrl + "boolean/" + key.toString() + fileNameSuffix(fileName))
                val contentValues = ContentValues()
                contentValues.put("value", value)
                spService.b0(uri, contentValues, null, null)
            }
        } catch (e: Throwable) {
        }
    }
}

/**
 * Same as putBoolean but with the "float/" segment; in single-process mode the value goes to
 * LocalPreferences.put.
 */
@Synchronized
fun putFloat(fileName: String?, key: String?, value: Float?) {
    if (isContextReady()) {
        try {
            if (!VastUtils.isMultiProcess()) {
                LocalPreferences.put(context, fileName, key, value)
                return
            }
            val spService = getSpService()
            if (spService != null) {
                val uri = Uri.parse(
                    spBaseUrl + "float/" + key.toString() + fileNameSuffix(
                        fileName
                    )
                )
                val contentValues = ContentValues()
                contentValues.put("value", value)
                spService.b0(uri, contentValues, null, null)
            }
        } catch (e: Throwable) {
        }
    }
}

/**
 * Same as putBoolean with the "int/" segment, matching the path that getInt builds.
 */
@Synchronized
fun putInt(fileName: String?, key: String?, value: Int?) {
    if (isContextReady()) {
        try {
            if (!VastUtils.isMultiProcess()) {
                LocalPreferences.put(context, fileName, key, value)
                return
            }
            val spService = getSpService()
            if (spService != null) {
                val uri =
                    Uri.parse(spBaseUrl + "int/" + key.toString() + fileNameSuffix(fileName))
                val contentValues = ContentValues()
                contentValues.put("value", value)
                spService.b0(uri, contentValues, null, null)
            }
        } catch (e: Throwable) {
        }
    }
}

/**
 * Same as putBoolean with the "long/" segment, matching the path that getLong builds.
 */
@Synchronized
fun putLong(fileName: String?, key: String?, value: Long?) {
    if (isContextReady()) {
        try {
            if (!VastUtils.isMultiProcess()) {
                LocalPreferences.put(context, fileName, key, value)
                return
            }
            val spService = getSpService()
            if (spService != null) {
                val uri = Uri.parse(
                    spBaseUrl + "long/" + key.toString() + fileNameSuffix(
                        fileName
                    )
                )
                val contentValues = ContentValues()
                contentValues.put("value", value)
                spService.b0(uri, contentValues, null, null)
            }
        } catch (e: Throwable) {
        }
    }
}

/**
 * Same as putBoolean with the "string/" segment; a null value is placed in the ContentValues as
 * null.
 */
@Synchronized
fun putString(fileName: String?, key: String?, value: String?) {
    if (isContextReady()) {
        try {
            if (!VastUtils.isMultiProcess()) {
                LocalPreferences.put(context, fileName, key, value)
                return
            }
            val spService = getSpService()
            if (spService != null) {
                val uri = Uri.parse(
                    spBaseUrl + "string/" + key.toString() + fileNameSuffix(
                        fileName
                    )
                )
                val contentValues = ContentValues()
                contentValues.put("value", value)
                spService.b0(uri, contentValues, null, null)
            }
        } catch (e: Throwable) {
        }
    }
}

/**
 * In multi-process mode the key is sent to o0 under the "long/" segment whatever its stored type;
 * in single-process mode LocalPreferences.remove is used.
 */
fun removeKey(fileName: String?, key: String?) {
    if (isContextReady()) {
        try {
            if (!VastUtils.isMultiProcess()) {
                LocalPreferences.remove(context, fileName, key)
                return
            }
            val spService = getSpService()
            spService?.o0(
                Uri.parse(
                    spBaseUrl + "long/" + key.toString() + fileNameSuffix(
                        fileName
                    )
                ), null, null
            )
        } catch (e: Throwable) {
        }
    }
}

/**
 * The multi-process path is "clean" with no slash before the suffix, for example
 * "B/t_sp/clean?sp_file_name=cfg"; an empty fileName sends "B/t_sp/clean".
 */
fun clear(fileName: String?) {
    if (isContextReady()) {
        try {
            if (!VastUtils.isMultiProcess()) {
                LocalPreferences.clear(context, fileName)
                return
            }
            val spService = getSpService()
            spService?.o0(
                Uri.parse(
                    spBaseUrl + "clean" + fileNameSuffix(
                        fileName
                    )
                ), null, null
            )
        } catch (e: Throwable) {
        }
    }
}

/**
 * Both appContext and SdkContext.get() must be non-null; otherwise an error is passed to
 * Logger.logError on every call, and callers fall back to defaults or skip the write.
 */
fun isContextReady(): Boolean {
    if (appContext != null && SdkContext.get() != null) {
        return true
    }
    Logger.logError("The context of SPHelper is null, please initialize sdk in main process")
    return false
}

/**
 * TextUtils.isEmpty treats null and "" alike, so either gives no query string; otherwise fileName
 * is appended as the sp_file_name query value.
 */
fun fileNameSuffix(fileName: String?): String {
    return if (TextUtils.isEmpty(fileName)) "" else "?sp_file_name=$fileName"
}

//sp---------------------------------------------------------------------------------------end

/**
 * 创建一个谷歌渠道的错误
 * @param errorCode Int
 * @param errorMessage String
 * @return 错误对象
 */
fun createGoogleMediationError(errorCode: Int, errorMessage: String?): AdError =
    AdError(errorCode, errorMessage, "com.google.ads.mediation.pangle")

/**
 * 创建default渠道的错误
 * @param errorCode Int
 * @param errorMessage String
 * @return 错误对象
 */
fun createPangleError(errorCode: Int, errorMessage: String?): AdError =
    AdError(errorCode, errorMessage, "com.pangle.ads")
