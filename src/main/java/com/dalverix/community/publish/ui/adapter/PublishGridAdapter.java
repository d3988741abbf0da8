/*
 * Shows the image URLs of a post being published, loading each with Glide. While fewer than nine
 * images are present, one extra tile with an add icon follows them. Each item view sends taps and
 * long presses to the adapter, which reads the position stored in the view's tag and passes it,
 * with the URL list and the item's ImageView, to the registered listener. A position equal to the
 * list size therefore means the add tile.
 */
package com.dalverix.community.publish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.community.R;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * description ：点评发布 上传图片的列表adapter
 */
public class PublishGridAdapter extends RecyclerView.Adapter<PublishGridAdapter.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private final Context context;
    /**
     * Cap on images; once the list reaches it, the add tile is dropped.
     */
    private static final int MAX_IMG_VALUE = 9;
    /**
     * The caller's list object itself, since the constructor stores it directly, so changes from
     * either side, including clear(), are seen by both.
     */
    private List<String> list;

    /**
     * 构造方法
     *
     * @param context     上下文
     * @param list        图片集合(只包含Url地址)
     */
    public PublishGridAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void clear() {
        if (EmptyUtil.isNotEmpty(list)) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_community_item_publish, parent, false);
        final ViewHolder itemViewHolder = new ViewHolder(view);
        // The adapter is the one listener for all items; which item was hit comes from the tag set
        // in onBindViewHolder.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Tagged before the early return so the add tile also reports its position, which equals
        // list.size().
        holder.itemView.setTag(position);
        // With four URLs, positions 0 to 3 show images and position 4 is the add tile.
        if (position >= list.size()) {//底部添加按钮
            //加载本地资源图片  设置内容
            holder.publishIv.setImageResource(R.drawable.lib_community_home_publish_item_add);
            return;
        }

        String uri = list.get(position);
        //渲染图片
        Glide.with(context).load(uri).into(holder.publishIv);
    }

    @Override
    public int getItemCount() {
        //最多9张图片
        if (list.size() < MAX_IMG_VALUE) {
            // 8 images give 9 items, the 9th being the add tile; 9 images give 9 items and no add
            // tile.
            return list.size() + 1;//底部多一个按钮
        }

        return list.size();
    }

    /**
     * 图片item 点击事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Wraps the clicked item view only to look up its ImageView, which is handed to the
            // listener along with the position and list.
            PublishGridAdapter.ViewHolder viewHolder = new ViewHolder(v);
            ImageView imageView = viewHolder.publishIv;
            mOnItemClickListener.onItemClick(v, (int) v.getTag(), list, imageView);
        }
    }

    /**
     * 图片item 长按事件
     */
    @Override
    public boolean onLongClick(View v) {
        if (mOnItemLongClickListener != null) {
            PublishGridAdapter.ViewHolder viewHolder = new ViewHolder(v);
            ImageView imageView = viewHolder.publishIv;
            mOnItemLongClickListener.onItemLongClick(v, (int) v.getTag(), list, imageView);
        }
        // Returns true even with no listener, which consumes the long press so no ordinary click
        // follows it.
        return true;
    }

    public interface OnItemClickListener {
        /**
         * 图片item点击事件
         *
         * @param v           itemView
         * @param position    position
         * @param imgList     url集合
         * @param targetImage imgView
         */
        void onItemClick(View v, int position, List<String> imgList, ImageView targetImage);
    }

    public interface OnItemLongClickListener {
        /**
         * 图片item长按事件
         *
         * @param v           itemView
         * @param position    position
         * @param imgList     url集合
         * @param targetImage imgView
         */
        void onItemLongClick(View v, int position, List<String> imgList, ImageView targetImage);
    }

    /**
     * Null until set; clicks and long presses are ignored while the matching listener is null.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemLongClickListener mOnItemLongClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView publishIv;

        public ViewHolder(View itemView) {
            super(itemView);
            publishIv = itemView.findViewById(R.id.iv_publish_item);
        }
    }
}
