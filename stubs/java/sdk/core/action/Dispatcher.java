// Stand-in for the in-house SDK's action dispatcher callback.
package sdk.core.action;

public interface Dispatcher {
    void dispatch(ListenerEntry entry, Request request);
}
