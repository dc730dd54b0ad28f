/*
 * Schedules and runs a JobScheduler job that calls SyncService.runBackgroundTasks. scheduleSync
 * queues the job with a fixed id, and onStartJob runs the tasks and reports the job as finished at
 * once.
 */
package com.dravorio.addictive.home.block.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * JobService that runs runBackgroundTasks to report online status and
 * fetch config
 */
public class SyncServiceJbS extends JobService {

    /**
     * schedule a sync task
     */
    public static void scheduleSync(Context context) {
        ComponentName name = new ComponentName(context, SyncServiceJbS.class);
        // With a fixed id, scheduling again replaces a pending job of the same id instead of
        // adding another.
        JobInfo.Builder builder = new JobInfo.Builder(8888, name);
        // The job waits at least 1 s and runs by 60 s at the latest, whatever other constraints
        // hold.
        builder.setMinimumLatency(1000);
        builder.setOverrideDeadline(60000);
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        SyncService.runBackgroundTasks(this);
        // False tells the system the work is done once this returns, so jobFinished is not
        // expected.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means a stopped job is not rescheduled.
        return false;
    }
}
