/*
 * Builds the share channel bar on BaseShareBottomView, which supplies mContext,
 * mOnIconClickListener and the layout named by getLayoutId. initView wires a horizontal
 * RecyclerView to ShareBottomViewAdapter and connects the cancel button to this view.
 * setShareBottomData then hands the adapter a bean's items and clickable flag. A cell click
 * reports its position through onClick(position), and cancel reports through onClickCancel.
 * setShareBottomData uses mAdapter, so it works only after initView has run.
 */
package com.lib.sharedialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.library.sharewidget.bean.ShareBottomBean;
import com.dalverix.library.sharewidget.view.BaseShareBottomView;
import com.lib.sharedialog.R;
import com.lib.sharedialog.adapter.ShareBottomViewAdapter;

/**
 * The channel bar under a share poster: one cell per share item in a row, and cancel. A click on a cell
 * reports its position in the row; while the bean says the bar is not clickable, the cells are shown
 * greyed and report nothing.
 */
public class ShareBottomView extends BaseShareBottomView {

    private RecyclerView mRecyclerView;
    private ShareBottomViewAdapter mAdapter;
    /**
     * Starts true so cells respond before any bean arrives; each bean replaces it.
     */
    private boolean mClickable = true;

    public ShareBottomView(@NonNull Context context) {
        super(context);
    }

    public ShareBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_sharedlg_share_bottom_view;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.lib_sharedlg_share_bottom_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new ShareBottomViewAdapter(mContext);
        // The flag is read at click time, so a later bean that turns clicks off also silences rows
        // already shown; with no listener, the click is dropped.
        mAdapter.setOnItemClickListener((view, position) -> {
            if (mClickable && mOnIconClickListener != null) {
                mOnIconClickListener.onClick(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.lib_sharedlg_share_bottom_cancel).setOnClickListener(this);
    }

    @Override
    public void setShareBottomData(ShareBottomBean bottomBean) {
        // A null bean keeps the current items and flag.
        if (bottomBean == null) {
            return;
        }
        mClickable = bottomBean.isClickable();
        mAdapter.setClickable(mClickable);
        mAdapter.setData(bottomBean.getItems());
    }

    @Override
    public void onClick(View v) {
        // Any other view routed here is ignored.
        if (v.getId() == R.id.lib_sharedlg_share_bottom_cancel && mOnIconClickListener != null) {
            mOnIconClickListener.onClickCancel();
        }
    }
}
