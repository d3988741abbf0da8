/*
 * Shows a list of image URLs as small circular avatars in a RecyclerView, reading each item by
 * position from the base adapter's data list. Empty URLs get a default header drawable instead of
 * a network load, and tapping any avatar only reports an analytics event for the post detail page.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.community.R;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.community.widget.GlideCircleWithBorder;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.webimage.AccessWebImage;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class BrowseUsersAdapter extends BaseAdapter<String> {

    /**
     * The single avatar view is looked up in a field initializer, which runs once super(itemView)
     * has returned.
     */
    static class BrowseUsersViewHolder extends ViewHolder {

        private final ImageView ivUserImage = findView(R.id.iv_user_image);

        public BrowseUsersViewHolder(View itemView) {
            super(itemView);
        }

    }

    private Context context;

    public BrowseUsersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BrowseUsersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the view itself, while the
        // parent still supplies layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.lib_community_item_browse_in_detail, parent, false);
        return new BrowseUsersViewHolder(itemView);
        
    }

    @Override
    protected void onBind(ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder always returns this holder type.
        final BrowseUsersViewHolder holder = (BrowseUsersViewHolder) viewHolder;
        String image = getData().get(position);
        // Null and empty strings both skip loading and set the placeholder directly, which also
        // replaces whatever image a recycled row showed.
        if (!TextUtils.isEmpty(image)) {
            // Asks for a width of 24dp in pixels (72px at 3x density), center-cropped, fully
            // disk-cached, and drawn as a circle with border width 1 in white.
            AccessWebImage.with(context)
                    .load(image)
                    .expectWidth(DeviceUtil.dp2px(context, 24))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.lib_community_icon_default_placeholder_header)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new GlideCircleWithBorder(context, 1, context.getResources().getColor(R.color.white))))
                    .into(holder.ivUserImage);
        } else {
            holder.ivUserImage.setImageResource(R.drawable.lib_community_icon_default_placeholder_header);
        }
        // A new listener is set on each bind, replacing the previous one; it does not use the
        // position.
        holder.ivUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_38_1, PageEnum.COMMUNITY_POST_DETAIL);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from the same list onBind indexes, so every bound position is in range.
        return getData().size();
    }

}
