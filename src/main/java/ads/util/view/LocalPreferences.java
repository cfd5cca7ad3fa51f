/*
 * Resolves a SharedPreferences file and writes to it. get picks the file, and put, remove and
 * clear each go through get and then save with apply. When the context is null, get returns null
 * and the three writers return without doing anything.
 */
package ads.util.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Single-process preferences behind AdUtils' preference functions. A blank file name means the
 * app's default preferences file; without a context nothing is read or written.
 */
public class LocalPreferences {
    public static SharedPreferences get(Context context, String fileName) {
        if (context == null) {
            return null;
        }
        // A null or empty fileName becomes the package name plus "_preferences", so package
        // app.demo opens app.demo_preferences; the file is always opened with MODE_PRIVATE.
        return context.getSharedPreferences(TextUtils.isEmpty(fileName) ? context.getPackageName() + "_preferences" : fileName,
                Context.MODE_PRIVATE);
    }

    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences preferences = get(context, fileName);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // The type checks run in the order Boolean, Float, Integer, Long. Any other value, null
        // included, goes to putString with a String cast, so a Double or other non-String object
        // throws ClassCastException.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory values at once and writes to disk later, so no success or
        // failure comes back to the caller.
        editor.apply();
    }

    public static void remove(Context context, String fileName, String key) {
        SharedPreferences preferences = get(context, fileName);
        if (preferences != null) {
            preferences.edit().remove(key).apply();
        }
    }

    public static void clear(Context context, String fileName) {
        SharedPreferences preferences = get(context, fileName);
        if (preferences != null) {
            preferences.edit().clear().apply();
        }
    }
}
