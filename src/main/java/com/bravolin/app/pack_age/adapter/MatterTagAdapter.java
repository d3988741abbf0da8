/*
 * Shows tag banners whose images are sized once from the screen width, and tapping one opens
 * ABM_MatterTagActivity with that tag's id and name.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_MatterTagActivity;
import com.bravolin.app.pack_age.entity.Matters_TagEntity;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 文件描述：素材库列表TAG适配器
 */
public class MatterTagAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Matters_TagEntity.DataBean.TopBean,BaseViewHolder> {

    private final int screenWidth;
    private final int screenHeight;

    public MatterTagAdapter(List<Matters_TagEntity.DataBean.TopBean> data) {
        super(R.layout.abm_item_matter_tag,data);
        // Half the screen width less 56 px, with height half of that: a 1080 px screen gives (1080
        // - 56) / 2 = 512 by 256.
        screenWidth = (SDViewUtil.getScreenWidth() - 56) / 2;
        screenHeight = (int) (screenWidth * 0.5);

    }

    @Override
    protected void convert(BaseViewHolder helper, final Matters_TagEntity.DataBean.TopBean item, int position) {
        ImageView image = helper.getView(R.id.image);
        // The size is set before the null check, so even a null item's image keeps the fixed size.
        SDViewUtil.setViewWH(image,screenWidth,screenHeight);
        if (item!=null){
            // Only the first item gets 18dp left padding; the last and middle branches set the
            // same padding.
            if (position == 0) {
                helper.getConvertView().setPadding(SDViewUtil.dp2px(18), SDViewUtil.dp2px(18), SDViewUtil.dp2px(8), SDViewUtil.dp2px(18));
            } else if (position == getData().size() - 1) {
                helper.getConvertView().setPadding(0, SDViewUtil.dp2px(18), SDViewUtil.dp2px(8), SDViewUtil.dp2px(18));
            } else {
                helper.getConvertView().setPadding(0, SDViewUtil.dp2px(18), SDViewUtil.dp2px(8), SDViewUtil.dp2px(18));
            }

            SDGlideManager.setImageView(item.getImg_url(), image, R.drawable.ic_empty, R.drawable.ic_empty);


            image.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Same extras as MatterAdapter's tag click, so ABM_MatterTagActivity opens the
                    // same way from both.
                    Intent intent = new Intent(mContext, ABM_MatterTagActivity.class);
                    intent.putExtra("tag_id", item.getId());
                    intent.putExtra("tag_name", item.getName());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
