// Stand-in for the in-house log sender (log server not rebuilt): counts the logs it is asked to send.
package h2;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class LogSender {
    public static final AtomicInteger onlineLogs = new AtomicInteger();
    public static final AtomicInteger logs = new AtomicInteger();

    public static void sendOnlineLog(Context context) {
        onlineLogs.incrementAndGet();
    }

    public static void sendLog(Context context, String extra) {
        logs.incrementAndGet();
    }
}
