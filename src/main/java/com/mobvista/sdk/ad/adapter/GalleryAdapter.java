/*
 * Gallery adapter that shows each BasicApkAdEntity as a ScaledFloatAdView sized to three fifths of
 * the screen. It keeps one view per package name in viewsByKey and returns that view from getView
 * instead of the recycled contentView. This lets updateDownload and downloadError route progress
 * and errors to the same view by the file's key. Images load through AsyncImageLoader under a
 * "url-position" key set as the view's tag, and onBitmapLoaded finds the view by that tag inside
 * the last parent seen by getView.
 */
package com.mobvista.sdk.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.framework.util.ResourceHelper;
import com.framework.util.Constants;
import com.zaltatro.download.DownloadFile;
import com.mobvista.sdk.ad.Manager.AdManager;
import com.mobvista.sdk.ad.entity.BasicApkAdEntity;
import com.mobvista.sdk.ad.view.ScaledFloatAdView;
import com.mobvista.sdk.common.AdClickUtils;
import com.mobvista.sdk.image.AdUtils;
import com.mobvista.sdk.image.AsyncImageLoader;
import com.mobvista.sdk.image.BitmapCallback;
import com.mobvista.sdk.image.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryAdapter extends BaseAdapter implements BitmapCallback {
	private Activity activity;
	private float scale;
	/**
	 * Screen size in pixels, read once in the constructor; a later rotation does not update it.
	 */
	private Point screenSize;
	private View parentView;
	/**
	 * Holds one view per package name. Nothing here removes entries, so the map grows with each
	 * distinct package shown.
	 */
	private HashMap<String, ScaledFloatAdView> viewsByKey = new HashMap<String, ScaledFloatAdView>();
	/**
	 * Starts empty; addEntities appends, so repeated calls accumulate.
	 */
	private List<BasicApkAdEntity> entities = new ArrayList<BasicApkAdEntity>();
	private int itemWidth;
	private AdManager manager;
	private boolean visible = true;
	private AsyncImageLoader imageLoader;

	public GalleryAdapter(Activity activity, AdManager manager) {
		this.activity = activity;
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(metrics);
		this.screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
		this.imageLoader = new AsyncImageLoader();
		this.manager = manager;
	}

	/**
	 * Integer arithmetic on the stored size, e.g. 1080x1920 gives 648x1152.
	 */
	private Point getPopupSize() {
		return new Point(3 * this.screenSize.x / 5,
				3 * this.screenSize.y / 5);

	}

	public final void setScale(float scale) {
		this.scale = scale;
	}

	public final void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String key) {
		// parentView is only set in getView, so bitmaps that arrive before the first getView are
		// dropped.
		if (parentView != null) {
			View view = parentView.findViewWithTag(key);
			if (view != null) {
				if (view instanceof ScaledFloatAdView) {
					ScaledFloatAdView floatAdView = (ScaledFloatAdView) view;
					floatAdView.setImageViewBitmap(bitmap);
				}

			}
		}
	}

	public final void updateDownload(DownloadFile file, int statusCode) {
		// file.getKey() must equal the package name used in getView, or the update is dropped.
		ScaledFloatAdView floatAdView = this.viewsByKey
				.get(file.getKey());

		if (floatAdView != null) {
			floatAdView.updateDownload(file, statusCode);
		}
	}

	public final void addEntities(ArrayList<BasicApkAdEntity> entities) {
		// Appends to the existing list; the else branch runs only if entities is null.
		if (this.entities != null) {
			this.entities.addAll(entities);
			return;
		} else {
			this.entities = new ArrayList<BasicApkAdEntity>();
			this.entities.addAll(entities);

		}
	}

	public final BasicApkAdEntity getEntity(int position) {
		// Out-of-range positions are not checked here, so List.get throws
		// IndexOutOfBoundsException.
		if (entities == null) {
			return null;
		} else {
			return this.entities.get(position);
		}
	}

	public final void downloadError(DownloadFile file, int status) {
		ScaledFloatAdView floatAdView = this.viewsByKey.get(
				file.getKey());

		if (floatAdView != null) {
			floatAdView.downloadError(file, status);
		}
	}

	@Override
	public int getCount() {
		if (entities == null) {
			return 0;
		} else {
			return entities.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the ad.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		BasicApkAdEntity entity = getEntity(position);
		// Remembered so that onBitmapLoaded can search this parent for a tagged view.
		parentView = parent;
		ScaledFloatAdView floatAdView = this.viewsByKey
				.get(AdClickUtils.getPackageName(entity));
        // contentView is ignored; a package seen before gets its cached view back with fresh
        // layout and data.
        if (floatAdView == null) {
            floatAdView = new ScaledFloatAdView(activity);
            this.viewsByKey.put(AdClickUtils.getPackageName(entity), floatAdView);
        }
        // Recomputed on every call from the stored screen size.
        floatAdView.setLayoutParams(new Gallery.LayoutParams(getPopupSize().x, getPopupSize().y));
        // Landscape sets a minimum image size of 320 wide by 480 high; any other orientation uses
        // 480 by 320.
        if (DeviceInfo.getOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE) {
            floatAdView.setImageViewMinWidth(320);
            floatAdView.setImageViewMinHeight(480);
        } else {
            floatAdView.setImageViewMinWidth(480);
            floatAdView.setImageViewMinHeight(320);
        }

        //设置图标. 先设置tag,然后下载,最后显示.
        String iconUrl = entity.getIconUrl();

        // Same key scheme as AppInfoAdapter, e.g. "icon.png" at position 0 gives "icon.png-0".
        String imageKey = new StringBuilder(String.valueOf(iconUrl)).append("-").
                append(position).toString();
        String iconDir = Constants.IMAGE_CACHE_DIR;
        String filePath = new StringBuilder(String.valueOf(iconDir)).
                append(AdUtils.getFileName(iconUrl)).toString();

        // The tag is set before loading so that onBitmapLoaded can match the async result to this
        // view.
        floatAdView.setTag(imageKey);

        // 设置默认图像资源.
        Bitmap bitmap = this.imageLoader.loadBitmap(this.activity, imageKey, iconUrl,
                filePath, this);
        // Until the async load finishes, the bundled default drawable is decoded and shown.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(),
                    ResourceHelper.getDrawableId(activity, "mobvista_default"));
            floatAdView.setImageViewBitmap(bitmap);
        } else {
            floatAdView.setImageViewBitmap(bitmap);

        }


        // The entity is attached last, after size and image.
        floatAdView.setEntity(entity);
        return floatAdView;
    }
}
