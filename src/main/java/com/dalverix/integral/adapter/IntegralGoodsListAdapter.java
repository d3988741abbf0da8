/*
 * Binds point-exchange goods into grid cells, showing the image, condition, name, points price,
 * cash add-on, lock overlay and sold-out marker. onCreateViewHolder inflates the grid item into a
 * ViewHoloder that looks up its views and sets the regular font on both price views. onBind keeps
 * each item's values in adapter fields rather than locals, so these fields are overwritten on
 * every bind and hold the last bound item's data. No click handling is set up here.
 */
package com.dalverix.integral.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalverix.integral.R;
import com.dalverix.integral.bean.ExchangeListBean;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.IFontProvider;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;

public class IntegralGoodsListAdapter extends BaseAdapter<ExchangeListBean.DataDTO.PointExchangeGoodsDTO> {
    private Context context;
    private DecimalFormat nuberFormat;
    /**
     * Scratch state for onBind. Its values belong to whichever row was bound last and are not tied
     * to a position.
     */
    private String displayImageUrl, pointExchangeLevel, goodsName;
    private int stock;
    private ExchangeListBean.DataDTO.PointExchangeGoodsDTO.CouponInfoDTO couponInfo;
    private ExchangeListBean.DataDTO.PointExchangeGoodsDTO.GoodsPriceDTO goodsPrice;
    private double goodMoney;
    private String formatGoodMoney, pointValueString;
    private boolean isPassed;

    @Override
    public int getItemCount() {
        return getData().size();
    }

    public IntegralGoodsListAdapter(Context context) {
        this.context = context;
        // Two decimals with at least one integer digit, e.g. 12 becomes "12.00".
        nuberFormat = new DecimalFormat("######0.00");
    }

    @Override
    public ViewHoloder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_integral_goods_exchage_grid_item_, parent, false);
        return new ViewHoloder(view);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        ViewHoloder holoder = (ViewHoloder) holder;
        // The cast holds because onCreateViewHolder only creates ViewHoloder instances.
        ExchangeListBean.DataDTO.PointExchangeGoodsDTO pointExchangeGoodsDTO = (ExchangeListBean.DataDTO.PointExchangeGoodsDTO) getData().get(position);
        if (pointExchangeGoodsDTO != null) {
            couponInfo = pointExchangeGoodsDTO.getCouponInfo();
            goodsPrice = pointExchangeGoodsDTO.getGoodsPrice();
            Integer exchangeGoodsType = pointExchangeGoodsDTO.getExchangeGoodsType();
            goodsName = pointExchangeGoodsDTO.getBizName();
            stock = pointExchangeGoodsDTO.getStock();
            displayImageUrl = pointExchangeGoodsDTO.getDisplayImageUrl();
            Glide.with(holoder.img_goods).load(displayImageUrl).into(holoder.img_goods);
            pointExchangeLevel = pointExchangeGoodsDTO.getPointExchangeLevel();
            holoder.tv_goods_exchange_condition.setText(pointExchangeLevel + "可兑换");
            holoder.tv_goodName.setText(goodsName);
            // The reset stops a row whose price or coupon data is null from showing the previous
            // row's points or amount.
            pointValueString = null;
            goodMoney = 0;
            // A null exchangeGoodsType throws on unboxing and is caught here. The defaults then
            // show "0" points and no amount.
            try {
                // Type 1 reads from goodsPrice; every other type reads from couponInfo.
                if (exchangeGoodsType == 1) {
                    if (goodsPrice != null) {
                        pointValueString = goodsPrice.getPointValueString();
                        goodMoney = goodsPrice.getAmountPromotionPrice();
                    }
                } else {
                    if (couponInfo != null) {
                        pointValueString = couponInfo.getPointValueString();
                        goodMoney = couponInfo.getCashValue();
                    }
                }
                // Formatted inside the try, so it updates only when the price reads succeed.
                formatGoodMoney = nuberFormat.format(goodMoney);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only an exact 0 clears the amount; 7.5 is shown as "+¥7.50".
            if (goodMoney==0) {
                holoder.tv_goods_price_amount.setText("");
            } else {
                holoder.tv_goods_price_amount.setText("+¥" + formatGoodMoney);

            }
            if (!TextUtils.isEmpty(pointValueString)) {
                holoder.tv_goods_price_integral.setText(pointValueString);
            } else {
                holoder.tv_goods_price_integral.setText("0");
            }
            int goodsExchangedNumber = pointExchangeGoodsDTO.getGoodsExchangedNumber();
            // Exchangeable hides the lock and shows the sold-out marker only when stock is 0. Not
            // exchangeable shows the lock and always hides the sold-out marker.
            if (pointExchangeGoodsDTO.isIsExchange()) { // "可兑换"
                holoder.rl_locak.setVisibility(View.GONE);
                if (stock == 0) {
                    holoder.tv_sellOut.setVisibility(View.VISIBLE);
                } else {
                    holoder.tv_sellOut.setVisibility(View.GONE);
                }
            } else {
                holoder.rl_locak.setVisibility(View.VISIBLE);
                holoder.tv_sellOut.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the cell's views, looked up once per holder.
     */
    static class ViewHoloder extends ViewHolder {
        private ImageView img_goods;
        private TextView tv_goodName;
        private TextView tv_goods_exchange_condition;
        private TextView tv_goods_price_integral, tv_goods_price_amount;
        private RelativeLayout rl_locak;
        private TextView tv_sellOut;

        public ViewHoloder(View itemView) {
            super(itemView);
            img_goods = itemView.findViewById(R.id.img_goods);
            tv_goodName = itemView.findViewById(R.id.tv_goodName);
            tv_goods_exchange_condition = itemView.findViewById(R.id.tv_goods_exchange_condition);
            tv_goods_price_integral = itemView.findViewById(R.id.tv_goods_price_integral);
            tv_goods_price_amount = itemView.findViewById(R.id.tv_goods_price_amount);
            rl_locak = itemView.findViewById(R.id.rl_locak);
            tv_sellOut = itemView.findViewById(R.id.tv_sellOut);

            ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class).setRegularText(tv_goods_price_integral);
            ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class).setRegularText(tv_goods_price_amount);
        }
    }
}
