// Stand-in for the in-house cache library's entry: a value with the time it expires.
package shared.kit.cache;

public class CacheEntry {
    private final Object value;
    final long expiresAt;

    CacheEntry(Object value, long expiresAt) {
        this.value = value;
        this.expiresAt = expiresAt;
    }

    public <C> C getAs(Class<C> type) {
        return type.cast(value);
    }
}
