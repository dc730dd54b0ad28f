// Stand-in for the in-house SDK's EventBus event: the keyword found in the install referrer.
package core.base.service.event;

public class ReferrerKeywordEvent {
    public String keyword;

    public ReferrerKeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
