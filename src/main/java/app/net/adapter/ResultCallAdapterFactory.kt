/*
 * Lets Retrofit methods return Result instead of throwing. For a return type of Call<Result<T>>,
 * which is also how Retrofit presents a suspend function returning Result<T>, it extracts T as the
 * body type. For example, Call<Result<ConfigData>> yields ConfigData.
 */
package app.net.adapter

import app.net.Result
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // 返回类型必须是 Call<Result<T>>
        if (getRawType(returnType) != Call::class.java) {
            // Because this throws instead of returning null, any method in the same Retrofit
            // instance that does not return Call<Result<T>> fails when Retrofit builds that
            // method's adapter.
            throw IllegalStateException("$returnType must be retrofit2.Call.")
        }
        check(returnType is ParameterizedType) { "$returnType must be parameterized. Raw types are not supported" }
        // 获取 Call<Result<T>> 中的泛型类型
        val callDelegateType = getParameterUpperBound(0, returnType)
        // 判断第二个泛型类型是不是 Result
        check(getRawType(callDelegateType) == Result::class.java) {
            "$callDelegateType must be Result."
        }
        check(callDelegateType is ParameterizedType) { "$callDelegateType must be parameterized. Raw types are not supported" }
        // 获取 T
        val responseType = getParameterUpperBound(0, callDelegateType)
        return ResultCallAdapter<Any>(responseType)
    }

}
