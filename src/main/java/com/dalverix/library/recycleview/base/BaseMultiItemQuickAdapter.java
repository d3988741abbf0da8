package com.dalverix.library.recycleview.base;

import android.util.SparseIntArray;

import com.dalverix.library.recycleview.entity.MultiItemEntity;

import java.util.List;

/**
 * A quick adapter whose rows have several layouts: addItemType(type, layout) for each type, and the
 * type of a row is its item's MultiItemEntity.getItemType() (0 for other items).
 */
public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int index) {
        T item = getItem(index);
        return item instanceof MultiItemEntity ? ((MultiItemEntity) item).getItemType() : 0;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return mLayouts.get(viewType, mLayoutResId);
    }
}
