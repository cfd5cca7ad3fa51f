/*
 * OkHttp interceptor that encrypts each outgoing request body and decrypts each successful
 * response body, swapping in new media types for both. Unsuccessful responses and responses
 * without a body pass through unchanged. Any failure is rethrown as an IOException.
 */
package app.net

import com.renlerix.Cryption
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.io.IOException

/**
 * Sends request bodies encrypted with Cryption (application/octet-stream) and hands successful
 * response bodies on decrypted, as application/json.
 */
class NetworkEncryptionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val body = request.body
        try {
            if (body != null) {
                // The body is written into a buffer to get its plain bytes, and the rebuilt
                // request keeps its original method.
                val plain = Buffer().also { body.writeTo(it) }.readByteArray()
                request = request.newBuilder()
                    .method(request.method, Cryption.encryptData(plain).toRequestBody(OCTET_STREAM))
                    .build()
            }
            val response = chain.proceed(request)
            val responseBody = response.body
            // Error responses reach the caller undecrypted.
            if (!response.isSuccessful || responseBody == null) return response
            // bytes() reads the whole original body and closes it, and the decrypted text becomes
            // the new JSON body.
            val json = Cryption.decryptData(responseBody.bytes())
            return response.newBuilder().body(json.toResponseBody(JSON)).build()
        } catch (e: Exception) {
            // OkHttp reports only IOExceptions to the call's callback.
            throw e as? IOException ?: IOException(e)
        }
    }

    private companion object {
        val OCTET_STREAM = "application/octet-stream".toMediaType()
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
