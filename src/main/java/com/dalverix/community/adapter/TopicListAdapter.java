/*
 * Binds topic square records to rows showing a topic title, its intro and a thumbnail loaded from
 * the web. Rows are inflated from one layout, and each bind looks up its record by position in the
 * base adapter's data.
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
import com.dalverix.community.publish.model.TopicListBean;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.webimage.AccessWebImage;

/**
 * 描述：话题广场-话题列表适配器
 *
 */
public class TopicListAdapter extends BaseAdapter<TopicListBean.DataDTO.RecordsDTO> {

    /**
     * Used both to inflate rows and to load thumbnails.
     */
    private Context context;

    public TopicListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TopicListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.lib_community_item_topics, parent, false);
        return new TopicListViewHolder(itemView);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        TopicListViewHolder viewHolder = (TopicListViewHolder) holder;
        TopicListBean.DataDTO.RecordsDTO bean = getData().get(position);
        // A null record leaves the row as it was.
        if (bean != null) {
            String topicName = bean.getName();
            // Empty values are written as "" so a reused row never keeps the previous topic's
            // text.
            if (!TextUtils.isEmpty(topicName)) {
                viewHolder.tvTopicTitle.setText(topicName);
            } else {
                viewHolder.tvTopicTitle.setText("");
            }
            String topicDesc = bean.getIntro();
            if (!TextUtils.isEmpty(topicDesc)) {
                viewHolder.tv_topicDesc.setText(topicDesc);
            } else {
                viewHolder.tv_topicDesc.setText("");
            }
            String topicImg = bean.getThumbUrl();
            // A thumbnail URL is loaded at an expected width of 64dp, with the white placeholder
            // on error; with no URL the placeholder is set directly so an older image is replaced.
            if (!TextUtils.isEmpty(topicImg)) {
                AccessWebImage.with(this.context).load(topicImg).expectWidth(DeviceUtil.dp2px(this.context, 64)).error(R.drawable.lib_community_icon_default_white_placeholer).into(viewHolder.ivTopicImg);
            } else {
                viewHolder.ivTopicImg.setImageResource(R.drawable.lib_community_icon_default_white_placeholer);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the base adapter's data list.
        return getData().size();
    }

    /**
     * Finds the three views once per holder, so binding does no view searches.
     */
    static class TopicListViewHolder extends ViewHolder {

        private final ImageView ivTopicImg;
        private final TextView tv_topicDesc;
        private final TextView tvTopicTitle;

        public TopicListViewHolder(View itemView) {
            super(itemView);
            ivTopicImg = (ImageView) findView(R.id.iv_topicImg);
            tv_topicDesc = (TextView) findView(R.id.tv_topicDesc);
            tvTopicTitle = (TextView) findView(R.id.tv_topicTitle);
        }
    }
}
