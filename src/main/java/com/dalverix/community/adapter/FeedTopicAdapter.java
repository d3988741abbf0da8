/*
 * Displays the topic names attached to a feed card as text rows, using the in-detail topic layout.
 * The generic ViewHolder keeps no fields, so the text view is found by id on each bind, and each
 * row's text comes from its entry's name.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalverix.community.R;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;

public class FeedTopicAdapter extends BaseAdapter<TopicCardListModule.DataDTO.RecordsDTO.TopicFeedContentDTO.TopicInfoListDTO> {

    private Context context;

    public FeedTopicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_community_item_topics_in_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        TextView tvTopicName = holder.itemView.findViewById(R.id.tv_topicName);
        // The entry at this position must be non-null, since its name is read without a check.
        TopicCardListModule.DataDTO.RecordsDTO.TopicFeedContentDTO.TopicInfoListDTO topicInfoListDTO = getData().get(position);
        String topicName = topicInfoListDTO.getName();
        // A null or empty name sets an explicit empty string, so a recycled row never keeps the
        // previous topic's name.
        if (!TextUtils.isEmpty(topicName)) {
            tvTopicName.setText(topicName);
        } else {
            tvTopicName.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the comment and label adapters, this count expects the backing list to be
        // non-null.
        return getData().size();
    }
}
