// Stand-in for the in-house SDK's listener entry: the dispatcher registered for an action.
package sdk.core.action;

public class ListenerEntry {
    private final Dispatcher dispatcher;

    public ListenerEntry(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }
}
