// Stand-in for the in-house SDK's listener registry: holds one action listener.
package sdk.core.control;

import android.content.Context;

public class ListenerRegistry {
    private static ListenerRegistry instance;
    private ActionCallbacks.ActionListener listener;

    public static synchronized ListenerRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public void setListener(ActionCallbacks.ActionListener listener) {
        this.listener = listener;
    }

    public ActionCallbacks.ActionListener getListener() {
        return listener;
    }
}
