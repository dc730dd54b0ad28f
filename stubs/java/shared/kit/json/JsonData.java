// Stand-in for the in-house JSON library's object: org.json's JSONObject whose getters and put
// throw JsonDataException, and getObject, which gives null when the key is absent.
package shared.kit.json;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsonData extends JSONObject {
    public JsonData() {
    }

    public JsonData(String json) throws JsonDataException {
        super(parse(json));
    }

    private static Map<String, Object> parse(String json) throws JsonDataException {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, Object> values = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, object.get(key));
            }
            return values;
        } catch (JSONException | NullPointerException e) {
            throw new JsonDataException(String.valueOf(e.getMessage()));
        }
    }

    /** The object under name as JsonData, or null when it is absent or not an object. Declares
     *  JsonDataException as the library's getter does (callers catch it). */
    public JsonData getObject(String name) throws JsonDataException {
        JSONObject value = optJSONObject(name);
        if (value == null) {
            return null;
        }
        try {
            return new JsonData(value.toString());
        } catch (JsonDataException e) {
            return null;
        }
    }

    @Override
    public Object get(String name) throws JsonDataException {
        try {
            return super.get(name);
        } catch (JSONException e) {
            throw new JsonDataException(e.getMessage());
        }
    }

    @Override
    public String getString(String name) throws JsonDataException {
        try {
            return super.getString(name);
        } catch (JSONException e) {
            throw new JsonDataException(e.getMessage());
        }
    }

    @Override
    public int getInt(String name) throws JsonDataException {
        try {
            return super.getInt(name);
        } catch (JSONException e) {
            throw new JsonDataException(e.getMessage());
        }
    }

    @Override
    public long getLong(String name) throws JsonDataException {
        try {
            return super.getLong(name);
        } catch (JSONException e) {
            throw new JsonDataException(e.getMessage());
        }
    }

    @Override
    public double getDouble(String name) throws JsonDataException {
        try {
            return super.getDouble(name);
        } catch (JSONException e) {
            throw new JsonDataException(e.getMessage());
        }
    }

    @Override
    public JsonData put(String name, Object value) throws JsonDataException {
        try {
            super.put(name, value);
            return this;
        } catch (JSONException e) {
            throw new JsonDataException(e.getMessage());
        }
    }
}
