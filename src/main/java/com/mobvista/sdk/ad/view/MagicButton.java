/*
 * Button that reacts to download and install events by posting runnables to a Handler created on
 * the constructing thread, so the posted work runs on that thread; each method only posts and
 * returns.
 */
package com.mobvista.sdk.ad.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.zaltatro.download.DownloadFile;
import com.mobvista.sdk.ad.Manager.Interface.DownloadTypeListener;

public class MagicButton extends Button implements DownloadTypeListener {

    public static final int CHECK_SIMPLE = 1;
    /**
     * Bit flags: CHECK_SIMPLE is 1 and CHECK_STRICT is 2, so they can be combined as 3.
     */
    public static final int CHECK_STRICT = CHECK_SIMPLE << 1;

    Handler handler = new Handler();

    public MagicButton(Context context) {
        this(context, null);
    }

    public MagicButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onDownloadError(DownloadFile file, int errorcode) {
        handler.post(new DownloadFailedRunnable(this));
    }

    @Override
    public void onGPDownload() {
        handler.post(new UpdateStateRunnable(this));
    }

    @Override
    public void onLocalDownload() {
        handler.post(new RefreshStateRunnable(this));
    }

    public void updateState() {
        handler.post(new MagicButtonInstallRunnable(this));
    }

    public void updateState(DownloadFile file, int state) {
        // The state argument is not passed on; the updater receives only the file.
        handler.post(new MagicButtonProgressUpdater(this, file));
    }
}
