/*
 * Holds one shared instance implementing c.d.a.q0, adding no members of its own.
 */
package app.ads;

public final class SingletonProvider implements c.d.a.q0 {
    public static final SingletonProvider INSTANCE = new SingletonProvider();
}
