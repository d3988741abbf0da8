package com.bravolin.app.pack_age.helps;

import android.content.Context;
import android.widget.ImageView;

import com.bravolin.app.pack_age.entity.BannerModel;
import com.bumptech.glide.Glide;

/**
 * Shows a BannerModel in a banner cell (banner 2.x has no image-loader hook: call this from a
 * BannerImageAdapter's onBindView).
 */
public class BannerImageLoader {
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be a BannerModel, or the cast throws. Remote images load through the
        // application context rather than an activity.
        BannerModel banner = (BannerModel) path;
        if (banner.isres()) {
            imageView.setImageResource(banner.getResId());
        } else {
            Glide.with(context.getApplicationContext())
                    .load(banner.getImage_url())
                    .into(imageView);
        }
    }
}
