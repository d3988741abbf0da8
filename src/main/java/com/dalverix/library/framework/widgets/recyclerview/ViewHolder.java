/*
 * Holds one list item's view and caches each child view it finds by id, so repeated lookups during
 * binding skip the view-tree search.
 */
package com.dalverix.library.framework.widgets.recyclerview;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView holder that finds (and remembers) its child views by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // Misses are not cached, so a missing id searches the tree on every call and returns
            // null.
            if (view != null) {
                mViews.put(id, view);
            }
        }
        // Unchecked: a wrong target type fails with ClassCastException at the caller's assignment.
        return (V) view;
    }

    public <V extends View> V findView(int id, Class<V> cls) {
        // Checks the type here instead, while null passes through.
        return cls.cast(findView(id));
    }
}
