/*
 * Runs one blocking GET on a given OkHttpClient. The caller sets url, then calls execute and gets
 * the whole response body back as a string.
 */
package app.ads.core.component.http.request;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET request to url; execute throws on a network failure or a non-2xx status.
 */
public class RequestBuilder {
    private final OkHttpClient client;
    public String url;

    public RequestBuilder(OkHttpClient client) {
        this.client = client;
    }

    public Result execute() throws IOException {
        // try-with-resources closes the response on every path, including the throw for a bad
        // status; the body is read in full before it closes.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return new Result(response.body().string());
        }
    }

    public static class Result {
        public final String body;

        public Result(String body) {
            this.body = body;
        }
    }
}
