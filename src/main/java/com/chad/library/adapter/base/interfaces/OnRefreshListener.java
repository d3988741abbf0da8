package com.chad.library.adapter.base.interfaces;

/** Asks for the first page again when a list is pulled down at its top. */
public interface OnRefreshListener {
    void onRefresh();
}
