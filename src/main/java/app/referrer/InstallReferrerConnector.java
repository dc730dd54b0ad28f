/*
 * Fetches install referrer details from the Play install referrer service and hands them to a
 * ReferrerCallback, retrying failed or dropped connections. connect builds a fresh client and
 * starts a connection with this object as listener. The setup result then either delivers the
 * referrer and marks it received, or schedules a retry that calls connect again after a delay. An
 * instance retries at most twice, and the client is ended whenever no retry follows.
 */
package app.referrer;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.concurrent.atomic.AtomicBoolean;

public class InstallReferrerConnector implements InstallReferrerStateListener {

    private static final int RETRY_LIMIT = 2;
    private static final long RETRY_DELAY_MILS = 3000L;

    private final Context context;
    /**
     * Once true, connect does nothing and scheduleRetry only closes the client.
     */
    private final AtomicBoolean referrerReceived;
    private final ReferrerCallback listener;
    private InstallReferrerClient referrerClient;
    /**
     * Never reset, so the retry limit holds for the life of the instance.
     */
    private int retryCount;

    public InstallReferrerConnector(Context context, ReferrerCallback listener) {
        this.context = context;
        this.listener = listener;
        this.referrerReceived = new AtomicBoolean(false);
        this.retryCount = 0;
    }

    private void closeClient() {
        if (referrerClient == null) return;
        // Failures of endConnection are ignored so that the reference is still cleared.
        try {
            referrerClient.endConnection();
        } catch (Exception ignored) {
        }
        referrerClient = null;
    }

    private void scheduleRetry() {
        if (referrerReceived.get()) {
            closeClient();
            return;
        }
        // With RETRY_LIMIT 2, the first and second failures schedule retries (counts 1 and 2), and
        // a third failure closes the client instead.
        if (retryCount + 1 > RETRY_LIMIT) {
            closeClient();
            return;
        }
        retryCount++;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, and connect later runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        }, RETRY_DELAY_MILS);
    }

    public void connect() {
        // Any earlier client is ended first, so at most one connection is held at a time.
        closeClient();
        if (referrerReceived.get()) {
            return;
        }
        referrerClient = InstallReferrerClient.newBuilder(context).build();
        try {
            // An exception here is swallowed and no retry is scheduled, so that attempt ends
            // without a callback.
            referrerClient.startConnection(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        scheduleRetry();
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Results that arrive after the client was closed are ignored.
        if (referrerClient == null) return;
        boolean retry = false;
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                try {
                    ReferrerDetails response = referrerClient.getInstallReferrer();
                    String referrerUrl = response.getInstallReferrer();
                    long referrerClickTime = response.getReferrerClickTimestampSeconds();
                    long appInstallTime = response.getInstallBeginTimestampSeconds();
                    listener.onReferrerReceived(referrerUrl, referrerClickTime, appInstallTime);
                    // Set only after the details were read without a RemoteException, so a failed
                    // read retries instead.
                    referrerReceived.set(true);
                } catch (RemoteException e) {
                    retry = true;
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                retry = true;
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                retry = true;
        }
        // Any other code, such as FEATURE_NOT_SUPPORTED, leaves retry false and closes the client.
        if (retry) {
            scheduleRetry();
        } else {
            closeClient();
        }
    }

}
