/*
 * Shows brand logos as fixed-size tiles, a quarter of the screen wide, loaded through Glide as
 * bitmaps with all disk caching enabled. Tapping a tile opens ABM_GoodsWBActivity with the brand's
 * URL and name, plus flags and icons for the search and cart buttons of that screen.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.entity.Classify_BrandListsBean;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

public class ABM_ClassifyBrandsItemAdapter extends BaseQuickAdapter<Classify_BrandListsBean> {

    /**
     * A quarter of the screen width, with a height of 57% of that; e.g. 1080 / 4 = 270 and 270 *
     * 0.57 = 153.9, truncated to 153.
     */
    private final int screenWidth = SDViewUtil.getScreenWidth() / 4;
    private final int screenHeight = (int) (screenWidth * 0.57);

    public ABM_ClassifyBrandsItemAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_classify_item_brand;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {

        final Classify_BrandListsBean item = mDataList.get(position);
        ImageView image = (ImageView) holder.getView(R.id.image);

        // The image size is set before the null check, so every tile keeps the same size even when
        // its entry is null.
        SDViewUtil.setViewWH(image, screenWidth, screenHeight);

        if (item != null) {

            // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on
            // disk, so scrolling back does not download the logo again.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getImg_path())
                    .apply(options)
                    .into(image);

            // A SingleClickListener is used so the tap handler runs through onNoDoubleClick, and
            // the intent extras match the keys ABM_GoodsWBActivity is given elsewhere in this
            // adapter package.
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent intent = new Intent(mContext, ABM_GoodsWBActivity.class);
                    intent.putExtra("extra_url", item.getUrl());
                    intent.putExtra("extra_title", item.getBrand_name());
                    intent.putExtra("extra_intercept", true);
                    intent.putExtra("extra_cart_type", 0);
                    intent.putExtra("extra_updata_num", true);
                    intent.putExtra("extra_search", R.drawable.icon_search);
                    intent.putExtra("extra_right_img", R.drawable.icon_cart);
                    mContext.startActivity(intent);
                }
            });
        }

    }
}
