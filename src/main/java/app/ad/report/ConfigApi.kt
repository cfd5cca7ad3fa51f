/*
 * Retrofit endpoint that posts request parameters to fetch configuration; the Result may carry
 * null ConfigData.
 */
package app.ad.report

import com.google.gson.JsonObject
import com.renlerix.base114.net.api.ConfigData
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 接口：请求网络参数
 */
interface ConfigApi {

    @POST("/one/global")
    suspend fun fetchConfig(@Body params: JsonObject): app.net.Result<ConfigData?>
}
