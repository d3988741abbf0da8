/*
 * Holds a list of items and attaches one shared click listener to each row as it is bound, then
 * hands the rest of binding to subclasses through onBind. Each mutator changes the list first and
 * then sends the matching change notification, so RecyclerView redraws only the affected rows.
 */
package com.dalverix.library.framework.widgets.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewHolderAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Stored by reference, and getData returns this same list, so outside changes need a notify
     * call.
     */
    protected List<T> data;
    private OnItemClickListener onItemClickListener;

    public BaseViewHolderAdapter() {
        this(new ArrayList<T>());
    }

    public BaseViewHolderAdapter(List<T> data) {
        this.data = data;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // Reads the layout position at click time rather than the bind-time position, which may be
        // stale after inserts or removals.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored until a listener is set.
                if (null != onItemClickListener) {
                  onItemClickListener.onClick(view, holder.getLayoutPosition());
                }
            }
        });
        onBind(holder, position);
    }

    protected abstract void onBind(VH holder, int position);

    @Override
    public int getItemCount() {
        return data.size();
    }

    //  更新适配器数据
    public void setData(List<T> data) {
        this.data = data;
        // A replaced list cannot say which rows changed, so every row is refreshed.
        notifyDataSetChanged();
    }

    //获取Data集合
    public List<T> getData() {
        return data;
    }

    //添加数据
    public void addData(T t) {
        data.add(t);
        // With 3 items already present, the new item sits at index 3, which is count minus 1.
        notifyItemInserted(getItemCount() - 1);
    }

    //添加数据
    public void addData(List<T> t) {
        // Taken before addAll, so with 5 existing items and 2 added, rows 5 and 6 are reported.
        int startCount = getItemCount();
        data.addAll(t);
        notifyItemRangeInserted(startCount, t.size());
    }

    //删除数据
    public void remove(int position) {
        if (position >= 0 && position < getItemCount()) {
            data.remove(position);
            notifyItemRemoved(position);
            // Later rows shift down and rebind; removing index 2 from 6 items refreshes 3 rows
            // starting at 2.
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
