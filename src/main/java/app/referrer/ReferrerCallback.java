/*
 * Receives the install referrer with its click and install-begin timestamps in seconds.
 */
package app.referrer;

public interface ReferrerCallback {
    void onReferrerReceived(String referrer, long clickTimestamp, long installBeginTimestamp);
}
