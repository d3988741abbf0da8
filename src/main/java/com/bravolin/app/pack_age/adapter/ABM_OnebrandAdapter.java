/*
 * Fills the brand cells on the home screen. Every bind gives the image a fixed box derived from
 * the screen width, then loads the image and note. A tap opens ABM_GoodsWBActivity with the
 * brand's url and name plus fixed flags and icon ids.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.OnebrandData;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页-品牌
 */

public class ABM_OnebrandAdapter extends BaseQuickAdapter<OnebrandData.DataBean> {

    /**
     * Image width in pixels: one third of the screen width.
     */
    private final int screenWidth;
    /**
     * Image height in pixels: 0.32 of the width, truncated. For example, a 1080 px screen gives a
     * width of 360 and a height of (int) 115.2 = 115.
     */
    private final int screenHeight;

    public ABM_OnebrandAdapter(Context context) {
        super(context);
        screenWidth = SDViewUtil.getScreenWidth() / 3;
        screenHeight = (int) (screenWidth * 0.32);

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_brand;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder helper, final int position) {
        final OnebrandData.DataBean item = mDataList.get(position);
        ImageView brand_image = (ImageView) helper.getView(R.id.brand_image);
        TextView note = (TextView) helper.getView(R.id.note);
        helper.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.title);
        // The cast requires brand_image's parent to be a LinearLayout; any other parent would
        // throw ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) brand_image.getLayoutParams();
        params.width = screenWidth;
        params.height = screenHeight;
        // The params are reassigned so that the changed width and height trigger a new layout
        // pass.
        brand_image.setLayoutParams(params);
        if (item != null) {
            SDGlideManager.setImageView(item.getImage_url(), brand_image, R.drawable.ic_empty, R.drawable.ic_empty);
            SDViewBinder.setTextView(note, item.getNote());
            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The extras travel by string key, so these keys and value types must match
                    // what the target activity reads. The icon extras carry drawable resource ids
                    // as ints.
                    Intent intent = new Intent(mContext, ABM_GoodsWBActivity.class);
                    intent.putExtra("extra_url", item.getUrl());
                    intent.putExtra("extra_title", item.getName());
                    intent.putExtra("extra_intercept", true);
                    intent.putExtra("extra_cart_type", 0);
                    intent.putExtra("extra_updata_num", true);// 更新数量
                    intent.putExtra("extra_search", R.drawable.icon_search);// 搜索图标
                    intent.putExtra("extra_right_img", R.drawable.icon_cart);// 购物车图标
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
