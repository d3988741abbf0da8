/*
 * Shows the most-discussed topics as rows, each with a banner image, the topic name and a join
 * button. onCreateViewHolder inflates the row layout. onBind then takes the entry at the position
 * from getData(), sizes the row and its image from the screen width, loads the image, and wires
 * the join button. Pressing the join button opens TopicsTogetherActivity with the topic's id and
 * name as strings.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.community.R;
import com.dalverix.community.module.CommunityHomeTopicModule;
import com.dalverix.community.ui.activity.TopicsTogetherActivity;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.webimage.AccessWebImage;

public class CommunityHomeTopicAdapter extends BaseAdapter<CommunityHomeTopicModule.DataDTO.TopicSayMostListDTO> {
    private Context context;
    public CommunityHomeTopicAdapter(Context context) {
        this.context = context;
    }
    @Override
    public CommunityHomeTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_community_home_topic_list_item, parent, false);
        return new CommunityHomeTopicViewHolder(view);
    }
    @Override
    protected void onBind(ViewHolder holder, int position) {
        // Declared final so the click listener below can capture this entry.
        final CommunityHomeTopicModule.DataDTO.TopicSayMostListDTO topicSayMostListDTO =getData().get(position);
        String imageUrl =topicSayMostListDTO.getTopicFile().getImage();
        String topicName =topicSayMostListDTO.getName();
        CommunityHomeTopicViewHolder topicHolder = (CommunityHomeTopicViewHolder) holder;
        if(!TextUtils.isEmpty(topicName)){
            topicHolder.tvTopicDesc.setText(topicName);
        } else {
            // Clearing the text keeps a recycled row from showing the previous topic's name.
            topicHolder.tvTopicDesc.setText("");
        }

        // Item height follows a 345:156 aspect ratio of the screen width minus 32dp of margins
        ViewGroup.LayoutParams layoutParams = topicHolder.itemView.getLayoutParams();
        // For example, on a 1080px-wide screen where dp2px gives 96 for 32dp, the height is (1080
        // - 96) * 156 / 345 = 444.94, which the int cast truncates to 444.
        layoutParams.height = (int) ((DeviceUtil.deviceWidth(context)-DeviceUtil.dp2px(context,32)) * 156.0F/345.0F);
        // The image gets the same height so it fills the whole row.
        topicHolder.ivTopic.getLayoutParams().height = layoutParams.height;

        if(!TextUtils.isEmpty(imageUrl)){
            // Requested at a third of the screen width; the topic placeholder shows while loading,
            // and the general placeholder on failure. An empty URL shows the general placeholder.
            AccessWebImage.with(topicHolder.ivTopic)
                    .load(imageUrl)
                    .expectWidth(DeviceUtil.deviceWidth(context)/3)
                    .placeholder(R.drawable.lib_community_icon_default_placeholder_topic)
                    .error(R.drawable.lib_community_icon_default_placeholder)
                    .into(topicHolder.ivTopic);
        } else {
            // Setting the resource directly also replaces the image left over from the row's
            // previous binding.
            topicHolder.ivTopic.setImageResource(R.drawable.lib_community_icon_default_placeholder);
        }

        // A new listener is set on every bind, so a click opens the topic bound most recently. The
        // numeric id is turned into a string for the activity.
        topicHolder.tvJoinTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicsTogetherActivity.startActivity(context,String.valueOf(topicSayMostListDTO.getId()),String.valueOf(topicSayMostListDTO.getName()));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the size of getData().
        return getData().size();
    }

    /**
     * The join button, name and image views are looked up once per holder and reused across binds.
     */
    static class CommunityHomeTopicViewHolder extends ViewHolder{
        private final TextView tvJoinTopic = findView(R.id.tv_joinTopic);
        private final TextView tvTopicDesc = findView(R.id.tv_topicDesc);
        private final ImageView ivTopic = findView(R.id.iv_topic);
        public CommunityHomeTopicViewHolder(View itemView) {
            super(itemView);
        }
    }
}
