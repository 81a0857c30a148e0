/*
 * List adapter that shows one app-ad row per ExtendedAdEntity: icon, title, description, rating
 * and a MagicButton bound to the entity. getView tags each row with the app's package name and
 * each icon with a "url-position" key, then asks AsyncImageLoader for the bitmap. A bitmap that
 * arrives later comes back through onBitmapLoaded, which finds the icon by that key inside the
 * container captured in getView. Subclasses use the same container and row tags to reach a row's
 * button from download events.
 */
package com.mobvista.sdk.ad.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.framework.util.ResourceHelper;
import com.framework.util.Constants;
import com.mobvista.sdk.ad.entity.ExtendedAdEntity;
import com.mobvista.sdk.ad.view.MagicButton;
import com.mobvista.sdk.common.AdClickUtils;
import com.mobvista.sdk.image.AdUtils;
import com.mobvista.sdk.image.AsyncImageLoader;
import com.mobvista.sdk.image.BitmapCallback;

import java.util.ArrayList;

public class AppInfoAdapter extends AdapterBase implements BitmapCallback {
    protected LayoutInflater inflater;
    /**
     * Returns null rather than throwing for a position outside 0..size-1, so getItem never throws
     * for a bad index.
     */
    public final ExtendedAdEntity getEntity(int position) {
        if (position >= 0 && position < this.items.size()) {
            return (ExtendedAdEntity) this.items.get(position);
        } else {
            return null;
        }
    }

    /**
     * Parent list captured the first time getView inflates a row. It stays null until then, so
     * bitmap callbacks and row lookups do nothing before any row exists.
     */
    protected ViewGroup container;
    protected ArrayList<ExtendedAdEntity> items;

    protected AsyncImageLoader imageLoader;

    public AppInfoAdapter(Context context) {
        super(context);
        this.items = new ArrayList<ExtendedAdEntity>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new AsyncImageLoader();
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String url) {
        // Looks the icon up by key instead of holding the ImageView, so a recycled row whose icon
        // now carries another key is left alone. A null bitmap leaves the default icon in place.
        if (container != null) {
            View view = container.findViewWithTag(url);
            if (view != null && view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // Falls back to -1 for out-of-range positions; otherwise the campaign id is the row id.
        if (position >= 0 && position < items.size()) {
            return  items.get(position).getCampaignid();
        } else {
            return -1;
        }

    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Only a fresh inflation records the container; recycled views rely on the one stored by
        // an earlier call.
        if (view == null) {
            this.container = viewGroup;
            view = this.inflater.inflate(ResourceHelper.getLayoutId(context,"mobvista_common_item_app_info"), viewGroup, false);
        }

        //获取界面组件.
        ImageView iconImageView = ((ImageView) view.findViewById(ResourceHelper.getViewId(context, "app_icon")));
        MagicButton downloadButton = ((MagicButton) view.findViewById(ResourceHelper.getViewId(context, "app_btn")));
        TextView titleTextView = (TextView) view.findViewById(ResourceHelper.getViewId(context, "app_title"));
        TextView descriptionTextView = (TextView) view.findViewById(ResourceHelper.getViewId(context, "app_description"));
        RatingBar gradeRatingBar = (RatingBar) view.findViewById(ResourceHelper.getViewId(context, "app_grade"));
        ExtendedAdEntity entity = getEntity(position);


        //设置数据.
        view.setTag(AdClickUtils.getPackageName(entity));


        //设置图标. 先设置tag,然后下载,最后显示.
        String iconUrl = entity.getIconUrl();
        // Includes the position so the same icon URL in two rows gets two keys, e.g. "icon.png" at
        // position 3 gives "icon.png-3". A null URL becomes "null-3".
        String imageKey = new StringBuilder(String.valueOf(iconUrl)).append("-")
                .append(position).toString();
        String iconDir = Constants.IMAGE_CACHE_DIR;
        // The cache path is the cache directory plus a file name that AdUtils derives from the
        // URL.
        String filePath = new StringBuilder(String.valueOf(iconDir)).
                append(AdUtils.getFileName(iconUrl)).toString();

        // The tag must be set before loadBitmap, because an async result is matched against it in
        // onBitmapLoaded.
        iconImageView.setTag(imageKey);
        Bitmap bitmap = this.imageLoader.loadBitmap(this.context, imageKey, iconUrl, filePath, this);
        // A null result means the image isn't ready yet, so the default icon shows until the
        // callback replaces it.
        if (bitmap == null) {
            iconImageView.setImageResource(ResourceHelper.getDrawableId(context, "mobvista_app_icon_default"));
        } else {
            iconImageView.setImageBitmap(bitmap);
        }

        titleTextView.setText(entity.getAppName());
        descriptionTextView.setText(entity.getDescription());

        // A rating of 0 or below hides the bar entirely.
        if(entity.getRating() > 0) {
            gradeRatingBar.setRating(entity.getRating());
            gradeRatingBar.setVisibility(View.VISIBLE);
        }else {
            gradeRatingBar.setVisibility(View.GONE);
        }

        // A recycled row's button still carries the previous ad, so its tag is replaced before
        // updateState refreshes it.
        downloadButton.setTag(entity);
        downloadButton.updateState();

        return view;
    }
}
