package com.framework.util;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The shared background executor, and the debug log.
 */
public final class ExecutorProvider {

    private static Executor executor;

    private ExecutorProvider() {
    }

    /** A cached pool: the core needs more threads than its running tasks, since it launches the next one on it. */
    public static synchronized Executor getExecutor() {
        if (executor == null) {
            // Created lazily under the class lock, so only one pool ever exists.
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    public static void log(String msg) {
        log("framework", msg);
    }

    /**
     * Logged at debug level; the one-argument form uses the tag "framework".
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
