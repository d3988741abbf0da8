/*
 * Builds the cells of a user tool grid with the library BaseQuickAdapter from the caller's layout
 * and list. Cells are sized the same way as in the sell grid: a third of the screen width as the
 * height, and the bean's width and height for the icon. A tap on type 0 opens BaseWxActivity, a
 * tap on type 1 opens ABM_CollectionsActivity, and any other type does nothing.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_CollectionsActivity;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.UserBean;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.weex.BaseWxActivity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 用户工具
 */
public class ABM_UserToolAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<UserBean.ToolBean, BaseViewHolder> {

    private final int screenWidth;
    private final Typeface typeFace;
    private Activity mActivity;

    public ABM_UserToolAdapter(int layoutResId, List<UserBean.ToolBean> data, Activity mActivity) {
        super(layoutResId, data);
        this.mActivity = mActivity;

        // Computed once per adapter; e.g. a 1080px screen gives 360px, applied as every cell's
        // height.
        screenWidth = SDViewUtil.getScreenWidth() / 3;

        // The typeface is fetched once here rather than in every convert call.
        typeFace = ZXApplication.getInstance().getTFRegular();
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserBean.ToolBean item, int position) {
        ImageView image = (ImageView) helper.getView(R.id.image);
        TextView text = (TextView) helper.getView(R.id.text);

        SDViewUtil.setViewHeight(helper.itemView, screenWidth);
        SDViewUtil.setViewWH(image, item.getWidth(), item.getHeight());
        helper.setTypeface(typeFace, R.id.text);

        if (item != null) {
            image.setImageResource(item.getResId());
            SDViewBinder.setTextView(text, item.getText());

            // The listener is replaced on each bind and captures the final item, so a reused cell
            // routes by the bean it shows now.
            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    switch (item.getType()) {
                        case 0:
                            mActivity.startActivity(new Intent(mActivity, BaseWxActivity.class));
                            break;
                        case 1:
                            mActivity.startActivity(new Intent(mActivity, ABM_CollectionsActivity.class));
                            break;
                    }
                }
            });
        }
    }
}
