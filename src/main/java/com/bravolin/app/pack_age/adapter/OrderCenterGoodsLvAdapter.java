/*
 * Binds the goods lines of a selected order into rows with image, name, quantity and prices, and
 * reports taps by position to an optional listener. When the market price is non-zero, the bottom
 * block is shown; it holds the member or VIP price, the retail price and a struck-through market
 * price. Otherwise that block is hidden and the same prices go into goods_origin and goods_price.
 * The member level stored in SharedPreferencesUtil decides whether the in_price is labelled with
 * the member or the VIP template.
 */
package com.bravolin.app.pack_age.adapter;

import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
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
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 订单中心选中状态列表选中后的商品列表信息
 */
public class OrderCenterGoodsLvAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GoodList, BaseViewHolder> {

    /**
     * Optional callback; while it is null, taps on rows do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public OrderCenterGoodsLvAdapter(List<GoodList> data) {
        super(R.layout.abm_item_orderlist, data);
    }

    /**
     * Marks convert as needing API level 24 (Android N) for lint checks.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void convert(BaseViewHolder helper, GoodList item, int position) {
        ImageView goods_image = (ImageView) helper.getView(R.id.goods_image);
        TextView goods_title = (TextView) helper.getView(R.id.goods_title);
        TextView goods_origin = (TextView) helper.getView(R.id.goods_origin);
        TextView goods_price = (TextView) helper.getView(R.id.goods_price);
        TextView goods_num = (TextView) helper.getView(R.id.goods_num);
        RelativeLayout bottom = (RelativeLayout) helper.getView(R.id.bottom);
        TextView retail_price = (TextView) helper.getView(R.id.retail_price);
        TextView view = (TextView) helper.getView(R.id.tax_goods_origin);
        TextView market_price = (TextView) helper.getView(R.id.market_price);
        TextView retail_goods_origin = (TextView) helper.getView(R.id.retail_goods_origin);
        //中划线
        market_price .getPaint().setFlags(market_price.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG );

        // Only the price, title and count views get the regular typeface.
        helper.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.goods_price, R.id.goods_title, R.id.goods_num);
        if (item != null) {

            SDViewBinder.setTextView(goods_title, item.getGoods_name());
            SDViewBinder.setTextView(goods_num, "x " + item.getGoods_count());
            // The market price is formatted and then parsed, and the market-price block is used
            // only when the result is not 0.
            if (StringUtils.toDouble(StringUtils.format(item.getMarket_price())) != 0){
                //展示市场价,市场价不为空
                SDViewUtil.show(bottom);
                // A level below 2 uses the member_price template and any higher level uses
                // vip_price; both fill in the formatted in_price.
                if(SharedPreferencesUtil.getLevelID()<2){
                    SDViewBinder.setTextView(retail_goods_origin, String.format(mContext.getString(R.string.member_price), StringUtils.formatMoney(item.getIn_price())));
                }else{
                    SDViewBinder.setTextView(retail_goods_origin, String.format(mContext.getString(R.string.vip_price), StringUtils.formatMoney(item.getIn_price())));
                }
                SDViewBinder.setTextView(retail_price, String.format(mContext.getString(R.string.retail_price), StringUtils.formatMoney(item.getPrice())));
                // The market price is wrapped in full-width parentheses and keeps the
                // strike-through flag set above.
                SDViewBinder.setTextView(market_price,"（"+StringUtils.formatMoney( item.getMarket_price())+"）");
            }else{
                //市场价为空，不展示市场价
                SDViewUtil.hide(bottom);
                if(SharedPreferencesUtil.getLevelID()<2){
                    SDViewBinder.setTextView(goods_origin, String.format(mContext.getString(R.string.member_price), StringUtils.formatMoney(item.getIn_price())));
                }else{
                    SDViewBinder.setTextView(goods_origin, String.format(mContext.getString(R.string.vip_price), StringUtils.formatMoney(item.getIn_price())));
                }
                SDViewBinder.setTextView(goods_price, String.format(mContext.getString(R.string.retail_price), StringUtils.formatMoney(item.getPrice())));
            }
            SDGlideManager.setImageView(item.getImage(), goods_image, R.drawable.ic_empty, R.drawable.ic_empty);
            // The handler captures the position from this bind, and that is the value reported on
            // a tap.
            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The field is read at tap time, so a listener set after the rows were bound
                    // still receives clicks.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener; passing null turns off click reporting.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
