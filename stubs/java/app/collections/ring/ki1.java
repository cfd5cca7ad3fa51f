// Stand-in for the mobile-ads SDK's internal CSI config type.
package app.collections.ring;

public class ki1 {
}
