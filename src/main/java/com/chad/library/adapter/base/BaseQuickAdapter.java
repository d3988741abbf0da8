package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-layout list adapter: every row inflates the given layout and is bound in
 * convert(holder, item, position). Subclasses may build other holders for other view types.
 * An empty view, when set, stands in as the only row while there is no data; mType is a display
 * type the caller sets with the data (setNewDataType) for the rows to read.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;
    /** The display type set with setNewDataType. */
    protected int mType;
    public static final int EMPTY_VIEW = 0x00000555;
    private View mEmptyView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one row. */
    protected abstract void convert(K helper, T item, int position);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == EMPTY_VIEW && mEmptyView != null) {
            if (mEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            return (K) createBaseViewHolder(mEmptyView);
        }
        return (K) createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        convert(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return isShowEmpty() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowEmpty() ? EMPTY_VIEW : super.getItemViewType(position);
    }

    private boolean isShowEmpty() {
        return mEmptyView != null && mData.isEmpty();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    /**
     * BRVAH's form: this adapter has no header or footer, so only the view counts.
     */
    public void setEmptyView(boolean isHeadAndEmpty, boolean isFootAndEmpty, View emptyView) {
        setEmptyView(emptyView);
    }

    public int getmType() {
        return mType;
    }

    /**
     * New data shown with the given display type.
     */
    public void setNewDataType(List<T> data, int type) {
        mType = type;
        setNewData(data);
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mData.size();
        boolean wasEmptyRow = isShowEmpty();
        mData.addAll(data);
        if (wasEmptyRow) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, data.size());
        }
    }

    public void addData(T item) {
        boolean wasEmptyRow = isShowEmpty();
        mData.add(item);
        if (wasEmptyRow) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(mData.size() - 1);
        }
    }

    public void remove(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            if (isShowEmpty()) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(position);
            }
        }
    }
}
