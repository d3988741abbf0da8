/*
 * Binds point-exchange goods into list rows. onCreateViewHolder inflates the row layout into a
 * ViewHoloder, which looks up its views and applies fonts from the routed IFontProvider. onBind
 * then fills the image, condition, name, remaining stock, points price, cash add-on and, for type
 * 1 goods, the market value. The exchange button's text and background come from the item's
 * isIsExchange flag, its stock and the adapter-wide isPassed flag. A tap reports the row position
 * to the listener registered through setOnIntegralExchangeOnClickListener.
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
import java.util.List;

public class IntegralExchangeListAdapter extends BaseAdapter<ExchangeListBean.DataDTO.PointExchangeGoodsDTO> {
    private Context context;
    /**
     * The pattern always gives two decimals and at least one integer digit, e.g. 5 becomes "5.00"
     * and 12.5 becomes "12.50".
     */
    private final DecimalFormat nuberFormat;
    /**
     * Read only inside onBind, so a change reaches on-screen rows only after they are bound again.
     */
    private boolean isPassed;
    private List<ExchangeListBean.DataDTO.PointExchangeGoodsDTO> list;
    private IntegralExchangeOnClickListener listener;

    public IntegralExchangeListAdapter(Context context) {
        this.context = context;
        nuberFormat = new DecimalFormat("######0.00");
    }

    @Override
    public ViewHoloder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_integral_faddish_exchange_list_itme, parent, false);
        return new ViewHoloder(view);
    }

    /**
     * Chooses between "立即兑换" and "即将开抢" for exchangeable rows that still have stock.
     */
    public void setIsPassed(boolean isPassed) {
        this.isPassed = isPassed;
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ViewHoloder instances.
        ViewHoloder holoder = (ViewHoloder) holder;
        ExchangeListBean.DataDTO.PointExchangeGoodsDTO pointExchangeGoodsDTO = (ExchangeListBean.DataDTO.PointExchangeGoodsDTO) getData().get(position);
        if (pointExchangeGoodsDTO != null) {
            ExchangeListBean.DataDTO.PointExchangeGoodsDTO.CouponInfoDTO couponInfo = pointExchangeGoodsDTO.getCouponInfo();
            ExchangeListBean.DataDTO.PointExchangeGoodsDTO.GoodsPriceDTO goodsPrice = pointExchangeGoodsDTO.getGoodsPrice();
            Integer exchangeGoodsType = pointExchangeGoodsDTO.getExchangeGoodsType();
            String goodsName = pointExchangeGoodsDTO.getBizName();
            int goodsStoreNum = pointExchangeGoodsDTO.getStock();
            String pic = pointExchangeGoodsDTO.getDisplayImageUrl();
            Glide.with(holoder.img_goods).load(pic).into(holoder.img_goods);
            String pointExchangeLevel = pointExchangeGoodsDTO.getPointExchangeLevel();
            holoder.tv_goods_exchange_condition.setText(pointExchangeLevel + "可兑");
            holoder.tv_goodName.setText(goodsName);
            holoder.tv_goods_num.setText("仅剩" + goodsStoreNum + "件");
            // Price views are reset on every bind so a recycled row never keeps the previous
            // item's market value or amount.
            double amountPromotionPrice = 0.0;
            String goodsCast = "";
            holoder.tv_goods_cost.setText("");
            holoder.tv_goods_cost.setVisibility(View.INVISIBLE);
            // A null exchangeGoodsType throws when unboxed for the comparison. The catch then
            // leaves the defaults, which show "0" points and no amount.
            try {
                // Type 1 reads points, cash and market price from goodsPrice; every other type
                // reads points and cash from couponInfo and shows no market value.
                if (exchangeGoodsType== 1) {
                    if (goodsPrice != null) {
                        goodsCast = goodsPrice.getPointValueString();
                        amountPromotionPrice = goodsPrice.getAmountPromotionPrice();
                        double marketCost = goodsPrice.getMarketPrice();
                        // Example: a market price of 99.9 is shown as "价值¥99.90".
                        String cost = nuberFormat.format(marketCost);
                        holoder.tv_goods_cost.setVisibility(View.VISIBLE);
                        holoder.tv_goods_cost.setText("价值¥" + cost);
                    }
                } else {
                    if (couponInfo != null) {
                        goodsCast = couponInfo.getPointValueString();
                        amountPromotionPrice = couponInfo.getCashValue();
                        holoder.tv_goods_cost.setText("");
                        holoder.tv_goods_cost.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String formartAmount = nuberFormat.format(amountPromotionPrice);
            // A null or empty points string is shown as "0".
            if (!TextUtils.isEmpty(goodsCast)) {
                holoder.tv_goods_price_integral.setText(goodsCast);
            } else {
                holoder.tv_goods_price_integral.setText("0");
            }
            // Only an exact 0 hides the amount; 3.5 is shown as "+¥3.50".
            if (amountPromotionPrice==0) {
                holoder.tv_goods_price_amount.setText("");
            } else {
                holoder.tv_goods_price_amount.setText("+¥" + formartAmount);

            }
            // Not exchangeable shows the lock overlay and "暂不可兑" whatever the stock. Exchangeable
            // with stock 0 shows "已抢光". With stock left, isPassed selects "立即兑换" or "即将开抢".
            if (pointExchangeGoodsDTO.isIsExchange()) { // 可兑换
                holoder.rl_locak.setVisibility(View.GONE);
                if (goodsStoreNum == 0) {
                    holoder.tv_doExchange.setText("已抢光");
                    holoder.tv_doExchange.setBackgroundResource(R.drawable.lib_integral_sell_out_bg);
                }else {
                    if (isPassed) {
                        holoder.tv_doExchange.setText("立即兑换");
                        holoder.tv_doExchange.setBackgroundResource(R.drawable.lib_integral_item_exchange_buy_now);
                    }else {
                        holoder.tv_doExchange.setText("即将开抢");
                        holoder.tv_doExchange.setBackgroundResource(R.drawable.lib_integral_item_exchange_be);
                    }
                }
            } else {
                holoder.rl_locak.setVisibility(View.VISIBLE);
                holoder.tv_doExchange.setText("暂不可兑");
                holoder.tv_doExchange.setBackgroundResource(R.drawable.lib_integral_sell_out_bg);
            }
            // The position is captured at bind time, while the listener field is read only on tap,
            // so a listener registered after binding still receives clicks.
            holoder.tv_doExchange.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onExchangeListOnClick(position);
                }
            });
        }
    }

    /**
     * Counts whatever list BaseAdapter's getData returns.
     */
    @Override
    public int getItemCount() {
        return getData().size();
    }

    public void setOnIntegralExchangeOnClickListener(IntegralExchangeOnClickListener exchangeOnClickListener) {
        this.listener = exchangeOnClickListener;
    }

    /**
     * Holds the row's views, looked up once per holder so onBind does no view searches.
     */
    static class ViewHoloder extends ViewHolder {
        private ImageView img_goods;
        private TextView tv_goodName;
        private TextView tv_goods_exchange_condition;
        private TextView tv_goods_num, tv_goods_price_integral, tv_goods_price_amount, tv_goods_cost;
        private TextView tv_doExchange;
        private final RelativeLayout rl_locak;

        public ViewHoloder(View itemView) {
            super(itemView);
            img_goods = itemView.findViewById(R.id.img_goods);
            tv_goodName = itemView.findViewById(R.id.tv_goodName);
            tv_goods_exchange_condition = itemView.findViewById(R.id.tv_goods_exchange_condition);
            tv_goods_num = itemView.findViewById(R.id.tv_goods_num);
            tv_goods_price_integral = itemView.findViewById(R.id.tv_goods_price_integral);
            tv_goods_price_amount = itemView.findViewById(R.id.tv_goods_price_amount);
            tv_goods_cost = itemView.findViewById(R.id.tv_goods_cost);
            tv_doExchange = itemView.findViewById(R.id.tv_doExchange);
            rl_locak = itemView.findViewById(R.id.rl_locak);
            // Stock and market value use the light font, and the points and amount views use the
            // regular font.
            ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class).setLightText(tv_goods_num, tv_goods_cost);
            ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class).setRegularText(tv_goods_price_integral, tv_goods_price_amount);
            

        }
    }

    /**
     * Receives the adapter position of the row whose exchange button was tapped.
     */
    public interface IntegralExchangeOnClickListener {
        void onExchangeListOnClick(int position);
    }
}
