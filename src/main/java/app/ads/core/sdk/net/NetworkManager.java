/*
 * Holds one process-wide OkHttpClient with 10-second connect and read timeouts. Callers reach it
 * through getInstance().client.newRequest(), which returns a RequestBuilder bound to that client.
 */
package app.ads.core.sdk.net;

import app.ads.core.component.http.request.RequestBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The ad SDK's shared HTTP client.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();
    public final Client client = new Client(new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build());

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public static class Client {
        private final OkHttpClient http;

        public Client(OkHttpClient http) {
            this.http = http;
        }

        public RequestBuilder newRequest() {
            // Each call returns a new builder, so a url set on one request never leaks into
            // another.
            return new RequestBuilder(http);
        }
    }
}
