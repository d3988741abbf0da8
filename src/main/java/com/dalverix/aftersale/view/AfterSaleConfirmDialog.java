/*
 * A bottom popup that warns the user before an after-sale application goes on when the order may
 * have linked orders. onCreate wires every button and fills the texts from the RelevanceOrderInfo
 * given to the constructor. onClick then chooses the outcome. The order entry opens a Weex list of
 * the linked orders, and the question link opens an H5 article. In both cases the dialog stays
 * open. Continue runs the callback and dismisses, and close only dismisses.
 */
package com.dalverix.aftersale.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalverix.aftersale.R;
import com.dalverix.aftersale.bean.RelevanceOrderResp;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.router.RouterHelper;
import com.dalverix.router.provider.IMultipleIntentProvider;
import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.core.BottomPopupView;

public class AfterSaleConfirmDialog extends BottomPopupView implements View.OnClickListener {

    /**
     * Two %s slots: the total linked orders and the shipped count, each wrapped in a red font tag
     * that Html.fromHtml renders. For example, 3 orders and 1 shipped gives 共3笔,1笔已发货 with 3 and 1
     * in red.
     */
    private static final String ORDER_COUNT_STR = "共<font color=\"#CB0404\">%s</font>笔,<font color=\"#CB0404\">%s</font>笔已发货";
    /**
     * Replaces the layout's default hint when there is no linked-order list to show.
     */
    private static final String HINT_NO_SUB_ORDER = "此订单存在关联订单，发起“申请退款”后，获得的相关权益可能会受影响，确定要继续申请吗？";

    private final RelevanceOrderResp.RelevanceOrderInfo mRelevanceOrderInfo;
    private final AfterSaleConfirmCallback mAfterSaleConfirmCallback;

    /**
     * 实现布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.module_aftersale_confim_popup;
    }

    /**
     * Called only from the continue button, just before the dialog dismisses itself.
     */
    public interface AfterSaleConfirmCallback{
        void jumpToNextPage();
    }

    public AfterSaleConfirmDialog(Context context, RelevanceOrderResp.RelevanceOrderInfo relevanceOrderInfo,
                                  AfterSaleConfirmCallback afterSaleConfirmCallback) {
        super(context);
        this.mRelevanceOrderInfo = relevanceOrderInfo;
        this.mAfterSaleConfirmCallback = afterSaleConfirmCallback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView hintText = findViewById(R.id.tv_hint_text);
        TextView question = findViewById(R.id.tv_question);
        TextView orderEntry = findViewById(R.id.tv_order_entry);
        question.setOnClickListener(this);
        orderEntry.setOnClickListener(this);
        findViewById(R.id.continue_apply).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // A null info or an empty list hides both links. When info is present, getOrderSnList() is
        // assumed to return a non-null list.
        if (mRelevanceOrderInfo == null || mRelevanceOrderInfo.getOrderSnList().isEmpty()){
            hintText.setText(HINT_NO_SUB_ORDER);
            question.setVisibility(View.GONE);
            orderEntry.setVisibility(View.GONE);
        } else {
            orderEntry.setText(Html.fromHtml(String.format(ORDER_COUNT_STR, mRelevanceOrderInfo.getOrderSnList().size(),
                    mRelevanceOrderInfo.getShippedCount())));
        }
    }

    @Override
    public void onClick(View view) {
        // The order list is serialised as a JSON array into the orderSnList query parameter. The
        // early return keeps the popup open.
        if (view.getId() == R.id.tv_order_entry){
            //查看关联入口
            RouterHelper.getInstance().findRouterServer(IMultipleIntentProvider.class).executeIntent(getContext(),
                    "weex://order/orderRelationList.weex.js?orderSnList=" + JSON.toJSONString(mRelevanceOrderInfo.getOrderSnList()));
            return;
        }else if (view.getId() == R.id.tv_question){
            //什么是关联订单
            String url = HostConfigManager.getInstance().getHostMap().get("wap-tools");
            if (!TextUtils.isEmpty(url)){
                url = url + "app/article/index?articleId=2047";
                RouterHelper.getInstance().findRouterServer(IMultipleIntentProvider.class).jumpToH5PageInWeex(getContext(), url,
                        "title=什么是关联订单");
            }
            return;
        }else if (view.getId() == R.id.continue_apply){
            // The callback must be non-null here. Continue falls through to dismiss(), as does
            // close or any other clicked view.
            mAfterSaleConfirmCallback.jumpToNextPage();
        }
        dismiss();
    }
}
