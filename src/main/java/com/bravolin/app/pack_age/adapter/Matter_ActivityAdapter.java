/*
 * Shows a row of fixed-size image cards, one for each top tag entry, and tapping a card opens the
 * tag screen for that entry. The card size is worked out once for each adapter from the screen
 * width. Padding depends on the position, so the first and last cards get wider outer margins than
 * the ones between them.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_MatterTagActivity;
import com.bravolin.app.pack_age.entity.MatterIndexModel;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Matter_ActivityAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MatterIndexModel.DataBean.TopBean, BaseViewHolder> {
    private int matter_level = 1;

    public Matter_ActivityAdapter(int layoutResId, List<MatterIndexModel.DataBean.TopBean> data, int matter_level) {
        super(layoutResId, data);
        this.matter_level = matter_level;
    }

    /**
     * Half the screen width after taking off 90 pixels. For example, a 1080-pixel screen gives
     * (1080 - 90) / 2 = 495.
     */
    private final int screenWidth = (SDViewUtil.getScreenWidth() - 90) / 2;
    /**
     * The height is 65% of the card width, cut down to a whole number: 495 * 0.65 = 321.75 becomes
     * 321.
     */
    private final int screenHeight = (int) (screenWidth * 0.65);

    @Override
    protected void convert(BaseViewHolder helper, MatterIndexModel.DataBean.TopBean item, int position) {

        ImageView activitys_image = (ImageView) helper.getView(R.id.activitys_image);
        SDViewUtil.setViewWH(activitys_image, screenWidth, screenHeight);
        // Only the first card gets 40 on the left, and only the last gets 40 on the right. With a
        // single item, position 0 is matched first, so that card ends with a right padding of 10.
        if (position == 0) {
            helper.itemView.setPadding(40, 40, 10, 40);
        } else if (position == getData().size() - 1) {
            helper.itemView.setPadding(0, 40, 40, 40);
        } else {
            helper.itemView.setPadding(0, 40, 10, 40);
        }
        if (item != null) {
            SDGlideManager.setImageView(item.getImage(), activitys_image, R.drawable.ic_empty, R.drawable.ic_empty);
            // The listener is set again on every bind because item views are recycled between
            // positions.
            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent intent = new Intent(mContext, ABM_MatterTagActivity.class);
                    intent.putExtra("tag_id", item.getId());
                    intent.putExtra("tag_name", item.getName());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
