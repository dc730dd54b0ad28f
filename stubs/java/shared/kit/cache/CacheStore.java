// Stand-in for the in-house cache library: an in-memory store of values by (tag, key) that
// expire ttlMillis after they are put.
package shared.kit.cache;

import java.util.concurrent.ConcurrentHashMap;

public class CacheStore {
    private static final ConcurrentHashMap<String, CacheEntry> ENTRIES = new ConcurrentHashMap<>();

    public static void put(String group, long ttlMillis, Object value, String tag, String key) {
        ENTRIES.put(tag + "\n" + key, new CacheEntry(value, System.currentTimeMillis() + ttlMillis));
    }

    /** The entry for (tag, key), null when none or expired. */
    public static CacheEntry get(String tag, String key) {
        CacheEntry entry = ENTRIES.get(tag + "\n" + key);
        if (entry != null && System.currentTimeMillis() >= entry.expiresAt) {
            ENTRIES.remove(tag + "\n" + key, entry);
            return null;
        }
        return entry;
    }
}
