// Stand-in for the in-house HTTP client's task: runs one request with OkHttp; getResult() is the
// converted body, null when the request failed or the answer was not 2xx.
package shared.kit.http.client;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpTask implements Runnable {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Request request;
    private final ResponseConverter converter;
    private Object result;

    HttpTask(Request request, ResponseConverter converter) {
        this.request = request;
        this.converter = converter;
    }

    @Override
    public void run() {
        if (request == null) {
            return;
        }
        try (Response response = CLIENT.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                result = converter.convert(response.body());
            }
        } catch (IOException e) {
            result = null;
        }
    }

    public Object getResult() {
        return result;
    }
}
