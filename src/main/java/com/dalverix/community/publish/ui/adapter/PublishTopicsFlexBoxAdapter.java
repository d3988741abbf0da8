/*
 * Renders the topics chosen for a post as chips, each showing the topic name and a close icon,
 * from a list the caller owns. The from route code decides whether the close icon appears: for the
 * two together-topic routes it is hidden, so those topics cannot be removed. A tap on the chip and
 * a tap on its close icon reach the same listener with the bound position, and the view passed
 * tells them apart.
 */
package com.dalverix.community.publish.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.community.R;
import com.dalverix.community.publish.model.TopicListBean;

import java.util.List;
import com.dalverix.community.constants.CommunityConstants;

/**
 * 发布页面 选中的话题列表
 */
public class PublishTopicsFlexBoxAdapter extends RecyclerView.Adapter<PublishTopicsFlexBoxAdapter.ViewHolder> implements View.OnClickListener{

    private Context context;
    private List<TopicListBean.DataDTO.RecordsDTO> list;

    /**
     * list must not be null, since getItemCount calls size() on it directly; from is a route code
     * compared with CommunityConstants.Route values.
     */
    public PublishTopicsFlexBoxAdapter(Context context,List<TopicListBean.DataDTO.RecordsDTO> list,int from) {
        this.context = context;
        this.list = list;
        this.from = from;
    }
    private int from;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_community_item_flow_topic,parent,false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, so the close listener and the tag
        // below are still set.
        try {
            // Height comes from the 26dp dimension; width 0 with weight 1 gives the name the free
            // space of its LinearLayout parent instead of wrapping its text.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    context.getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_26));
            params.weight = 1.0f;
            params.width = 0;
            holder.topicTv.setLayoutParams(params);


            TopicListBean.DataDTO.RecordsDTO orderBean = list.get(position);
            if (orderBean != null){
                String topic = orderBean.getName();
                if (!TextUtils.isEmpty(topic)){
                    holder.topicTv.setText(topic);
                }
            }
            // 来源页面码 203、103 时不可删除话题
            if (from == CommunityConstants.Route.NOTE_FROM_TOPICS_TOGETHER || from == CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER){
                //隐藏x号
                holder.closeIv.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // A new listener on each bind captures this position and passes the close icon as the
        // view, whereas onClick passes the whole item view.
        holder.closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v,position);
            }
        });
        // Read back by onClick for taps on the chip body.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 话题item点击事件
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null){
            PublishTopicsFlexBoxAdapter.ViewHolder viewHolder = new ViewHolder(v);
            int position = (int)v.getTag();
            mOnItemClickListener.onItemClick(v,position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView topicTv;
        private ImageView closeIv;
        public ViewHolder(View itemView) {
            super(itemView);
            topicTv = itemView.findViewById(R.id.tv_topic);
            closeIv = itemView.findViewById(R.id.iv_close);
        }
    }
}
