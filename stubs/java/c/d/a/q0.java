// Stand-in for an interface of an obfuscated utility library; no member of it is called.
package c.d.a;

public interface q0 {
}
