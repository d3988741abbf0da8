/*
 * Frame layout wrapping the RecyclerView from lib_widget_kingkong_layout and showing items in a
 * grid. The caller supplies an adapter, then calls setViewLayoutManager with the data list and a
 * column count. That call picks a vertical grid or a two-row horizontal grid, applies the matching
 * spacing, and refreshes the adapter.
 */
package com.elbevik.widget.kingkong;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbevik.widget.R;

import java.util.List;

public class KingKongDistrictView extends FrameLayout {
    private RecyclerView mRv_layout;
    private RecyclerView.Adapter adapter;

    public KingKongDistrictView(Context context) {
        this(context,null);
    }

    public KingKongDistrictView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public KingKongDistrictView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.lib_widget_kingkong_layout, this);
        initView();
    }

    private void initView() {
        mRv_layout = findViewById(R.id.rv_layout);
    }

    /**
     * The adapter is stored even if the RecyclerView is missing, so setViewLayoutManager can still
     * notify it.
     */
    public void setAdapter(RecyclerView.Adapter adapter){
        this.adapter=adapter;
        if (mRv_layout!=null){
            mRv_layout.setAdapter(adapter);
        }
    }

    public void setViewLayoutManager(List data, int spanCount) {
        GridLayoutManager gridLayoutManager;
        int rightspace;
        // data must be non-null. Example with spanCount 5: up to 10 items fit two rows of a
        // vertical grid. Eleven or more switch to a sideways-scrolling grid of two rows, spaced by
        // dp_5 instead of dp_4.
        if (data.size() <= spanCount * 2) {
            gridLayoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
            rightspace = (int) getResources().getDimension(R.dimen.lib_widget_dp_4);
        } else {
            gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
            rightspace = (int) getResources().getDimension(R.dimen.lib_widget_dp_5);
        }

        if (mRv_layout != null) {
            // Item decorations accumulate, so spacing passes from earlier calls are removed first.
            for (int i = mRv_layout.getItemDecorationCount() - 1; i >= 0; i--) {
                if (mRv_layout.getItemDecorationAt(i) instanceof GridSpaceItemDecoration) {
                    mRv_layout.removeItemDecorationAt(i);
                }
            }
            // Spacing is added only for five or more columns. Below that the old spacing passes
            // are still removed, so no gaps remain.
            if (spanCount >= 5) {
                mRv_layout.addItemDecoration(new GridSpaceItemDecoration(rightspace, data.size()));
            }
            mRv_layout.setLayoutManager(gridLayoutManager);
        }
        // Rebinds the items so they lay out under the new manager and decorations.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
