// Stand-in for the ad SDK's multi-process provider base URI holder.
package c.i.a.b.s;

public class g_2 {
    public static String b = "content://ad.sdk.multiprocess";
}
