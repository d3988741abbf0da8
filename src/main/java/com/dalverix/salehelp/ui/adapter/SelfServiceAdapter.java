/*
 * Shows self-service entries as an icon plus a title, loading each icon from its URL with Glide.
 * The request options are built once in the constructor and reused for every row. Glide loads
 * against the Context passed to the constructor.
 */
package com.dalverix.salehelp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.salehelp.R;
import com.dalverix.salehelp.ui.entity.HelpServiceBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * @ClassName SelfServiceAdapter
 * @Description SelfServiceAdapter
 */
public class SelfServiceAdapter extends BaseAdapter<HelpServiceBean.DataBean> {
    private Context context;
    private RequestOptions mOptions;

    public SelfServiceAdapter(Context context) {
        this.context = context;
        // The same placeholder drawable is shown while an icon loads and again if loading fails.
        mOptions = new RequestOptions().error(R.drawable.icon_default_placeholder)
                .placeholder(R.drawable.icon_default_placeholder);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        ImageView selfServiceImageView = holder.findView(R.id.iv_selfservice);
        TextView selfServiceTextView = holder.findView(R.id.tv_selfservice);
        // Loading into the holder's ImageView lets Glide replace any request still pending on a
        // recycled view before the new icon arrives.
        Glide.with(context).load(data.get(position).getIconUrl()).apply(mOptions).into(selfServiceImageView);
        selfServiceTextView.setText(data.get(position).getTitle());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_salehelp_item_selfservice, parent, false));
    }
}
