/*
 * Binds the ranked goods cells on the home screen. Each bind takes the HomeDataBean at the adapter
 * position from mDataList and sizes its image to a square from a width fixed at construction. It
 * then fills the tag, stock, rank label, prices, name and picture, and attaches a click that hands
 * the item's url and goods id to SDOtherUtil.jumpGD. The price template is chosen at bind time
 * from the stored level id, so a level change shows up only when the row is bound again.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.HomeDataBean;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页-排行商品
 */

public class ABM_HomeThreeRowsAdapter extends BaseQuickAdapter<HomeDataBean> {
    /**
     * Side of the square image in pixels: half of the screen width left after a 3 dp gap, computed
     * once. For example, a 1080 px screen where 3 dp is 9 px gives (1080 - 9) / 2 = 535 px, since
     * integer division drops the half.
     */
    private final int screenWidth;

    public ABM_HomeThreeRowsAdapter(Context context) {
        super(context);
        screenWidth = (SDViewUtil.getScreenWidth() - SDViewUtil.dp2px(3)) / 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_three_rows;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindItemHolder(BaseViewHolder helper,final int position) {
        final HomeDataBean item = mDataList.get(position);
        LinearLayout tag = (LinearLayout) helper.getView(R.id.tag);
        ImageView image = (ImageView) helper.getView(R.id.image);
        TextView title = (TextView) helper.getView(R.id.title);
        TextView price = (TextView) helper.getView(R.id.price);
        TextView pos = (TextView) helper.getView(R.id.position);
        TextView retail_price = (TextView) helper.getView(R.id.retail_price);
        TextView stock_num = (TextView) helper.getView(R.id.stock_num);
        // The size is applied before the null check, so a recycled view gets the same square even
        // when the item is null.
        SDViewUtil.setViewWH(image, screenWidth, screenWidth);
        helper.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.title);
        if (item != null) {
            SDViewUtil.setTag(tag, item.getGoods_tag());
            SDViewBinder.setTextView(stock_num, item.getNum() + "");
            // Rank is one-based: position 0 shows "TOP 1" and position 9 shows "TOP 10".
            SDViewBinder.setTextView(pos, "TOP " +( position + 1));
            // A level id above 1 selects the vip template and anything else selects the member
            // template; both format the discounted price, while the retail line below uses
            // getPrice.
            if (SharedPreferencesUtil.getLevelID() > 1) {
                SDViewBinder.setTextView(price, String.format(mContext.getString(R.string.vip_price), StringUtils.formatMoney(item.getDisprice())));
            } else {
                SDViewBinder.setTextView(price, String.format(mContext.getString(R.string.member_price), StringUtils.formatMoney(item.getDisprice())));
            }
            SDViewBinder.setTextView(retail_price, String.format(mContext.getString(R.string.retail_price), StringUtils.formatMoney(item.getPrice())));
            SDViewBinder.setTextView(title, item.getName());
            SDGlideManager.setImageView(item.getGoods_image(), image, R.drawable.ic_empty, R.drawable.ic_empty);
            // The listener captures this bind's item, so the click opens whatever goods the row
            // showed when it was last bound with a non-null item.
            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SDOtherUtil.jumpGD(mContext, item.getUrl(), item.getGoods_id());
                }
            });
        }
    }
}
