/*
 * Binds package-deal images in a horizontal strip, each at a fixed size taken from the screen
 * width. Padding depends on position, so the first and last tiles get wider outer margins. Tapping
 * a tile calls startWeb, which opens ABM_GoodsWBActivity with the deal's url and adds sharing
 * extras only when a share url exists.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

public class ABM_HomeComboAdapter
        extends com.chad.library.adapter.base.BaseQuickAdapter<HomeEntity.DataBean.PackageGoodsBean, BaseViewHolder> {
    private Activity mActivity;
    private final int screenWidth;
    private final int screenHeight;

    public ABM_HomeComboAdapter(int layoutResId, List<HomeEntity.DataBean.PackageGoodsBean> data, Activity activity) {
        super(layoutResId, data);
        this.mActivity = activity;
        // Width is 64% of the screen, and height is 1.083 times that. For a 1080-pixel screen,
        // 1080 * 0.64 = 691.2, cast to 691, and 691 * 1.083 = 748.35, cast to 748.
        this.screenWidth = (int) (SDViewUtil.getScreenWidth() * 0.64);
        this.screenHeight = (int) (screenWidth * 1.083);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeEntity.DataBean.PackageGoodsBean item, int position) {
        // Padding is in pixels: the first item gets 20 left and 10 right, the last 20 right, and
        // the others 10 right. The first check wins, so a one-item list gets 20 left and 10 right,
        // with no 20 trailing. Example with three items: position 0 gets 20/10, position 1 gets
        // 0/10, position 2 gets 0/20.
        if (position == 0) {
            helper.getConvertView().setPadding(20, 0, 10, 0);
        } else if (position == getData().size() - 1) {
            helper.getConvertView().setPadding(0, 0, 20, 0);
        } else {
            helper.getConvertView().setPadding(0, 0, 10, 0);
        }
        final ImageView combo_image = (ImageView) helper.getView(R.id.combo_image);
        // Set on every bind, so a recycled view always ends up at the fixed size.
        SDViewUtil.setViewWH(combo_image, screenWidth, screenHeight);

        // With a null item no image is loaded and no click listener is attached.
        if (item != null) {
            SDGlideManager.setImageView(item.getImage(), combo_image, R.drawable.ic_empty, R.drawable.ic_empty);
            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Opens getTrue_url, and passes title and sub_title as the share title and
                    // description.
                    startWeb(item.getTrue_url(), item.getShare_url(), item.getImage(), item.getTitle(), item.getSub_title());
                }
            });
        }
    }

    private void startWeb(String url, String share_url, String share_image, String share_title, String share_des) {
        // An empty url makes the tap a no-op.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, ABM_GoodsWBActivity.class);
            intent.putExtra("extra_url", url);
            intent.putExtra("extra_title", share_title);
            intent.putExtra("extra_intercept", true);
            // The share icon, image, description and share url travel together, and only when
            // share_url is non-empty.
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
