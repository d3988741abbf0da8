/*
 * Shows the goods image of each item in a CommunityNoteGoodsBean list supplied by the caller and
 * reports taps on an item to a single listener. The position comes from the view tag written at
 * bind time. getData returns the same list the constructor received, which may be null.
 */
package com.dalverix.community.publish.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.community.R;
import com.dalverix.community.publish.model.publish.CommunityNoteGoodsBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class PublishNoteGoodsAdapter extends RecyclerView.Adapter<PublishNoteGoodsAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO> list;

    public PublishNoteGoodsAdapter(Context context, List<CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_community_item_publish_goods, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Checks for null and size, so an index past the list binds no image but still gets its
        // tag below.
        if (list != null && list.size() > i) {
            CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO listDTO = list.get(i);
            String imageUrl = listDTO.getImageUrl();

            // Items with an empty image URL skip the Glide load.
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(holder.ivGoodsImg).load(imageUrl).into(holder.ivGoodsImg);
            }
        }
        // Read back by onClick to report which item was tapped.
        holder.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            ViewHolder viewHolder = new ViewHolder(v);
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivGoodsImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ivGoodsImg = itemView.findViewById(R.id.iv_goods);
        }
    }

    /**
     * Returns the stored list itself, possibly null, rather than a copy.
     */
    public List<CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO> getData() {
        return list;
    }
}
