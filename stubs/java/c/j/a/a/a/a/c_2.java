// Stand-in for the ad SDK's download handler type.
package c.j.a.a.a.a;

public interface c_2 {
}
