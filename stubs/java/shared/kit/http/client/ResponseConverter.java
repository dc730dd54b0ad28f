// Stand-in for the in-house HTTP client's body converter: the body as a String.
package shared.kit.http.client;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ResponseConverter {
    public Object convert(ResponseBody body) throws IOException {
        return body.string();
    }
}
