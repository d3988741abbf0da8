/*
 * Lays out a three-image banner block: one square image on the left and two half-height images
 * stacked on the right. Each image is loaded from a RecombannerBean and opens a web page on tap.
 * Widths are computed once in the constructor from the screen width. bindItem sizes the three
 * views, loads the images with ic_empty as placeholder and error image, and wires each tap to
 * startWeb with that banner's fields.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.entity.HomeTopBean;
import com.bravolin.app.pack_age.entity.RecombannerBean;
import com.bravolin.app.pack_age.entity.Visitable;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;

import java.util.List;

class Home_TopViewHolder extends BetterViewHolder {
    private int rightWidth = 0;
    private int leftWidth = 0;
    private Context mContext;

    public Home_TopViewHolder(View itemView) {
        super(itemView);
        // Both widths split the screen width minus 18dp in a 42:58 ratio, truncated. For example,
        // 1080px at density 3 gives 1026 * 0.42 = 430 and 1026 * 0.58 = 595.
        leftWidth = (int) ((SDViewUtil.getScreenWidth() - SDViewUtil.dp2px(18)) * 0.42);
        rightWidth = (int) ((SDViewUtil.getScreenWidth() - SDViewUtil.dp2px(18)) * 0.58);
        mContext = itemView.getContext();
        left_image = (ImageView) itemView.findViewById(R.id.left_image);
        top_image = (ImageView) itemView.findViewById(R.id.top_image);
        bottom_image = (ImageView) itemView.findViewById(R.id.bottom_image);

    }

    private ImageView left_image;
    private ImageView top_image;
    private ImageView bottom_image;

    @Override
    public void bindItem(Visitable visitable) {
        final HomeTopBean products = (HomeTopBean) visitable;
        // The list must hold at least three entries: indexes 0, 1 and 2 feed the left, top and
        // bottom images.
        final List<RecombannerBean> data = products.data;
        SDViewUtil.setViewWH(left_image, leftWidth, leftWidth);
        // Each right-hand image is half the left height. With leftWidth 430, both are 215 tall,
        // and stacked they match the 430px square on the left.
        SDViewUtil.setViewWH(top_image, rightWidth, leftWidth / 2);
        SDViewUtil.setViewWH(bottom_image, rightWidth, leftWidth / 2);
        SDGlideManager.setImageView(data.get(0).getImage_url(), left_image, R.drawable.ic_empty, R.drawable.ic_empty);
        SDGlideManager.setImageView(data.get(1).getImage_url(), top_image, R.drawable.ic_empty, R.drawable.ic_empty);
        SDGlideManager.setImageView(data.get(2).getImage_url(), bottom_image, R.drawable.ic_empty, R.drawable.ic_empty);

        left_image.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startWeb(data.get(0).getUrl(), data.get(0).getTitle(), data.get(0).getSharelink(), data.get(0).getShareimg(), data.get(0).getSharedesc());
            }
        });
        top_image.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startWeb(data.get(1).getUrl(), data.get(1).getTitle(), data.get(1).getSharelink(), data.get(1).getShareimg(), data.get(1).getSharedesc());
            }
        });
        bottom_image.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startWeb(data.get(2).getUrl(), data.get(2).getTitle(), data.get(2).getSharelink(), data.get(2).getShareimg(), data.get(2).getSharedesc());
            }
        });

    }


    /**
     * Opens ABM_GoodsWBActivity with the URL and title. The share icon and share extras are added
     * only when both the share link and the share image are non-empty; a description alone does
     * not enable sharing.
     */
    private void startWeb(String url, String title, String shareUrl, String shareImg, String shareDes) {
        Intent intent = new Intent(mContext, ABM_GoodsWBActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        if (!StringUtils.isEmpty(shareUrl) && !StringUtils.isEmpty(shareImg)) {
            intent.putExtra("extra_right_img", R.drawable.icon_white_share);
            intent.putExtra("extra_img", shareImg);
            intent.putExtra("extra_intro", shareDes);
            intent.putExtra("extra_share_url", shareUrl);
        }
        mContext.startActivity(intent);
    }
}
