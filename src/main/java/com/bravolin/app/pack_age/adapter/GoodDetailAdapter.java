/*
 * Renders order line items into rows that show a title, a count, an image and prices, choosing one
 * of two price layouts for each item. When the market price converts to a nonzero number, the
 * bottom block is shown. The member or VIP price, the retail price and the struck-through market
 * price then go into that block's views. Otherwise the bottom block is hidden, and the member or
 * VIP price and the retail price go into the top views goods_origin and goods_price. The in price
 * gets the member label or the VIP label depending on the stored level id.
 */
package com.bravolin.app.pack_age.adapter;

import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.GoodList;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodDetailAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GoodList, BaseViewHolder> {

    public GoodDetailAdapter(List<GoodList> data) {

        // The row layout is fixed here, and the list is handed to the library adapter, which calls
        // convert for each visible row.
        super(R.layout.abm_item_orderlist, data);
    }

    /**
     * convert is annotated as needing API level 24 (Build.VERSION_CODES.N).
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void convert(BaseViewHolder helper, GoodList item,int position) {
        final TextView goods_title = helper.getView(R.id.goods_title);
        final TextView goods_origin = helper.getView(R.id.goods_origin);
        final TextView goods_price = helper.getView(R.id.goods_price);
        final TextView goods_num = helper.getView(R.id.goods_num);
        final ImageView goods_image = helper.getView(R.id.goods_image);
        final RelativeLayout bottom = helper.getView(R.id.bottom);
        final TextView retail_price = helper.getView(R.id.retail_price);
        final TextView market_price = helper.getView(R.id.market_price);
        final TextView view = helper.getView(R.id.tax_goods_origin);
        final TextView retail_goods_origin = helper.getView(R.id.retail_goods_origin);
        // OR-ing keeps the paint's existing flags and adds strike-through. The flag is set on
        // every bind and never cleared, so the market price in every row, recycled or not, draws
        // struck.
        market_price.getPaint().setFlags(market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setTypeface(ZXApplication.getInstance().getTFMedium(), R.id.goods_origin);
        helper.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.goods_price, R.id.goods_title, R.id.goods_num);

        if (item != null) {
            SDViewBinder.setTextView(goods_title, item.goods_name);
            SDViewBinder.setTextView(goods_num,"x " + item.getGoods_count());
            // The market price is formatted and then converted to a double. A value that converts
            // to 0 selects the compact layout without the bottom block.
            if(StringUtils.toDouble(StringUtils.format(item.getMarket_price())) != 0){
                SDViewUtil.show(bottom);
                // Level ids below 2 get the member_price label and 2 and above get the vip_price
                // label; both show the same in price.
                if (SharedPreferencesUtil.getLevelID() < 2) { // 显示会员价
                    SDViewBinder.setTextView(retail_goods_origin, String.format(mContext.getString(R.string.member_price), StringUtils.formatMoney(item.getIn_price())));
                }else {// 显示VIP价
                    SDViewBinder.setTextView(retail_goods_origin, String.format(mContext.getString(R.string.vip_price), StringUtils.formatMoney(item.getIn_price())));
                }
                // In this branch the retail price and market price go into the bottom block's own
                // views, not into goods_price.
                SDViewBinder.setTextView(retail_price, String.format(mContext.getString(R.string.retail_price), StringUtils.formatMoney(item.getPrice())));
                SDViewBinder.setTextView(market_price, "（" + StringUtils.formatMoney(item.getMarket_price()) + "）");
            }else{
                // In this branch only the top price views are written; the hidden bottom views
                // keep whatever text they last held.
                SDViewUtil.hide(bottom);
                if (SharedPreferencesUtil.getLevelID() < 2) { // 显示会员价
                    SDViewBinder.setTextView(goods_origin, String.format(mContext.getString(R.string.member_price), StringUtils.formatMoney(item.getIn_price())));
                }else {// 显示VIP价
                    SDViewBinder.setTextView(goods_origin, String.format(mContext.getString(R.string.vip_price), StringUtils.formatMoney(item.getIn_price())));
                }
                SDViewBinder.setTextView(goods_price, String.format(mContext.getString(R.string.retail_price), StringUtils.formatMoney(item.getPrice())));
            }
            // ic_empty serves as both the placeholder and the error image.
            SDGlideManager.setImageView(item.image,goods_image,R.drawable.ic_empty,R.drawable.ic_empty);

        }

    }
}
