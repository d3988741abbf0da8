/*
 * Binds brand logo tiles at a fixed size computed once from the screen width. Tapping a tile opens
 * ABM_GoodsWBActivity with the brand's url, plus sharing extras when the brand has a share url.
 * startWeb builds that intent and does nothing when the url is empty.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.entity.HomeEntity;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ABM_HomeBrandAdapter
        extends com.chad.library.adapter.base.BaseQuickAdapter<HomeEntity.DataBean.BrandBean, BaseViewHolder> {
    private Activity mActivity;
    private int screenWidth;
    private int screenHeight;

    public ABM_HomeBrandAdapter(int layoutResId, List<HomeEntity.DataBean.BrandBean> data, Activity activity) {
        super(layoutResId, data);
        this.mActivity = activity;
        // Width is (screen - 60) / 3, and height is two thirds of that. For a 1080-pixel screen,
        // 1020 / 3 = 340 wide and 340 * 2 / 3 = 680 / 3 = 226 tall, with the multiply done before
        // the integer division.
        this.screenWidth = (SDViewUtil.getScreenWidth() - 60) / 3;
        this.screenHeight = screenWidth * 2 / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeEntity.DataBean.BrandBean item, int position) {
        // Padding is reapplied on every bind with the values 0, 0, 10, 10.
        SDViewUtil.setViewPadding(helper.itemView, 0, 0, 10, 10);

        final ImageView brand_image = (ImageView) helper.getView(R.id.brand_image);
        // The cast requires brand_image's layout params to be FrameLayout.LayoutParams. Any other
        // parent type in the item layout would throw ClassCastException here.
        FrameLayout.LayoutParams layoutParams
                = (FrameLayout.LayoutParams) brand_image.getLayoutParams();
        // The tile size is forced on every bind, whatever the item layout declares.
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        brand_image.setLayoutParams(layoutParams);

        if (item != null) {
            SDGlideManager.setImageView(item.getLogo_url(), brand_image, R.drawable.ic_empty, R.drawable.ic_empty);
            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The tile shows getLogo_url, but getImage is what is passed as the share
                    // image.
                    startWeb(item.getUrl(), item.getShare_url(), item.getImage(), item.getName(), item.getNote());
                }
            });
        }
    }

    private void startWeb(String url, String share_url, String share_image, String share_title, String share_des) {
        // With an empty url, the tap does nothing at all.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, ABM_GoodsWBActivity.class);
            intent.putExtra("extra_url", url);
            intent.putExtra("extra_title", share_title);
            // This adapter always sends extra_intercept as true.
            intent.putExtra("extra_intercept", true);
            // The share icon and share fields are added only when share_url is non-empty, so a
            // brand without one opens with no share data.
            if (!StringUtils.isEmpty(share_url)) {
                intent.putExtra("extra_right_img", R.drawable.icon_white_share);
                intent.putExtra("extra_img", share_image);
                intent.putExtra("extra_intro", share_des);
                intent.putExtra("extra_share_url", share_url);
            }
            mContext.startActivity(intent);
        }
    }
}
