package com.bravolin.app.pack_age.widget.recycler;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager for lists whose data is swapped while a layout is pending: the inconsistency
 * RecyclerView then reports (IndexOutOfBoundsException) is logged instead of crashing, and the next
 * layout puts the list right.
 */
public class ZdyLinearLayoutManager extends LinearLayoutManager {

    public ZdyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("ZdyLinearLayoutManager", "inconsistent data set during layout", e);
        }
    }
}
