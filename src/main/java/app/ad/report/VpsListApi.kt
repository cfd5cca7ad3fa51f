/*
 * Retrofit endpoint that posts request parameters to fetch the VPS list; the Result may carry null
 * data.
 */
package app.ad.report

import com.google.gson.JsonObject
import com.renlerix.base114.net.api.VpsData
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 接口：请求vps列表
 */
interface VpsListApi {

    @POST("/one/list")
    suspend fun fetchVpsList(@Body params: JsonObject): app.net.Result<VpsData?>
}
