// Stand-in for the ad SDK's video cache directory.
package sdk.media.video.cache.disk.dir.impl.local.files;

public class DefaultCacheDir {
    private final String rootPath;

    public DefaultCacheDir(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getRootPath() {
        return rootPath;
    }
}
