/*
 * Shows the goods image of each CommGoodsInfoBean in a list supplied by the caller, using the same
 * item layout as PublishNoteGoodsAdapter on top of the library BaseAdapter. A null list shows
 * nothing.
 */
package com.dalverix.community.publish.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalverix.community.R;
import com.dalverix.community.publish.model.publish.CommGoodsInfoBean;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PublishOrderGoodsAdapter extends BaseAdapter<CommGoodsInfoBean> {

    private Context mContext;
    private List<CommGoodsInfoBean> list;
    private List<CommGoodsInfoBean> imgList = new ArrayList<>();


    public PublishOrderGoodsAdapter(Context context, List<CommGoodsInfoBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_community_item_publish_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBind(ViewHolder holder, int i) {
        ImageView ivGoodsImg = holder.itemView.findViewById(R.id.iv_goods);

        // A null or short list binds nothing, and an empty image URL skips the Glide load.
        if (list != null && list.size() > i) {
            CommGoodsInfoBean order = list.get(i);
            String imageUrl = order.getGoodsImage();

            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(mContext).load(imageUrl).into(ivGoodsImg);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public List<CommGoodsInfoBean> getData() {
        // Returns the list given to the constructor, which may be null.
        return list;
    }
}
