/*
 * Lists goods that can be linked to a note, each with an image, a title and a selection marker
 * drawn from the item's selected flag. The list starts null and is filled by setData, which adopts
 * the given list, or by addData, which appends into the list already held. getData never returns
 * null. Taps report the position stored in the item view's tag to a single listener, and the
 * adapter itself never changes a selected flag.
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
import com.dalverix.community.publish.model.publish.CommunityNoteGoodsBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择关联商品adapter
 */
public class SelectNoteGoodsAdapter extends RecyclerView.Adapter<SelectNoteGoodsAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO> list;

    public SelectNoteGoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_community_item_note_select_goods, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only reached with a non-null list, since getItemCount returns 0 otherwise.
        CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO data = list.get(position);
        if (data != null) {
            String title = data.getName();
            // An empty title is written as an empty string, so a recycled row does not keep the
            // previous item's title.
            if (TextUtils.isEmpty(title)) {
                holder.titleTv.setText("");
            } else {
                holder.titleTv.setText(title);
            }
            String imageUrl = data.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(holder.ivGoodsImg).load(imageUrl).into(holder.ivGoodsImg);
            }
        }
        // The marker background follows the selected flag on every bind, so a changed flag shows
        // after a notify.
        boolean isSelected = list.get(position).isSelected();
        if (isSelected) {
            holder.selectTv.setBackgroundResource(R.drawable.lib_community_goods_selected);
        } else {
            holder.selectTv.setBackgroundResource(R.drawable.lib_community_goods_unselected);
        }
        // Read back by onClick to know which row was tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * 商品item点击事件
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            ViewHolder viewHolder = new ViewHolder(v);
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Adopts the caller's list itself; passing null shows nothing and lets a later addData start a
     * fresh list.
     */
    public void setData(List<CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO> dataList) {
        list = dataList;
        notifyDataSetChanged();
    }

    /**
     * Appends into the held list, which after setData is the caller's own list, so that list grows
     * too; a null list is first replaced by an empty one.
     */
    public void addData(List<CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO> moreList) {
        if (list == null)
            list = new ArrayList<>();
        list.addAll(moreList);
        notifyDataSetChanged();
    }

    /**
     * Creates and keeps an empty list when none is held, so callers never see null and a later
     * addData appends to the same object.
     */
    public List<CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO> getData() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView selectTv;
        private final ImageView ivGoodsImg;
        private final TextView titleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            selectTv = itemView.findViewById(R.id.tv_select);
            ivGoodsImg = itemView.findViewById(R.id.iv_goods);
            titleTv = itemView.findViewById(R.id.tv_title);
        }
    }
}
