/*
 * A black full-screen FrameLayout holding a ViewPager whose pages are built from the URL list that
 * show fills. Each page is a fresh ImageView filled through the Loader's callback; it closes the
 * viewer when tapped and passes long presses to the listener. Helper gathers the loader, listener,
 * error image and top padding, then create copies them in and adds the viewer to the activity's
 * content frame, hidden until show. handleBackPressed lets the host close the viewer before its
 * own back handling.
 */
package com.chad.library.imagewatcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen image viewer laid over the page: show() opens it at a picture, pictures are swiped
 * through, a long press goes to the OnPictureLongPressListener, a tap or back closes it. Pictures are
 * loaded by the page's Loader.
 */
public class ImageWatcher extends FrameLayout {

    /** Loads one picture for the viewer. */
    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    /** What a Loader reports back. */
    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView view, String url, int pos);
    }

    private final ViewPager mPager;
    /**
     * Shared by the pager adapter and picture; show replaces its contents and then tells the
     * adapter.
     */
    private final List<String> mUrls = new ArrayList<>();
    private Loader mLoader;
    private OnPictureLongPressListener mLongPressListener;
    /**
     * Drawable resource for failed loads, where 0 means none.
     */
    private int mErrorImageRes;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is
                // enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView view = picture(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Every page is treated as gone on notifyDataSetChanged, so a new URL list
                // rebuilds all visible pages instead of keeping old pictures.
                return POSITION_NONE;
            }
        });
    }

    private ImageView picture(int position) {
        final ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final String url = mUrls.get(position);
        // A tap anywhere on the picture closes the viewer without resetting the list or the
        // position.
        view.setOnClickListener(v -> close());
        // The listener gets the position this page was built for, and without a listener the long
        // press is left unhandled.
        view.setOnLongClickListener(v -> {
            if (mLongPressListener != null) {
                mLongPressListener.onPictureLongPress(view, url, position);
                return true;
            }
            return false;
        });
        // With no Loader the page stays empty. Otherwise the callbacks fill the view the Loader is
        // given, whenever it answers.
        if (mLoader != null) {
            mLoader.load(getContext(), url, new LoadCallback() {
                @Override
                public void onResourceReady(Bitmap resource) {
                    view.setImageBitmap(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    view.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // The Loader's error drawable wins and the configured resource is the
                    // fallback; with neither, the view keeps whatever it already shows.
                    if (errorDrawable != null) {
                        view.setImageDrawable(errorDrawable);
                    } else if (mErrorImageRes != 0) {
                        view.setImageResource(mErrorImageRes);
                    }
                }
            });
        }
        return view;
    }

    /** Opens the viewer on the picture at position (the thumbnails are the views they were shown in). */
    public void show(List<ImageView> thumbnails, List<String> urls, int position) {
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        mPager.getAdapter().notifyDataSetChanged();
        if (!mUrls.isEmpty()) {
            // The position is clamped into the list: with three URLs, 5 becomes 2 and -1 becomes
            // 0. An empty list skips this step but still shows the black layer.
            mPager.setCurrentItem(Math.max(0, Math.min(position, mUrls.size() - 1)), false);
        }
        setVisibility(VISIBLE);
        // Moves the viewer above any siblings added to the content frame after it.
        bringToFront();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public int getCurrentPosition() {
        return mPager.getCurrentItem();
    }

    private void close() {
        setVisibility(GONE);
    }

    /** Closes the viewer if open; true when the back press was used for that. */
    public boolean handleBackPressed() {
        // Visibility is the only open or closed state the viewer keeps.
        if (isShowing()) {
            close();
            return true;
        }
        return false;
    }

    /** Builds a viewer over an activity's content. */
    public static class Helper {
        private final Activity mActivity;
        private int mTopPadding;
        private int mErrorImageRes;
        private OnPictureLongPressListener mLongPressListener;
        private Loader mLoader;

        private Helper(Activity activity) {
            mActivity = activity;
        }

        public static Helper with(Activity activity) {
            return new Helper(activity);
        }

        /** Space kept at the top for a translucent status bar (px). */
        public Helper setTranslucentStatus(int statusBarHeight) {
            mTopPadding = statusBarHeight;
            return this;
        }

        public Helper setErrorImageRes(int res) {
            mErrorImageRes = res;
            return this;
        }

        public Helper setOnPictureLongPressListener(OnPictureLongPressListener listener) {
            mLongPressListener = listener;
            return this;
        }

        public Helper setLoader(Loader loader) {
            mLoader = loader;
            return this;
        }

        public ImageWatcher create() {
            ImageWatcher watcher = new ImageWatcher(mActivity);
            watcher.setPadding(0, mTopPadding, 0, 0);
            // Settings are copied at create time, so setters called on the Helper afterwards do
            // not reach this viewer.
            watcher.mErrorImageRes = mErrorImageRes;
            watcher.mLongPressListener = mLongPressListener;
            watcher.mLoader = mLoader;
            // android.R.id.content is the activity's content frame; the viewer fills it and stays
            // GONE until show.
            ViewGroup content = mActivity.findViewById(android.R.id.content);
            content.addView(watcher, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return watcher;
        }
    }
}
