// Stand-in for the transport library's CCT backend request and response.
package c.k.b.b.d;

import java.net.URL;

public class d {
    public static class a {
        public final URL a;
        public final Object b;
        public final String c;

        public a(URL a, Object b, String c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    public static class b {
        public URL b;
    }
}
