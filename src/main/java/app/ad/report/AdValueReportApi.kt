/*
 * Retrofit endpoint that posts ad revenue values as a JSON body, with the reply wrapped in Result.
 */
package app.ad.report

import com.google.gson.JsonObject
import com.renlerix.base114.net.api.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 接口：广告收益值上报
 */
interface AdValueReportApi {

    @POST("/client/advalues/report")
    suspend fun reportAdValues(@Body params: JsonObject): app.net.Result<Response>
}
