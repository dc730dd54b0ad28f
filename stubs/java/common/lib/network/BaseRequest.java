// Stand-in for the in-house network library's request base: a request runs the task the subclass
// builds (none: no request) and hands it to fromResponse; load reads the cache only.
package common.lib.network;

import android.content.Context;

import shared.kit.cache.CacheEntry;
import shared.kit.cache.CacheStore;
import shared.kit.http.client.HttpTask;

public abstract class BaseRequest<T> {
    protected Context context;
    private final String path;

    public BaseRequest(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    protected abstract T fromCache(CacheEntry cacheData, String tag, String... args);

    protected abstract T fromResponse(HttpTask response, String tag, String... args);

    protected abstract HttpTask buildRequest(String tag, String url, String... args);

    public T request(String... args) {
        HttpTask task = buildRequest(path, path, args);
        if (task == null) {
            return null;
        }
        task.run();
        return fromResponse(task, path, args);
    }

    public T load(String... args) {
        CacheEntry entry = CacheStore.get(path, args.length > 0 ? args[0] : "");
        return entry == null ? null : fromCache(entry, path, args);
    }
}
