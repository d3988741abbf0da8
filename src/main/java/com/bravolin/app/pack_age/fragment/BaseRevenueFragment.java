/*
 * Fetches an income record for a given month and type from the "income_record" GET endpoint, then
 * shows summary totals in header TextViews and the detail rows in a RecyclerView. init() builds
 * the adapter, with a hidden empty-state view, and attaches the pull-to-refresh header and
 * listener. getIncome() is the only request path, and nothing in this class calls it, so callers
 * choose the month and the type. On success the response totals are copied into the protected
 * fields, bindData() writes the fields that belong to that type, and the content list is handed to
 * the adapter. On failure or error only the refresh spinner is stopped.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ProxyInComeAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.IncomeLVBean;
import com.bravolin.app.pack_age.entity.IncomelistBean;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class BaseRevenueFragment extends BaseFragment {
    @BindView(R.id.parent)
    RelativeLayout relativeLayout;
    @BindView(R.id.revenue_Rv)
    RecyclerView revenueRv;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout refresh;
    @BindView(R.id.tv_sell)
    TextView tvSell;
    @BindView(R.id.tv_sell_num)
    TextView tvSellNum;
    @BindView(R.id.rl_sell)
    RelativeLayout rlSell;
    @BindView(R.id.tv_sell_money)
    TextView tvSellMoney;
    @BindView(R.id.rl_sell_layout)
    RelativeLayout rlSellLayout;
    @BindView(R.id.sell_money)
    TextView sellMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.revenue_money)
    TextView revenueMoney;
    /**
     * Only used as the adapter's first backing list; later rows arrive through setNewDataType in
     * getIncome.
     */
    private List<IncomelistBean> al = new ArrayList<>();
    private ProxyInComeAdapter proxyInComeAdapter;
    private View emptyView;
    /**
     * These summary fields keep their empty or zero defaults until the first successful response,
     * and each success overwrites them. They are protected so subclasses can read the last values.
     */
    protected String my_income="";
    protected String team_profit="";
    protected String sale_money="";
    protected String total_recharge=""; //充值总数
    protected String team_money ="";
    protected double amount = 0;
    protected  int sale_count=0;
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.abm_frag_revenue);
    }

    @Override
    protected void init() {
        super.init();
        initAdapter();
        initListener();
    }

    private void initListener() {
        // The fragment itself is the pull listener, so a pull runs the refresh callback in this
        // class hierarchy rather than in a separate object.
        refresh.setHeaderView(createHeaderView(refresh));
        refresh.setOnPullRefreshListener(this);
    }

    protected void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        revenueRv.setLayoutManager(layoutManager);
        proxyInComeAdapter = new ProxyInComeAdapter(al);
        // The RecyclerView's parent is passed only for layout params (attach is false). Hiding the
        // view at once means it shows only after a successful response with no rows.
        emptyView = SDViewUtil.inflate(R.layout.abm_layout_empty, ((ViewGroup) revenueRv.getParent()), false);//设置没有数据时的页面
        SDViewUtil.hide(emptyView);
        TextView textView = (TextView) emptyView.findViewById(R.id.alter_content);
        SDViewBinder.setTextView(textView,"暂无收益");
        proxyInComeAdapter.setEmptyView(false, true, emptyView);
        revenueRv.setAdapter(proxyInComeAdapter);
    }



    /**
     * The request carries the stored token, Constant.code, the month string and the type. The same
     * type value later picks the header fields in bindData and is passed to the adapter.
     */
    protected void getIncome(String dataTime, int statusType){
        RequestModel requestModel=new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.getString("token",""));
        requestModel.put("code", Constant.code);
        requestModel.put("month", dataTime);
        requestModel.put("type", statusType);
        OkHttpHelper.requestInterface_GET("income_record", requestModel, new BaseCallBack<IncomeLVBean>() {
            @Override
            public void onStart(Request request) {
                // refresh can be null when the response arrives after the views were unbound, so
                // every callback checks it before touching the spinner.
                if (refresh != null) {
                    refreshStart(refresh);
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                if (refresh != null)
                    refresh.setRefreshing(false);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onSuccess(String response, IncomeLVBean actModel) {
                if (refresh != null) {
                    refreshSuccess(refresh);
                }
                // Only code 0 counts as success. Any other code shows the response message as an
                // error toast and leaves the fields, header and list as they were.
                if (actModel.getCode() == 0) {
                    if (actModel.getData().getContent() == null || SDCollectionUtil.isEmpty(actModel.getData().getContent())) {
                        if (emptyView != null) {
                            SDViewUtil.show(emptyView);
                        }
                    } else {
                        if (emptyView != null) {
                            SDViewUtil.hide(emptyView);
                        }
                    }
                    // The fields are assigned before bindData because bindData reads them rather
                    // than the response.
                    sale_count = actModel.getData().getSale_count();
                    amount = actModel.getData().getAmount();
                    my_income =actModel.getData().getMy_income();
                    team_profit = actModel.getData().getTeam_profit();
                    sale_money = actModel.getData().getSale_money();
                    total_recharge = actModel.getData().getTotal_recharge();
                    team_money =actModel.getData().getTeam_money();

                    bindData(statusType);

                    // For type 4 a row with the user's own amount goes in at position 0, after
                    // bindData, so the header is unaffected; with no content list there is no row.
                    // This needs a numeric my_income; Double.valueOf throws NumberFormatException
                    // otherwise, including on the empty default.
                    if (statusType == 4 && actModel.getData().getContent() != null) {
                        IncomelistBean myIncomeMoneyBean = new IncomelistBean();
                        myIncomeMoneyBean.setIncome(Double.valueOf(my_income));
                        myIncomeMoneyBean.setName("我的出货金额");
                        myIncomeMoneyBean.setHead_image(SharedPreferencesUtil.getString("headimg",""));
                        actModel.getData().getContent().add(0, myIncomeMoneyBean);
                    }
                    if(proxyInComeAdapter!=null) {
                        // When content is null and the type is not 4, the adapter receives null.
                        proxyInComeAdapter.setNewDataType(actModel.getData().getContent(),statusType);
                    }//数据设置
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (refresh != null)
                    refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Each type updates its own set of TextViews, and a type outside 1 to 4 changes none. For
     * example, type 1 with sale_count 3 shows "3件". Types 1 to 3 take the revenue figure from
     * amount, while type 4 takes it from team_profit and the sale money from team_money. Views a
     * type does not touch keep whatever an earlier type wrote.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindData(int statusType) {
        switch (statusType){
            case 1:
                SDViewBinder.setTextView(tvSellNum, sale_count + "件");
                SDViewBinder.setTextView(sellMoney, StringUtils.formatMoney(sale_money) + "元");
                SDViewBinder.setTextView(revenueMoney,StringUtils.formatMoney(amount) + "元");
                break;
            case 2:
                SDViewBinder.setTextView(revenueMoney,StringUtils.formatMoney(amount) + "元");
                break;
            case 3:
                SDViewBinder.setTextView(sellMoney, StringUtils.formatMoney(total_recharge) + "元");
                SDViewBinder.setTextView(revenueMoney,StringUtils.formatMoney(amount) + "元");
                break;
            case 4:
                SDViewBinder.setTextView(sellMoney, StringUtils.formatMoney(team_money) + "元");
                SDViewBinder.setTextView(revenueMoney,StringUtils.formatMoney(team_profit) + "元");
                break;
        }
    }

}
