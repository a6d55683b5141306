/* Stand-in server state (not a real server's): what the app and the stand-ins were told, in memory. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Store {
    /** Named collections of JSON objects, e.g. "accounts", "devices", "shares", "messages". */
    private final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();

    public synchronized Map<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public synchronized JsonObject get(String table, String key) {
        return table(table).get(key);
    }

    public synchronized void put(String table, String key, JsonObject value) {
        table(table).put(key, value);
    }

    public synchronized JsonObject remove(String table, String key) {
        return table(table).remove(key);
    }

    public synchronized JsonArray all(String table) {
        JsonArray a = new JsonArray();
        table(table).values().forEach(a::add);
        return a;
    }
}
