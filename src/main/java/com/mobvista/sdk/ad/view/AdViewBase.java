/*
 * Base layout for an ad that shows either a bitmap in a SpreadImageView or an animated GIF in a
 * GifMovieView, with a download progress bar and text and two install marks, all taken from one
 * inflated resource layout. Subclasses size their content in layoutContent, which initViews calls
 * once the children are found. Download callbacks are matched against the current entity's package
 * name, and their UI changes are posted to a handler. An install broadcast receiver is registered
 * at construction and unregistered only in finalize. displayMode records which kind of content is
 * showing, and that decides which install mark appears.
 */
package com.mobvista.sdk.ad.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.util.ResourceHelper;
import com.zaltatro.download.DownloadFile;
import com.zaltatro.download.DownloadListener;
import com.mobvista.sdk.ad.Manager.Interface.DownloadTypeListener;
import com.mobvista.sdk.ad.entity.ApkAdEntity;
import com.mobvista.sdk.common.AdClickUtils;
import com.mobvista.sdk.debug.DebugFlags;

public abstract class AdViewBase extends RelativeLayout implements DownloadTypeListener {

    /**
     * Shown by DownloadErrorToast when a download for this ad's package fails.
     */
    public static final CharSequence DOWNLOAD_ERROR_TIPS = "download error, please check your network";
    protected GifMovieView gifView;
    protected SpreadImageView imageView;
    /**
     * Default 20; a value from the refreshtime XML attribute must pass validRefreshTime.
     */
    protected long refreshTime = 20;
    protected ProgressBar progressBar;
    protected TextView progressText;
    protected View imageInstallMark;
    protected View gifInstallMark;
    protected DownloadListener downloadListener;
    /**
     * When set from XML, only "banner" or "text" in any case survive validAdType.
     */
    protected String adType = "banner";
    /**
     * 0 while a bitmap is shown and 1 while a GIF is shown; updateInstallMark uses it to choose
     * the mark.
     */
    protected int displayMode = 0;
    protected ApkAdEntity entity;
    /**
     * Created on the constructing thread, so every runnable posted here runs on that thread's
     * looper.
     */
    protected Handler handler = new Handler();
    private AppInstallReceiver installReceiver;
    /**
     * Set after registration and cleared by unregisterInstallReceiver, so the receiver is
     * unregistered at most once.
     */
    boolean receiverRegistered = false;

    /**
     * No attributes are read here, so refreshTime and adType keep their defaults.
     */
    public AdViewBase(final Activity context) {
        super(context);
        initViews();
    }


    /**
     * Attributes are read first, so an invalid refreshtime or adtype throws before any view is
     * inflated or the receiver is registered.
     */
    public AdViewBase(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AdViewBase(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        initViews();
    }

    /*
     * 从属性中读取相关属性
     */
    private void readAttributes(final AttributeSet attributeSet) {
        // refreshtime is read as an int with default 20 and adtype as a string; each is validated
        // at once, so a bad value aborts construction with IllegalArgumentException.
        if (attributeSet == null) {
            return;
        }

        final int count = attributeSet.getAttributeCount();
        int i = 0;
        while (i < count) {
            final String attrName = attributeSet.getAttributeName(i);
            if ("refreshtime".equals(attrName)) {
                final int timeDefault = 20;
                refreshTime = attributeSet.getAttributeIntValue(i, timeDefault);
                validRefreshTime(refreshTime);
            }
            if ("adtype".equals(attrName)) {
                if (attributeSet.getAttributeCount() > i) {
                    adType = attributeSet.getAttributeValue(i);
                }
                validAdType(adType);
            }
            i++;
        }
    }

    // 安装广播到达时,若是当前广告的应用则显示已安装标记
    static void onPackageInstalled(final AdViewBase layout, final String packageName) {
        // Only an exact match with the current entity's package shows the mark; a null entity or
        // name is ignored, and nothing here hides the mark.
        if (layout.entity != null && packageName != null && layout.entity.getPackageName() != null
                && packageName.equals(layout.entity.getPackageName())) {
            layout.updateInstallMark(true);
        }
    }

    private synchronized void unregisterInstallReceiver() {
        if (receiverRegistered) {
            // The flag is cleared before unregistering, so a failure is only printed and a later
            // call will not retry.
            receiverRegistered = false;
            try {
                getContext().unregisterReceiver(installReceiver);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void initViews() {
        downloadListener = new BaseAdLayoutDownloadListener(this);
        // Inflated without a parent; the params below give it wrap-content size, centered in this
        // layout.
        final View layout = LayoutInflater.from(getContext()).inflate(ResourceHelper.getLayoutId(getContext(), "mobvista_download_image_layout"), null);
        final RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(layout, layoutParams);
        imageView = (SpreadImageView) layout.findViewById(ResourceHelper.getViewId(getContext(), "iv"));
        gifView = (GifMovieView) layout.findViewById(ResourceHelper.getViewId(getContext(), "gif"));
        progressBar = (ProgressBar) layout.findViewById(ResourceHelper.getViewId(getContext(), "pb_download"));
        // Runs after progressBar, imageView and gifView are found, because subclasses size the bar
        // from them; progressText and the install marks are still null at this point.
        layoutContent();
        progressText = (TextView) layout.findViewById(ResourceHelper.getViewId(getContext(), "tv_progress"));
        // Both marks must exist, because updateInstallMark uses them without null checks.
        imageInstallMark = findViewById(ResourceHelper.getViewId(getContext(), "iv_mark_install"));
        gifInstallMark = findViewById(ResourceHelper.getViewId(getContext(), "gif_mark_install"));
        // Hides progress by posting a close task, so the hiding happens after construction
        // returns.
        showProgress(false);
        IntentFilter intentFilter = new IntentFilter();
        // Only this install action with package data reaches the receiver, which keeps a reference
        // back to this view.
        intentFilter.addAction("com.kuyou.market.action.app_install");
        intentFilter.addDataScheme("package");
        installReceiver = new AppInstallReceiver();
        installReceiver.adView = this;
        getContext().registerReceiver(installReceiver, intentFilter);
        // The receiver stays registered on this context until finalize unregisters it.
        receiverRegistered = true;
        if (imageView != null) {
            // Makes SpreadImageView size itself from its drawable and any minimum width or height.
            imageView.setSpread(true);
        }
    }

    protected final void updateInstallMark(final boolean installed) {
        // Example: installed with a GIF showing (displayMode 1) shows gifInstallMark and hides
        // imageInstallMark; not installed hides both.
        if (installed) {
            if (displayMode == 0) {
                imageInstallMark.setVisibility(View.VISIBLE);
                gifInstallMark.setVisibility(View.GONE);
            } else {
                imageInstallMark.setVisibility(View.GONE);
                gifInstallMark.setVisibility(View.VISIBLE);
            }

        } else {
            imageInstallMark.setVisibility(View.GONE);
            gifInstallMark.setVisibility(View.GONE);
        }

    }

    protected abstract void layoutContent();

    public void closePrepareDownload() {
        // Posted rather than run directly, so download callbacks from other threads can call it.
        handler.post(new ClosePrepareTask(this));
    }

    public void downloadError(final DownloadFile file, final int errorType) {
        // The ad's package name is the download key; failures for other packages are ignored, and
        // so is any failure while the entity yields no package.
        String key = AdClickUtils.getPackageName(entity);
        if (key != null && key.equals(file.getKey())) {
            closePrepareDownload();
            handler.post(new DownloadErrorToast(this));
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Unregistering here ties the receiver's lifetime to garbage collection of this view.
        unregisterInstallReceiver();
    }

    public ApkAdEntity getEntity() {
        return entity;
    }

    public DownloadListener getListener() {
        return downloadListener;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    @Override
    public void onGPDownload() {
        closePrepareDownload();
    }

    @Override
    public void onLocalDownload() {
    }

    public void prepareDownload(final boolean showDownloadState) {
        handler.post(new ConnectingStateUpdater(this, showDownloadState));
    }

    public void setEntity(final ApkAdEntity entity) {
        // The entity is replaced at once, while the install check waits for the handler's thread.
        this.entity = entity;
        handler.post(new ApkInstallChecker(this, entity));
    }

    public void setGif(final int gifId) {
        // displayMode 1 makes updateInstallMark use the GIF mark; the mark itself is not refreshed
        // here.
        gifView.setGifId(gifId);
        imageView.setVisibility(View.GONE);
        gifView.setVisibility(View.VISIBLE);
        displayMode = 1;
    }

    public void setGif(final String path) {
        gifView.setGifPath(path);
        imageView.setVisibility(View.GONE);
        gifView.setVisibility(View.VISIBLE);
        displayMode = 1;
    }

    public void setImageViewBitmap(final Bitmap bitmap) {
        // displayMode 0 makes updateInstallMark use the image mark.
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.GONE);
        displayMode = 0;
    }

    public void setImageViewMinHeight(int height) {
        // The minimum only matters in SpreadImageView's spread measuring, where it raises the
        // drawable size before scaling.
        if (imageView != null) {
            imageView.setMinHeight(height);
        }
    }

    public void setImageViewMinWidth(int width) {
        if (imageView != null) {
            imageView.setMinWidth(width);
        }
    }

    public DownloadListener showProgress(final boolean showDownloadState) {
        // With no listener, a request to show returns null and posts nothing; otherwise true posts
        // prepareDownload(false) and false posts the close task.
        if (showDownloadState && downloadListener == null) {
            return downloadListener;
        }
        if (showDownloadState) {
            prepareDownload(false);
        } else if (!showDownloadState) {
            closePrepareDownload();
        }
        return downloadListener;
    }

    public boolean updateDownload(DownloadFile file, int state) {

        boolean result = false;

        // State 10001 always closes the connecting state and reports false.
        if (state == 10001) {
            closePrepareDownload();
            return result;
        }

        String key = AdClickUtils.getPackageName(entity);
        // A missing file or key, or a different file, also closes the state; only a match posts a
        // progress update and returns true.
        if (key == null || file == null || !key.equals(file.getKey())) {
            closePrepareDownload();
            return result;
        }

        handler.post(new DownloadProgressUpdater(this, file));
        result = true;
        return result;
    }

    public void validAdType(final String adType) {
        // The comparison ignores case, so "Banner" or "TEXT" pass.
        if (!adType.equalsIgnoreCase("banner") && !adType.equalsIgnoreCase("text")) {
            throw new IllegalArgumentException("adType should be banner or text ");
        }
    }

    public void validRefreshTime(final long refreshTime) {
        // && binds before ||: with debug off, 10 and 31 throw and 20 passes; with debug on, 10
        // passes but 31 still throws.
        if (!DebugFlags.enabled && refreshTime < 15l || refreshTime > 30l) {
            throw new IllegalArgumentException("Refresh time should be between 15 to 30 seconds ");
        }
    }
}
