// Stand-in for the in-house SDK's update task runner: counts the runs.
package sdk.core.action.task;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class TaskRunner {
    public static final AtomicInteger runs = new AtomicInteger();

    public static void run(Context context) {
        runs.incrementAndGet();
    }
}
