package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Small builder for the reply trees: keys are written exactly as given (PascalCase for the old
 * service, camelCase for the REST API), in the order they are put.
 */
final class Json {

    private final JsonObject mObject = new JsonObject();

    static Json o() {
        return new Json();
    }

    Json p(String key, Object value) {
        mObject.add(key, element(value));
        return this;
    }

    JsonObject build() {
        return mObject;
    }

    static JsonArray arr() {
        return new JsonArray();
    }

    static JsonElement element(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof Json) return ((Json) value).build();
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof String) return new JsonPrimitive((String) value);
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        if (value instanceof Iterable) {
            JsonArray array = new JsonArray();
            for (Object item : (Iterable<?>) value) array.add(element(item));
            return array;
        }
        return new JsonPrimitive(String.valueOf(value));
    }

    /** Reads a member as a string whatever its JSON type; "" when absent or null. */
    static String str(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) return "";
        JsonElement e = object.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Reads a member as an int (number or numeric string); def when absent or not a number. */
    static int num(JsonObject object, String key, int def) {
        return parseInt(str(object, key), def);
    }

    static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
