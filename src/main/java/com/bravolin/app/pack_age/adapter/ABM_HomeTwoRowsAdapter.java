/*
 * Binds the goods cells of a home grid. Each bind takes the HomeDataBean at the adapter position
 * from mDataList and sets the image height from a value fixed at construction. It then fills tag,
 * name, stock, prices and picture, and attaches a click that passes the item's url and goods id to
 * SDOtherUtil.jumpGD. Unlike the ranked adapter, it shows no rank label and leaves the image width
 * to the layout.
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
 * 首页-两列商品
 */

public class ABM_HomeTwoRowsAdapter extends BaseQuickAdapter<HomeDataBean> {

    /**
     * Half of the screen width left after a 3 dp gap, in pixels and computed once. For example,
     * (1080 - 9) / 2 = 535 on a 1080 px screen where 3 dp is 9 px.
     */
    private final int screenWidth;

    public ABM_HomeTwoRowsAdapter(Context context) {
        super(context);
        screenWidth = (SDViewUtil.getScreenWidth() - SDViewUtil.dp2px(3)) /2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_two_rows;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindItemHolder(BaseViewHolder helper,final int position) {
        final  HomeDataBean item = mDataList.get(position);
        LinearLayout tag = (LinearLayout) helper.getView(R.id.tag);
        ImageView image = (ImageView) helper.getView(R.id.image);
        TextView stock_num = (TextView) helper.getView(R.id.stock_num);
        TextView price = (TextView) helper.getView(R.id.price);
        TextView retail_price = (TextView) helper.getView(R.id.retail_price);
        TextView title = (TextView) helper.getView(R.id.title);
        TextView num_title = (TextView) helper.getView(R.id.num_title);
        TextView num = (TextView) helper.getView(R.id.num);
        helper.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.title);
        // Only the height is forced, before the null check, so every recycled image keeps the same
        // height whatever item it shows.
        SDViewUtil.setViewHeight(image, screenWidth);
        if (item != null) {
            SDViewUtil.setTag(tag,item.getGoods_tag());
            SDViewBinder.setTextView(title, item.getName());
            SDViewBinder.setTextView(stock_num, item.getNum() + "");
            // Level ids above 1 get the vip wording and all others the member wording; both show
            // the discounted price.
            if (SharedPreferencesUtil.getLevelID() > 1) {
                SDViewBinder.setTextView(price, String.format(mContext.getString(R.string.vip_price), StringUtils.formatMoney(item.getDisprice())));
            } else {
                SDViewBinder.setTextView(price, String.format(mContext.getString(R.string.member_price), StringUtils.formatMoney(item.getDisprice())));
            }
            // The retail line always formats getPrice, whichever level wording the price line
            // used.
            SDViewBinder.setTextView(retail_price, String.format(mContext.getString(R.string.retail_price), StringUtils.formatMoney(item.getPrice())));
            SDGlideManager.setImageView(item.getGoods_image(), image, R.drawable.ic_empty, R.drawable.ic_empty);
            // The click reads this bind's item, which is captured in the anonymous listener.
            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SDOtherUtil.jumpGD(mContext, item.getUrl(), item.getGoods_id());
                }
            });
        }
    }
}
