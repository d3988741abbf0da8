/*
 * Shows a dialog for a command result in one of three looks, goods, ticket or points exchange, all
 * built on the abm_dialog_tcommand layout. A caller creates it and calls setTCommand with a type
 * constant and the matching entity. That call sets the layout, casts the entity and dispatches to
 * one init method, which fills the shared views and wires the detail and close buttons. The detail
 * button routes to the entity's weex URL through the router's multiple-intent provider and then
 * dismisses. Only the ticket look records analytics: one exposure when it is built and a click
 * event on detail.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.TCommandGoodsEntity;
import com.bravolin.app.pack_age.entity.TCommandIntegralEntity;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.ExposureEnum;
import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.IFontProvider;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

public class TCommandDialog extends BaseDialog {

    /**
     * 货品指令返回参数type值
     */
    public static final int SHOW_GOODS = 1;
    /**
     * 码团指令返回参数type值
     */
    public static final int SHOW_TICKET = 2;

    /**
     * 积分兑换指令
     */
    public static final int SHOW_INTEGRAL = 3;

    /**
     * Last type passed to setTCommand; -1 matches no constant.
     */
    private int type = -1;

    public TCommandDialog(Context context) {
        super(context, R.style.lib_widget_dialog_style);
    }

    @Override
    protected void initViews() {

    }

    /**
     * Goods look: cover through Glide, name, a price title and the retail price with a ¥ prefix.
     */
    private void initGoods(TCommandGoodsEntity msg){
        ImageView iv_goods_cover = findViewById(R.id.iv_goods_cover);
        TextView tv_goods_name = findViewById(R.id.tv_goods_name);
        TextView tv_goods_retail_title = findViewById(R.id.tv_goods_retail_title);
        TextView tv_goods_retail_price = findViewById(R.id.tv_goods_retail_price);
        TextView btn_goods_detail = findViewById(R.id.btn_goods_detail);
        ImageView btn_cancel = findViewById(R.id.btn_cancel);


        // The font provider comes from the router and is used without a null check; a null result
        // throws, which setTCommand catches and prints, leaving the rest of the views unfilled.
        IFontProvider fontProvider = ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class);
        fontProvider.setRegularText(tv_goods_retail_price);

        Glide.with(getContext()).load(msg.getImage_url()).into(iv_goods_cover);
        tv_goods_name.setText(msg.getGoods_name());
        // A non-empty level price title wins; otherwise the retail title shows, so an empty level
        // title with "Retail" shows "Retail".
        tv_goods_retail_title.setText(TextUtils.isEmpty(msg.getLevelPriceTitle())?msg.getRetail_title():msg.getLevelPriceTitle());
        try {
            // Applied after the provider's font, so the asset typeface replaces it when loading
            // succeeds; a missing asset only prints the error and keeps the provider font.
            tv_goods_retail_price.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"font/BROWN-REGULAR.OTF"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 20 sp, since TextView.setTextSize(float) takes scaled pixels; only the goods look sets a
        // size.
        tv_goods_retail_price.setTextSize(20);
        // The raw price is appended to ¥, so "99.00" shows as ¥99.00.
        tv_goods_retail_price.setText("¥"+msg.getRetail_price());

        // Routing uses the dialog's context and runs before dismiss.
        btn_goods_detail.setOnClickListener(v -> {
            String weex_url = msg.getWeex_url();
            CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(getContext(), weex_url);
            dismiss();
        });
        btn_cancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Ticket look: the same views as goods, without the font provider or size override, plus an
     * exposure recorded once each time the view is built.
     */
    private void initActive(TCommandGoodsEntity msg){
        ImageView iv_goods_cover = findViewById(R.id.iv_goods_cover);
        TextView tv_goods_name = findViewById(R.id.tv_goods_name);
        TextView tv_goods_retail_title = findViewById(R.id.tv_goods_retail_title);
        TextView tv_goods_retail_price = findViewById(R.id.tv_goods_retail_price);
        TextView btn_goods_detail = findViewById(R.id.btn_goods_detail);
        ImageView btn_cancel = findViewById(R.id.btn_cancel);


        Glide.with(getContext()).load(msg.getImage_url()).into(iv_goods_cover);
        tv_goods_name.setText(msg.getGoods_name());
        tv_goods_retail_title.setText(TextUtils.isEmpty(msg.getLevelPriceTitle())?msg.getRetail_title():msg.getLevelPriceTitle());
        try {
            tv_goods_retail_price.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"font/BROWN-REGULAR.OTF"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_goods_retail_price.setText("¥"+msg.getRetail_price());

        // The click event goes out before routing and dismissal, so it is recorded even if routing
        // throws.
        btn_goods_detail.setOnClickListener(v -> {
            //提交点击埋点
            addClickPoint(msg);
            String weex_url = msg.getWeex_url();
            CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(getContext(), weex_url);
            dismiss();
        });
        btn_cancel.setOnClickListener(v -> {
            dismiss();
        });
        //增加曝光点
        addExposure(msg);
    }


    /**
     * Sends one click event keyed by activity_id from the entity id; a null entity sends nothing.
     */
    private void addClickPoint(TCommandGoodsEntity entity) {
        if (entity == null) {
            return;
        }

        // Capacity 1 fits the single entry.
        Map<String, Object> parameterMap = new HashMap<>(1);
        parameterMap.put("activity_id", entity.getId());

        // Uses the same 000049 identifier as addExposure, but through EventEnum, so click and
        // exposure are reported under matching names.
        BuriedPointAgent.onEvent(EventEnum.DC_exp_content_vtn_000049, null, parameterMap );
    }


    /**
     * Reports one exposure with the same activity_id parameter; a null entity reports nothing.
     */
    private void addExposure(TCommandGoodsEntity entity) {
        if (entity == null) {
            return;
        }

        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("activity_id", entity.getId());

        BuriedPointAgent.onExposure(ExposureEnum.DC_exp_content_vtn_000049, null, parameterMap);
    }


    /**
     * Points-exchange look: the points and cash parts show only when each is present, and the
     * suffix joins them.
     */
    private void initIntegral(TCommandIntegralEntity entity){
        ImageView iv_goods_cover = findViewById(R.id.iv_goods_cover);
        TextView tv_goods_name = findViewById(R.id.tv_goods_name);
        TextView tv_goods_retail_title = findViewById(R.id.tv_goods_retail_title);
        TextView tv_goods_retail_price = findViewById(R.id.tv_goods_retail_price);
        TextView tv_goods_retail_integral = findViewById(R.id.tv_goods_retail_integral);
        TextView tv_goods_retail_integral_suffix = findViewById(R.id.tv_goods_retail_integral_suffix);
        TextView btn_goods_detail = findViewById(R.id.btn_goods_detail);
        ImageView btn_cancel = findViewById(R.id.btn_cancel);


        IFontProvider fontProvider = ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class);
        fontProvider.setRegularText(tv_goods_retail_price);

        Glide.with(getContext()).load(entity.getImageUrl()).into(iv_goods_cover);
        tv_goods_name.setText(entity.getName());
        // No fallback here, so an empty level price title leaves the title empty, unlike the goods
        // and ticket looks.
        tv_goods_retail_title.setText(entity.getLevelPriceTitle());
        // A value counts as present only if it is non-empty and not exactly "0" or "0.00"; "0.0"
        // or " 0" still count.
        boolean sharePriceNotEmpty = !TextUtils.isEmpty(entity.getSharePrice()) && !TextUtils.equals(entity.getSharePrice(), "0") && !TextUtils.equals(entity.getSharePrice(), "0.00");
        boolean sharePointValueNotEmpty = !TextUtils.isEmpty(entity.getSharePointValue()) && !TextUtils.equals(entity.getSharePointValue(), "0") && !TextUtils.equals(entity.getSharePointValue(), "0.00");
        // Points 100 with price 9.9 sets the suffix to "V积分 + " and the price to ¥9.9; price "0"
        // sets the suffix to "V积分" and leaves the price view unchanged.
        if (sharePointValueNotEmpty){
            try {
                tv_goods_retail_integral.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"font/BROWN-REGULAR.OTF"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The points view becomes visible only here, so without points it keeps its layout
            // visibility.
            tv_goods_retail_integral.setVisibility(View.VISIBLE);
            tv_goods_retail_integral.setText(entity.getSharePointValue());
            if (sharePriceNotEmpty) {
                tv_goods_retail_integral_suffix.setText("V积分 + ");
            } else{
                tv_goods_retail_integral_suffix.setText("V积分");
            }

        }
        // The price is set only when present; otherwise the price view keeps the layout's text.
        if (sharePriceNotEmpty){
            try {
                tv_goods_retail_price.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"font/BROWN-REGULAR.OTF"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_goods_retail_price.setText("¥"+ entity.getSharePrice());
        }




        btn_goods_detail.setOnClickListener(v -> {
            // Routes through the entity's weex URL getter with no analytics, unlike the ticket
            // look.
            CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(getContext(), entity.getWeexUrl());
            dismiss();
        });
        btn_cancel.setOnClickListener(v -> {
            dismiss();
        });
    }



    /**
     * The entity must match the type: SHOW_INTEGRAL with a TCommandGoodsEntity throws
     * ClassCastException, which is caught below, leaving the layout set but unfilled.
     */
    public void setTCommand(int type ,Object msg){
        this.type = type;
        try {
            // Setting the layout on every call replaces views from any earlier call, so the init
            // method always binds fresh views.
            setContentView(R.layout.abm_dialog_tcommand);
            if (this.type == SHOW_GOODS){
                initGoods((TCommandGoodsEntity) msg);
            }else if (this.type == SHOW_TICKET){
                initActive((TCommandGoodsEntity) msg);
            }else if (this.type == SHOW_INTEGRAL){
                initIntegral((TCommandIntegralEntity) msg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
