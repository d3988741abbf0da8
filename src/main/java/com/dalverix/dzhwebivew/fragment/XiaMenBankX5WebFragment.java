/*
 * Hosts an X5 web page for a bank-card flow and decides where to go when the page finishes or the
 * user backs out. parseUrlParam reads the query of mOriginalUrl into fields such as the source,
 * order ids, page flags and pay source, filling in defaults. mFrom, which parseUrlParam sets,
 * chooses the title-bar container in createTitleBar and the branch that onNative and onBackPressed
 * take. In the bank branch of back, the fragment asks the presenter for the account balance. The
 * presenter's callback, xiaMenBalanceSuccess, then finishes some activities or opens an
 * account-opening status page.
 */
package com.dalverix.dzhwebivew.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalverix.dzhwebivew.bean.XiaMenAccountBalanceResp;
import com.dalverix.dzhwebivew.mvp.DzhView;
import com.dalverix.dzhwebivew.mvp.DzhWebPresenter;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.UrlUtil;
import com.dalverix.library.router.Router;
import com.dalverix.library.router.bridge.RouterCallBack;
import com.dalverix.library.router.provider.IMultipleIntentProvider;
import com.dalverix.library.x5webview.R;
import com.dalverix.library.x5webview.x5.LinkHandler;
import com.dalverix.library.x5webview.x5.base.BaseX5WebFragment;
import com.dalverix.router.ProviderRouterHelper;
import com.alibaba.android.arouter.facade.Postcard;
import com.blankj.utilcode.util.ActivityUtils;
import com.elbevik.widget.toast.VTNToast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Implements DzhView so that DzhWebPresenter can hand the balance query result back to
 * xiaMenBalanceSuccess or xiaMenBalanceFail.
 */
public class XiaMenBankX5WebFragment extends BaseX5WebFragment<DzhWebPresenter> implements DzhView {


    private FrameLayout backFl;

    /**
     * These are the mFrom values that createTitleBar, onNative and onBackPressed compare against.
     * An absent or empty from is replaced by FROM_BANK in parseUrlParam.
     */
    private static final String FROM_BANK_LIST = "bankList";
    private static final String FROM_BANK = "bank";
    private static final String FROM_MARGIN_DEPOSIT = "MarginDeposit";
    private String mFrom;
    /**
     * These string flags start at "0" or "1". parseUrlParam resets each one to the same default
     * when the URL gives an empty value. xiaMenBalanceSuccess uses them to choose how many
     * activities to close, or passes them on as query parameters.
     */
    private String mFromPage = "0";
    private String mIsFromBond = "1";
    private String mDirectFromBlack = "0";
    private String mFromUpgradeBlack = "0";
    private TextView titleTv;

    /**
     * Holds the raw order_id_arr value in bracketed comma form, for example [11,12].
     * jumpToOrderListOrOrderDetail strips the brackets and splits it.
     */
    private String mOrderIdArr;
    private String mOrderSnArr;

    /**
     * Holds pay_source from the URL. getRoute rewrites the four known values before the field is
     * put into the order-detail link.
     */
    private String mPaySource;
    private String mType;

    @Override
    public DzhWebPresenter initPresenter() {
        return new DzhWebPresenter(this);
    }

    /**
     * @param pageLink     web h5 or 原生h5 地址
     * @param defaultTitle （可选）默认标题，适用于想要且没获取到webview返回的title时的兜底title
     * @param params       （可选）用于传递额外的参数给当前页面
     */
    public static XiaMenBankX5WebFragment newInstance(String pageLink, String defaultTitle, Bundle params) {
        XiaMenBankX5WebFragment fragment = new XiaMenBankX5WebFragment();
        // A null bundle is replaced so that link and title always have somewhere to go. An empty
        // link or title leaves its key unset, and keys already in a passed bundle are kept.
        if (params == null)
            params = new Bundle();
        if (EmptyUtil.isNotEmpty(pageLink))
            params.putString("link", pageLink);
        if (EmptyUtil.isNotEmpty(defaultTitle))
            params.putString("default_title", defaultTitle);

        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public View createTitleBar() {
        // Margin-deposit pages inflate the toolbar into the docked mFlTitleBar, and every other
        // source uses the floating mFlTitleBarFloat. Both branches wire the back button to onClick
        // and keep titleTv so later title updates can reach it.
        if (FROM_MARGIN_DEPOSIT.equals(mFrom)) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.h5_toolbar, mFlTitleBar, true);
            backFl = view.findViewById(R.id.frame_back);
            backFl.setOnClickListener(this);
            titleTv = view.findViewById(R.id.center_title);
            if (EmptyUtil.isNotEmpty(mTitle))
                titleTv.setText(mTitle);
            mFlTitleBar.setVisibility(View.VISIBLE);
            return view;
        } else {
            View float_view = LayoutInflater.from(getContext()).inflate(R.layout.h5_toolbar, mFlTitleBarFloat, true);
            backFl = float_view.findViewById(R.id.frame_back);
            backFl.setOnClickListener(this);

            titleTv = float_view.findViewById(R.id.center_title);
            if (EmptyUtil.isNotEmpty(mTitle))
                titleTv.setText(mTitle);
            mFlTitleBarFloat.setVisibility(View.VISIBLE);
            return float_view;
        }

    }


    @Override
    public void initData() {
        super.initData();

        // Applies mTitle again before loading the page. Precondition: createTitleBar has already
        // assigned titleTv.
        if (EmptyUtil.isNotEmpty(mTitle))
            titleTv.setText(mTitle);

        loadUrl();
    }

    @Override
    public void updateTitle(String title) {
        // Empty titles reported by the page are ignored, so the current text, such as the title
        // taken from the URL, stays shown.
        if (EmptyUtil.isNotEmpty(title)) {
            titleTv.setText(title);
        }
    }

    /**
     * 解析 url 参数，重载此方法覆盖默认实现
     */
    @Override
    protected void parseUrlParam() {
        if (EmptyUtil.isEmpty(mOriginalUrl))
            return;

        // For example, a link escaped twice needs two passes before its scheme can be read. If the
        // link never gets a scheme, the parsing below works on the last decoded form.
        String urlStr = mOriginalUrl;
        // Decode repeatedly until a scheme can be read or decoding changes nothing
        while (EmptyUtil.isEmpty(LinkHandler.getInstance().getScheme(urlStr))) {
            try {
                String decoded = URLDecoder.decode(urlStr, "UTF-8");
                if (decoded.equals(urlStr))
                    break;
                urlStr = decoded;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // A field keeps its earlier value when its key is absent. Every value read here is cast to
        // String.
        Map<String, Object> params = UrlUtil.getUrlParams(urlStr);
        if (params.containsKey("title")) {
            mTitle = (String) params.get("title");
        }
        if (params.containsKey("from")) {
            mFrom = (String) params.get("from");
        }
        // An absent or empty from is treated as the plain bank flow.
        if (EmptyUtil.isEmpty(mFrom))
            mFrom = FROM_BANK;

        //支付成功后获取要需要的数据
        if (params.containsKey("order_id_arr")) {
            mOrderIdArr = (String) params.get("order_id_arr");
        }

        if (params.containsKey("order_sn_arr")) {
            mOrderSnArr = (String) params.get("order_sn_arr");
        }
        // When order_sn_arr is absent or empty, mOrderSnArr falls back to the same value as
        // FROM_BANK.
        if (EmptyUtil.isEmpty(mOrderSnArr))
            mOrderSnArr = FROM_BANK;

        if (params.containsKey("fromPage")) {
            mFromPage = (String) params.get("fromPage");
        }
        if (EmptyUtil.isEmpty(mFromPage))
            mFromPage = "0";

        if (params.containsKey("isFromBond")) {
            mIsFromBond = (String) params.get("isFromBond");
        }
        if (EmptyUtil.isEmpty(mIsFromBond))
            mIsFromBond = "1";


        if (params.containsKey("directFromBlack")) {
            mDirectFromBlack = (String) params.get("directFromBlack");
        }
        if (EmptyUtil.isEmpty(mDirectFromBlack))
            mDirectFromBlack = "0";


        if (params.containsKey("fromUpgradeBlack")) {
            mFromUpgradeBlack = (String) params.get("fromUpgradeBlack");
        }
        if (EmptyUtil.isEmpty(mFromUpgradeBlack))
            mFromUpgradeBlack = "0";

        if (params.containsKey("pay_source")) {
            mPaySource = (String) params.get("pay_source");
        }

        if (params.containsKey("type")) {
            mType = (String) params.get("type");
        }

        // Called for its side effect of rewriting mPaySource before any order-detail link is
        // built.
        getRoute();
    }

    /**
     * After trimming, maps pay, continue, lv_continue and detail_continue to the same word with a
     * _xib suffix; for example " pay " becomes pay_xib. Any other value stays as it was,
     * untrimmed. An empty value returns "" and leaves the field unchanged.
     */
    private String getRoute() {
        if (EmptyUtil.isEmpty(mPaySource))
            return "";

        String pay = mPaySource.trim();
        switch (pay) {
            case "pay":
                mPaySource = "pay_xib";
                break;
            case "continue":
                mPaySource = "continue_xib";

                break;
            case "lv_continue":
                mPaySource = "lv_continue_xib";

                break;
            case "detail_continue":
                mPaySource = "detail_continue_xib";

                break;
        }

        return mPaySource;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the toolbar's back button is handled here. It follows the same routing as a system
        // back press.
        if (id == R.id.frame_back) {
            onBackPressed();
        }
    }

    /**
     * @return 是否拦截  true 拦截，false 需要继续执行
     */
    @Override
    public boolean onNative(String url, String params) {
        if (super.onNative(url, params)) {
            return true;
        }

        if (EmptyUtil.isNotEmpty(url) && url.indexOf("weex://") != -1) {
            // For bankList, shows a toast, sends the withdraw-bank notification and finishes this
            // activity. For bank, forwards the link to the multi-intent router. Any other source
            // is treated as a completed payment.
            switch (mFrom) {
                case FROM_BANK_LIST:
                    VTNToast.showToast("更换成功");
                    Router.business.withdrawBankNotification();
                    killActivity(0);
                    break;
                case FROM_BANK:
                    try {
                        // Decodes the link once and splits it into the part before the query and
                        // its query pairs. appendUrl then reassembles it before routing. Any
                        // exception is only logged, and the link still counts as handled.
                        url = URLDecoder.decode(url, "UTF-8");
                        String fullUrl = LinkHandler.getInstance().mergeBeforeQuery(url);
                        Map<String, String> queryParameters = LinkHandler.splitQueryParameters(url);
                        fullUrl = LinkHandler.getInstance().appendUrl(fullUrl, queryParameters);
                        ProviderRouterHelper.getInstance()
                                .findRouterServer(IMultipleIntentProvider.class).executeIntent(getActivity(), fullUrl);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    VTNToast.showToast("支付成功");
                    jumpToOrderListOrOrderDetail(true);
                    break;
            }
            return true;
        }

        return false;
    }

    /**
     * @param isPaySuccess true 支付成功的跳转，false 左上角返回
     */
    private void jumpToOrderListOrOrderDetail(boolean isPaySuccess) {
        // Returns without routing when there are no order ids or when the value is not a bracketed
        // list.
        if (EmptyUtil.isEmpty(mOrderIdArr))
            return;

        String[] orderIds = new String[0];
        if (mOrderIdArr.contains("[") && mOrderIdArr.contains("]")) {
            // Drops the first and last characters and splits on commas, so [11,12] gives two ids
            // and [11] gives one. Spaces around ids are kept.
            orderIds = mOrderIdArr.substring(1, mOrderIdArr.length() - 1).split(",");
        }
        if (!EmptyUtil.isNotEmpty(orderIds))
            return;

        StringBuilder stringBuilder = new StringBuilder();
        // A single order opens its detail page, carrying pay_source and type. Several orders open
        // the order list with index 2 after a successful payment, or 1 when leaving by back.
        if (orderIds.length == 1) {
            stringBuilder.append("weex://order/orderDetail.weex.js?");
            stringBuilder.append("&sn_id=" + orderIds[0]);
            stringBuilder.append("&pay_source=" + mPaySource);
            stringBuilder.append("&from=" + mType);
        } else {
            stringBuilder.append("weex://order/orderLv.weex.js?");
            stringBuilder.append("&index=" + (isPaySuccess ? 2 : 1));
        }
        // After the jump, finish the first two activities in the list
        ProviderRouterHelper.getInstance().findRouterServer(IMultipleIntentProvider.class).executeIntent(getActivity(), stringBuilder.toString(), new RouterCallBack() {
            @Override
            public void onArrival(Postcard postcard) {
                super.onArrival(postcard);
                List<Activity> activityList = ActivityUtils.getActivityList();
                // Precondition: ActivityUtils' list holds at least two activities when the route
                // arrives.
                Activity firstActivity = activityList.get(0);
                Activity secondeActivity = activityList.get(1);
                ActivityUtils.finishActivity(firstActivity);
                ActivityUtils.finishActivity(secondeActivity);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Skips all routing once CommonUtil reports the host page as finished.
        if (CommonUtil.pageIsFinished(getActivity()))
            return;

        if (EmptyUtil.isNotEmpty(mFrom)) {
            switch (mFrom) {
                case FROM_BANK_LIST:
                    Router.business.withdrawBankNotification();
                    killActivity(0);
                    break;
                case FROM_BANK:
                    // The bank case does not close the page directly. It waits for the balance
                    // query and lets xiaMenBalanceSuccess decide; a failed query only shows a
                    // toast.
                    if (mPresenter != null)
                        mPresenter.queryXiaMenAccountBalanceApi();
                    break;
                default:
                    jumpToOrderListOrOrderDetail(false);
                    break;
            }
        } else {
            // With no source set, the host activity simply finishes.
            getActivity().finish();
        }
    }


    /**
     * A size of 0 finishes only the host activity. A positive size pops that many activities from
     * the top of UIStackHelper's stack and finishes each one without a transition animation.
     * Popping an empty stack throws EmptyStackException, which the catch only logs; activities
     * popped before that point are already finished.
     */
    private void killActivity(int size) {
        if (size == 0) {
            getActivity().finish();
        } else {
            Stack<Activity> stack = UIStackHelper.getInstance().getAll();
            if (stack != null) {
                try {
                    if (stack.size() > 0) {
                        int index = size;
                        while (index > 0) {
                            index--;
                            Activity activity = stack.pop();
                            if (activity != null) {
                                activity.finish();
                                activity.overridePendingTransition(0, 0);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }


    @Override
    public void xiaMenBalanceSuccess(XiaMenAccountBalanceResp result) {
        // The presenter calls this only when getData is non-null, so status can be read directly.
        String status = result.getData().getStatus();
        // Only "0" and "1" are handled. Any other fromUpgradeBlack value leaves every activity
        // open.
        switch (mFromUpgradeBlack) {
            case "0":
                // With status D, the top two activities close. Otherwise the account-opening
                // status page opens with the four flags; with all defaults the query is
                // fromPage=0&fromUpgradeBlack=0&directFromBlack=0&isFromBond=1.
                if ("D".equals(status)) {
                    killActivity(2);
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("fromPage=" + mFromPage);
                    stringBuilder.append("&fromUpgradeBlack=" + mFromUpgradeBlack);
                    stringBuilder.append("&directFromBlack=" + mDirectFromBlack);
                    stringBuilder.append("&isFromBond=" + mIsFromBond);
                    ProviderRouterHelper.getInstance()
                            .findRouterServer(IMultipleIntentProvider.class).executeIntent(getActivity(), "weex://personal/bankCard/accountOpeningStatus.weex.js?" + stringBuilder.toString());
                }
                break;
            case "1":
                // In the upgrade flow, status D closes one extra activity and fromPage 1 closes
                // one more. So D with fromPage 1 closes 4, D alone closes 3, non-D with fromPage 1
                // closes 3, and any other case closes 2.
                if ("D".equals(status)) {
                    if ("1".equals(mFromPage)) {
                        killActivity(4);
                    } else {
                        killActivity(3);
                    }
                } else {
                    if ("1".equals(mFromPage)) {
                        killActivity(3);
                    } else {
                        killActivity(2);
                    }
                }
                break;
        }

    }

    @Override
    public void xiaMenBalanceFail(String msg) {
        // Shows the message the presenter picked. The page stays open.
        VTNToast.showToast(msg);
    }
}
