package com.bravolin.app.pack_age.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads avatars with Glide at the given size, round when asked, with the user placeholder.
 */
public class ImageUtils {

    public static void loadHeadImage(Context context, String url, ImageView imageView, int size, boolean circle) {
        if (context == null || imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_user_placehold)
                .error(R.drawable.icon_user_placehold);
        if (size > 0) {
            options = options.override(size, size);
        }
        if (circle) {
            options = options.circleCrop();
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
