/*
 * Shows a ranked list of topic goods as rows, each with a rank badge chosen by position, a title
 * and a remote image with a placeholder fallback. onCreateViewHolder inflates the row layout, and
 * the holder finds its three views once. onBind fills those views from getData() and registers the
 * item click listener again on every bind. A click logs a category-page event and routes to the
 * order detail page for that goods id. The Context from the constructor is used for inflation,
 * image loading and routing.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.community.R;
import com.dalverix.community.module.CategoryTogetherModule;
import com.dalverix.community.module.dto.FileDTO;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.OnItemClickListener;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.router.provider.IMultipleIntentProvider;
import com.dalverix.library.webimage.AccessWebImage;

import java.util.HashMap;
import java.util.Map;

public class PopularityGoodsForCategoryAdapter extends BaseAdapter<CategoryTogetherModule.DataDTO.TopicGoodsListDTO> {
    private Context context;


    public PopularityGoodsForCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CategoryPopularityGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_community_item_popularity_goods, parent, false);
        return new CategoryPopularityGoodsViewHolder(view);
    }

    @Override
    protected void onBind(ViewHolder holder, final int position) {
        CategoryPopularityGoodsViewHolder viewHolder = ((CategoryPopularityGoodsViewHolder) holder);
        // Only the first two positions get their own badge; position 2 and every later row share
        // the third, so position 5 shows popularity_3.
        if (position == 0) {
            viewHolder.ivPopularityTop.setImageResource(R.drawable.lib_community_popularity_1);
        } else if (position == 1) {
            viewHolder.ivPopularityTop.setImageResource(R.drawable.lib_community_popularity_2);
        } else {
            viewHolder.ivPopularityTop.setImageResource(R.drawable.lib_community_popularity_3);
        }
        // A null entry leaves the title and image views showing whatever the recycled row last
        // held; only the badge above is updated.
        CategoryTogetherModule.DataDTO.TopicGoodsListDTO bean = this.getData().get(position);
        if (null != bean) {
            String title = bean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                viewHolder.tvGoodName.setText(title);
            } else {
                viewHolder.tvGoodName.setText("");
            }
            FileDTO topicFile = bean.getTopicFile();
            if (null != topicFile) {
                String image = topicFile.getImage();

                if (!TextUtils.isEmpty(image)) {
                    // The image is requested at 72dp converted to pixels for this device, and the
                    // category placeholder is shown if loading fails.
                    AccessWebImage.with(context)
                            .load(image)
                            .expectWidth(DeviceUtil.dp2px(context, 72))
                            .error(R.drawable.lib_community_icon_default_placeholder_category)
                            .into(viewHolder.ivGoodsImg);
                } else {
                    // An empty URL and a missing file (below) both fall back to the same
                    // placeholder, so a recycled row never keeps an earlier goods image.
                    viewHolder.ivGoodsImg.setImageResource(R.drawable.lib_community_icon_default_placeholder_category);
                }
            } else {
                viewHolder.ivGoodsImg.setImageResource(R.drawable.lib_community_icon_default_placeholder_category);
            }
        }
        // Each bind replaces the listener with an equivalent one. It uses the position passed to
        // onClick, not the bound position, so it reads the clicked row's current data.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                CategoryTogetherModule.DataDTO.TopicGoodsListDTO dto = getData().get(position);
                if (null != dto) {
                    int spuId = dto.getId();
                    Map<String, String> classify = new HashMap<>();
                    classify.put("spu_id", String.valueOf(spuId));
                    // sort is the 1-based rank: a click at position 0 is logged as "1".
                    classify.put("sort", String.valueOf(position + 1));
                    BuriedPointAgent.onEvent(EventEnum.DC_content_1_12, PageEnum.COMMUNITY_CATEGORY, classify);
                    IMultipleIntentProvider provider = CRouterHelper.getInstance().findMultipleIntentProvider();
                    // The route is built from the lib_community_wx_order_detail string resource
                    // with the spu id as its format argument.
                    provider.executeIntent(context, context.getString(R.string.lib_community_wx_order_detail, String.valueOf(spuId)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the data list size, so an empty list shows no rows.
        return this.getData().size();
    }

    /**
     * Caches the title, goods image and rank badge views once per inflated row, so binding does
     * not look them up again.
     */
    static class CategoryPopularityGoodsViewHolder extends ViewHolder {
        private final TextView tvGoodName;
        private final ImageView ivGoodsImg;
        private final ImageView ivPopularityTop;

        public CategoryPopularityGoodsViewHolder(View itemView) {
            super(itemView);
            this.tvGoodName = findView(R.id.tv_goodName);
            this.ivGoodsImg = findView(R.id.iv_goodsImg);
            this.ivPopularityTop = findView(R.id.iv_popularityTop);
        }
    }
}
