// Stand-in for the transport library's retry strategy type.
package c.k.b.b.e.y;

public interface a<TInput, TResult> {
}
