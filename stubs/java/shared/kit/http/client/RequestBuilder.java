// Stand-in for the in-house HTTP client's request builder, over OkHttp: host + path, headers,
// params (the query of a GET; with the JSON entries, the JSON body of a POST). A URL that does
// not parse gives a task whose result is null.
package shared.kit.http.client;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {
    private final String host;
    private final Request.Builder builder = new Request.Builder();
    private final Map<String, Object> params = new LinkedHashMap<>();
    private ResponseConverter converter = new ResponseConverter();
    private String path = "";

    public RequestBuilder(String host) {
        this.host = host.endsWith("/") ? host : host + "/";
    }

    public void setConverter(ResponseConverter converter) {
        this.converter = converter;
    }

    public void addHeader(String name, String value) {
        builder.header(name, value);
    }

    public void url(String path) {
        this.path = path;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public void addParam(String name, long value) {
        params.put(name, String.valueOf(value));
    }

    public void addParam(String name, int value) {
        params.put(name, String.valueOf(value));
    }

    public void putJson(String name, JSONObject json) {
        params.put(name, json);
    }

    public HttpTask build() {
        HttpUrl base = HttpUrl.parse(host + path);
        if (base == null) {
            return new HttpTask(null, converter);
        }
        HttpUrl.Builder url = base.newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return new HttpTask(builder.url(url.build()).build(), converter);
    }

    public HttpTask buildPost() {
        JSONObject body = new JSONObject();
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                body.put(param.getKey(), param.getValue());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (HttpUrl.parse(host + path) == null) {
            return new HttpTask(null, converter);
        }
        builder.url(host + path).post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body.toString()));
        return new HttpTask(builder.build(), converter);
    }
}
