/*
 * Hands Retrofit the unwrapped body type for converter lookup, and wraps each created call in
 * ResultCall.
 */
package app.net.adapter

import app.net.Result
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

internal class ResultCallAdapter<T>(
    private val responseType: Type
) : CallAdapter<T, Call<Result<T>>> {

    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<T>): Call<Result<T>> {
        return ResultCall(call)
    }
}
