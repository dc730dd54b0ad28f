// Stand-in for the in-house JSON library's exception: a JSONException under the name the code uses.
package shared.kit.json;

import org.json.JSONException;

public class JsonDataException extends JSONException {
    public JsonDataException(String message) {
        super(message);
    }
}
