/*
 * Wraps a RecyclerView row so adapters can find its child views by id and set their text or
 * visibility in chained calls. getView fills a cache kept for each holder, and the setters read
 * through that cache.
 */
package com.dalverix.library.recycleview.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row of the quick adapters: finds (and remembers) its views by id, sets text and visibility.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Child views already looked up, keyed by view id. An id that findViewById cannot resolve is
     * not stored, so it is searched for again on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    public View convertView;

    public BaseViewHolder(@NonNull View view) {
        super(view);
        convertView = view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the row layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
