// Stand-in for the ad SDK's task base: a plain android.os.AsyncTask.
package adsdk.core.util.task;

import android.os.AsyncTask;

public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
