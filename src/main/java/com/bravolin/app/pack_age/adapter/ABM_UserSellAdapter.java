/*
 * Builds the cells of a user-menu grid with the library BaseQuickAdapter, using the layout and
 * list the caller supplies. Each cell is given a height of a third of the screen width, its icon
 * is sized from the bean's own width and height, and its label gets the regular typeface. A tap
 * routes by the bean's type: 1, 3 and 4 go through startWeb, 2 opens the address screen and 5 the
 * recharge screen. The stored Activity starts each of these screens.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_AddressManagerActivity;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.activitys.ABM_RechargeActivity;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.UserBean;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ABM_UserSellAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<UserBean.SellBean, BaseViewHolder> {

    private final int screenWidth;
    private final Typeface typeFace;
    private Activity mActivity;

    public ABM_UserSellAdapter(int layoutResId, List<UserBean.SellBean> data, Activity mActivity) {
        super(layoutResId, data);
        this.mActivity = mActivity;

        // A third of the screen width in pixels, e.g. 1080 / 3 = 360, applied as each cell's
        // height.
        screenWidth = SDViewUtil.getScreenWidth() / 3;

        // The typeface is fetched once here rather than in every convert call.
        typeFace = ZXApplication.getInstance().getTFRegular();
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserBean.SellBean item, int position) {
        ImageView image = (ImageView) helper.getView(R.id.image);
        TextView text = (TextView) helper.getView(R.id.text);

        SDViewUtil.setViewHeight(helper.itemView, screenWidth);
        SDViewUtil.setViewWH(image, item.getWidth(), item.getHeight());
        helper.setTypeface(typeFace, R.id.text);

        if (item != null) {
            image.setImageResource(item.getResId());
            SDViewBinder.setTextView(text, item.getText());

            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Types not listed here, such as 0 or 6, make the tap do nothing.
                    switch (item.getType()) {
                        case 1:
                        case 3:
                        case 4:
                            startWeb(item.getText(), item.getUrl(), item.getType());
                            break;
                        case 2:
                            mActivity.startActivity(new Intent(mActivity, ABM_AddressManagerActivity.class));
                            break;
                        case 5:
                            Intent intent = new Intent(mActivity, ABM_RechargeActivity.class);
                            // The recharge screen always receives item = 1 from this grid.
                            intent.putExtra("item", 1);
                            mActivity.startActivity(intent);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Starts the web screen with the cell's text as the title. An empty url makes the tap do
     * nothing, and only type 1 adds the extra_date extra with the 日期选择 label.
     */
    private void startWeb(String title, String url, int type) {
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(mActivity, ABM_GoodsWBActivity.class);
            intent.putExtra("extra_url", url);
            intent.putExtra("extra_title", title);
            if (type == 1) {
                intent.putExtra("extra_date", "日期选择");
            }
            mActivity.startActivity(intent);
        }
    }
}
