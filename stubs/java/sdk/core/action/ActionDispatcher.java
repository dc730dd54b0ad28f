// Stand-in for the in-house SDK's broadcast action dispatcher: records each action it is given.
package sdk.core.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ActionDispatcher {
    public static final List<String> dispatched = new ArrayList<>();

    public ActionDispatcher(Context context) {
    }

    public void dispatch(String action) {
        dispatched.add(action);
    }
}
