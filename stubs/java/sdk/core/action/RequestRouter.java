// Stand-in for the in-house SDK's request router: a registry of listener entries per action.
package sdk.core.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestRouter {
    private static RequestRouter instance;
    private final Map<String, List<ListenerEntry>> entries = new HashMap<>();

    public static synchronized RequestRouter getInstance(Context context) {
        if (instance == null) {
            instance = new RequestRouter();
        }
        return instance;
    }

    public synchronized void register(String action, ListenerEntry entry) {
        List<ListenerEntry> list = entries.get(action);
        if (list == null) {
            list = new ArrayList<>();
            entries.put(action, list);
        }
        list.add(entry);
    }

    public synchronized List<ListenerEntry> getEntries(Request request) {
        List<ListenerEntry> list = entries.get(request.getAction());
        return list == null ? null : new ArrayList<>(list);
    }
}
