/*
 * Shows recommended entries as images whose height equals the screen width. Tapping one opens its
 * goods through SDOtherUtil.jumpGD, but only if the entry has a URL.
 */
package com.bravolin.app.pack_age.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.HomeEntity;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ABM_HomeRecommendAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<HomeEntity.DataBean.RecommendBean, BaseViewHolder> {

    /**
     * Holds the screen width, used as the image height, so each recommendation image is as tall as
     * the screen is wide.
     */
    private final int screenHeight;

    public ABM_HomeRecommendAdapter(int layoutResId, List<HomeEntity.DataBean.RecommendBean> data) {
        super(layoutResId, data);
        screenHeight = SDViewUtil.getScreenWidth();
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeEntity.DataBean.RecommendBean item, int position) {
        ImageView recommend_image = helper.getView(R.id.recommend_image);
        // The height is set before the null check, so even an empty item keeps the row at full
        // size.
        SDViewUtil.setViewHeight(recommend_image, screenHeight);
        if (item != null) {
            SDGlideManager.setImageView(item.getImage(), recommend_image, R.drawable.ic_empty, R.drawable.ic_empty);

            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    startWeb(item.getGoods_id(), item.getUrl());
                }
            });
        }
    }

    /**
     * An empty url makes the tap do nothing; goods_id alone is never used to navigate.
     */
    private void startWeb(int goods_id, String url) {
        if (!StringUtils.isEmpty(url)) {
            SDOtherUtil.jumpGD(mContext, url, goods_id);
        }
    }
}
