/*
 * Shows one order's detail screen and lets the user cancel it, confirm receipt or continue
 * payment. On create it reads the order id from the intent, sets up the title and button
 * listeners, and fetches the order with getData. bindData then fills the views and picks which
 * bottom buttons and floating view to show from the server status. Cancel, confirm receipt and a
 * CONTINUE_PAY_SUCCESS event each call getData again, so bindData can run many times on the same
 * views. The static JS callback is told the result of cancel and confirm and is cleared in
 * onDestroy.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.GoodDetailAdapter;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.GoodList;
import com.bravolin.app.pack_age.entity.OrderDetailBean;
import com.bravolin.app.pack_age.entity.OrderListBean;
import com.bravolin.app.pack_age.entity.Shipping;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.manager.SDDialogManager;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.CopytextUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.views.floatting.view.FloatViewImpl;
import com.bravolin.app.pack_age.views.floatting.widget.FloatViewLayout;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.taobao.weex.bridge.JSCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class GoodOrderDetailActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance of this screen. It is invoked with "result" set to
     * "finish" after a confirmed receipt and to "del" after a cancel, and it is set to null in
     * onDestroy.
     */
    public static JSCallback sWeexReportJsCallBack;
    private String order_id = "";
    /**
     * Starts as the intent's "type" extra, but bindData overwrites it with the server's status on
     * each successful fetch.
     */
    private int mStatus = 0;
    /**
     * Kept so affirmOrder reuses one dialog and onDestroy can cancel it if it is still showing.
     */
    private SDDialogConfirm sdDialogConfirm = null;
    private String waiting_pay_link = "";
    @BindView(R.id.activity_order_detail)
    RelativeLayout relativeLayout;
    @BindView(R.id.depot)
    TextView depot;
    @BindView(R.id.order_sn)
    TextView order_sn;
    @BindView(R.id.order_copy)
    TextView order_copy;
    @BindView(R.id.order_user)
    TextView order_user;
    @BindView(R.id.order_status)
    TextView order_status;
    @BindView(R.id.address_title)
    TextView address_title;
    @BindView(R.id.address_user)
    TextView address_user;
    @BindView(R.id.address_mobile)
    TextView address_mobile;
    @BindView(R.id.address_des)
    TextView address_des;
    @BindView(R.id.money_title)
    TextView money_title;
    @BindView(R.id.tv_pay_money)
    TextView pay_money;
    @BindView(R.id.buy_title)
    TextView buy_title;
    @BindView(R.id.tv_buy_money)
    TextView buy_money;
    @BindView(R.id.fee_title)
    TextView fee_title;
    @BindView(R.id.tv_buy_fee)
    TextView buy_fee;
    @BindView(R.id.tariff_title)
    TextView tariff_title;
    @BindView(R.id.tv_tariff_fee)
    TextView tariff_fee;
    @BindView(R.id.goods_bottom)
    LinearLayout goods_bottom;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.order_cancel)
    TextView order_cancel;
    @BindView(R.id.order_continue)
    TextView order_continue;
    @BindView(R.id.order_affirm)
    TextView order_affirm;
    @BindView(R.id.goods_rv)
    RecyclerView goods_rv;
    @BindView(R.id.line_top)
    View line_top;
    @BindView(R.id.address_info)
    RelativeLayout address_info;
    /**
     * Replaced by the fetched goods list on every bindData, and a new adapter is built around it.
     */
    public List<GoodList> goodlist = new ArrayList<>();
    GoodDetailAdapter adapter;
    /**
     * Taken from the first goods entry. Zero selects the "continue" pay type, and any other value
     * selects "tryout_continue".
     */
    private int trial_activity_id =0;
    /**
     * When this is empty, tapping continue does nothing.
     */
    private String b_order_ids="";

    /**
     * When this is non-empty, tapping continue shows this text as a toast instead of opening the
     * payment page.
     */
    private String err_message="";
    /**
     * Child count of relativeLayout before any floating view was added. -1 means bindData has not
     * run yet.
     */
    private int floatBaseCount = -1;
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The content view is set before init because initTitle and initListener use the bound
        // view fields.
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_order_detail);
        init();
    }

    @Override
    protected void baseGetIntentData() {

        order_id = getIntent().getStringExtra("order_id");
        // Defaults to 0 when the extra is absent.
        mStatus = getIntent().getIntExtra("type", 0);
    }

    private void init() {

        // Runs the title and typeface setup, then the network fetch, then the listeners. The fetch
        // is asynchronous, so its bindData runs after this method returns.
        initTitle();
        getData();
        initListener();
    }

    /**
     * Adds a full-size floating layer to decorView, 50dp above the bottom, holding the inflated
     * layout_float_view. It returns that layer. bindData calls it for statuses whose bottom bar
     * has actions and relies on floatBaseCount to remove it on the next bind.
     */
    public FloatViewLayout addKfBt(Context context, RelativeLayout decorView) {
        FloatViewLayout floatViewLayout = new FloatViewLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = SDViewUtil.dp2px(50.0F);
        decorView.addView(floatViewLayout, layoutParams);
        floatViewLayout.setmFloatView(new FloatViewImpl() {
            @Override
            public View createFloatView() {
                return LayoutInflater.from(context).inflate(R.layout.layout_float_view, null);
            }

            @Override
            public int setFloatViewSideOffset() {
                // Keeps the FloatViewImpl default side offset.
                return super.setFloatViewSideOffset();
            }

            @Override
            public boolean setEnableBackground() {
                return false;
            }
        });
        return floatViewLayout;
    }

    private void initListener() {
        order_cancel.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {


                // The cancel request is only sent after the user confirms in this dialog.
                // Dismissing or cancelling the dialog does nothing.
                new SDDialogConfirm().setTextContent("是否确定取消订单")
                        .setTextTitle("温馨提示")
                        .setTextConfirm("确定")
                        .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                            @Override
                            public void onDismiss(SDDialogCustom dialog) {

                            }

                            @Override
                            public void onClickConfirm(View v, SDDialogCustom dialog) {

                                cancelOrder();
                            }

                            @Override
                            public void onClickCancel(View v, SDDialogCustom dialog) {

                            }
                        })
                        .show();
            }
        });
        order_affirm.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                affirmOrder();
            }
        });
        order_continue.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Continue payment needs b_order_ids from the last successful bindData. Before the
                // first fetch returns, or if the server sent none, the tap is ignored.
                if(!StringUtils.isEmpty(b_order_ids)){
                    if(StringUtils.isEmpty(err_message)){
                        String type = "continue";
                        if(trial_activity_id==0){
                            type = "continue";
                        }else{
                            type = "tryout_continue";
                        }
                        Intent intent = new Intent(GoodOrderDetailActivity.this,WXActivity.class);
                        // The URL is weexApi() plus the continuePay string formatted with
                        // b_order_ids, then "&type=" and the type chosen above. For example,
                        // trial_activity_id 0 appends "&type=continue".
                        intent.putExtra("url",ApkConstant.weexApi() + getResources().getString(R.string.continuePay,b_order_ids)+"&type="+type);
                        startActivity(intent);
                    }else{
                        showPromptToast(err_message);
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation of receipt and calls confirmOrder only on confirm. The same dialog
     * object is reused across taps, with its text and listener set again each time.
     */
    private void affirmOrder() {

        if (sdDialogConfirm == null) {
            sdDialogConfirm = new SDDialogConfirm();
        }
        sdDialogConfirm.setTextContent("是否确认收货")
                .setTextTitle("温馨提示")
                .setTextConfirm("确定")
                .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                    @Override
                    public void onDismiss(SDDialogCustom dialog) {

                    }

                    @Override
                    public void onClickConfirm(View v, SDDialogCustom dialog) {
                        confirmOrder();

                    }

                    @Override
                    public void onClickCancel(View v, SDDialogCustom dialog) {

                    }
                })
                .show();
    }

    /**
     * Sends a confirm_receipt GET with the token and order id. Code 0 refetches the order, posts
     * CONFIRM_ALL_ORDER_SUCCESS, shows a toast and reports "finish" to the JS callback. Any other
     * code shows the server message. Network failures and errors are ignored, with no message.
     */
    private void confirmOrder() {

        final RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("order_id", order_id);
        OkHttpHelper.requestInterface_GET("confirm_receipt", requestModel, new BaseCallBack<BaseEntity>() {

            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onFailure(Call request, IOException e) {

            }


            @Override
            public void onSuccess(String responseInfo, BaseEntity actModel) {

                if (actModel.getCode() == 0) {
                    // The refetch makes bindData redraw the buttons for the order's new status.
                    getData();
                    SDEventManager.post(EnumEventTag.CONFIRM_ALL_ORDER_SUCCESS.ordinal());
                    showSuccessToast("操作成功");

                    // The callback may be null when no one registered it, so the report is skipped
                    // then.
                    if (sWeexReportJsCallBack != null) {
                        Map<String, Object> infos = new HashMap<String, Object>();
                        infos.put("result", "finish");
                        sWeexReportJsCallBack.invoke(infos);
                    }
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response responseInfo, int statusCode, Exception error) {
            }
        });
    }


    /**
     * Fetches the order detail with a GET carrying the token, order id and Constant.code. Only a
     * response with code 0 reaches bindData. Other codes show the server message, and failures
     * leave the screen as it was.
     */
    private void getData() {

        final RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("order_id", order_id);
        requestModel.put("code", Constant.code);


        OkHttpHelper.requestInterface_GET("getOrderDetail", requestModel, new BaseCallBack<OrderDetailBean>() {

            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onFailure(Call request, IOException e) {

            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSuccess(String responseInfo, OrderDetailBean actModel) {

                if (actModel.getCode() == 0) {
                    bindData(actModel.getData());
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response responseInfo, int statusCode, Exception error) {
            }
        });
    }

    /**
     * Sends a cancel_order POST with a progress dialog shown for the whole request. onFailure,
     * onSuccess and onError each dismiss it, so it cannot stay on screen. On code 0 it refetches,
     * posts CANCEL_ORDER_SUCCESS, shows a toast and reports "del" to the JS callback.
     */
    private void cancelOrder() {

        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("order_id", order_id);
        OkHttpHelper.requestInterface_POST("cancel_order", requestModel, new BaseCallBack<BaseEntity>() {

            @Override
            public void onStart(Request request) {

                SDDialogManager.showProgressDialog("正在取消...");
            }

            @Override
            public void onFailure(Call request, IOException e) {

                SDDialogManager.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String responseInfo, BaseEntity actModel) {

                SDDialogManager.dismissProgressDialog();
                if (actModel.getCode() == 0) {
                    getData();
                    SDEventManager.post(EnumEventTag.CANCEL_ORDER_SUCCESS.ordinal());
                    showSuccessToast("取消成功");
                    if (sWeexReportJsCallBack != null) {
                        Map<String, Object> infos = new HashMap<String, Object>();
                        infos.put("result", "del");
                        sWeexReportJsCallBack.invoke(infos);
                    }
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response responseInfo, int statusCode, Exception error) {

                SDDialogManager.dismissProgressDialog();
            }
        });
    }

    /**
     * Null data leaves every view untouched. Each call replaces the floating view that the
     * previous call added to relativeLayout.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindData(final OrderListBean orderBean) {

        if (orderBean != null) {
            b_order_ids = orderBean.getB_order_ids();
            err_message = orderBean.getErr_message();
            // trial_activity_id comes from the first entry of the goods list.
            trial_activity_id = orderBean.getGoods_list().get(0).getTrial_activity_id();
            waiting_pay_link = orderBean.getWaiting_pay_link();
            // An is_store value of 1 adds a suffix to the depot name and suppresses the logistics
            // title button for status 1.
            if (orderBean.getIs_store() == 1) {
                SDViewBinder.setTextView(depot, orderBean.getDepot_name() + " 企业级采购");
            } else {
                SDViewBinder.setTextView(depot, orderBean.getDepot_name());
            }
            mStatus = orderBean.getStatus();
            // On the first bind, the layout's original child count is recorded. Later binds remove
            // every child past it. For example, with 3 original children, a floating view makes 4,
            // and the next bind removes 1 view starting at index 3.
            if (floatBaseCount < 0) {
                floatBaseCount = relativeLayout.getChildCount();
            } else if (relativeLayout.getChildCount() > floatBaseCount) {
                relativeLayout.removeViews(floatBaseCount, relativeLayout.getChildCount() - floatBaseCount);
            }
            // Status -1, 1, 4 and 5 hide the bottom bar and add addFloatingView's view. Status 0
            // shows cancel and continue, status 3 shows only confirm receipt, and status 2 shows
            // only cancel when cancel_order is 1. Those action branches add the addKfBt layer
            // instead. Any other status matches no branch, so no floating view is added and the
            // bottom bar keeps its previous state.
            if (mStatus == -1) {
                line.setVisibility(View.GONE);
                goods_bottom.setVisibility(View.GONE);
                addFloatingView(this,relativeLayout);
            } else if (mStatus == 0) {
                line.setVisibility(View.GONE);
                goods_bottom.setVisibility(View.VISIBLE);
                SDViewUtil.show(order_cancel);
                SDViewUtil.show(order_continue);
                SDViewUtil.hide(order_affirm);
                addKfBt(this, relativeLayout);
            } else if (mStatus == 1) {
                line.setVisibility(View.GONE);
                goods_bottom.setVisibility(View.GONE);
                if(orderBean.getIs_store()==1){
                }else{
                    // Tapping the right title text opens the logistics screen through
                    // onCLickRight_SDTitleSimple.
                    mTitle.setTextTitleRight("查看物流");
                }
                addFloatingView(this,relativeLayout);
            } else if (mStatus == 2) {
                if(orderBean.getCancel_order()==1){
                    line.setVisibility(View.VISIBLE);
                    goods_bottom.setVisibility(View.VISIBLE);
                    SDViewUtil.show(order_cancel);
                    SDViewUtil.hide(order_continue);
                    SDViewUtil.hide(order_affirm);
                    addKfBt(this, relativeLayout);
                }else{
                    // Status 2 without cancel permission has no actions, so the whole bottom bar
                    // is hidden.
                    SDViewUtil.hide(goods_bottom);
                    addFloatingView(this,relativeLayout);
                }
            } else if (mStatus == 3) {
                line.setVisibility(View.VISIBLE);
                goods_bottom.setVisibility(View.VISIBLE);
                SDViewUtil.hide(order_cancel);
                SDViewUtil.hide(order_continue);
                SDViewUtil.show(order_affirm);
                mTitle.setTextTitleRight("查看物流");
                addKfBt(this, relativeLayout);
            } else if (mStatus == 4) {
                line.setVisibility(View.GONE);
                goods_bottom.setVisibility(View.GONE);
                mTitle.setTextTitleRight("查看物流");
                addFloatingView(this,relativeLayout);
            } else if (mStatus == 5) {
                line.setVisibility(View.GONE);
                goods_bottom.setVisibility(View.GONE);
                addFloatingView(this,relativeLayout);
            }

            SDViewBinder.setTextView(order_sn, "订单号：" + orderBean.getSn());
            // The listener is replaced on each bind so it copies the latest serial number.
            order_copy.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    CopytextUtil.copy(orderBean.getSn(), GoodOrderDetailActivity.this);

                    showSuccessToast("复制成功");
                }
            });

            // Without shipping details, or with an empty name or mobile, the address block is
            // hidden and the user line shows only the creation time. Otherwise it shows the
            // formatted name and phone, a space, then the creation time.
            if (orderBean.getShipping_detail() == null ||
                    StringUtils.isEmpty(orderBean.getShipping_detail().getShipping_name()) ||
                    StringUtils.isEmpty(orderBean.getShipping_detail().getShipping_mobile())) {
                SDViewUtil.hide(line_top);
                SDViewUtil.hide(address_info);
                SDViewBinder.setTextView(order_user, orderBean.getCreated_at());
            } else {
                SDViewUtil.show(line_top);
                SDViewUtil.show(address_info);
                SDViewBinder.setTextView(order_user,
                        getResources().getString(R.string.str_space_nick_tel, orderBean.getShipping_detail().getShipping_name(),
                                orderBean.getShipping_detail().getShipping_mobile()) + " " + orderBean.getCreated_at());
            }

            String tariffStr = "含税费";
            // Depot id 20 uses a different label for the tariff row. All other depots use the
            // default label.
            if(orderBean.getDepot_id()==20){
                tariffStr = "进口综合费";
            }
            SDViewBinder.setTextView(tariff_title, tariffStr);
            SDViewBinder.setTextView(buy_fee, StringUtils.formatMoney(orderBean.getShipping_fee()));
            SDViewBinder.setTextView(pay_money, StringUtils.formatMoney(orderBean.getAmount()));
            SDViewBinder.setTextView(buy_money, StringUtils.formatMoney(orderBean.getGoods_amount()));
            SDViewBinder.setTextView(tariff_fee, StringUtils.formatMoney(orderBean.getTariff_fee()));
            SDViewBinder.setTextView(order_status, orderBean.getStatus_name());
            goodlist = orderBean.getGoods_list();
            // Nested scrolling is turned off so the list scrolls with its parent. A new layout
            // manager and adapter are attached on every bind.
            goods_rv.setNestedScrollingEnabled(false);
            goods_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            adapter = new GoodDetailAdapter(goodlist);
            goods_rv.setAdapter(adapter);

            Shipping shipping = orderBean.getShipping_detail();
            // The address fields are filled whenever shipping exists, even if the block was hidden
            // above because the name or mobile is empty.
            if (shipping != null) {
                SDViewBinder.setTextView(address_user, shipping.getShipping_name());
                SDViewBinder.setTextView(address_mobile, shipping.getShipping_mobile());
                SDViewBinder.setTextView(address_des, shipping.getShipping_province() + shipping.getShipping_city() + shipping.getShipping_district() + shipping.getShipping_address());
            }
        }
    }

    private void initTitle() {

        mTitle.setCenterTextTop("订单详情");
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Medium, order_status);
        // Applies the regular typeface to the remaining text views, with the status text getting
        // the medium weight above.
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, depot, order_copy, order_continue, order_cancel, order_sn, order_user, address_des, address_mobile, address_title, address_user, money_title, buy_money, pay_money, buy_title, fee_title, buy_fee, tariff_fee, tariff_title);
    }

    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {

        super.onCLickRight_SDTitleSimple(v, index);
        Intent intent = new Intent(this, OrderFollowActivity.class);
        intent.putExtra("orderId", StringUtils.toInt(order_id, 0));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {

        // A still-visible confirm dialog is cancelled before the activity is torn down.
        if (sdDialogConfirm != null && sdDialogConfirm.isShowing())
            sdDialogConfirm.cancel();
        super.onDestroy();
        // The static JS callback is cleared so a later instance does not report to it unless it is
        // set again.
        sWeexReportJsCallBack = null;
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {

        super.onEventMainThread(event);
        // The event's integer tag is mapped back to EnumEventTag. Only CONTINUE_PAY_SUCCESS is
        // handled, by refetching the order so the page shows its status after payment.
        EnumEventTag eventTag = EnumEventTag.valueOf(event.getTagInt());
        switch (eventTag) {
            case CONTINUE_PAY_SUCCESS:
                getData();
                break;
        }
    }
}
