package com.framework.download;

import android.os.Binder;

import com.zaltatro.download.s;

/**
 * Every call forwards to service.downloader, so it is valid only after the service's onCreate has
 * run.
 */
final class DownloadBinder extends Binder implements DownloadControl {

    final BaseDownloadService service;

    DownloadBinder(final BaseDownloadService service) {
        super();
        this.service = service;
    }

    @Override
    public final void addListener(final s l) {
        this.service.downloader.c(l);
    }

    @Override
    public final boolean cancelTask(final String key) {
        return this.service.downloader.c(key);
    }

    @Override
    public final boolean isRunning(final String key) {
        return this.service.downloader.b(key);
    }

    @Override
    public final void registerListener(final s listener) {
        this.service.downloader.a(listener);
    }

    @Override
    public final void removeListener(final s l) {
        this.service.downloader.b(l);
    }

    @Override
    public final boolean startTask(final com.zaltatro.download.a.d downloadinfo, final s downloadlistener) {
        return this.service.downloader.a(downloadinfo, downloadlistener);
    }

}
