// Stand-in for the mobile-ads SDK's internal ad response configuration.
package app.collections.ring;

public class vd2 {
    public boolean O;
}
