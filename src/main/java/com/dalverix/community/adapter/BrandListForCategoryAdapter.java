/*
 * Binds topic-brand entries to the category-page brand tiles, showing only the topic file's image.
 * The image is requested at a fixed 100dp width and falls back to the default placeholder on a
 * load error or an empty URL. No title is bound, and the item count reads getData() without a null
 * check.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalverix.community.R;
import com.dalverix.community.module.CategoryTogetherModule;
import com.dalverix.community.module.dto.FileDTO;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.webimage.AccessWebImage;

public class BrandListForCategoryAdapter extends BaseAdapter<CategoryTogetherModule.DataDTO.TopicBrandListDTO>{

    private Context context;

    public BrandListForCategoryAdapter(Context context){
        this.context = context;
    }

    @Override
    public BrandListForCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_community_item_brands_category,parent, false);
        return new BrandListForCategoryViewHolder(view);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        BrandListForCategoryViewHolder brandListViewHolder = (BrandListForCategoryViewHolder)holder;
        CategoryTogetherModule.DataDTO.TopicBrandListDTO topicBrandListBean = getData().get(position);
        // A null entry, or a null topic file, leaves the tile's recycled image in place.
        if (topicBrandListBean != null){
            FileDTO fileDTO = topicBrandListBean.getTopicFile();
            if (fileDTO != null){
                String image_url = fileDTO.getImage();
                if (!TextUtils.isEmpty(image_url)){
                    // The 100dp width is converted to pixels per device, for example 300px at
                    // density 3, so every tile requests the same physical size regardless of
                    // screen width.
                    AccessWebImage.with(context)
                            .load(image_url)
                            .expectWidth(DeviceUtil.dp2px(context,100))
                            .error(R.drawable.lib_community_icon_default_placeholder)
                            .into(brandListViewHolder.ivBrandImg);
                }else {
                    brandListViewHolder.ivBrandImg.setImageResource(R.drawable.lib_community_icon_default_placeholder);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts whatever list getData() returns; there is no null guard here, unlike the count in
        // BrandListAdapter.
        return getData().size();
    }

    /**
     * The views are looked up in field initializers, which run after super(itemView) has set the
     * item view.
     */
    static class BrandListForCategoryViewHolder extends ViewHolder {
        private final ImageView ivBrandImg = (ImageView) findView(R.id.iv_brandImg);
        private final RelativeLayout rlLogo = (RelativeLayout) findView(R.id.rl_logo);
        private final ImageView ivLogo = (ImageView) findView(R.id.iv_logo);

        public BrandListForCategoryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
