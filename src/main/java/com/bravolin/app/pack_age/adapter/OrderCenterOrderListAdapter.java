/*
 * Renders each order in the list as a card: the store name, the order number, the consignee, the
 * fees, a nested list of its goods and an action bar whose buttons depend on the numeric order
 * status. Tapping the card or a goods row opens the order detail screen, and tapping continue-pay
 * opens a web page. Each of these taps records the row index and status in mPosition and mStatus.
 * Cancel and confirm-receipt call the server and, once the success toast is dismissed, record the
 * same pair and post an event. A later removePosition call either drops that row or sends the
 * stored status as a change payload, and the partial bind uses the payload to move the row to its
 * next status without a full rebind.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.BaseActivity;
import com.bravolin.app.pack_age.activitys.GoodOrderDetailActivity;
import com.bravolin.app.pack_age.activitys.OrderFollowActivity;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.GoodList;
import com.bravolin.app.pack_age.entity.OrderListBean;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.manager.SDDialogManager;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.CopytextUtil;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.sunday.eventbus.SDEventManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class OrderCenterOrderListAdapter extends BaseQuickAdapter<OrderListBean>
{
    /**
     * Only read in removePosition, to skip a payload refresh while the list is scrolling or
     * computing layout.
     */
    private LRecyclerView mRecyclerView;
    /**
     * Adapter index of the row the user last acted on; -1 until a tap or a successful server call
     * sets it, and removePosition does nothing while it is outside 0 to getItemCount()-1.
     */
    private int mPosition = -1;
    /**
     * Status code handed to notifyItemChanged as the payload, which the payload bind turns into
     * the row's next status.
     */
    private int mStatus = -1;

    public OrderCenterOrderListAdapter(Context context, LRecyclerView mRecyclerView)
    {
        super(context);
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.abm_item_order_center_order_list;
    }

    /**
     * Full bind: fills every text view, resets the goods list and installs all click listeners.
     * The listeners capture this bind's position and item, so they act on the row as it was when
     * it was bound.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindItemHolder(BaseViewHolder helper, int position) {
        final int pos= position;
        final OrderListBean item = mDataList.get(pos);
        //初始化
        TextView depot = helper.getView(R.id.depot);
        TextView order_sn = helper.getView(R.id.order_sn);
        TextView order_copy = helper.getView(R.id.order_copy);
        TextView order_user = helper.getView(R.id.order_user);
        TextView order_status = helper.getView(R.id.order_status);
        RecyclerView order_goods_rv = helper.getView(R.id.order_goods_rv);
        TextView order_count = helper.getView(R.id.order_count);
        TextView order_fee = helper.getView(R.id.order_fee);
        TextView order_money = helper.getView(R.id.order_money);
        TextView order_affirm = helper.getView(R.id.order_affirm);//确认收货
        TextView order_continue = helper.getView(R.id.order_continue);//继续付款
        TextView order_cancel = helper.getView(R.id.order_cancel);//取消
        TextView order_pd = helper.getView(R.id.order_pd);//查看物流
        LinearLayout order_bottom = helper.getView(R.id.order_bottom);
        //注入字体
        helper.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.order_sn, R.id.depot, R.id.order_user, R.id.order_copy, R.id.order_count, R.id.order_affirm, R.id.order_continue, R.id.order_cancel, R.id.order_pd);
        helper.setTypeface(ZXApplication.getInstance().getTFMedium(), R.id.order_status, R.id.order_fee, R.id.order_money);
        if (item != null) {
            // is_store equal to 1 appends the enterprise-purchase label to the store name; any
            // other value shows the plain name.
            if (item.getIs_store() == 1) {
                SDViewBinder.setTextView(depot, item.getDepot_name() + " 企业级采购");
            }else {
                SDViewBinder.setTextView(depot, item.getDepot_name());
            }
            SDViewBinder.setTextView(order_sn, "订单号："+ item.getSn());
            SDViewBinder.setTextView(order_count, "共"+ item.getGoods_count()+ "件商品");
            SDViewBinder.setTextView(order_money, "合计  "+ StringUtils.formatMoney(item.getAmount()));
            String value = "";
            // Only the fee label switches on depot_id 20; the amount shown is tariff_fee either
            // way.
            if (item.getDepot_id() == 20) {
                value="进口综合费";
            }else {
                value="税费";
            }
            // Reuses the two-argument str_space_nick_tel string to join the shipping-fee text and
            // the labelled tariff text in one line.
            SDViewBinder.setTextView(order_fee, mContext.getResources().getString(R.string.str_space_nick_tel, "运费"+ StringUtils.formatMoney(item.getShipping_fee()), value+ StringUtils.formatMoney(item.getTariff_fee())));
            //判断收货人数据
            if (StringUtils.isEmpty(item.getShipping_detail().getShipping_name()) || StringUtils.isEmpty(item.getShipping_detail().getShipping_mobile())) {
                // When either the consignee name or mobile is empty, only the creation time is
                // shown; otherwise name and mobile are joined with the same two-argument format
                // and the time is appended.
                SDViewBinder.setTextView(order_user, item.getCreated_at());
            }else {
                SDViewBinder.setTextView(order_user, mContext.getResources().getString(R.string.str_space_nick_tel, item.getShipping_detail().getShipping_name(), item.getShipping_detail().getShipping_mobile())+" "+ item.getCreated_at());
            }
            //待付款，待发货，待收货，已完成
            if (item.getStatus() == -1) {//取消
                // Status -1, 1, 4 and 5 hide the whole action bar; only 0, 2 (when cancel_order is
                // 1) and 3 show it, each with its own button set.
                order_bottom.setVisibility(View.GONE);
            }else if (item.getStatus() == 0) {//待付款
                // Pending payment: cancel and continue-pay are shown, confirm-receipt and tracking
                // are hidden.
                order_bottom.setVisibility(View.VISIBLE);
                SDViewUtil.show(order_cancel);
                SDViewUtil.show(order_continue);
                SDViewUtil.hide(order_affirm);
                SDViewUtil.hide(order_pd);
            }else if (item.getStatus() == 1) {
                order_bottom.setVisibility(View.GONE);
            }else if (item.getStatus() == 2) {//待发货
                // Pending shipment shows only the cancel button, and only while cancel_order is 1;
                // otherwise the bar is hidden.
                if (item.getCancel_order() == 1) {
                    order_bottom.setVisibility(View.VISIBLE);
                    SDViewUtil.show(order_cancel);
                    SDViewUtil.hide(order_continue);
                    SDViewUtil.hide(order_affirm);
                    SDViewUtil.hide(order_pd);
                }else{
                    SDViewUtil.hide(order_bottom);
                }
            }else if (item.getStatus() == 3) {//待收货
                // Pending receipt: confirm-receipt and tracking are shown, cancel and continue-pay
                // are hidden.
                order_bottom.setVisibility(View.VISIBLE);
                SDViewUtil.hide(order_cancel);
                SDViewUtil.hide(order_continue);
                SDViewUtil.show(order_affirm);
                SDViewUtil.show(order_pd);
            }else if (item.getStatus() == 4) {
                order_bottom.setVisibility(View.GONE);
            }else if (item.getStatus() == 5) {//已完成
                order_bottom.setVisibility(View.GONE);
            }
            //复制
            if (!StringUtils.isEmpty(item.getSn())) {
                // The copy listener is attached only when the order number is non-empty, and
                // copying reports success only when the context is a BaseActivity.
                order_copy.setOnClickListener(new SingleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        CopytextUtil.copy(item.getSn(), mContext);
                        if (mContext instanceof BaseActivity) {
                            ((BaseActivity) mContext).showSuccessToast("复制成功");
                        }
                    }
                });
            }
            SDViewBinder.setTextView(order_status, item.getStatus_name());//状态
            // A fresh layout manager and goods adapter are created on every bind, so each recycled
            // card shows this order's goods. Nested scrolling is turned off on the inner list.
            if (!SDCollectionUtil.isEmpty(item.getGoods_list()) && item.getGoods_list() != null) {
                LinearLayoutManager layoutManager= new LinearLayoutManager(mContext);
                order_goods_rv.setLayoutManager(layoutManager);
                order_goods_rv.setNestedScrollingEnabled(false);
                OrderCenterGoodsLvAdapter orderCenterGoodsLvAdapter = new OrderCenterGoodsLvAdapter(item.getGoods_list());
                orderCenterGoodsLvAdapter.setOnItemClickListener(new OrderCenterGoodsLvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // Uses the outer position, not the goods index pos, so mPosition points at
                        // the order row.
                        mPosition = position;
                        mStatus = item.getStatus();
                        Intent intent = new Intent(mContext, GoodOrderDetailActivity.class);
                        // order_id is sent as a string, while type carries the raw integer status.
                        intent.putExtra("order_id", ""+ item.getId());
                        intent.putExtra("type", item.getStatus());
                        mContext.startActivity(intent);
                    }
                });
                order_goods_rv.setAdapter(orderCenterGoodsLvAdapter);
            } else {
                // Clearing the adapter keeps a recycled card from showing the goods of the order
                // it last displayed.
                order_goods_rv.setAdapter(null);
            }

            //点击进入详情
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recording the row and its status before leaving lets removePosition refresh
                    // or remove this row when the list screen acts on it later.
                    mPosition = position;
                    mStatus = item.getStatus();
                    Intent intent = new Intent(mContext, GoodOrderDetailActivity.class);
                    intent.putExtra("order_id", ""+ item.getId());
                    intent.putExtra("type", item.getStatus());
                    mContext.startActivity(intent);
                }
            });
            //查看物流
            order_pd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, OrderFollowActivity.class);
                    // The tracking screen gets the id under "orderId" as an int, unlike the detail
                    // screen's string "order_id".
                    intent.putExtra("orderId", item.getId());
                    mContext.startActivity(intent);
                }
            });
            //确认收货
            order_affirm.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The confirm-receipt request runs only after the dialog's confirm button;
                    // dismiss and cancel do nothing.
                    new SDDialogConfirm().setTextContent("是否确认收货").setTextTitle("温馨提示").setTextConfirm("确定").setmListener(new SDDialogCustom.SDDialogCustomListener() {
                        @Override
                        public void onDismiss(SDDialogCustom dialog) {

                        }

                        @Override
                        public void onClickConfirm(View v, SDDialogCustom dialog) {
                            // Passes the current status, which is 3 for rows showing this button,
                            // so the later payload takes case 3 and marks the row completed.
                            confirmOrder(order_bottom, item, item.getId(), position, item.getStatus());
                        }

                        @Override
                        public void onClickCancel(View v, SDDialogCustom dialog) {

                        }
                    }).show();
                }
            });
            //取消订单
            order_cancel.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    new SDDialogConfirm().setTextContent("是否确定取消订单").setTextTitle("温馨提示").setTextConfirm("确定").setmListener(new SDDialogCustom.SDDialogCustomListener() {
                        @Override
                        public void onDismiss(SDDialogCustom dialog) {

                        }

                        @Override
                        public void onClickConfirm(View v, SDDialogCustom dialog) {
                            // The constant 2 is not an order status; it is the payload key that
                            // case 2 of the payload bind turns into cancelled (-1).
                            cancelOrder(item.getId(), position, 2);
                        }

                        @Override
                        public void onClickCancel(View v, SDDialogCustom dialog) {

                        }
                    }).show();
                }
            });
            //继续付款
            order_continue.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // A non-empty err_message blocks payment and is shown as a prompt toast
                    // instead, when the context is a BaseActivity.
                    if (StringUtils.isEmpty(item.getErr_message())) {
                        String type = "";
                        // Only the first goods entry decides the page type: trial_activity_id 0
                        // gives "continue", any other value gives "tryout_continue".
                        if (((GoodList) item.getGoods_list().get(0)).getTrial_activity_id() == 0) {
                            type = "continue";
                        }else {
                            type = "tryout_continue";
                        }
                        // Stored before launching, so a later removePosition(-1) sends payload 0,
                        // which moves this row to pending shipment.
                        mPosition = position;
                        mStatus = item.getStatus();
                        Intent intent = new Intent(mContext, WXActivity.class);
                        // The web page address is the weexApi base plus the continuePay string
                        // formatted with b_order_ids, with the type appended as a query parameter.
                        intent.putExtra("url", ApkConstant.weexApi() + mContext.getResources().getString(R.string.continuePay, item.getB_order_ids())+"&type="+ type);
                        mContext.startActivity(intent);
                    }else {
                        if (mContext instanceof BaseActivity) {
                            ((BaseActivity) mContext).showPromptToast(item.getErr_message());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a plain notifyItemChanged or a full bind, so it goes to the
        // two-argument overload; any payload goes to the partial bind below.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else{
            onBindItemHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Partial bind: updates only the status text, the action bar and the cancel listener, and
        // writes the new status into the item so a later full bind shows the same state.
        final OrderListBean item = mDataList.get(position);
        //获取状态
        int status = StringUtils.toInt(payloads.get(0));
        //初始化
        TextView order_status = holder.getView(R.id.order_status);
        TextView order_affirm = holder.getView(R.id.order_affirm);//确认收货
        TextView order_continue = holder.getView(R.id.order_continue);//继续付款
        TextView order_cancel = holder.getView(R.id.order_cancel);//取消
        TextView order_pd = holder.getView(R.id.order_pd);//查看物流
        LinearLayout order_bottom = holder.getView(R.id.order_bottom);
        // The payload is the status the row had before the action, not the status to show. Values
        // other than 2, 0 and 3 change nothing here apart from re-attaching the cancel listener.
        switch (status){
            case 2: //取消订单
                // Payload 2 comes from cancelOrder: the row becomes cancelled (-1) and its action
                // bar is hidden.
                item.setStatus(-1);
                item.setStatus_name("已取消");
                SDViewBinder.setTextView(order_status, item.getStatus_name());
                SDViewUtil.hide(order_bottom);
                break;
            case 0://待付款 -> 待发货:2，取消按钮可见，其他按钮不可见
                // Payload 0 comes from a pending-payment row, which moves to pending shipment with
                // cancel_order set to 1, so a full rebind also keeps the cancel button.
                item.setStatus(2);
                item.setStatus_name("待发货");
                item.setCancel_order(1);
                SDViewBinder.setTextView(order_status, item.getStatus_name());
                SDViewUtil.hide(order_affirm);
                SDViewUtil.hide(order_pd);
                SDViewUtil.hide(order_continue);
                SDViewUtil.show(order_cancel);
                SDViewUtil.show(order_bottom);
                break;
            case 3://确认收货 完成:5
                // Payload 3 comes from confirmOrder: the row becomes completed (5) and loses its
                // action bar.
                item.setStatus(5);
                item.setStatus_name("已完成");
                SDViewBinder.setTextView(order_status, item.getStatus_name());
                SDViewUtil.hide(order_bottom);

                break;
        }
        // Re-attached because case 0 makes the cancel button visible. Confirming calls cancelOrder
        // with payload key 2 for this position.
        order_cancel.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                new SDDialogConfirm().setTextContent("是否确定取消订单").setTextTitle("温馨提示").setTextConfirm("确定").setmListener(new SDDialogCustom.SDDialogCustomListener() {
                    @Override
                    public void onDismiss(SDDialogCustom dialog) {

                    }

                    @Override
                    public void onClickConfirm(View v, SDDialogCustom dialog) {
                        cancelOrder(item.getId(), position, 2);
                    }

                    @Override
                    public void onClickCancel(View v, SDDialogCustom dialog) {

                    }
                }).show();
            }
        });
    }

    /**
     * Acts on the row stored in mPosition. Status -1 asks for an in-place payload refresh with
     * mStatus, and any other value removes the row and redraws the whole list.
     */
    public void removePosition(int status)
    {
        if (mPosition >= 0 && mPosition < getItemCount())
        {
            if (status == -1)//刷新
            {
                if (mPosition == -1)
                    return;
                // Skips the notification while the list is scrolling or computing layout; in that
                // case the row is not refreshed by this call.
                if (!(mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !mRecyclerView.isComputingLayout()))
                    return;
                notifyItemChanged(mPosition, mStatus);
            }
            else
            {
                // Removing shifts the indexes of every later row, so the whole data set is redrawn
                // rather than a single item.
                mDataList.remove(mPosition);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * POSTs cancel_order with the stored token and the order id. The position and status arguments
     * are stored only after success, once the success toast is dismissed.
     */
    private void cancelOrder(final int id, final int position, final int status) {
        RequestModel model=new RequestModel();
        model.put("token", SharedPreferencesUtil.gettoken());
        model.put("order_id",id);
        OkHttpHelper.requestInterface_POST("cancel_order",model, new BaseCallBack<BaseEntity>() {

            // The progress dialog opened here is dismissed in each of onFailure, onSuccess and
            // onError, so it never stays on screen.
            @Override
            public void onStart(Request request) {
                SDDialogManager.showProgressDialog("正在取消...");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                SDDialogManager.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String response, BaseEntity actModel) {
                SDDialogManager.dismissProgressDialog();
                //非0的情况都是报错的情况
                if (actModel.getCode() == 0) {
                    // A zero code means success. The success toast, and therefore the stored
                    // position and the posted event, happen only when the context is a
                    // BaseActivity.
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).showListenerSuccessToast("取消成功", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Set inside the toast's cancel callback, so mPosition and mStatus
                                // change only after the user dismisses the success toast.
                                mPosition = position;
                                mStatus = status;
                                // Posts the ordinal of CANCEL_ORDER_SUCCESS as the event; the
                                // receivers are registered elsewhere through SDEventManager.
                                SDEventManager.post(EnumEventTag.CANCEL_ORDER_SUCCESS.ordinal());
                            }
                        });
                    }
                }else {
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).showErrToast(actModel.getMsg());
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                SDDialogManager.dismissProgressDialog();
            }
        });
    }

    /**
     * Sends confirm_receipt as a GET with the token and order id. The status argument is the row's
     * current status, stored as the payload after success.
     */
    private void confirmOrder(final LinearLayout ll_bottom, final OrderListBean item, final int id, final int position, final int status) {
        RequestModel model=new RequestModel();
        model.put("token", SharedPreferencesUtil.gettoken());
        model.put("order_id",id);
        OkHttpHelper.requestInterface_GET("confirm_receipt",model, new BaseCallBack<BaseEntity>() {

            @Override
            public void onStart(Request request) {
                SDDialogManager.showProgressDialog("正在确认...");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                SDDialogManager.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String response, BaseEntity actModel) {
                SDDialogManager.dismissProgressDialog();
                //非0的情况都是报错的情况
                if (actModel.getCode() == 0) {
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).showListenerSuccessToast("操作成功", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Recording position and status here lets a later
                                // removePosition(-1) send payload 3 for this row, which case 3
                                // turns into completed.
                                mPosition = position;
                                mStatus = status;
                                // Posts the ordinal of CONFIRM_ALL_ORDER_SUCCESS, in the same way
                                // cancelOrder posts its own event.
                                SDEventManager.post(EnumEventTag.CONFIRM_ALL_ORDER_SUCCESS.ordinal());
                            }
                        });
                    }
                }else {
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).showErrToast(actModel.getMsg());
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                SDDialogManager.dismissProgressDialog();
            }
        });

    }
}
