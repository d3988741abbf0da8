// STAND-IN for the app's repackaged ZoomPreviewPicture image previewer (com.lib.preview, not served).
package com.lib.preview.atlaspreview.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lib.preview.atlaspreview.enitity.IThumbViewInfo;

/**
 * One page of the previewer: shows its picture fitted to the screen (imageView) and, for a picture
 * much taller than the screen, in full width (bigImageView). A tap closes the previewer.
 */
public class BasePhotoFragment extends Fragment {
    public static final String KEY_ITEM = "key_item";

    protected ImageView imageView;
    protected ImageView bigImageView;
    private IThumbViewInfo mBean;

    public static Bundle arguments(IThumbViewInfo item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ITEM, item);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // A plain ImageView is used, so this page has no pinch-zoom or drag, unlike
        // ZoomPreviewPicture's page, which shows its picture in a zoomable view.
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bigImageView = new ImageView(inflater.getContext());
        bigImageView.setScaleType(ImageView.ScaleType.FIT_START);
        bigImageView.setAdjustViewBounds(true);
        bigImageView.setVisibility(View.GONE);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bigImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBean = getArguments() == null ? null : getArguments().getParcelable(KEY_ITEM);
        View.OnClickListener close = v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        };
        imageView.setOnClickListener(close);
        bigImageView.setOnClickListener(close);
        if (mBean == null || mBean.getUrl() == null) {
            return;
        }
        final boolean tall = mBean.getWidth() > 0 && mBean.getHeight() > 3 * mBean.getWidth();
        final ImageView target = tall ? bigImageView : imageView;
        target.setVisibility(View.VISIBLE);
        (tall ? imageView : bigImageView).setVisibility(View.GONE);
        // Glide is called directly, so any IZoomMediaLoader the app registers is never used here,
        // unlike ZoomPreviewPicture, whose page loads through the registered loader.
        Glide.with(this).load(mBean.getUrl()).into(new CustomViewTarget<ImageView, Drawable>(target) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                target.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                target.setImageDrawable(errorDrawable);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                target.setImageDrawable(placeholder);
            }
        });
    }

    /** The picture this page shows. */
    public IThumbViewInfo getBeanViewInfo() {
        return mBean;
    }
}
