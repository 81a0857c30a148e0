/*
 * Binder returned from BaseDownloadService.onBind. Every DownloadControl method forwards directly
 * to the service's downloader field, so the binder works only after the service's onCreate has
 * assigned it.
 */
package com.framework.download;

import android.os.Binder;

import com.zaltatro.download.DownloadListener;
import com.zaltatro.download.core.DownloadInfo;

final class DownloadBinder extends Binder implements DownloadControl {

    final BaseDownloadService service;

    DownloadBinder(final BaseDownloadService service) {
        super();
        this.service = service;
    }

    @Override
    public final void addListener(final DownloadListener listener) {
        this.service.downloader.addListener(listener);
    }

    @Override
    public final boolean cancelTask(final String key) {
        return this.service.downloader.cancel(key);
    }

    @Override
    public final boolean isRunning(final String key) {
        return this.service.downloader.isRunning(key);
    }

    @Override
    public final void registerListener(final DownloadListener listener) {
        // Maps to the engine's setDefaultListener, unlike addListener, which maps to the engine's
        // addListener.
        this.service.downloader.setDefaultListener(listener);
    }

    @Override
    public final void removeListener(final DownloadListener listener) {
        this.service.downloader.removeListener(listener);
    }

    @Override
    public final boolean startTask(final DownloadInfo info, final DownloadListener listener) {
        // The listener goes with this one task into start, and the boolean result comes straight
        // from the engine.
        return this.service.downloader.start(info, listener);
    }

}
