/*
 * Shows a list of topic goods as fixed-height cards for a brand page, each card one third of the
 * screen width minus side spacing. The first three cards get rank badges, and every card shows a
 * title and a remote image with a placeholder fallback. Tapping a card logs an analytics event
 * with the goods id, position and brand id, then opens the item's jump URL in X5Activity. The
 * brand id comes from setBrandId and stays null until that is called.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.community.R;
import com.dalverix.community.module.BrandTogetherModule.DataDTO.TopicGoodsListDTO;
import com.dalverix.community.module.dto.FileDTO;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.library.framework.utils.ScreenUtil;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.OnItemClickListener;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.x5webview.x5.X5Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 品牌专场适配器
 **/
public class PopularityGoodsForBrandAdapter extends BaseAdapter<TopicGoodsListDTO> {

    /**
     * Used for inflation, dimension lookups, image loading and launching the web page.
     */
    private Context context;
    private String brandId;

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public PopularityGoodsForBrandAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_community_item_popularity_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {

        RelativeLayout container = (RelativeLayout) holder.findView(R.id.root);
        // Fresh params on every bind replace those from the layout file; the WRAP_CONTENT width
        // and height are overwritten below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Exactly three items divide the screen width minus 36dp by three; any other count
        // subtracts 60dp. For example, a 1080px screen at density 3 gives (1080-108)/3 = 324px, or
        // (1080-180)/3 = 300px.
        if(getData().size()==3) {
            layoutParams.width = (ScreenUtil.getScreenWidth() - context.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_36)) / 3;
        }else {
            layoutParams.width = (ScreenUtil.getScreenWidth() - context.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_60)) / 3;
        }
        layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_128);
        layoutParams.setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_6));
        container.setLayoutParams(layoutParams);

        ImageView topImage = (ImageView) holder.findView(R.id.iv_popularityTop);
        ImageView goodsImage = (ImageView) holder.findView(R.id.iv_goodsImg);
        TextView goodName = (TextView) holder.findView(R.id.tv_goodName);

        // Views are recycled, so visibility is set in both branches; otherwise a reused view could
        // keep a badge past position 2.
        if (position > 2) {
            topImage.setVisibility(View.GONE);
        } else {
            topImage.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            topImage.setImageResource(R.drawable.lib_community_popularity_1);
        } else if (position == 1) {
            topImage.setImageResource(R.drawable.lib_community_popularity_2);
        } else if (position == 2) {
            topImage.setImageResource(R.drawable.lib_community_popularity_3);
        }

        // A null item leaves the title and image from the recycled view unchanged.
        TopicGoodsListDTO topicGoodsListBean = getData().get(position);
        if (topicGoodsListBean != null) {
            String title = topicGoodsListBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                goodName.setText(title);
            } else {
                // Clearing the text stops a recycled view from showing a previous title.
                goodName.setText("");
            }
            FileDTO fileDTO = topicGoodsListBean.getTopicFile();
            if (fileDTO != null) {
                String image = fileDTO.getImage();
                if (!TextUtils.isEmpty(image)) {
                    // Decodes for a 72dp width and shows the placeholder if loading fails.
                    AccessWebImage.with(context)
                            .load(image)
                            .expectWidth(DeviceUtil.dp2px(context, 72))
                            .error(R.drawable.lib_community_icon_default_placeholder_category)
                            .into(goodsImage);
                } else {
                    goodsImage.setImageResource(R.drawable.lib_community_icon_default_placeholder_category);
                }
            } else {
                goodsImage.setImageResource(R.drawable.lib_community_icon_default_placeholder_category);
            }
        }

        // The listener is reinstalled on every bind, and the last one installed serves all clicks.
        // It looks up the item from the clicked position, not the bound one.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                //人气榜单点击
                TopicGoodsListDTO topicGoodsListBean = (TopicGoodsListDTO) getData().get(position);
                // Items without a jump URL are ignored entirely, so no event is logged for them.
                if (topicGoodsListBean == null || TextUtils.isEmpty(topicGoodsListBean.getJumpUrl())) {
                    return;
                }
                int id = topicGoodsListBean.getId();
                Map<String, String> params = new HashMap<>();
                params.put("spu_id", String.valueOf(id)); //商品ID
                // Sort is the zero-based adapter position, so the first card reports 0.
                params.put("sort", String.valueOf(position));   //索引位置
                params.put("brand_id", brandId);    //品牌
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_12, PageEnum.COMMUNITY_BRAND,params);
                // The event is logged before the page opens.
                X5Activity.executeStartActivity(topicGoodsListBean.getJumpUrl(), context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }
}
