/*
 * Lets the user reorder NinePhotoAdapter items by dragging, with swiping disabled. The adapter
 * position equal to data.size, one past the last data item, can neither be dragged nor serve as a
 * drop target, and nothing moves while data is empty. Grid layouts drag in four directions, other
 * layouts only vertically. Each move rewrites the adapter's data list in place before notifying
 * the adapter.
 */
package com.dalverix.aftersale.view

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalverix.aftersale.R
import com.dalverix.aftersale.adapter.NinePhotoAdapter
import java.util.Collections
import kotlin.math.abs
import kotlin.math.min

class DragItemTouchHelper(private val mAdapter: NinePhotoAdapter) : ItemTouchHelper.Callback() {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (!isCanMove(viewHolder)) {
            return 0
        }
        val dragFlag: Int = if (recyclerView.layoutManager is GridLayoutManager) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        return makeMovementFlags(dragFlag, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        if (!isCanMove(viewHolder)) {
            return true
        }
        // Swaps step by step so the items in between shift by one: moving 0 to 3 swaps (0,1),
        // (1,2), (2,3).
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        if (toPosition == mAdapter.data.size) {
            return true
        }
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(mAdapter.data, i, i + 1)
            }
        } else {
            if (fromPosition >= toPosition + 1) {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(mAdapter.data, i, i - 1)
                }
            }
        }
        mAdapter.notifyItemMoved(fromPosition, toPosition)
        // Rebinds every row between the two positions, e.g. a move from 3 to 1 refreshes rows 1
        // through 3, so each shifted row is bound again at its new position.
        mAdapter.notifyItemRangeChanged(min(fromPosition, toPosition), abs(fromPosition - toPosition) + 1)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (!isCanMove(viewHolder)) {
            return
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (!isCanMove(viewHolder)) {
            return
        }
        val view = viewHolder.itemView.findViewById<View>(R.id.iv_adapter_pic_content)
        // Restores the photo's scale to 1 over 200 ms when the drag ends.
        view.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
    }

    private fun isCanMove(viewHolder: RecyclerView.ViewHolder?): Boolean {
        // A null holder counts as movable, as ItemTouchHelper passes null to onSelectedChanged
        // when the selection clears.
        return mAdapter.data != null && !mAdapter.data.isEmpty() && (viewHolder == null || viewHolder.bindingAdapterPosition != mAdapter.data.size)
    }
}
