package com.chad.library.adapter.base.interfaces;

/** Asks for the next page when a list is scrolled to its end. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
