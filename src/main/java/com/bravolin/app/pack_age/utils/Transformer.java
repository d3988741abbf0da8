package com.bravolin.app.pack_age.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.transformer.DepthPageTransformer;

/**
 * The page animations of the legacy banners, for Banner.setPageTransformer: Default slides plainly,
 * DepthPage fades and shrinks the page that leaves.
 */
public class Transformer {

    public static final ViewPager2.PageTransformer Default = new ViewPager2.PageTransformer() {
        @Override
        public void transformPage(@NonNull View page, float position) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    };

    public static final ViewPager2.PageTransformer DepthPage = new DepthPageTransformer();
}
