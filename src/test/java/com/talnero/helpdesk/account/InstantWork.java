package com.talnero.helpdesk.account;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.concurrent.Executor;

/**
 * Runs WorkManager's work at once, on the thread that enqueues it, over an in-memory work
 * database: what WorkManager's test driver does (its artifact is not served here).
 */
final class InstantWork {
    private InstantWork() {
    }

    static void start(Context context) {
        Executor now = Runnable::run;
        SerialExecutor serial = new SerialExecutor(now);
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, new Configuration.Builder().setExecutor(now).build(), new TaskExecutor() {
            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public Executor getMainThreadExecutor() {
                return now;
            }

            @Override
            public void executeOnBackgroundThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public SerialExecutor getBackgroundExecutor() {
                return serial;
            }
        }, true));
    }
}
