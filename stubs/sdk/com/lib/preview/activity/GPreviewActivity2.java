// Stand-in for the app's repackaged ZoomPreviewPicture image viewer (com.lib.preview): the viewer screen. It pages
// through the pictures the builder passed (one BasePhotoFragment each), can delete the current one once the
// caller confirms, and reports the pictures left when it closes.
package com.lib.preview.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lib.preview.atlaspreview.GPreviewBuilder;
import com.lib.preview.atlaspreview.enitity.IThumbViewInfo;
import com.lib.preview.atlaspreview.loader.PreviewItemListener;
import com.lib.preview.atlaspreview.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity2 extends FragmentActivity {
    /** The caller's listener of the current viewer (set by the builder). */
    public static PreviewItemListener mListener;

    private final List<IThumbViewInfo> items = new ArrayList<>();
    private ViewPager2 pager;
    private TextView indicator;
    private Class<? extends BasePhotoFragment> fragmentClass = BasePhotoFragment.class;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<IThumbViewInfo> data = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_DATA);
        if (data != null) {
            items.addAll(data);
        }
        Class<?> cls = (Class<?>) getIntent().getSerializableExtra(GPreviewBuilder.KEY_FRAGMENT);
        if (cls != null && BasePhotoFragment.class.isAssignableFrom(cls)) {
            fragmentClass = (Class<? extends BasePhotoFragment>) cls;
        }
        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager2(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return BasePhotoFragment.newInstance(fragmentClass, items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public long getItemId(int position) {
                return System.identityHashCode(items.get(position));
            }

            @Override
            public boolean containsItem(long itemId) {
                for (IThumbViewInfo item : items) {
                    if (System.identityHashCode(item) == itemId) {
                        return true;
                    }
                }
                return false;
            }
        });
        root.addView(pager);
        indicator = new TextView(this);
        root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        if (!getIntent().getBooleanExtra(GPreviewBuilder.KEY_GONE_DELETE, false)) {
            TextView delete = new TextView(this);
            delete.setText("删除");
            delete.setOnClickListener(v -> deleteCurrent());
            root.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setContentView(root);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(items.size() - 1, getIntent().getIntExtra(GPreviewBuilder.KEY_INDEX, 0))), false);
        showIndicator();
    }

    public List<IThumbViewInfo> getItems() {
        return items;
    }

    /** Asks the caller; the picture goes only when the caller confirms through PreviewDelListener. */
    public void deleteCurrent() {
        if (items.isEmpty()) {
            return;
        }
        final int position = pager.getCurrentItem();
        if (mListener == null) {
            removeAt(position);
            return;
        }
        mListener.onDelCallBack(this, new ArrayList<>(items), () -> removeAt(position));
    }

    private void removeAt(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
        pager.getAdapter().notifyDataSetChanged();
        if (items.isEmpty()) {
            finish();
        } else {
            showIndicator();
        }
    }

    private void showIndicator() {
        indicator.setText(items.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + items.size());
    }

    @Override
    public void finish() {
        if (mListener != null) {
            mListener.onBackCallBack(new ArrayList<>(items));
        }
        super.finish();
    }
}
