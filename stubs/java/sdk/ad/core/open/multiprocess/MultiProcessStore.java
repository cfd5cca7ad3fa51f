// Stand-in for the ad SDK's multi-process preference store: writes to the named preferences file.
package sdk.ad.core.open.multiprocess;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class MultiProcessStore {
    private final String fileName;

    public MultiProcessStore(String fileName) {
        this.fileName = fileName;
    }

    public void save(Context context, Map<String, String> data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : data.entrySet()) editor.putString(entry.getKey(), entry.getValue());
        editor.apply();
    }
}
