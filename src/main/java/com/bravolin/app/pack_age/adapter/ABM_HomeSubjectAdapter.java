/*
 * Lays out special-topic cards, each with a fixed height, a sized image, the topic name and
 * English name, and padding that depends on its place in the list. Sizes are computed once in the
 * constructor from the screen width. Tapping a card opens ABM_GoodsWBActivity with the topic's URL
 * and title, plus share extras when a share URL exists.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.HomeEntity;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ABM_HomeSubjectAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<HomeEntity.DataBean.SpecialBean, BaseViewHolder> {
    private Activity mActivity;

    /**
     * screenWidth is the image width, a third of the screen less 60px; e.g. 1080px gives 340.
     * screenHeight is that over 1.27, truncated to 267. itemScreenHeight is 44% of the screen
     * width, 475.
     */
    private final int screenWidth, screenHeight, itemScreenHeight;
    private final Typeface typeFace;

    public ABM_HomeSubjectAdapter(int layoutResId, List<HomeEntity.DataBean.SpecialBean> data, Activity activity) {
        super(layoutResId, data);
        mActivity = activity;
        screenWidth = (SDViewUtil.getScreenWidth() - 60) / 3;
        screenHeight = (int) (screenWidth / 1.27);
        itemScreenHeight = (int) (SDViewUtil.getScreenWidth() * 0.44);
        typeFace = ZXApplication.getInstance().getTFRegular();
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeEntity.DataBean.SpecialBean item, int position) {
        TextView subject_type = helper.getView(R.id.subject_type);
        TextView subject_name = helper.getView(R.id.subject_name);
        ImageView subject_image = helper.getView(R.id.subject_image);
        helper.setTypeface(typeFace, R.id.subject_name, R.id.subject_type);
        SDViewUtil.setViewHeight(helper.itemView, itemScreenHeight);
        SDViewUtil.setViewWH(subject_image, screenWidth, screenHeight);
        // Outer items get extra padding on their outer edge
        if (position == 0) {
            // Padding is in raw pixels: 20 left on the first card, 20 right on the last, 10 right
            // between cards, and 40 on top for all. A single card is position 0, so it gets only
            // the first-card padding.
            helper.getConvertView().setPadding(20, 40, 10, 0);
        } else if (position == getData().size() - 1) {
            helper.getConvertView().setPadding(0, 40, 20, 0);
        } else {
            helper.getConvertView().setPadding(0, 40, 10, 0);

        }
        if (item != null) {
            SDGlideManager.setImageView(item.getImage(), subject_image, R.drawable.ic_empty, R.drawable.ic_empty);

            SDViewBinder.setTextView(subject_type, item.getName());
            SDViewBinder.setTextView(subject_name, item.getEnglish_name());

            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    startWeb(item.getUrl(), item.getShare_url(), item.getImage(), item.getName(), item.getIntro());
                }
            });
        }
    }

    /**
     * Nothing opens without a url. extra_intercept is always true here, and the share icon, image,
     * intro and share URL are added only when share_url is non-empty.
     */
    private void startWeb(String url, String share_url, String image, String name, String intro) {
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, ABM_GoodsWBActivity.class);
            intent.putExtra("extra_url", url);
            intent.putExtra("extra_title", name);
            intent.putExtra("extra_intercept", true);
            if (!StringUtils.isEmpty(share_url)) {
                intent.putExtra("extra_right_img", R.drawable.icon_white_share);
                intent.putExtra("extra_img", image);
                intent.putExtra("extra_intro", intro);
                intent.putExtra("extra_share_url", share_url);
            }
            mContext.startActivity(intent);
        }

    }
}
