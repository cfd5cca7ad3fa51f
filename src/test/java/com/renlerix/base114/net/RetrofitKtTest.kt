/*
 * Runs createRetrofit's ConfigApi against a local HttpServer whose reply is set before each fetch
 * and encrypted with Cryption. The server records each request's Content-Type and raw body. fetch
 * points the client at a URL through a system property, which stop clears. The test checks the
 * encrypted request body and how a decoded success, a "null" body, an HTTP error and an
 * unreachable port each become a Result.
 */
package com.renlerix.base114.net

import app.ad.report.ConfigApi
import app.net.Result
import com.google.gson.JsonObject
import com.renlerix.Cryption
import com.renlerix.base114.net.api.ConfigData
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.InetAddress
import java.net.InetSocketAddress

class RetrofitKtTest {
    /**
     * Status and body for the next request; a null body means none is sent.
     */
    private var reply: Pair<Int, String?> = 404 to null
    private val sent = mutableListOf<Pair<String, ByteArray>>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            sent += exchange.requestHeaders.getFirst("Content-Type") to exchange.requestBody.readBytes()
            // The reply is encrypted like the real backend's, so the client must decrypt it before
            // parsing.
            val body = reply.second?.let { Cryption.encryptData(it.toByteArray()) }
            exchange.sendResponseHeaders(reply.first, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }

    private fun fetch(url: String = "http://127.0.0.1:${server.address.port}"): Result<ConfigData?> {
        System.setProperty("vpnone.api.url", url)
        val params = JsonObject().apply { addProperty("one_id", "x") }
        return runBlocking { createRetrofit().create(ConfigApi::class.java).fetchConfig(params) }
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("vpnone.api.url")
    }

    @Test
    fun bodiesTravelEncryptedAndEveryOutcomeIsAResult() {
        // Both the server and the client encrypt with Cryption, so it is initialised before the
        // first fetch.
        Cryption.init("com.renlerix.vpnone")
        reply = 200 to """{"code":0,"msg":"","data":{"splash_time":4}}"""
        assertEquals(4, (fetch() as Result.Success).data!!.data.splash_time)
        assertEquals("application/octet-stream", sent[0].first)
        // The request body arrives encrypted, and decrypts to the JSON parameters.
        assertEquals("""{"one_id":"x"}""", String(Cryption.decryptData(sent[0].second)))

        reply = 200 to "null"
        // A success status whose body is "null" is expected as Failure(98, "").
        assertEquals(Result.Failure(98, ""), fetch())
        reply = 404 to null
        assertEquals(Result.Failure(404, "Not Found"), fetch())
        // Nothing is expected to accept a connection on port 1, and that failure is expected as
        // code 99.
        assertEquals(99, (fetch("http://127.0.0.1:1") as Result.Failure).code)
    }
}
