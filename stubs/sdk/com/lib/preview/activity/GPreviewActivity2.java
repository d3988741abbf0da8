// STAND-IN for the app's repackaged ZoomPreviewPicture image previewer (com.lib.preview, not served).
package com.lib.preview.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lib.preview.atlaspreview.GPreviewBuilder;
import com.lib.preview.atlaspreview.enitity.IThumbViewInfo;
import com.lib.preview.atlaspreview.loader.PreviewItemListener;
import com.lib.preview.atlaspreview.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture previewer: pages through the pictures (one BasePhotoFragment, or the chosen subclass, a
 * page) with a dot or "n/total" indicator, a top bar with back and delete when asked for. Delete asks
 * the page's listener, which confirms through PreviewDelListener; back hands the remaining pictures to
 * the listener.
 */
public class GPreviewActivity2 extends AppCompatActivity {
    /** The listener of the previewer now open (set by GPreviewBuilder). */
    public static PreviewItemListener mListener;

    private final List<IThumbViewInfo> mImages = new ArrayList<>();
    private ViewPager mPager;
    private TextView mIndicator;
    private GPreviewBuilder.IndicatorType mType = GPreviewBuilder.IndicatorType.Dot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<IThumbViewInfo> images = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_IMAGE_PATHS);
        if (images != null) {
            mImages.addAll(images);
        }
        Object type = getIntent().getSerializableExtra(GPreviewBuilder.KEY_TYPE);
        if (type instanceof GPreviewBuilder.IndicatorType) {
            mType = (GPreviewBuilder.IndicatorType) type;
        }
        if (getIntent().getBooleanExtra(GPreviewBuilder.KEY_FULLSCREEN, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mPager = new ViewPager(this);
        mPager.setId(View.generateViewId());
        root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(this);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setGravity(Gravity.CENTER);
        root.addView(mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        if (getIntent().getBooleanExtra(GPreviewBuilder.KEY_SHOW_TOOLBAR, false)) {
            root.addView(toolBar(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        setContentView(root);
        final String pageClass = getIntent().getStringExtra(GPreviewBuilder.KEY_CLASS_NAME);
        mPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                BasePhotoFragment fragment = newPage(pageClass);
                fragment.setArguments(BasePhotoFragment.arguments(mImages.get(position)));
                return fragment;
            }

            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        int position = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        if (!mImages.isEmpty()) {
            mPager.setCurrentItem(Math.max(0, Math.min(position, mImages.size() - 1)), false);
        }
        updateIndicator();
    }

    private View toolBar() {
        FrameLayout bar = new FrameLayout(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        ImageView back = new ImageView(this);
        back.setImageResource(android.R.drawable.ic_media_previous);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> onBackPressed());
        bar.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START));
        if (!getIntent().getBooleanExtra(GPreviewBuilder.KEY_GONE_DELETE, false)) {
            ImageView delete = new ImageView(this);
            delete.setImageResource(android.R.drawable.ic_menu_delete);
            delete.setPadding(pad, pad, pad, pad);
            delete.setOnClickListener(v -> askDelete());
            bar.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        }
        return bar;
    }

    private BasePhotoFragment newPage(String className) {
        if (className != null) {
            try {
                return (BasePhotoFragment) Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException ignored) {
                // falls back to the plain page
            }
        }
        return new BasePhotoFragment();
    }

    private void askDelete() {
        if (mImages.isEmpty()) {
            return;
        }
        final int position = mPager.getCurrentItem();
        if (mListener == null) {
            removeAt(position);
            return;
        }
        mListener.onDelCallBack(this, new ArrayList<>(mImages), () -> removeAt(position));
    }

    private void removeAt(int position) {
        if (position < 0 || position >= mImages.size()) {
            return;
        }
        mImages.remove(position);
        if (mImages.isEmpty()) {
            onBackPressed();
            return;
        }
        mPager.getAdapter().notifyDataSetChanged();
        updateIndicator();
    }

    private void updateIndicator() {
        int total = mImages.size();
        if (total <= 1) {
            mIndicator.setText("");
            return;
        }
        int current = mPager.getCurrentItem();
        if (mType == GPreviewBuilder.IndicatorType.Number) {
            mIndicator.setText((current + 1) + "/" + total);
        } else {
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < total; i++) {
                dots.append(i == current ? '\u25CF' : '\u25CB');
            }
            mIndicator.setText(dots);
        }
    }

    /** The pictures still in the previewer. */
    public List<IThumbViewInfo> getImages() {
        return new ArrayList<>(mImages);
    }

    @Override
    public void onBackPressed() {
        if (mListener != null) {
            mListener.onBackCallBack(new ArrayList<>(mImages));
        }
        super.onBackPressed();
        // Closing here just finishes with no motion, unlike ZoomPreviewPicture, whose previewer
        // first shrinks the current picture back to its thumbnail's bounds before finishing.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            mListener = null;
        }
        super.onDestroy();
    }
}
