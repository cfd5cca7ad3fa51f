/*
 * Converts VAST clock strings to whole milliseconds.
 */
package app.ads.core.sdk.vast.util;

import android.text.TextUtils;

public class TimeUtils {
    /**
     * Parses VAST time "hh:mm:ss" or "hh:mm:ss.mmm" into milliseconds; -1 when absent or malformed.
     */
    public static int parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        if (parts.length != 3) {
            return -1;
        }
        try {
            // Example: "01:02:03.5" gives 3600 + 120 + 3.5 = 3723.5 s, rounded to 3723500 ms.
            // Hours and minutes must be integers, and only the seconds may have a fraction.
            double seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2]);
            return (int) Math.round(seconds * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
