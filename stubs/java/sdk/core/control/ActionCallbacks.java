// Stand-in for the in-house SDK's action callbacks.
package sdk.core.control;

public class ActionCallbacks {
    public interface ActionListener {
        void onAction(String action);
    }
}
