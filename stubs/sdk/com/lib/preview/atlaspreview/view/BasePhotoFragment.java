// Stand-in for the app's repackaged ZoomPreviewPicture image viewer (com.lib.preview): one page of the viewer,
// showing its picture (imageView; bigImageView for pictures taller than the screen) with Glide.
package com.lib.preview.atlaspreview.view;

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
import com.lib.preview.atlaspreview.enitity.IThumbViewInfo;

public class BasePhotoFragment extends Fragment {
    public static final String KEY_ITEM = "key_item";

    protected ImageView imageView;
    protected ImageView bigImageView;

    public static BasePhotoFragment newInstance(Class<? extends BasePhotoFragment> cls, IThumbViewInfo item) {
        try {
            BasePhotoFragment fragment = cls.newInstance();
            Bundle args = new Bundle();
            args.putParcelable(KEY_ITEM, item);
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }

    public IThumbViewInfo getBeanViewInfo() {
        return getArguments() == null ? null : (IThumbViewInfo) getArguments().getParcelable(KEY_ITEM);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bigImageView = new ImageView(inflater.getContext());
        bigImageView.setScaleType(ImageView.ScaleType.FIT_START);
        bigImageView.setVisibility(View.GONE);
        root.addView(bigImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IThumbViewInfo info = getBeanViewInfo();
        if (info == null || info.getUrl() == null) {
            return;
        }
        boolean tall = info.getWidth() > 0 && info.getHeight() > 2 * info.getWidth();
        ImageView target = tall ? bigImageView : imageView;
        imageView.setVisibility(tall ? View.GONE : View.VISIBLE);
        bigImageView.setVisibility(tall ? View.VISIBLE : View.GONE);
        Glide.with(this).load(info.getUrl()).into(target);
    }
}
