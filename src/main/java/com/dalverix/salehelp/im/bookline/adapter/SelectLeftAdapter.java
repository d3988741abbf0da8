/*
 * Shows a vertical list of date labels and tracks which one is selected, starting with the first.
 * Each bind colours the row by comparing its position to the stored selection. A tap on a
 * different row stores the new position and redraws every row through notifyDataSetChanged so the
 * old highlight clears. It then reports the index through ILeftClick. The label list is held by
 * reference, so the caller's list is what gets shown.
 */
package com.dalverix.salehelp.im.bookline.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.salehelp.R;

import java.util.List;

public class SelectLeftAdapter extends BaseAdapter<String> {
    private List<String> leftSelect;

    /**
     * Selected row position; 0 means the first date is highlighted before any tap.
     */
    private int currentP = 0;

    private Context context;

    public SelectLeftAdapter(Context context, List<String> leftSelect) {
        this.context = context;
        this.leftSelect = leftSelect;
    }

    public void setLeftClick(ILeftClick leftClick) {
        this.leftClick = leftClick;
    }

    private ILeftClick leftClick;

    @Override
    protected void onBind(ViewHolder holder, int position) {
        final int bindingAdapterPosition = holder.getBindingAdapterPosition();
        final String time = leftSelect.get(bindingAdapterPosition);
        TextView mTvDate = (TextView) holder.findView(R.id.tv_leftDate);
        mTvDate.setText(time);
        // The selected row gets a white background and black text; all others get a light grey
        // background and grey text.
        if (currentP == bindingAdapterPosition) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.module_salehelp_white));
            mTvDate.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.module_salehelp_text_f1f1f1));
            mTvDate.setTextColor(Color.parseColor("#555555"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so the listener is not
                // told twice.
                if (currentP != holder.getLayoutPosition()) {
                    currentP = holder.getLayoutPosition();
                    notifyDataSetChanged();
                    if (leftClick != null) {
                        // The reported index is the one captured at bind time, which is the row's
                        // position in the label list.
                        leftClick.leftClick(bindingAdapterPosition);
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View leftView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_salehelp_item_im_book_left, parent, false);
        return new ViewHolder(leftView);
    }

    @Override
    public int getItemCount() {
        return leftSelect.size();
    }

    /**
     * Receives the index of the newly chosen date; the popup uses it to index its filtered day
     * list.
     */
    public interface ILeftClick {
        void leftClick(int leftSelected);
    }
}
