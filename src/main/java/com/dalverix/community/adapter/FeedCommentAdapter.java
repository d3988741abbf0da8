/*
 * Lists a feed card's comments as "name: comment" rows. Each item uses the plain ViewHolder, so
 * both text views are found by id on every bind. The count is zero when no list has been set.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalverix.community.R;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;

public class FeedCommentAdapter extends BaseAdapter<TopicCardListModule.DataDTO.RecordsDTO.UserCommentDTO> {

    private Context context;

    public FeedCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_community_item_feed_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        // The generic ViewHolder keeps no typed fields, so the two views are looked up again on
        // each bind.
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        TextView tvContent = holder.itemView.findViewById(R.id.tv_content);
        TopicCardListModule.DataDTO.RecordsDTO.UserCommentDTO userCommentDTO = getData().get(position);
        // The entry and its user info must both be non-null here. A name X with comment Y shows as
        // "X: " followed by Y.
        tvName.setText(userCommentDTO.getUserInfoDTO().getName() + ": ");
        tvContent.setText(userCommentDTO.getComment());
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items rather than failing on size().
        if (getData() == null) {
            return 0;
        } else {
            return getData().size();
        }
    }
}
