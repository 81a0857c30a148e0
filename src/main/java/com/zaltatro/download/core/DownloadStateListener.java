package com.zaltatro.download.core;

import com.zaltatro.download.DownloadEventAdapter;
import com.zaltatro.download.DownloadFile;
import com.zaltatro.download.DownloadListener;

final class DownloadStateListener extends DownloadEventAdapter
{

    private DownloadListener defaultListener;
    private DownloadCore manager;
    private DownloadListener listener;

    public DownloadStateListener(DownloadCore core)
    {
        manager = core;
        defaultListener = core.getDefaultListener();
    }

    private void removeByKey(DownloadFile file)
    {
        manager.remove(file.getKey());
    }

    /**
     * Ordering: statuses 4 and 5 remove the file from the manager before any listener hears of it.
     * Then the per-download listener, then the core update with kind 1, then the default listener
     * last.
     */
    @Override
    public final void updateDownload(DownloadFile file, int code)
    {
        super.updateDownload(file, code);
        if(code == 5 || code == 4)
            removeByKey(file);
        if(listener != null)
            listener.updateDownload(file, code);
        manager.updateStatus(file, code, 1);
        if(defaultListener != null)
            defaultListener.updateDownload(file, code);
    }

    /**
     * Every stop removes the file from the manager first, then notifies the per-download listener,
     * records the stop in the core with kind 2 and finally tells the default listener.
     */
    @Override
    public final void downloadError(DownloadFile file, int code)
    {
        super.downloadError(file, code);
        removeByKey(file);
        if(listener != null)
            listener.downloadError(file, code);
        manager.updateStatus(file, code, 2);
        if(defaultListener != null)
            defaultListener.downloadError(file, code);
    }

    /**
     * Only one per-download listener is held; setting a new one replaces the old, and null turns
     * it off.
     */
    public final void setListener(DownloadListener listener)
    {
        this.listener = listener;
    }
}
