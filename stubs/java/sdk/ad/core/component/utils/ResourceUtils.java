// Stand-in for the ad SDK's resource helper.
package sdk.ad.core.component.utils;

import android.content.Context;

public class ResourceUtils {
    public static Context context;
}
