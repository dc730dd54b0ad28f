// Stand-in for the in-house reach reporter (analytics server not rebuilt): counts the reports.
package s2;

import java.util.concurrent.atomic.AtomicInteger;

public class ReachReporter {
    private static final ReachReporter instance = new ReachReporter();
    public static final AtomicInteger reports = new AtomicInteger();

    public static ReachReporter getInstance() {
        return instance;
    }

    public void sendReport() {
        reports.incrementAndGet();
    }
}
