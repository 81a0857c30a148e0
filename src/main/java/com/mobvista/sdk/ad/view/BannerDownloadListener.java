/*
 * Filters download callbacks down to the file whose key equals the package name of the layout's
 * current entity, then forwards them to the layout's own DownloadListener; events are dropped when
 * the key or that listener is missing.
 */
package com.mobvista.sdk.ad.view;

import com.zaltatro.download.DownloadFile;
import com.zaltatro.download.DownloadListener;
import com.mobvista.sdk.common.AdClickUtils;

// 下载相关处理
final class BannerDownloadListener implements DownloadListener {
    final BannerAdImageLayout layout;

    BannerDownloadListener(final BannerAdImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void updateDownload(final DownloadFile file, final int state) {
        // The key is read for each event, so after an ad swap only the new entity's download
        // passes.
        final String key = AdClickUtils.getPackageName(layout.entity);

        if (key != null && file.getKey().equals(key) && (layout.getListener() != null)) {
            layout.getListener().updateDownload(file, state);
        }
    }

    @Override
    public final void downloadError(final DownloadFile file, final int errorType) {
        final String key = AdClickUtils.getPackageName(layout.entity);

        if (key != null && file.getKey().equals(key) && (layout.getListener() != null)) {
            layout.getListener().downloadError(file, errorType);
        }
    }
}
