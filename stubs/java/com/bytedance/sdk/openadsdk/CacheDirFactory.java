// Stand-in for the ad SDK's cache directory factory.
package com.bytedance.sdk.openadsdk;

import java.io.File;

import lib.ads.sdk.core.main.SdkContext;
import sdk.media.video.cache.disk.dir.impl.local.files.DefaultCacheDir;

public class CacheDirFactory {
    public static Object getICacheDir(int index) {
        return new DefaultCacheDir(new File(SdkContext.get().getCacheDir(), "ad_video_cache" + index).getPath());
    }
}
