// Stand-in for the mobile-ads SDK's internal CSI reporter type.
package app.collections.ring;

public class ui1 {
}
