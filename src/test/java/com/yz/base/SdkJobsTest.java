/*
 * Runs the SDK broadcast receivers, services and activity hooks under Robolectric, then reads the
 * static lists and counters they record into: dispatched actions, sync flags, task runs and
 * reported events. setUp empties or zeroes all of them and sets ServiceHelper.allowed back to
 * true, so counts start fresh in each test. send broadcasts an intent and idles the main looper so
 * the receiver has run before the asserts. waitFor polls for work done off the main thread.
 * tearDown unregisters a launched activity from the default EventBus, because the bus outlives the
 * test.
 */
package com.yz.base;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;

import com.dravorio.addictive.home.block.UnityPlayerActivity;
import com.dravorio.addictive.home.block.service.SyncService;
import com.dravorio.addictive.home.block.service.SyncServiceJbS;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;
import com.yz.ad.inhouse.receiver.FeIR;
import com.yz.base.ptoer.CuEBR;
import com.yz.base.ptoer.HeULR;
import com.yz.base.ptoes.LiSS;
import com.yz.base.ptoes.MgBSS;
import common.lib.util.device.SyncStore;

import core.base.service.event.ReferrerKeywordEvent;
import de.greenrobot.event.EventBus;
import h2.LogSender;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import lib.base.analytics.EventRecorder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import s2.ReachReporter;
import sdk.core.action.ActionDispatcher;
import sdk.core.action.ListenerEntry;
import sdk.core.action.RequestRouter;
import sdk.core.action.service.ServiceHelper;
import sdk.core.action.task.TaskRunner;
import sdk.core.ad.install.InstallReporter;
import sdk.core.ad.install.data.InstallRecord;
import sdk.core.ad.install.data.InstallTracker;
import sdk.core.ad.report.EventReporter;
import sdk.core.analytics.Analytics;
import sdk.core.common.event.PackageEvent;
import sdk.core.control.ListenerRegistry;
import sdk.core.control.SyncManager;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() {
        ActionDispatcher.dispatched.clear();
        SyncManager.syncs.clear();
        TaskRunner.runs.set(0);
        ServiceHelper.inits.set(0);
        ServiceHelper.configChanged = false;
        ServiceHelper.allowed = true;
        EventReporter.events.clear();
        InstallReporter.reports.clear();
        Analytics.events.clear();
        LogSender.onlineLogs.set(0);
        LogSender.logs.set(0);
        ReachReporter.reports.set(0);
        UnityPlayer.messages.clear();
        EventRecorder.events.clear();
        FirebaseAnalytics.events.clear();
    }

    @After
    public void tearDown() {
        if (UnityPlayerActivity.sPlayerActivity != null) {
            EventBus.getDefault().unregister(UnityPlayerActivity.sPlayerActivity);
        }
    }

    private void send(Intent intent) {
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 10 ms for up to 500 tries (about five seconds), then asserts, so a timeout fails
     * with the condition still false.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * An inner class so onEvent can add to the test's got list; EventBus finds the handler by its
     * onEvent name.
     */
    public class PackageEvents {
        public void onEvent(PackageEvent event) {
            got.add(event.packageName);
        }
    }

    @Test
    public void configBroadcastStoresOrRemovesTheTestConfigAndOtherActionsAreDispatched() {
        // With stg and str, the config action stores both in default prefs, records one sync with
        // true and marks the config changed; ststp then removes both keys.
        send(new Intent("com.yz.acton.st.rf").setClass(context, CuEBR.class).putExtra("stg", "g2").putExtra("str", "r5"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        assertEquals("g2", prefs.getString("stg", null));
        assertEquals("r5", prefs.getString("str", null));
        assertEquals(asList(true), SyncManager.syncs);
        assertTrue(ServiceHelper.configChanged);

        send(new Intent("com.yz.acton.st.rf").setClass(context, CuEBR.class).putExtra("ststp", true));
        assertFalse(prefs.contains("stg") || prefs.contains("str"));

        // Other actions reach ActionDispatcher; an intent with no action dispatches nothing.
        send(new Intent("sdk.action.other").setClass(context, CuEBR.class));
        send(new Intent().setClass(context, CuEBR.class));
        assertEquals(asList("sdk.action.other"), ActionDispatcher.dispatched);
    }

    @Test
    public void userActionBroadcastReachesTheRegisteredListener() {
        ListenerRegistry.getInstance(context).setListener(got::add);
        send(new Intent("sdk.action.user").setClass(context, HeULR.class));
        assertEquals(asList("sdk.action.user"), got);
    }

    @Test
    public void listenerServicePostsTheRequestToEachDispatcherOfItsAction() {
        RequestRouter router = RequestRouter.getInstance(context);
        // Three entries share one action and one has a null handler; the request reaches the two
        // handlers in registration order, and the entry for another action is not called.
        router.register("sdk.action.listen", new ListenerEntry((entry, request) -> got.add("a:" + request.getAction())));
        router.register("sdk.action.listen", new ListenerEntry(null));
        router.register("sdk.action.listen", new ListenerEntry((entry, request) -> got.add("b:" + request.getAction())));
        router.register("sdk.action.else", new ListenerEntry((entry, request) -> got.add("c")));

        Intent intent = new Intent(context, LiSS.class).putExtra("extra_action", "sdk.action.listen");
        Robolectric.buildIntentService(LiSS.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("a:sdk.action.listen", "b:sdk.action.listen"), got);
    }

    @Test
    public void syncServiceWorksOnlyInTheMainProcessAndRequeryRfSyncsWhenAllowed() throws Exception {
        ActivityManager manager = context.getSystemService(ActivityManager.class);
        String name = context.getPackageName();
        // The pid is listed as the ":remote" process, so the service syncs nothing; under the bare
        // package name it syncs with false, and its task run and init finish off the main thread,
        // hence waitFor.
        shadowOf(manager).setProcesses(asList(new RunningAppProcessInfo(name + ":remote", Process.myPid(), null)));
        Robolectric.buildIntentService(MgBSS.class).create().handleIntent();
        assertEquals(emptyList(), SyncManager.syncs);

        shadowOf(manager).setProcesses(asList(new RunningAppProcessInfo(name, Process.myPid(), null)));
        Robolectric.buildIntentService(MgBSS.class).create().handleIntent();
        assertEquals(asList(false), SyncManager.syncs);
        waitFor(() -> TaskRunner.runs.get() == 1 && ServiceHelper.inits.get() == 1);

        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // requeryRf syncs only while allowed is true: the first call adds nothing and the second
        // adds true.
        ServiceHelper.allowed = false;
        UnityPlayerActivity.requeryRf();
        ServiceHelper.allowed = true;
        UnityPlayerActivity.requeryRf();
        assertEquals(asList(false, true), SyncManager.syncs);
    }

    @Test
    public void packageAddedPostsTheEventAndReportsATrackedInstallOnceWithOrWithoutAnOffer() {
        InstallRecord record = new InstallRecord();
        record.recordId = "r1";
        record.packageName = "com.other.game";
        record.slotId = "3";
        record.adId = "ad9";
        record.source = 2;
        record.offerId = "12";
        record.offerType = "cpi";
        record.appName = "Other";
        record.offerData = "d";
        record.eventCategory = "cat";
        record.suffix = "s";
        InstallTracker.addRecord(context, record);
        InstallRecord noOffer = new InstallRecord();
        noOffer.recordId = "r2";
        noOffer.packageName = "com.other.app";
        noOffer.slotId = "4";
        // An empty offerId makes the install report fall back to the package name in the Analytics
        // label and skip InstallReporter.
        noOffer.offerId = "";
        noOffer.eventCategory = "cat";
        noOffer.suffix = "s";
        InstallTracker.addRecord(context, noOffer);
        PackageEvents events = new PackageEvents();
        EventBus.getDefault().register(events);
        try {
            // Robolectric gives manifest receivers no data filter, so the broadcast is addressed.
            Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.game"))
                    .setClass(context, FeIR.class);
            // Sent twice: the package event is posted both times, but the install is reported once
            // and the record is gone afterwards.
            send(added);
            send(added);
            send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")).setClass(context, FeIR.class));
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals(asList("com.other.game", "com.other.game", "com.other.app"), got);
        // Reporter lines hold slot, ad id and source; the record without an offer gives an empty
        // ad id and source 0.
        assertEquals(asList("tr,inst,tr,3,ad9,2", "tr,inst,tr,4,,0"), EventReporter.events);
        assertEquals(asList("cpi,12,Other,d"), InstallReporter.reports);
        assertEquals(asList("cat,install,12_s", "cat,install,com.other.app_s"), Analytics.events);
        assertNull(InstallTracker.findRecord(context, "com.other.game"));
    }

    @Test
    public void launchSchedulesTheSyncAsJob8888ThatSendsTheLogs() {
        // Launch schedules exactly one job, id 8888, with a 1 s minimum latency and a 60 s
        // deadline.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        List<JobInfo> jobs = context.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(8888, jobs.get(0).getId());
        assertEquals(1000, jobs.get(0).getMinLatencyMillis());
        assertEquals(60000, jobs.get(0).getMaxExecutionDelayMillis());

        // onStartJob returns false (nothing left running) after sending one online log, one log
        // and one reach report and recording "basic reach".
        assertFalse(Robolectric.buildService(SyncServiceJbS.class).create().get().onStartJob(null));
        assertEquals(1, LogSender.onlineLogs.get());
        assertEquals(1, LogSender.logs.get());
        assertEquals(1, ReachReporter.reports.get());
        assertEquals(asList("basic reach"), EventRecorder.events);
    }

    @Test
    public void updateTaskWaits15MinutesAndOnlineLog10() {
        MgBSS.throttledUpdate(context);
        // A second call within 15 minutes does no work; aging the last update time to 15 minutes
        // plus one second lets the third call run.
        MgBSS.throttledUpdate(context);
        assertEquals(1, TaskRunner.runs.get());
        SyncStore.getInstance(context).setLastUpdateTime(System.currentTimeMillis() - 15 * 60 * 1000 - 1000);
        MgBSS.throttledUpdate(context);
        assertEquals(2, TaskRunner.runs.get());

        SyncService.runBackgroundTasks(context);
        // Each of the three runs sends a log and a reach report, but the online log waits 10
        // minutes; aging ONLINE_LOG_LAST_TIME in the "block" prefs lets the third run send it
        // again.
        Robolectric.buildIntentService(SyncService.class).create().handleIntent();
        assertEquals(1, LogSender.onlineLogs.get());
        context.getSharedPreferences("block", 0).edit()
                .putLong("ONLINE_LOG_LAST_TIME", System.currentTimeMillis() - 10 * 60 * 1000 - 1000).apply();
        SyncService.runBackgroundTasks(context);
        assertEquals(2, LogSender.onlineLogs.get());
        assertEquals(3, LogSender.logs.get());
        assertEquals(3, ReachReporter.reports.get());
    }

    @Test
    public void referrerKeywordIsStoredAndReportedAndAnEmptyOneIgnored() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Messages from launch are cleared so the empty-keyword check sees none.
        UnityPlayer.messages.clear();
        // An empty keyword is ignored: the stored keyword stays "" and Unity gets no message.
        EventBus.getDefault().post(new ReferrerKeywordEvent(""));
        assertEquals("", UnityPlayerActivity.getUserKeyword());
        assertEquals(emptyList(), UnityPlayer.messages);

        // A non-empty keyword is stored, sent to the Unity bridge, and logged as a Firebase event
        // with the user property keyword=puzzle.
        EventBus.getDefault().post(new ReferrerKeywordEvent("puzzle"));
        assertEquals("puzzle", UnityPlayerActivity.getUserKeyword());
        assertTrue(UnityPlayer.messages.contains("GameMaster(Clone)/BridgeChecker.OnReferKeyword(puzzle)"));
        FirebaseAnalytics.Event event = FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1);
        assertEquals("UserKeyword", event.name);
        assertEquals("keyword=puzzle", event.userProperty);
        assertTrue(EventRecorder.events.get(EventRecorder.events.size() - 1).startsWith("event UserKeyword puzzle  "));
    }
}
