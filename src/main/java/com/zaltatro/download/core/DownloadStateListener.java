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

    private void removeByKey(DownloadFile downloadfile)
    {
        String s = downloadfile.getKey();
        manager.remove(s);
    }

    /**
     * Ordering: statuses 4 and 5 remove the file from the manager before any listener hears of it.
     * Then the per-download listener, then the core update with code 1, then the default listener
     * last.
     */
    @Override
    public final void updateDownload(DownloadFile downloadfile, int i)
    {
        super.updateDownload(downloadfile, i);
        if(i == 5 || i == 4)
            removeByKey(downloadfile);
        if(listener != null)
            listener.updateDownload(downloadfile, i);
        manager.updateStatus(downloadfile, i, 1);
        if(defaultListener != null)
            defaultListener.updateDownload(downloadfile, i);
    }

    /**
     * Every stop removes the file from the manager first, then notifies the per-download listener,
     * records the stop in the core with code 2 and finally tells the default listener.
     */
    @Override
    public final void downloadError(DownloadFile downloadfile, int i)
    {
        super.downloadError(downloadfile, i);
        removeByKey(downloadfile);
        if(listener != null)
            listener.downloadError(downloadfile, i);
        manager.updateStatus(downloadfile, i, 2);
        if(defaultListener != null)
            defaultListener.downloadError(downloadfile, i);
    }

    /**
     * Only one per-download listener is held; setting a new one replaces the old, and null turns
     * it off.
     */
    public final void setListener(DownloadListener downloadlistener)
    {
        listener = downloadlistener;
    }
}
