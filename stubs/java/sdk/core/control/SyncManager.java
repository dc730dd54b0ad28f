// Stand-in for the in-house SDK's sync manager: records each sync request (its "immediate" flag).
package sdk.core.control;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SyncManager {
    private static final SyncManager instance = new SyncManager();
    public static final List<Boolean> syncs = new CopyOnWriteArrayList<>();

    public static SyncManager getInstance() {
        return instance;
    }

    public void sync(Context context, boolean immediate) {
        syncs.add(immediate);
    }
}
