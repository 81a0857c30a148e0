package com.zaltatro.download;

/**
 * Hears of a task's state changes and progress, and of its stop.
 */
public interface DownloadListener
{
    /** A state change or a progress tick (1 accepted, 6 connected, 2 progress, 5 complete). */
    void updateDownload(DownloadFile file, int code);

    /** The task stopped without completing (10 cancelled, 11 HTTP error, 12 I/O error, 13 no network). */
    void downloadError(DownloadFile file, int code);
}
