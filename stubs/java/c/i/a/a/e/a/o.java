// Stand-in for the ad SDK's handle on its multi-process preference provider (a ContentResolver).
package c.i.a.a.e.a;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public class o {
    private final ContentResolver resolver;

    public o(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public String s0(Uri uri) {
        return resolver.getType(uri);
    }

    public int b0(Uri uri, ContentValues values, String where, String[] args) {
        return resolver.update(uri, values, where, args);
    }

    public int o0(Uri uri, String where, String[] args) {
        return resolver.delete(uri, where, args);
    }
}
