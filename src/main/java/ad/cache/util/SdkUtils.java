/*
 * Gathers static helpers for an ad SDK's cache and reporting code: it builds per-process cache
 * folders and files, touches, reads, unzips and deletes files, finds the process name and network
 * state, shapes parameter maps for AdEventReporter events, reads and saves tnc_config strings, and
 * supplies table-creation SQL. Three static fields hold shared state: the cached process name,
 * which getProcessName fills and reuses and which multi-process folder naming depends on, a
 * locale-bound context set by setAppLocale, and a lazily built cache store. Many helpers swallow
 * exceptions and return null, false or an empty string instead of throwing, while touchFile,
 * unzipFile and the check methods do throw.
 */
package ad.cache.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import sdk.ad.core.component.net.tnc.TncManager;
import sdk.ad.core.component.stats.cache.StatsConfig;
import sdk.ad.core.component.stats.cache.StatsManager;
import sdk.ad.core.component.stats.cache.store.AdCacheDbHelper;
import sdk.ad.core.component.stats.cache.store.AdCacheStore;
import sdk.ad.core.component.stats.cache.store.AdCacheStoreImpl;
import sdk.ad.core.component.utils.ActivityStartCallback;
import sdk.ad.core.component.utils.NetworkUtils;
import sdk.ad.core.component.utils.ResourceUtils;
import sdk.ad.core.open.event.AdEvents;
import sdk.ad.core.open.main.model.NetLoadInfo;
import sdk.ad.core.open.main.slot.SlotSettings;
import sdk.ad.core.open.multiprocess.MultiProcessStore;
import sdk.ad.core.open.settings.SettingsProvider;
import sdk.ad.core.open.timing.TimeTracker;
import sdk.media.video.cache.disk.dir.impl.local.files.DefaultCacheDir;

import ads.util.view.AdUtils;

import lib.ads.sdk.base.util.Logger;
import lib.ads.sdk.core.main.SdkContext;
import lib.ads.sdk.core.main.VastUtils;
import lib.ads.sdk.core.main.model.AdInfo;

import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.h_2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

/**
 * 一些工具类集合
 */
public class SdkUtils {

    /**
     * Holds the locale-adjusted context built by setAppLocale; it stays unset until that method
     * succeeds once, and later failures leave the previous value in place.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Cache behind getProcessName: once it holds a non-empty name, every later call returns it
     * without querying the system again.
     */
    public static String processName;

    /**
     * Created lazily by getCacheManager; volatile so a thread that skips the lock still sees a
     * fully published store.
     */
    public static volatile AdCacheStore cacheManager;

    /**
     * Returns suffixName inside a cache subfolder of the app cache directory, creating the folder
     * if needed. In multi-process mode the folder name is prefixed with the process name so each
     * process gets its own files; for example process pkg:remote with dir name ads gives
     * cache/pkg-remote-ads/suffixName.
     */
    public static File getProcessCacheFile(String suffixName){
        String dirName = SettingsProvider.get(SdkContext.get()).getCacheDirName();
        Context ctx = SdkContext.get();
        boolean isMultiProcess = VastUtils.isMultiProcess();
        String cacheDir = null;
        if(ctx != null){
            File cacheFile = ctx.getCacheDir();
            if(cacheFile != null){
                cacheDir = cacheFile.getPath();
            }
        }
        if(isMultiProcess){
            StringBuilder sb = new StringBuilder();
            String pName = getProcessName(ctx);
            if(pName.contains(":")){
                pName = pName.replace(":", "-");
            }
            dirName = sb.append(pName).append("-").append(dirName).toString();
        }
        // A separator is added only when missing, so a cache path that already ends in one does
        // not get a doubled slash.
        if(cacheDir != null && !cacheDir.endsWith(File.separator)){
            cacheDir += File.separator;
        }
        String dirPath = cacheDir + dirName;
        File dir = new File(dirPath);
        if(!dir.exists()){
            dir.mkdirs();
        }
        return new File(dirPath, suffixName);
    }

    public static void reportCacheLoss(AdInfo ad) {
        HashMap<String, Object> params = new HashMap<>();
        // The same video or image choice is made in reportLoadNetDuration and
        // reportDestroyDuration, so these events share one set of creative-type values.
        String resourceType = AdInfo.isVideo(ad)?"video_normal_ad":"image_normal_ad";
        params.put("openad_creative_type", resourceType);
        AdEventReporter.logMapEventDefault(ad, "cache_loss", params);
    }

    public static void reportVideoDownloadDuration(AdInfo ad, long time, boolean hasVideoCache){
        HashMap<String, Object> params = new HashMap<>();
        params.put("size", ad.video.size);
        params.put("video_duration", ad.video.duration);
        // order is 1 when the video was already cached and 2 otherwise;
        // reportImageDownloadDuration uses the same coding.
        params.put("order", (hasVideoCache ? 1 : 2));
        AdEventReporter.logTimedMap(ad, "download_video_duration", time, params);
    }


    // When setLastModified fails, the last byte is rewritten to bump the modification time
    public static void touchFile(File file) throws IOException {
        // A missing file is left alone: nothing is created and no exception is thrown.
        if (file.exists()) {
            Logger.logDebug("splashLoadAd", "update file modify time");
            long now = System.currentTimeMillis();
            if (!file.setLastModified(now)) {
                long length = file.length();
                // An empty file has no byte to rewrite, so it is deleted and recreated to get a
                // fresh timestamp; failure of either step throws IOException.
                if (length == 0) {
                    if (!file.delete() || !file.createNewFile()) {
                        throw new IOException("Error recreate zero-size file " + file);
                    }
                } else {
                    RandomAccessFile raf = null;
                    try {
                        // Mode rwd writes content changes synchronously, so writing the last byte
                        // back unchanged updates the modification time without altering the data.
                        // Any error in this block is swallowed.
                        raf = new RandomAccessFile(file, "rwd");
                        raf.seek(length - 1);
                        byte b = raf.readByte();
                        raf.seek(length - 1);
                        raf.write(b);
                    } catch (Throwable ignored) {
                    } finally {
                        if (null != raf) {
                            raf.close();
                        }
                    }
                }

                // If the time is still older than now, only a log line results; the method does
                // not throw in that case.
                if (file.lastModified() < now) {
                    Logger.logDebug("Files", "Last modified date " + new Date(file.lastModified()) + " is not set for file " + file.getAbsolutePath());
                }
            }
        }
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            } else {
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo != null) {
                    int count = allNetworkInfo.length;

                    for(int index = 0; index < count; ++index) {
                        NetworkInfo networkInfo = allNetworkInfo[index];
                        // CONNECTING also counts, so a network that is still being set up already
                        // makes the result true.
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED || networkInfo.getState() == NetworkInfo.State.CONNECTING) {
                            return true;
                        }
                    }
                }

                return false;
            }
        } catch (Throwable e) {
            Log.e("ignored", e.toString());
            return false;
        }
    }

    @Deprecated
    public static boolean isMainProcess(Context context) {
        // A name containing ':' marks a secondary process and gives false; otherwise the name must
        // equal the package name, so a null name also gives false.
        String processName = getProcessName(context);
        if (processName != null && processName.contains(":")) {
            return false;
        } else {
            return processName != null && processName.equals(context.getPackageName());
        }
    }

    /**
     * The codes returned here are the ones getNetworkTypeName turns into names, with 4 meaning
     * wifi.
     */
    public static int getNetworkTypeCode(Context context) {
        return NetworkUtils.getNetworkType(context, 60000L);
    }

    public static ContentResolver getContentResolver() {
        try {
            // Returns null when the stats manager has no context yet or reading it throws.
            return StatsManager.getInstance().context != null ? StatsManager.getInstance().context.getContentResolver() : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Contents are deleted before the folder itself, because File.delete cannot remove a non-empty
     * directory. Failed deletions are ignored, so parts of the tree may remain.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (null != fileOrDirectory && fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                try {
                    fileOrDirectory.delete();
                } catch (Throwable ignored) {
                }
            } else {
                File[] files = fileOrDirectory.listFiles();
                // listFiles returns null on an I/O error; then only the final delete of the folder
                // is attempted.
                if (files != null && files.length > 0) {
                    int count = files.length;

                    for(int index = 0; index < count; ++index) {
                        File child = files[index];
                        if (child.isDirectory()) {
                            deleteRecursively(child);
                        } else {
                            try {
                                child.delete();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }

                try {
                    fileOrDirectory.delete();
                } catch (Throwable ignored) {
                }
            }
        }

    }

    /**
     * A null value throws IllegalArgumentException rather than NullPointerException, carrying the
     * given message.
     */
    public static void checkNotNull(Object condition, String message) {
        if (condition == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static boolean isPackageProcess(Context context) {
        // A null context, or one without an application context, gives false; otherwise the
        // process name must equal the application's package name exactly, so a null name also
        // gives false.
        if (null != context && context.getApplicationContext() != null) {
            String targetPackage = context.getApplicationContext().getPackageName();
            String processName = getProcessName(context);
            return TextUtils.equals(targetPackage, processName);
        } else {
            return false;
        }
    }

    public static boolean isWifiNetwork(Context context) {
        // Code 4 is the same value that getNetworkTypeName reports as wifi.
        return getNetworkTypeCode(context) == 4;
    }

    public static void reportSplashEvent(String event) {
        try {
            AdEvents.Listener eventListener = StatsManager.getInstance().listener;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void reportTrackEvent(String event) {
        try {
            AdEvents.Listener eventListener = StatsManager.getInstance().listener;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void reportEventParams(String event, String params) {
        try {
            AdEvents.Listener eventListener = StatsManager.getInstance().listener;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void logDebugMessage(String message) {
        try {
            AdEvents.Listener adLogListener = StatsManager.getInstance().listener;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Tries Application.getProcessName, then ActivityThread via reflection, then the running processes list
    public static String getProcessName(Context context) {
        // The cached name short-circuits every lookup; a null or empty cache falls through to the
        // three sources in order, each of which overwrites the cache.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        } else {
            String name = null;
            // Application.getProcessName exists only from API 28 (P), so older devices go straight
            // to the reflection path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    name = Application.getProcessName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            processName = name;
            if(!TextUtils.isEmpty(processName)){
                return processName;
            }
            try {
                // Passing false skips class initialization; the static currentProcessName is
                // invoked with a null receiver, and any result that is not a String counts as a
                // miss.
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
                Method method = activityThreadClass.getDeclaredMethod("currentProcessName");
                method.setAccessible(true);
                Object currentName = method.invoke(null);
                if (currentName instanceof String) {
                    processName = ((String) currentName);
                } else {
                    processName = null;
                }
            }catch (Throwable e) {
                e.printStackTrace();
                processName = null;
            }
            if(!TextUtils.isEmpty(processName)){
                return processName;
            }
            // As a last resort, this process's pid is matched against the running process list. A
            // null list, a null context or no match leaves the cache null, so the next call
            // searches again.
            int pid = android.os.Process.myPid();
            if (null != context) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (null != activityManager) {
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
                    if (null == runningAppProcessInfoList) {
                        processName = null;
                        return processName;
                    }
                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcessInfoList.iterator();

                    while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
                        if (appProcess.pid == pid) {
                            processName = appProcess.processName;
                            return processName;
                        }
                    }
                }
            }

            processName = null;
            return null;
        }
    }

    /**
     * Null counts as blank, as do the empty string and strings made only of whitespace; for
     * example three spaces give true while " a " gives false.
     */
    public static boolean isBlankString(String str) {
        if (str == null) {
            return true;
        } else {
            int len = str.length();

            for (int i = 0; i < len; ++i) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Extracts the archive's entries into targetDir and returns the paths handled, in archive
     * order. Either path being blank yields null rather than an empty list; an entry that fails to
     * extract stops the loop, but the files listed so far, including the failed one, are still
     * returned.
     */
    public static List<File> unzipFile(String zipFilePath, String targetDir) throws IOException {
        File zipFile = isBlankString(zipFilePath) ? null : new File(zipFilePath);
        File targetFile = isBlankString(targetDir) ? null : new File(targetDir);
        List<File> fileList = null;
        if (zipFile == null || targetFile == null) {
            return fileList;
        } else {
            fileList = new ArrayList<>();
            // An error opening the archive propagates as IOException before the try block, so the
            // finally close only runs once the ZipFile exists.
            ZipFile zipFileInfo = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = zipFileInfo.entries();

            try {
                ZipEntry entry;
                String entryName;
                if (isBlankString(null)) {
                    while (entries.hasMoreElements()) {
                        entry = entries.nextElement();
                        entryName = entry.getName();
                        // entries that climb out of the target directory are skipped
                        if (entryName.contains("../")) {
                            Logger.logDebug("ZipUtils", "entryName: " + entryName + " is dangerous!");
                        } else if (!extractZipEntry(targetFile, fileList, zipFileInfo, entry, entryName)) {
                            break;
                        }
                    }
                } else {
                    while (entries.hasMoreElements()) {
                        entry = entries.nextElement();
                        entryName = entry.getName();
                        if (entryName.contains("../")) {
                            Logger.logDebug("ZipUtils", "entryName: " + entryName + " is dangerous!");
                        } else if (entryName.contains(null) && !extractZipEntry(targetFile, fileList, zipFileInfo, entry, entryName)) {
                            break;
                        }
                    }
                }
            } finally {
                // Closing in finally releases the archive even when extractZipEntry throws.
                zipFileInfo.close();
            }

            return fileList;
        }
    }

    /**
     * True when fileDir is already a directory or mkdirs creates it; null, an existing plain file,
     * or a failed mkdirs give false.
     */
    public static boolean ensureDirectory(File fileDir) {
        if (fileDir != null) {
            if (fileDir.exists()) {
                if (fileDir.isDirectory()) {
                    return true;
                }
            } else if (fileDir.mkdirs()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds root/name under the cache dir that CacheDirFactory returns for index 0; the cast
     * throws ClassCastException if that object is not a DefaultCacheDir.
     */
    public static File getAdCacheFile(String name) {
        StringBuilder sb = new StringBuilder();
        return new File(sb.append(((DefaultCacheDir) CacheDirFactory.getICacheDir(0)).getRootPath()).append(File.separator).append(name).toString());
    }

    public static String getCacheDirPath() {
        // Uses the same multi-process naming as getProcessCacheFile, with the configured cache dir
        // name as the child folder.
        return getCacheDirectory(SdkContext.get(), VastUtils.isMultiProcess(), SettingsProvider.get(SdkContext.get()).getCacheDirName()).getAbsolutePath();
    }

    /**
     * Same layout as getProcessCacheFile. When isMultiProcess is set, childPath gets the process name
     * prefix with ':' turned into '-'.
     */
    public static File getCacheDirectory(Context context, boolean isMultiProcess, String childPath) {
        // Unlike getProcessCacheFile, a null context or a null cache dir throws here instead of
        // being skipped.
        String cacheDir = context.getCacheDir().getAbsolutePath();
        if (isMultiProcess) {
            StringBuilder sb = new StringBuilder();
            String pName = getProcessName(context);
            if(pName.contains(":")){
                pName = pName.replace(":", "-");
            }
            childPath = sb.append(pName).append("-").append(childPath).toString();
        }

        if (cacheDir != null && !cacheDir.endsWith(File.separator)) {
            cacheDir = cacheDir + File.separator;
        }

        String dirPath = cacheDir + childPath;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * Intent.FLAG_ACTIVITY_NEW_TASK is added because the platform requires it when starting an
     * activity from a non-Activity context.
     */
    public static boolean startActivitySafely(Context context, Intent intent, ActivityStartCallback callback) {
        // A null context returns false without calling the callback.
        if (null != context) {
            try {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // onSuccess is called only after startActivity returns; any throwable, such as
                // ActivityNotFoundException, goes to onFailure and the method returns false.
                context.startActivity(intent);
                if (null != callback) {
                    callback.onSuccess();
                }

                return true;
            } catch (Throwable e) {
                if (null != callback) {
                    callback.onFailure(e);
                }
            }
        }

        return false;
    }

    /**
     * Returns the whole file as bytes, or null for a missing, unreadable, empty or non-regular
     * file.
     */
    public static byte[] readFileBytes(File file) {
        if (file != null && file.isFile() && file.exists() && file.canRead() && file.length() > 0L) {
            InputStream is = null;

            byte[] result;
            try {
                long fileSize = file.length();
                byte[] fileBytes = new byte[(int) fileSize];
                is = new FileInputStream(file);
                // A single read must fill the buffer; if it returns fewer bytes, for example 4096
                // of 10000, the method returns null.
                if (is.read(fileBytes) != fileSize) {
                    return null;
                }

                result = fileBytes;
            } catch (Throwable e) {
                // Any error while opening or reading also gives null; the stream is closed in
                // finally either way.
                return null;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Throwable ignored) {
                }

            }

            return result;
        } else {
            return null;
        }
    }

    // Lowers the ad count when little heap memory is left
    public static long getMemoryLimitedAdCount(int defaultMaxAdCount, Context context) {
        // A null context skips the memory check and returns defaultMaxAdCount unchanged.
        long maxAdCount = defaultMaxAdCount;
        if (context != null) {
            Runtime rt = Runtime.getRuntime();
            // All sizes are converted to whole megabytes, so the thresholds 2 and 10 below are in
            // MB.
            long freeMemSize = rt.freeMemory() / 1048576L;
            long totalHeapSize = rt.totalMemory() / 1048576L;
            long heapSizeLimit = rt.maxMemory() / 1048576L;
            // heapRemaining is how far the heap can still grow: maxMemory minus the heap already
            // allocated. When it is zero or below, only the free part of the allocated heap
            // counts.
            long heapRemaining = heapSizeLimit - totalHeapSize;
            long remaining;
            if (heapRemaining <= 0L) {
                // Example with a full heap: 30 MB free gives min(30 / 2 * 10, default) = min(150,
                // default); 6 MB free gives min(default, 10); 2 MB or less gives 1.
                if (freeMemSize > 2L) {
                    if (freeMemSize <= 10L) {
                        maxAdCount = Math.min(defaultMaxAdCount, 10L);
                    } else {
                        maxAdCount = Math.min(freeMemSize / 2L * 10L, defaultMaxAdCount);
                    }
                } else {
                    maxAdCount = 1L;
                }
            } else {
                // Otherwise free plus growable memory, less a 10 MB reserve, is halved. Example:
                // free 8, total 200, max 256 give heapRemaining 56 and remaining (8 + 56 - 10) / 2
                // = 27, so the result is min(270, default).
                remaining = (freeMemSize + heapRemaining - 10L) / 2L;
                if (remaining > 2L) {
                    if (remaining <= 10L) {
                        maxAdCount = Math.min(defaultMaxAdCount, 10L);
                    } else {
                        maxAdCount = Math.min(remaining * 10L, defaultMaxAdCount);
                    }
                } else {
                    maxAdCount = 1L;
                }
            }
        }

        logDebugMessage("ad limit by memory:" + maxAdCount);
        return maxAdCount;
    }

    public static void fillOpenAppInfo(JSONObject jsonObject, int adType) {
        try {
            // The values from h_2.a.a are copied into open_app_info, and the icon is stored as a
            // string prefixed with @.
            String appName = h_2.a.a.l();
            int appIcon = h_2.a.a.m();
            // getJSONObject throws when creative is missing; the catch below then leaves
            // jsonObject unchanged, because nothing has been written yet.
            JSONObject creative = jsonObject.getJSONObject("creative");
            JSONObject openAppInfo = new JSONObject();
            openAppInfo.put("app_name", appName);
            openAppInfo.put("app_icon_id", "@" + appIcon);
            creative.put("open_app_info", openAppInfo);
            // An existing video object is kept as it is; only when it is absent is one added with
            // the slot's videoDuration, looked up by adType as a string.
            if (creative.optJSONObject("video") == null) {
                JSONObject video = new JSONObject();
                video.put("video_duration", SlotSettings.provider.settings.getSlotConfig(String.valueOf(adType)).videoDuration);
                creative.put("video", video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each has* method is true only when a config provider is set and the named field is
     * non-empty.
     */
    public static boolean hasAppVersion() {
        StatsConfig.Provider config = StatsManager.getInstance().config;
        return config != null && !TextUtils.isEmpty(config.getAppVersion());
    }

    public static String getAdLogEventDir() {
        StringBuilder sb = new StringBuilder();
        // The result ends with a slash, so for a root of /x it is /x/ad_log_event/.
        return sb.append(StatsConfig.Dirs.current.root).append("/").append("ad_log_event").append("/").toString();
    }

    public static boolean hasAppId() {
        StatsConfig.Provider config = StatsManager.getInstance().config;
        return config != null && !TextUtils.isEmpty(config.getAppId());
    }

    public static boolean hasDeviceId() {
        StatsConfig.Provider config = StatsManager.getInstance().config;
        return config != null && !TextUtils.isEmpty(config.getDeviceId());
    }

    public static boolean hasUserId() {
        StatsConfig.Provider config = StatsManager.getInstance().config;
        return config != null && !TextUtils.isEmpty(config.getUserId());
    }

    public static boolean hasChannel() {
        StatsConfig.Provider config = StatsManager.getInstance().config;
        return config != null && !TextUtils.isEmpty(config.getChannel());
    }

    public static boolean hasRegion() {
        StatsConfig.Provider config = StatsManager.getInstance().config;
        return config != null && !TextUtils.isEmpty(config.getRegion());
    }

    public static boolean isHttpUrl(String url) {
        return TextUtils.isEmpty(url) ? false : url.startsWith("http://") || url.startsWith("https://");
    }

    public static String getNetworkTypeName() {
        int code = getNetworkTypeCode(SdkContext.get());
        String name = "mobile";
        // Codes 2 to 6 map to 2g, 3g, wifi, 4g and 5g in that order; every other code falls back
        // to mobile.
        switch (code) {
            case 2:
                name = "2g";
                break;
            case 3:
                name = "3g";
                break;
            case 4:
                name = "wifi";
                break;
            case 5:
                name = "4g";
                break;
            case 6:
                name = "5g";
                break;
            default:
                name = "mobile";
        }

        return name;
    }

    public static void recordCounter(AtomicLong counter, int weight) {
        AdEvents.Listener counterListener = StatsManager.getInstance().listener;
    }

    public static String getLogStatsTableSql() {
        StringBuilder sb = new StringBuilder();
        // IF NOT EXISTS lets this run on every open without error; the UNIQUE id column makes a
        // plain insert of an existing id fail.
        sb.append("CREATE TABLE IF NOT EXISTS ").append("logstats").append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,").append("id").append(" TEXT UNIQUE,").append("value").append(" TEXT ,").append("gen_time").append(" TEXT , ").append("encrypt").append(" INTEGER default 0 , ").append("retry").append(" INTEGER default 0").append(")");
        return sb.toString();
    }

    public static String getLogStatsBatchTableSql() {
        StringBuilder sb = new StringBuilder();
        // Same columns as logstats, but retry is declared before encrypt, so column positions
        // differ between the two tables.
        sb.append("CREATE TABLE IF NOT EXISTS ").append("logstatsbatch").append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,").append("id").append(" TEXT UNIQUE,").append("value").append(" TEXT ,").append("gen_time").append(" TEXT , ").append("retry").append(" INTEGER default 0 , ").append("encrypt").append(" INTEGER default 0").append(")");
        return sb.toString();
    }

    public static String getAppName() {
        return h_2.a.a.l();
    }

    public static void setAppLocale(Context ctx, String language, String country) {
        try {
            // A null country becomes an empty string, so only a null language can make the Locale
            // constructor throw.
            String countryOrEmpty = country == null ? "" : country;
            // A copy of the current configuration is changed, so the original context's resources
            // keep their locale.
            Configuration configuration = new Configuration(ctx.getResources().getConfiguration());
            Locale locale = new Locale(language, countryOrEmpty);
            configuration.setLocale(locale);
            appContext = ctx.createConfigurationContext(configuration);
        } catch (Throwable e) {
            // On any failure, such as a null language, appContext keeps its previous value, which
            // may still be null.
            Logger.logError(e.getMessage());
        }
        // This runs even after a failure, so ResourceUtils.context always ends up equal to
        // appContext.
        ResourceUtils.context = appContext;
    }

    /**
     * The target path is added to fileList before any work, so a failed entry still appears in the
     * list. Returns false when a directory cannot be made or a file cannot be created, and true
     * after the copy.
     */
    public static boolean extractZipEntry(File fileDir, List<File> fileList, ZipFile zipFileInfo, ZipEntry entry, String entryName) throws IOException {
        boolean fileCreated;
        File targetFileNext = new File(fileDir, entryName);
        fileList.add(targetFileNext);
        if (entry.isDirectory()) {
            return ensureDirectory(targetFileNext);
        } else {
            fileCreated = false;
            // An existing regular file is reused and truncated by FileOutputStream; an existing
            // directory at that path leaves fileCreated false.
            if (targetFileNext.exists()) {
                if (targetFileNext.isFile()) {
                    fileCreated = true;
                }
            } else if (ensureDirectory(targetFileNext.getParentFile())) {
                try {
                    fileCreated = targetFileNext.createNewFile();
                } catch (Throwable ignored) {
                }
            }

            if (!fileCreated) {
                return false;
            } else {
                InputStream zis = null;
                BufferedOutputStream bos = null;
                FileOutputStream fos = null;

                try {
                    fos = new FileOutputStream(targetFileNext);
                    zis = new BufferedInputStream(zipFileInfo.getInputStream(entry));
                    bos = new BufferedOutputStream(fos);

                    int downloaded;
                    // Copies in 8192-byte chunks until read returns -1; the write sits in the for
                    // header's update part, so the body is empty.
                    for (byte[] temp = new byte[8192]; (downloaded = zis.read(temp)) != -1; bos.write(temp, 0, downloaded)) {
                    }

                    zis.close();
                    bos.close();
                    fos.close();
                    return true;
                } finally {
                    if (zis != null) {
                        zis.close();
                    }

                    if (bos != null) {
                        bos.close();
                    }

                    if (fos != null) {
                        fos.close();
                    }

                }
            }
        }
    }

    public static void reportLoadNetDuration(AdInfo ad, int downloadSource, NetLoadInfo loader) {
        HashMap<String, Object> params = new HashMap<>();
        String resourceType = AdInfo.isVideo(ad)?"video_normal_ad":"image_normal_ad";
        params.put("openad_creative_type", resourceType);
        params.put("open_ad_cache_type", downloadSource);
        long duration = 0L;
        if(loader != null){
            // The elapsed time is written back into loader.duration before it is reported; with no
            // loader the duration is 0 and only the two type fields are sent.
            loader.duration = TimeTracker.getInstance().elapsedSince(loader.startTime);
            duration = loader.duration;
            params.put("client_start_time", loader.clientStartTime);
            params.put("sever_time", loader.serverTime);
            params.put("network_time", loader.networkTime);
            params.put("client_end_time", loader.clientEndTime);
            params.put("download_resource_duration", loader.downloadResourceDuration);
            params.put("resource_source", loader.resourceSource);
        }
        AdEventReporter.logTimedMap(ad, "load_net_duration", duration, params);
    }

    public static void reportDestroyDuration(AdInfo ad, long viewTime, float duration, boolean isVideo) {
        HashMap<String, Object> params = new HashMap<>();
        String resourceType = AdInfo.isVideo(ad)?"video_normal_ad":"image_normal_ad";
        params.put("openad_creative_type", resourceType);

        if(isVideo){
            params.put("video_duration", duration);
            // The percent is computed in double and truncated to int; for example viewTime 15000
            // and duration 30 give 15000 / 10 / 30 = 50.
            params.put("video_percent", (int)(viewTime * 1.0 / 10.0 / duration));
        }else{
            params.put("image_duration", duration);
        }
        AdEventReporter.logMapEventDefault(ad, "destroy", params);
    }

    public static void reportImageDownloadDuration(AdInfo ad, long time, boolean hasImageCache) {
        HashMap<String, Object> params = new HashMap<>();
        // order is 1 when the image was already cached and 2 otherwise, matching
        // reportVideoDownloadDuration.
        params.put("order", hasImageCache ? 1 : 2);
        AdEventReporter.logTimedMap(ad, "download_image_duration", time, params);
    }

    public static AdCacheStore getCacheManager() {
        // Double-checked locking: the volatile field lets the common path skip the lock, and the
        // second check under the lock keeps two threads from both building a store. The store is
        // built once with StatsManager's context and then never replaced.
        if(cacheManager == null){
            synchronized (AdCacheStore.class) {
                if(cacheManager == null) {
                    cacheManager = new AdCacheStoreImpl(StatsManager.getInstance().context, new AdCacheDbHelper(StatsManager.getInstance().context));
                }
            }
        }
        return cacheManager;
    }

    /**
     * Returns "" unless type is 1 and config configIndex has a store. The value is read from prefs
     * "sp_multi_ttadnet_config" under key "tnc_config" + configIndex.
     */
    public static String getTncConfig(Context context, int type, int configIndex) {
        String config = "";
        if (type == 1){
            try {
                config = TncManager.getInstance().getConfig(configIndex).store != null ?
                        AdUtils.getString("sp_multi_ttadnet_config", "tnc_config" + configIndex, config) : "";
            } catch (Exception ex) {
                // An exception, for example from getConfig, also yields an empty string.
                config = "";
            }
        }
        // A null result is turned into an empty string, so the method never returns null.
        return config != null ? config : "";
    }

    /**
     * Saves only when config configIndex has a store. For a type other than 1 the map is empty, but save is
     * still called with it. Errors are swallowed.
     */
    public static void saveTncConfig(Context context, int type, String content, int configIndex) {
        try {
            Map<String, String> saveData = new LinkedHashMap<>();
            if (type == 1) {
                // The key matches the one getTncConfig reads, so index 0 is stored and read as
                // tnc_config0.
                saveData.put("tnc_config" + configIndex, content);
            }
            // The content is logged even when type is not 1 and the map stays empty.
            Logger.logDebug("MultiProcessFileUtils", "saveData = " + content);
            if (TncManager.getInstance().getConfig(configIndex).store != null) {
                ((MultiProcessStore) TncManager.getInstance().getConfig(configIndex).store).save(context, saveData);
            }
        } catch (Exception ignored) {
        }
    }
}
