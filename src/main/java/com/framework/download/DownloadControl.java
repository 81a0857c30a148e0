/*
 * Operations the bound download service offers: start, cancel or query tasks by key, and manage
 * listeners. DownloadRegistry casts the binder it receives to this type.
 */
package com.framework.download;

import com.zaltatro.download.DownloadListener;
import com.zaltatro.download.core.DownloadInfo;

/**
 * What the download service's binder offers its clients.
 */
interface DownloadControl {

    void addListener(DownloadListener listener);

    boolean cancelTask(String key);

    boolean isRunning(String key);

    void registerListener(DownloadListener listener);

    void removeListener(DownloadListener listener);

    boolean startTask(DownloadInfo info, DownloadListener listener);
}
