// Stand-in for the in-house SDK's action request: the action it carries.
package sdk.core.action;

public class Request {
    private final String action;

    public Request(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
