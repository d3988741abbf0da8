/*
 * Shows a list of purchased goods as selectable rows, each with title, image, spec, purchase time
 * and a selected or unselected marker, and passes row taps to a listener. The list is held by
 * reference: setData stores the caller's list, addData appends into that same list or a new one,
 * and getData returns it, so edits made through getData show after the next notify. Each row view
 * carries its position as a tag, written in onBindViewHolder and read back in onClick, so a tap
 * maps to an index of the current list.
 */
package com.dalverix.community.publish.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.community.R;
import com.dalverix.community.publish.model.publish.CommGoodsInfoBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SelectOrderGoodsAdapter extends RecyclerView.Adapter<SelectOrderGoodsAdapter.ViewHolder> implements View.OnClickListener{

    /**
     * Stays null until setData, addData or getData sets it; getItemCount treats null as zero rows.
     */
    private List<CommGoodsInfoBean> list;

    private Context context;

    private OnItemClickListener mOnItemClickListener = null;

    public SelectOrderGoodsAdapter(Context context) {
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_community_item_order_select_goods, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Every row view uses this adapter as its click listener, so all taps go through onClick.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        CommGoodsInfoBean commGoodsInfoBean = list.get(position);
        if (commGoodsInfoBean != null) {
            // Empty text fields are set to "" rather than skipped, so a recycled row drops the
            // previous item's text.
            String goodsTitle = commGoodsInfoBean.getGoodsTitle();
            if (TextUtils.isEmpty(goodsTitle)) {
                holder.tvBrand.setText("");
            } else {
                holder.tvBrand.setText(goodsTitle);
            }

            String goodsImage = commGoodsInfoBean.getGoodsImage();
            if (!TextUtils.isEmpty(goodsImage)) {
                Glide.with(holder.ivGoodsImg).load(goodsImage).into(holder.ivGoodsImg);
            }


            String goodsSpec = commGoodsInfoBean.getGoodsSpec();
            if (TextUtils.isEmpty(goodsSpec)) {
                holder.tvContent.setText("");
            } else {
                holder.tvContent.setText(goodsSpec);
            }

            String buyTime = commGoodsInfoBean.getBuyTime();
            if (TextUtils.isEmpty(buyTime)) {
                holder.tvDate.setText("");
            } else {
                holder.tvDate.setText(buyTime);
            }

        }

        // The marker background follows the bean's isSelected flag; changing the flag only shows
        // once the adapter is notified and the row is bound again.
        boolean isSelect = list.get(position).isSelected();
        if (isSelect) {
            holder.selectTv.setBackgroundResource(R.drawable.lib_community_goods_selected);
        } else {
            holder.selectTv.setBackgroundResource(R.drawable.lib_community_goods_unselected);
        }
        // The tag is the position at bind time, e.g. the third row is tagged 2 and a tap on it
        // calls onItemClick(v, 2). setData and addData call notifyDataSetChanged, so rows are
        // bound again and their tags refreshed after the list changes.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            ViewHolder holder = new SelectOrderGoodsAdapter.ViewHolder(v);
            // Unboxes the Integer position stored by onBindViewHolder.
            int pos = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, pos);
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvBrand;

        private final TextView tvContent;

        private final TextView tvDate;

        private TextView selectTv;
        private final ImageView ivGoodsImg;

        public ViewHolder(View itemView) {
            super(itemView);
            selectTv = itemView.findViewById(R.id.tv_select);
            ivGoodsImg = itemView.findViewById(R.id.iv_goods);
            tvBrand = itemView.findViewById(R.id.tv_brand);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<CommGoodsInfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends more items, e.g. a further page; when no list is held yet, an empty ArrayList is
     * created first. The argument must not be null, as addAll is called on it.
     */
    public void addData(List<CommGoodsInfoBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on first use so callers never get null; the list returned is the
     * adapter's own, so edits to it need a notify call to show.
     */
    public List<CommGoodsInfoBean> getData() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
