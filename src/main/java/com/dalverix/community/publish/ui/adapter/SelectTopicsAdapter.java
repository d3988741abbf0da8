/*
 * Shows topic records as a tappable list of names and passes the tapped position to a listener.
 * The caller's list is kept by reference, each row view is tagged with its bound position, and
 * onClick reads that tag back to build the callback, so positions match the list as of the last
 * bind.
 */
package com.dalverix.community.publish.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.community.R;
import com.dalverix.community.publish.model.TopicListBean;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicsAdapter extends RecyclerView.Adapter<SelectTopicsAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Null until setData or getData sets it; getItemCount reports zero rows then.
     */
    private List<TopicListBean.DataDTO.RecordsDTO> list;

    private Context context;

    public SelectTopicsAdapter(Context context) {
        this.context = context;
    }

    private OnItemClickListener mOnItemClickListener = null;

    public List<TopicListBean.DataDTO.RecordsDTO> getData() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setData(List<TopicListBean.DataDTO.RecordsDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Call setData or getData first: the new items are stored only when a list is already held,
     * though the notify runs either way. The argument must not be null when a list is held, as
     * addAll is called on it.
     */
    public void addData(List<TopicListBean.DataDTO.RecordsDTO> list) {
        if (this.list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public SelectTopicsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_community_item_select_topic, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Taps on every row go to this adapter's onClick.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Records the bound position, e.g. 4 for the fifth topic, which onClick later passes on as
        // the tapped position.
        holder.itemView.setTag(position);
        String topicName = list.get(position).getName();
        // With an empty name the text is cleared, so a recycled row does not keep the earlier
        // topic's name.
        if (!TextUtils.isEmpty(topicName)) {
            holder.topicTv.setText(topicName);
        } else {
            holder.topicTv.setText("");
        }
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
        // With no listener set, taps are ignored.
        if (mOnItemClickListener != null) {
            SelectTopicsAdapter.ViewHolder holder = new SelectTopicsAdapter.ViewHolder(v);
            int pos = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, pos);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView topicTv;

        public ViewHolder(View itemView) {
            super(itemView);
            topicTv = itemView.findViewById(R.id.tv_topic);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
