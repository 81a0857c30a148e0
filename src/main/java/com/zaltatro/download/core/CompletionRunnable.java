/*
 * Deferred completion of one download task: running it calls the task's complete method, and run
 * never reads the stored manager.
 */
package com.zaltatro.download.core;

import com.zaltatro.download.DownloadTask;

final class CompletionRunnable implements Runnable
{

    final DownloadCore manager;
    private final DownloadTask task;

    CompletionRunnable(DownloadCore manager, DownloadTask task)
    {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public final void run()
    {
        task.complete();
    }
}
