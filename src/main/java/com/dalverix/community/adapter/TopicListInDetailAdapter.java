/*
 * Binds the topics of a card detail to rows that show only each topic's name; rows are inflated
 * from one layout and each record is looked up by position in the base adapter's data.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalverix.community.R;
import com.dalverix.community.module.CommunityCardDetailModule;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;

/**
 * 描述：详情页话题列表适配器
 *
 */
public class TopicListInDetailAdapter extends BaseAdapter<CommunityCardDetailModule.DataDTO.TopicListDTO> {

    /**
     * Only used to get the layout inflater.
     */
    private Context context;

    public TopicListInDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DetailTopicListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.lib_community_item_topics_in_detail, parent, false);
        return new DetailTopicListViewHolder(itemView);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        DetailTopicListViewHolder viewHolder = (DetailTopicListViewHolder) holder;
        CommunityCardDetailModule.DataDTO.TopicListDTO bean = getData().get(position);
        // An empty name is written as "" so a reused row does not keep the previous topic's name.
        String topicName = bean.getTopicName();
        if (!TextUtils.isEmpty(topicName)) {
            viewHolder.tvTopicName.setText(topicName);
        } else {
            viewHolder.tvTopicName.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the base adapter's data list.
        return getData().size();
    }

    /**
     * Finds the name view once, when the holder is created.
     */
    static class DetailTopicListViewHolder extends ViewHolder {

        private final TextView tvTopicName;

        public DetailTopicListViewHolder(View itemView) {
            super(itemView);
            tvTopicName = (TextView) findView(R.id.tv_topicName);
        }
    }
}
