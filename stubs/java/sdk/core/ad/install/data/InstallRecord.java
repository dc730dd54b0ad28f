// Stand-in for the in-house ad SDK's install record: an ad click waiting for its app's install.
package sdk.core.ad.install.data;

public class InstallRecord {
    public String recordId;
    public String packageName;
    public String slotId;
    public String adId;
    public int source;
    public String offerId;
    public String offerType;
    public String appName;
    public String offerData;
    public String eventCategory;
    public String suffix;
}
