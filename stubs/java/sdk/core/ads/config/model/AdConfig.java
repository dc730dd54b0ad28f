// Stand-in for the ad SDK's config of one ad id: the source platform and its priority.
package sdk.core.ads.config.model;

public class AdConfig {
    public Source source;
    public int priority;

    public AdConfig(String platform, int priority) {
        this.source = new Source();
        this.source.platform = platform;
        this.priority = priority;
    }

    public static class Source {
        public String platform;
    }
}
