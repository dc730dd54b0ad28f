// Stand-in for the in-house SDK's EventBus event: a package was added.
package sdk.core.common.event;

public class PackageEvent {
    public final String packageName;

    public PackageEvent(String packageName) {
        this.packageName = packageName;
    }
}
