/*
 * AppInfoAdapter that takes a new ad list and tells its AdListener the ads are shown. It forwards
 * download progress and errors to the MagicButton in the row whose tag matches the download's key.
 */
package com.mobvista.sdk.ad.adapter;

import android.content.Context;
import android.view.View;

import com.framework.util.ResourceHelper;
import com.zaltatro.download.DownloadFile;
import com.mobvista.sdk.ad.Manager.Interface.AdListener;
import com.mobvista.sdk.ad.entity.ExtendedAdEntity;
import com.mobvista.sdk.ad.view.MagicButton;

import java.util.ArrayList;

public final class MagicAdAdapter extends AppInfoAdapter {

    private AdListener adListener;

    public MagicAdAdapter(Context context, AdListener adListener) {
        super(context);
        this.adListener = adListener;
    }


    public final void updateDownloadState(DownloadFile downloadFile, int status) {
        // Before the first row is inflated there is no container, so the update is dropped.
        if (this.container == null) {
            return;
        }
        // Matches the rows that getView tags with the package name.
        View view = this.container.findViewWithTag(downloadFile.getKey());
        if(view == null){
            return;
        }
        View downloadButton = view.findViewById(ResourceHelper.getViewId(context, "app_btn"));
        if (downloadButton instanceof MagicButton) {
            ((MagicButton) downloadButton).updateState(downloadFile, status);
        }

    }

    /**
     * Replaces the current items. A null list leaves the items untouched and skips onAdShow.
     */
    public final void setAdList(ArrayList<ExtendedAdEntity> entities) {
        if (entities != null) {
            if (entities != null) {
                if (this.items != null) {
                    this.items.clear();
                } else {
                    this.items = new ArrayList<ExtendedAdEntity>();
                }
                this.items.addAll(entities);
            }
            if(adListener!=null){
                // onAdShow fires for every non-null list, even an empty one.
                adListener.onAdShow();
            }
        }
    }

    public final void showDownloadError(DownloadFile downloadFile, int downloadStatus) {
        // Finds the row by the same package-name tag that updateDownloadState uses.
        View view = this.container.findViewWithTag(downloadFile.getKey());
        if (view != null) {
            View button = view.findViewById(ResourceHelper.getViewId(context, "app_btn"));
            if (button instanceof MagicButton) {
                ((MagicButton) button).onDownloadError(downloadFile, downloadStatus);
            }
        }
    }
}
