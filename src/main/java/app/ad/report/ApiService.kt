/*
 * Retrofit endpoint that posts a state upload as a JSON body, with the reply wrapped in Result.
 */
package app.ad.report

import com.google.gson.JsonObject
import com.renlerix.base114.net.api.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("/one/upload/state")
    suspend fun uploadState(@Body params: JsonObject): app.net.Result<Response>
}
