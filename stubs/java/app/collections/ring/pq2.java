// Stand-in for the mobile-ads SDK's internal string splitter.
package app.collections.ring;

import java.util.Arrays;
import java.util.regex.Pattern;

public final class pq2 {
    private final aq2 separator;

    private pq2(aq2 separator) {
        this.separator = separator;
    }

    public static pq2 a(aq2 separator) {
        return new pq2(separator);
    }

    public Iterable<String> b(String s) {
        return Arrays.asList(s.split(Pattern.quote(String.valueOf(separator.a)), -1));
    }
}
