package com.dalverix.library.framework.widgets.recyclerview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The usual list adapter of the app: a data list, ViewHolders with findView, item clicks.
 */
public abstract class BaseAdapter<T> extends BaseViewHolderAdapter<T, ViewHolder> {
    protected Context mContext;

    public BaseAdapter() {
        super(new ArrayList<>());
    }

    public BaseAdapter(Context context) {
        super(new ArrayList<>());
        mContext = context;
    }

    public BaseAdapter(List<T> data) {
        super(data == null ? new ArrayList<>() : data);
    }

    public BaseAdapter(Context context, List<T> data) {
        this(data);
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
