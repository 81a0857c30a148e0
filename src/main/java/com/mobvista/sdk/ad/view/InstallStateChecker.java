/*
 * Runnable that shows the layout's install mark when the current entity's package is installed, or
 * when its download record has state 5 and points at a valid file, and hides the mark otherwise.
 */
package com.mobvista.sdk.ad.view;

import com.framework.download.DownloadUpdater;
import com.framework.download.DownloadUtils;
import com.framework.util.FileUtils;
import com.zaltatro.download.DownloadFile;
import com.mobvista.sdk.common.AdClickUtils;

// 在下面方法中更新游戏安装状态
final class InstallStateChecker implements Runnable {
    final BannerAdImageLayout layout;

    InstallStateChecker(final BannerAdImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        // layout.entity must be non-null here; the lookup below uses the same package name as the
        // download key.
        boolean installed = DownloadUtils.isPackageInstalled(layout.getContext(), layout.entity.getPackageName());

        final DownloadFile file = new DownloadUpdater(layout.getContext()).queryByKey(AdClickUtils.getPackageName(layout.entity));

        // 有可能已经下载
        boolean downloaded = file != null && (file.getState() == 5) ? FileUtils.isValidFile(file.getFilePath()) : false;

        // A missing record, any other state or an invalid file path counts as not downloaded.
        if (installed || downloaded) {
            layout.updateInstallMark(true);
        } else {
            layout.updateInstallMark(false);
        }
    }
}
