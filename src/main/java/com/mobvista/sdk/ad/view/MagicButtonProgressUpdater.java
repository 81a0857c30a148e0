/*
 * Refreshes the install button for a download. It always sets the same background drawable, then
 * shows progress as a percentage such as "42%", or the label "install" when there is no download
 * file.
 */
package com.mobvista.sdk.ad.view;

import com.framework.util.ResourceHelper;
import com.zaltatro.download.DownloadFile;
import com.mobvista.sdk.common.AdClickUtils;

final class MagicButtonProgressUpdater
implements Runnable {
    final MagicButton button;
    private final DownloadFile file;

    MagicButtonProgressUpdater(MagicButton magicButton, DownloadFile downloadFile) {
        this.button = magicButton;
        this.file = downloadFile;
    }

    @Override
    public final void run() {
        this.button.setBackgroundResource(ResourceHelper.getDrawableId(this.button.getContext(), "mobvista_install_btn_bg1"));
        if (this.file != null) {
            this.button.setText(String.valueOf(AdClickUtils.getProgress(this.file)) + "%");
            return;
        }
        this.button.setText("install");
    }
}
