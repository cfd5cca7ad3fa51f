// Stand-in for the transport library's retry function type.
package c.k.b.b.d;

public interface b<TInput, TResult, TException extends Throwable> {
    TResult a(TInput input) throws TException;
}
