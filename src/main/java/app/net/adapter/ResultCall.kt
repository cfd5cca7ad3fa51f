/*
 * Wraps a Retrofit Call so that every outcome reaches the caller's onResponse as a successful
 * Response holding a Result, and never as onFailure. Only asynchronous enqueue is supported. The
 * remaining Call methods forward to the wrapped call, and clone wraps the cloned delegate so that
 * copies keep the same behaviour.
 */
package app.net.adapter

import app.net.Result
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ResultCall<T>(
    private val delegate: Call<T>
) : Call<Result<T>> {

    override fun enqueue(callback: Callback<Result<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // A 2xx with no body, such as a 204, becomes Failure(98, "") because there is
                // nothing to put in Success.
                if (response.isSuccessful) {
                    val body = response.body()
                    val result: Result<T> = if (body == null) {
                        Result.Failure(98, "")
                    } else {
                        Result.Success(body)
                    }
                    callback.onResponse(
                        this@ResultCall,
                        Response.success(result)
                    )
                } else {
                    // A non-2xx response keeps the HTTP status and reason; for example, a 404
                    // becomes Failure(404, raw.message).
                    val raw = response.raw()
                    // 返回结果非 2xx
                    callback.onResponse(
                        this@ResultCall,
                        Response.success(
                            Result.Failure(
                                raw.code,
                                raw.message
                            )
                        )
                    )
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // I/O, cancellation or conversion errors become Failure(99, message), with an
                // empty message when the throwable has none.
                val failure: Result<T> = Result.Failure(
                    99,
                    t.message ?: ""
                )
                callback.onResponse(
                    this@ResultCall,
                    Response.success(failure)
                )
            }

        })
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun clone(): Call<Result<T>> {
        return ResultCall(delegate.clone())
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    // 仅支持异步调用
    override fun execute(): Response<Result<T>> {
        // Synchronous calls throw, so callers must use enqueue.
        throw UnsupportedOperationException()
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

}
