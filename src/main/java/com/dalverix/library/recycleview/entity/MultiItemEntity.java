package com.dalverix.library.recycleview.entity;

/**
 * A row of a multi-type list: its item type picks the layout (BaseMultiItemQuickAdapter.addItemType).
 */
public interface MultiItemEntity {
    int getItemType();
}
