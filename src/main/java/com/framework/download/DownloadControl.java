package com.framework.download;

import com.zaltatro.download.DownloadListener;
import com.zaltatro.download.core.DownloadInfo;

/**
 * What the download service's binder offers its clients.
 */
interface DownloadControl {

    void addListener(DownloadListener l);

    boolean cancelTask(String key);

    boolean isRunning(String key);

    void registerListener(DownloadListener listener);

    void removeListener(DownloadListener l);

    boolean startTask(DownloadInfo downloadinfo, DownloadListener downloadlistener);
}
