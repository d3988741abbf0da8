/*
 * Shows a list of big topic categories, one row per entry, each with a name and an icon.
 * onCreateViewHolder inflates the row layout with the stored context, and onBind reads the entry
 * at the position from getData() and fills that row's views. The row count follows the size of
 * getData().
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
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.webimage.AccessWebImage;

public class CommunityHomeCategoryAdapter extends BaseAdapter<CommunityHomeTopicModule.DataDTO.TopicBigCategoryListDTO> {
    private Context context;
    public CommunityHomeCategoryAdapter(Context context){
        this.context = context;
    }
    @Override
    public CommunityHomeCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the parent's layout params apply to the
        // row while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.lib_community_home_categray_list_item, parent, false);
        return new CommunityHomeCategoryViewHolder(view);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder in this adapter returns only
        // CommunityHomeCategoryViewHolder.
        CommunityHomeCategoryViewHolder scHolder = (CommunityHomeCategoryViewHolder) holder;
        String tvName = getData().get(position).getName();
        if(!TextUtils.isEmpty(tvName)){
            scHolder.tvCategrayName.setText(tvName);
        }
        String imageUrl = getData().get(position).getIcon();
        if(!TextUtils.isEmpty(imageUrl)){
            // The icon is requested at 50dp converted to pixels, and the default category
            // placeholder is shown if the load fails.
            AccessWebImage.with(scHolder.ivCategrayIcon)
                    .load(imageUrl)
                    .expectWidth(DeviceUtil.dp2px(context,50))
                    .error(R.drawable.lib_community_icon_default_placeholder_category)
                    .into(scHolder.ivCategrayIcon);
        }
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    static class CommunityHomeCategoryViewHolder extends ViewHolder{
        /**
         * Field initializers run after the super(itemView) call, so these lookups happen once per
         * holder, after the base constructor has run.
         */
        private final ImageView ivCategrayIcon = findView(R.id.img_categrayIcon);
        private final TextView tvCategrayName = findView(R.id.tv_categrayName);
        public CommunityHomeCategoryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
