/*
 * Runs a points exchange screen with three parts: a flash-exchange list, a paged two-column goods
 * list, and an auto-looping banner with a progress bar. initData sends one request per part
 * through ConsumptionPresenter. Both list results arrive in setExchangeList, which branches on the
 * exchange type in the response; banner results arrive in setActivityBanner. Server timestamps
 * drive RxJava countdowns that refresh the labels each second and reload the matching list when
 * they finish. Paging state (pageNo, isCanLoadMore, isAllowLoad) gates loads triggered at the
 * bottom of the NestedScrollView, and exposure is reported when the goods list goes idle and 500
 * ms after the outer scroll stops.
 */
package com.dalverix.integral.ui;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.ExposureEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.integral.R;
import com.dalverix.integral.adapter.IntegralBannerAdapter;
import com.dalverix.integral.adapter.IntegralExchangeListAdapter;
import com.dalverix.integral.adapter.IntegralGoodsListAdapter;
import com.dalverix.integral.bean.ActivityBannerBean;
import com.dalverix.integral.bean.ExchangeListBean;
import com.dalverix.integral.bean.RemindSetResultBean;
import com.dalverix.integral.mvp.p.ConsumptionPresenter;
import com.dalverix.integral.mvp.v.ConsumptionView;
import com.dalverix.integral.util.DeviceUtil;
import com.dalverix.integral.util.NotificationCheckUtil;
import com.dalverix.integral.util.TimerUtil;
import com.dalverix.integral.widget.HorizontalItemDecoration;
import com.dalverix.integral.widget.TrapezoidTrackDrawable;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.framework.utils.NotificationPermissionUtil;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.router.provider.IVTNMultipleIntentProvider;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.IFontProvider;
import com.taobao.weex.utils.WXResourceUtils;
import com.elbevik.widget.view.VTNErrView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the ConsumptionView for the presenter built in initPresenter. The view fields below
 * are filled in initView, and most callbacks use them without null checks.
 */
public class IntegralExchangeFragment extends BaseFragment<ConsumptionPresenter> implements ConsumptionView {

    private TextView tv_actExchangeType;
    private TextView tv_actGoodsType;
    private LinearLayout ll_exchangeHeader;
    private LinearLayout ll_goodsHeader;


    private IntegralExchangeListAdapter integralExchangeListAdapter;

    /**
     * True while the current flash activity has a reminder set. It decides whether a tap on
     * tv_remand cancels or sets one, and is refreshed by each non-empty flash response and by the
     * set and cancel callbacks.
     */
    private boolean isRemind;

    private TextView tv_remand;

    //距离开始还是结束
    private boolean isBeginExchageTime;

    /**
     * Id of the flash activity from the latest non-empty type-1 response. It is sent with the
     * reminder click event and the set and cancel requests, and stays 0 until such a response
     * arrives.
     */
    private int activityExchageId;

    private Banner<ActivityBannerBean.DataDTO.GiftBannerDTO, IntegralBannerAdapter> banner;

    private RecyclerView goodsRecyclerView;

    private IntegralGoodsListAdapter integralGoodsListAdapter;


    private TextView tv_day;
    private TextView tv_hour;
    private TextView tv_minute;
    private TextView tv_second;

    private LinearLayout ll_bottom;


    private TextView tv_goodsDay;
    private TextView tv_goodsHour;
    private TextView tv_goodsMinute;
    private TextView tv_goodsSecond;

    private LinearLayout ll_acGoodsTimer;

    private VTNErrView view_err;
    /**
     * Screen width and height in pixels, captured in initView. They seed the rectangle passed to
     * getLocalVisibleRect during goods exposure checks, which then overwrites it.
     */
    private Point visiblePoint;


    //距开始不足30分钟时不能再设置提醒
    private final long REMIND_STOPT_IMEMS = 30 * 60 * 1000;

    /**
     * Kept as a field so mScrollListener can read the first and last visible positions of the
     * two-column grid.
     */
    private GridLayoutManager gridLayoutManager;


    private static final String ARG_PARAM1 = "param1";


    /**
     * Banner count from the latest non-empty banner response. It is the divisor that turns a page
     * position into a progress-bar percentage.
     */
    private int bannerSize;
    private ProgressBar progressBar;
    private RelativeLayout rl_banner;

    private final int PAGE_SIZE = 10;
    /**
     * Next goods page to request, starting at 1. setExchangeList advances it only while the server
     * reports more pages, and the goods countdown resets it to 1 when it finishes.
     */
    private int pageNo = 1;

    private TextView bottomTipsTv;
    /**
     * Cleared when the last goods page or an empty goods page arrives. Only the goods countdown
     * completion sets it again, so bottom-of-scroll loads stay off until then.
     */
    private boolean isCanLoadMore = true;

    // 是否允许上拉刷新
    private boolean isAllowLoad = true;
    private NestedScrollView nestedScrollView;

    /**
     * Stores the given string in the arguments bundle under ARG_PARAM1 before the fragment is
     * attached.
     */
    public static IntegralExchangeFragment newInstance(String param1) {
        IntegralExchangeFragment fragment = new IntegralExchangeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_integral_fragment_integral_center;
    }

    /**
     * Handles both list responses. Type 1 fills the flash list, and any other type is treated as a
     * goods page. Whatever the branch, isAllowLoad is reopened at the end.
     */
    @Override
    public void setExchangeList(ExchangeListBean bean) {
        if (bean != null) {
            ExchangeListBean.DataDTO data = bean.getData();
            // A response without data only hides the bottom tip row; both lists keep whatever rows
            // they already show.
            if (data == null) {
                ll_bottom.setVisibility(View.INVISIBLE);
            } else {
                //1是秒兑商品，2是商品列表
                int exchangeType = data.getExchangeType();
                List<ExchangeListBean.DataDTO.PointExchangeGoodsDTO> pointExchangeGoods = data.getPointExchangeGoods();
                // The flash list is always requested as page 1 and is fully replaced on each
                // response.
                if (exchangeType == 1) {
                    // An empty flash list only hides its header, so the empty view keeps whatever
                    // state it had.
                    if (pointExchangeGoods == null || pointExchangeGoods.size() <= 0) {
                        ll_exchangeHeader.setVisibility(View.GONE);
                    } else {
                        setEmptyViewStatus(false);
                        activityExchageId = data.getId();
                        isRemind = data.isIsRemind();
                        tv_remand.setText(isRemind ? "已设置提醒" : "提醒我");
                        ll_exchangeHeader.setVisibility(View.VISIBLE);
                        //秒兑获取时间戳(单位是毫秒)beginTimestamp
                        long beginTimestamp = data.getBeginTimestamp();

                        final long endTimestamp = data.getEndTimestamp();

                        long currentTimestamp = data.getCurrentTimestamp();
                        // Once the server time has reached the start, the header switches to
                        // counting toward the end and the remind button is hidden on the first
                        // tick.
                        if (currentTimestamp >= beginTimestamp) {

                            isBeginExchageTime = true;
                            tv_actExchangeType.setText("距结束");

                            // If the activity has already ended, page 1 is requested again at
                            // once. If it is still running and both timestamps are positive, the
                            // remaining time is counted down; otherwise no timer starts.
                            if (currentTimestamp > endTimestamp) {
                                //说明活动已经结束,直接请求接口
                                requestExchangeList();
                            } else if (beginTimestamp > 0 && endTimestamp > 0) {
                                // Example: with current 5000 and end 65000, this starts a 60000 ms
                                // countdown, which is 60 ticks.
                                showExchangeTime(endTimestamp - currentTimestamp);
                            }
                        } else {
                            isBeginExchageTime = false;
                            tv_actExchangeType.setText("距开始");
                            // Before the start, the countdown targets the begin time. The remind
                            // button stays visible until 1,800,000 ms or less remain.
                            showExchangeTime(beginTimestamp - currentTimestamp);
                        }
                        // The adapter is told whether the activity has started before it receives
                        // the rows, so it can render them in the matching state.
                        integralExchangeListAdapter.setIsPassed(isBeginExchageTime);
                        integralExchangeListAdapter.setData(pointExchangeGoods);
                    }
                } else {
                    if (pointExchangeGoods != null && pointExchangeGoods.size() > 0) {
                        setEmptyViewStatus(false);
                        ll_goodsHeader.setVisibility(View.VISIBLE);
                        // Only the first page sets the start countdown and replaces the rows;
                        // later pages are appended to what is shown.
                        if (pageNo == 1) {
                            //秒兑获取时间戳(单位是毫秒)beginTimestamp
                            long beginTimestamp = data.getBeginTimestamp();
                            final long endTimestamp = data.getEndTimestamp();
                            long currentTimestamp = data.getCurrentTimestamp();
                            if (currentTimestamp >= beginTimestamp) {
                                //  如果现在时间大于开始时间了，就把倒计时藏起来
                                ll_acGoodsTimer.setVisibility(View.GONE);
                            } else {
                                ll_acGoodsTimer.setVisibility(View.VISIBLE);
                                tv_actGoodsType.setText("距开始");
                                // The goods countdown starts only when both timestamps are
                                // positive; otherwise the timer row stays visible without ticking.
                                if (beginTimestamp > 0 && endTimestamp > 0) {
                                    showGoodsTime(beginTimestamp - currentTimestamp);
                                }
                            }
                            integralGoodsListAdapter.setData(pointExchangeGoods);
                        } else {
                            integralGoodsListAdapter.addData(pointExchangeGoods);
                        }
                        // Example: with pages 3 and pageNo 1, pageNo moves to 2 for the next
                        // bottom-of-scroll load. When a response arrives with pageNo already at 3,
                        // loading stops and the no-more tip shows.
                        int pages = data.getPages();
                        if (pages <= pageNo) {
                            isCanLoadMore = false;
                            bottomTipsTv.setText("没有更多了");
                        } else {
                            pageNo++;
                        }
                    } else {
                        //第一页没有数据就隐藏商品列表头部
                        if (pageNo == 1) {
                            ll_goodsHeader.setVisibility(View.GONE);
                        } else {
                            ll_goodsHeader.setVisibility(View.VISIBLE);
                        }
                        // An empty goods page ends paging and hides the bottom tip row; the header
                        // stays visible only if earlier pages had rows.
                        isCanLoadMore = false;
                        ll_bottom.setVisibility(View.INVISIBLE);
                    }
                }
            }

        }

        // Reopens bottom-of-scroll loading after any response, including flash-list responses and
        // a null bean.
        isAllowLoad = true;

    }

    /**
     * A failure only shows the message and reopens loading. pageNo and isCanLoadMore are
     * unchanged, so the next bottom hit asks for the same page again.
     */
    @Override
    public void onRequestExchangeListFail(String message) {
        showToast(message);
        isAllowLoad = true;
    }

    /**
     * Counts down duration milliseconds with one tick per second, the first at once. The tick
     * count is duration/1000 rounded up, so 2500 ms gives three ticks carrying 2500, 1500 and 500.
     * The interval runs on the io scheduler and the labels are set on the main thread.
     */
    private void showGoodsTime(long duration) {
        long time = duration / 1000;
        Observable.intervalRange(0, (duration % 1000 > 0 ? time + 1 : time), 0, 1, TimeUnit.SECONDS)
                .map(aLong -> duration - aLong * 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription goes to the base fragment through bindDisposable
                        // instead of being kept here.
                        bindDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The labels change only when formatDuring yields exactly four
                        // comma-separated parts, read in order as day, hour, minute and second.
                        String[] times = TimerUtil.formatDuring(aLong).split(",");
                        if (times.length == 4) {
                            String day = times[0];
                            String hour = times[1];
                            String min = times[2];
                            String sec = times[3];
                            // A day part of "0" hides the day label instead of showing a zero day
                            // count.
                            if ("0".equals(day)) {
                                tv_goodsDay.setVisibility(View.GONE);
                            } else {
                                tv_goodsDay.setVisibility(View.VISIBLE);
                                tv_goodsDay.setText(day + "天");
                            }
                            tv_goodsHour.setText(hour);
                            tv_goodsMinute.setText(min);
                            tv_goodsSecond.setText(sec);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the goods labels are set to 00, and no reload is made.
                        goodsTimeComplateOrError();
                    }

                    @Override
                    public void onComplete() {
                        //这里重新请求接口，更新一下结果
                        pageNo = 1;
                        // Completion means the start time has passed, so paging restarts at page
                        // 1. The fresh first page replaces the list, and any earlier end-of-list
                        // state is undone.
                        isCanLoadMore = true;
                        requestGoodsList();
                    }
                });
    }

    /**
     * Uses the same tick scheme as showGoodsTime but for the flash header. What happens on
     * completion depends on isBeginExchageTime at that moment.
     */
    private void showExchangeTime(long duration) {
        long time = duration / 1000;
        Observable.intervalRange(0, (duration % 1000 > 0 ? time + 1 : time), 0, 1, TimeUnit.SECONDS)
                .map(aLong -> duration - aLong * 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        bindDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Once the activity has started, the reminder button is hidden on every
                        // tick; before the start it is hidden once 1,800,000 ms or less remain.
                        // Nothing in this method shows it again.
                        if (isBeginExchageTime) {
                            tv_remand.setVisibility(View.GONE);
                        } else if (aLong <= REMIND_STOPT_IMEMS) {
                            //如果差30分钟  直接不能设置
                            tv_remand.setVisibility(View.GONE);
                        }
                        String[] times = TimerUtil.formatDuring(aLong).split(",");
                        if (times.length == 4) {
                            String day = times[0];
                            String hour = times[1];
                            String min = times[2];
                            String sec = times[3];
                            if ("0".equals(day)) {
                                tv_day.setVisibility(View.GONE);
                            } else {
                                tv_day.setVisibility(View.VISIBLE);
                                tv_day.setText(day + "天");
                            }
                            tv_hour.setText(hour);
                            tv_minute.setText(min);
                            tv_second.setText(sec);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the flash labels are set to 00 without a reload.
                        exchangeTimeComplateOrError();
                    }

                    @Override
                    public void onComplete() {
                        // Reloading page 1 moves an activity that has not started into its end
                        // countdown, or refreshes one that has ended. Only a finished end
                        // countdown also sets the labels to zero here.
                        requestExchangeList();
                        if (isBeginExchageTime) {
                            exchangeTimeComplateOrError();
                        }
                    }
                });

    }

    /**
     * Sets the flash countdown to 00:00:00 and hides its day label. It is called on timer error
     * and after an end countdown completes.
     */
    private void exchangeTimeComplateOrError() {

        tv_day.setVisibility(View.GONE);
        tv_hour.setText("00");
        tv_minute.setText("00");
        tv_second.setText("00");
    }

    /**
     * The goods counterpart of exchangeTimeComplateOrError, used only when the goods timer fails.
     */
    private void goodsTimeComplateOrError() {
        tv_goodsDay.setVisibility(View.GONE);
        tv_goodsHour.setText("00");
        tv_goodsMinute.setText("00");
        tv_goodsSecond.setText("00");
    }

    /**
     * Called once a reminder is set. It flips the local flag so the next tap on tv_remand cancels
     * instead.
     */
    @Override
    public void setActicityRemind(RemindSetResultBean bean) {
        isRemind = true;
        showToast("设置提醒成功");
        tv_remand.setText("已设置提醒");
    }

    /**
     * Binds views, adapters and listeners. It must run before any data callback, because those
     * callbacks use the fields filled here.
     */
    @Override
    public void initView() {

        tv_actExchangeType = findView(R.id.tv_actExchangeType);
        tv_actGoodsType = findView(R.id.tv_actGoodsType);
        ll_exchangeHeader = findView(R.id.ll_exchangeHeader);
        ll_goodsHeader = findView(R.id.ll_goodsHeader);

        RecyclerView integral_exchange_rv = findView(R.id.recycler_exchange);
        ll_acGoodsTimer = findView(R.id.ll_acGoodsTimer);

        view_err = findView(R.id.view_err);
        view_err.setContentTop(getResources().getDimensionPixelOffset(R.dimen.lib_integral_dp_57));

        integral_exchange_rv.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
        integralExchangeListAdapter = new IntegralExchangeListAdapter(getActivity());
        integral_exchange_rv.setAdapter(integralExchangeListAdapter);

        tv_remand = findView(R.id.tv_remand);
        ll_bottom = findView(R.id.ll_bottom);

        goodsRecyclerView = findView(R.id.recycler_goods);

        // The goods RecyclerView reports exposure when its own scrolling goes idle; the outer
        // scroll view's delayed runnable reports separately.
        goodsRecyclerView.addOnScrollListener(mScrollListener);

        // Lays the goods out in two vertical columns, with a 7 dp item decoration between them.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2,
                GridLayoutManager.VERTICAL, false);

        goodsRecyclerView.setLayoutManager(gridLayoutManager);
        integralGoodsListAdapter = new IntegralGoodsListAdapter(getActivity());
        goodsRecyclerView.setAdapter(integralGoodsListAdapter);
        HorizontalItemDecoration horizontalItemDecoration = new HorizontalItemDecoration(DeviceUtil.dp2px(getActivity(), 7));
        goodsRecyclerView.addItemDecoration(horizontalItemDecoration);

        tv_day = findView(R.id.tv_day);
        tv_hour = findView(R.id.tv_hour);
        tv_minute = findView(R.id.tv_minute);
        tv_second = findView(R.id.tv_second);
        tv_goodsDay = findView(R.id.tv_goodsDay);
        tv_goodsHour = findView(R.id.tv_goodsHour);
        tv_goodsMinute = findView(R.id.tv_goodsMinute);
        tv_goodsSecond = findView(R.id.tv_goodsSecond);
        banner = findView(R.id.banner);
        progressBar = findView(R.id.progress);
        rl_banner = findView(R.id.rl_banner);

        // Each tap logs a click event carrying the activity id, then cancels or sets the reminder
        // depending on isRemind.
        tv_remand.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>(1);
            map.put("id", String.valueOf(activityExchageId));
            BuriedPointAgent.onEvent(EventEnum.DC_302, PageEnum.DC_POINTS, map);
            if (isRemind) {
                getPresenter().cancleActivityRemind(activityExchageId);
            } else {
                // Without notification permission no request is sent. The user is sent to the push
                // settings and must tap again afterward.
                if (!NotificationPermissionUtil.isNotificationPermissionOpen(getActivity())) {
                    showToast("打开app权限");
                    NotificationCheckUtil.getInstance().openPush(getActivity());
                    return;
                }
                getPresenter().setActivityRemind(activityExchageId);
            }
        });
        initBanner();
        //监听
        initListener();

        nestedScrollView = findView(R.id.nest_sv);
        // Load-more is triggered by the outer NestedScrollView, not the RecyclerView. The bottom
        // is reached when scrollY equals the content height minus the viewport height; for
        // example, 3000 minus 1800 means scrollY 1200.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                if (isCanLoadMore) {
                    bottomTipsTv.setText("正在加载中...");
                    // isAllowLoad stays false until setExchangeList or the failure callback runs,
                    // so further bottom events during a request send nothing.
                    if (isAllowLoad) {
                        isAllowLoad = false;
                        requestGoodsList();
                    }
                }
            }
            // Each scroll event pushes the exposure runnable back, so it runs only once 500 ms
            // have passed without movement.
            nestedScrollView.removeCallbacks(mScrollRunnable);
            nestedScrollView.postDelayed(mScrollRunnable, 500);
        });
        // Assigned after the scroll listener is set. The listener reads it only when a scroll
        // event fires.
        bottomTipsTv = findView(R.id.tv_bottom_refresh_tip);

        initFont();

        integralExchangeListAdapter.setOnIntegralExchangeOnClickListener((position) ->
                goToExchangeDetail(1, position));

        // Screen pixels from display metrics. Exposure checks use these instead of the scroll
        // view's bounds.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        visiblePoint = new Point(screenWidth, screenHeight);

        // The empty state shows until the banner or a non-empty list hides it.
        setEmptyViewStatus(true);
    }

    /**
     * Removes the pending exposure runnable and the goods scroll listener when the view goes, so
     * neither fires against a layout being torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mScrollRunnable != null) {
            nestedScrollView.removeCallbacks(mScrollRunnable);
        }
        if (mScrollListener != null) {
            goodsRecyclerView.removeOnScrollListener(mScrollListener);
        }
    }

    /**
     * Fetches the font provider from the router. It sets a light face on the reminder text and a
     * regular face on the six countdown digit labels.
     */
    private void initFont() {
        ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class).setLightText(tv_remand);
        ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class).setRegularText(tv_hour,
                tv_minute, tv_second, tv_goodsHour, tv_goodsMinute, tv_goodsSecond);
    }


    /**
     * fromType 1 marks the flash list and 2 the goods list; goToExchangeDetail reads the tapped
     * row from the matching adapter by position.
     */
    private void initListener() {
        integralExchangeListAdapter.setOnItemClickListener((itemView, position) ->
                goToExchangeDetail(1, position));

        integralGoodsListAdapter.setOnItemClickListener((itemView, position) ->
                goToExchangeDetail(2, position));
    }

    /**
     * Logs a click event, then opens a detail page. Example: a coupon row in the goods list
     * (fromType 2, exchange goods type 2) is tracked with coupon_id, sort and type 0, then opened
     * with the coupon detail string formatted with its biz id.
     */
    private void goToExchangeDetail(int fromType, int position) {
        ExchangeListBean.DataDTO.PointExchangeGoodsDTO pointExchangeGoodsDTO;
        if (fromType == 1) {
            pointExchangeGoodsDTO = integralExchangeListAdapter.getData().get(position);
        } else {
            pointExchangeGoodsDTO = integralGoodsListAdapter.getData().get(position);
        }
        //直接判定是什么类型埋点
        int pointType = pointExchangeGoodsDTO.getExchangeGoodsType();
        Map<String, String> map = new HashMap<>(3);
        //1是商品，2是优惠券
        if (pointType == 1) {
            map.put("spu_id", String.valueOf(pointExchangeGoodsDTO.getBizId()));
        } else {
            map.put("coupon_id", String.valueOf(pointExchangeGoodsDTO.getBizId()));
        }
        map.put("sort", String.valueOf(pointExchangeGoodsDTO.getSort()));
        // The tracked type is "1" for the flash list and "0" for the goods list, the reverse of
        // fromType's numbering.
        map.put("type", fromType == 1 ? "1" : "0");
        BuriedPointAgent.onEvent(EventEnum.DC_288, PageEnum.DC_POINTS, map);

        //1是秒兑商品，2是商品列表------ 1是商品，2是优惠券
        if (fromType == 1) {
            //这个是表明是秒换 但不代表一定是普通商品  2是优惠券
            if (pointExchangeGoodsDTO.getExchangeGoodsType() == 2) {
                // Both lists choose the page the same way. Exchange goods type 2 opens the coupon
                // detail string, and any other type opens the score detail string, each formatted
                // with the biz id.
                CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(getActivity(),
                        getResources().getString(R.string.lib_integral_weex_coupon_exchange_detail, pointExchangeGoodsDTO.getBizId()));
            } else {
                CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(getActivity(),
                        getResources().getString(R.string.lib_integral_weex_score_detail, pointExchangeGoodsDTO.getBizId()));
            }

        } else {
            //这个才是兑换商品列表
            if (pointExchangeGoodsDTO.getExchangeGoodsType() == 2) {
                //这是优惠券
                CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(getActivity(),
                        getResources().getString(R.string.lib_integral_weex_coupon_exchange_detail, pointExchangeGoodsDTO.getBizId()));
            } else {
                CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(getActivity(),
                        getResources().getString(R.string.lib_integral_weex_score_detail, pointExchangeGoodsDTO.getBizId()));
            }
        }
    }

    /**
     * Sends all three loads at once: flash list page 1, the goods list at the current pageNo, and
     * the banner. The two list responses are told apart only by the exchange type they carry.
     */
    @Override
    public void initData() {
        requestExchangeList();
        requestGoodsList();
        getActivityBanner();
    }

    private void getActivityBanner() {
        // Requests the banner with two fixed keys; the result is handled in setActivityBanner.
        getPresenter().getActivityBanner("integralDraw", "integralDrawV");
    }

    /**
     * Uses the shared pageNo, so it continues from the current paging position; setExchangeList
     * advances it after each page.
     */
    private void requestGoodsList() {
        getPresenter().requestExchangeDate(2, pageNo, PAGE_SIZE);
    }

    /**
     * The flash list is never paged: it always asks for page 1 with PAGE_SIZE 10.
     */
    private void requestExchangeList() {
        getPresenter().requestExchangeDate(1, 1, PAGE_SIZE);
    }

    @Override
    public ConsumptionPresenter initPresenter() {
        return new ConsumptionPresenter(this);
    }

    /**
     * Expects a non-null bean to carry non-null data, since getData is dereferenced without a
     * check. A null bean changes nothing.
     */
    @Override
    public void setActivityBanner(ActivityBannerBean activityBannerBean) {
        if (activityBannerBean != null) {
            List<ActivityBannerBean.DataDTO.GiftBannerDTO> banners = activityBannerBean.getData().getGiftBanner();
            if (EmptyUtil.isNotEmpty(banners) && banners.size() > 0) {
                setEmptyViewStatus(false);
                bannerSize = banners.size();
                banner.setDatas(banners);
                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                    // Example: with 4 banners the bar starts at 25, the first page's share;
                    // onPageSelected moves it afterward.
                    progressBar.setProgress(100 / bannerSize);
                }

                rl_banner.setVisibility(View.VISIBLE);
                //刷新数据源
                banner.getAdapter().notifyDataSetChanged();
            } else {
                // An empty banner list hides the banner block but leaves the empty view in
                // whatever state it had.
                rl_banner.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Called once a reminder is cancelled. It clears the flag so the next tap sets a reminder
     * again.
     */
    @Override
    public void cancleActivityRemind(RemindSetResultBean bean) {
        showToast("取消提醒成功");
        tv_remand.setText("提醒我");
        isRemind = false;
    }

    /**
     * Sets up the banner once with an empty adapter, which setActivityBanner later fills. Page
     * changes move the progress bar, clicks open the banner's link, and the bar is drawn as a
     * translucent white track under a clipped trapezoid.
     */
    private void initBanner() {
        banner.removeIndicator();
        banner.setAdapter(new IntegralBannerAdapter(
                Collections.emptyList(), getActivity()));
        //切换页面时更新进度条
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    // Uses integer arithmetic, so with 3 banners the pages show 33, 66 and 100,
                    // and the last page always fills the bar.
                    progressBar.setProgress(100 * (position + 1) / bannerSize);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.setOnBannerListener((data, position) -> {
            // The click event is sent before any checks, so it is logged even when no link opens.
            BuriedPointAgent.onEvent(EventEnum.DC_303, PageEnum.DC_POINTS);
            // Positions at or past bannerSize, a missing item or banner, and an empty URL all
            // return without opening anything.
            if (banner.getAdapter() == null || bannerSize <= position) {
                return;
            }
            if (((IntegralBannerAdapter) banner.getAdapter()).getData(position) == null || ((IntegralBannerAdapter) banner.getAdapter()).getData(position).getBanner() == null) {
                return;
            }
            ActivityBannerBean.DataDTO.GiftBannerDTO.BannerDTO bannerDTO =
                    ((IntegralBannerAdapter) banner.getAdapter()).getData(position).getBanner();
            if (TextUtils.isEmpty(bannerDTO.getFullUrl())) {
                return;
            }
            StringBuilder builder = new StringBuilder(bannerDTO.getFullUrl());
            String title = bannerDTO.getUrlTitle();
            if (!TextUtils.isEmpty(title)) {
                String urlStr = builder.toString();
                // For "app/" links, the title is added through Uri.Builder and only when no title
                // parameter is present. Other links get "title=" and the encoded title appended,
                // using "?" or "&". For example, "x?a=1" becomes "x?a=1&title=T".
                if (urlStr.indexOf("app/") != -1) {
                    // If parsing or building fails, the exception is printed and the unchanged URL
                    // still opens below.
                    try {
                        Uri uri = Uri.parse(urlStr);
                        if (uri.getQueryParameter("title") == null) {
                            if (!TextUtils.isEmpty(title)) {
                                Uri.Builder newBuilder = uri.buildUpon();
                                newBuilder.appendQueryParameter("title", title);
                                urlStr = newBuilder.toString();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This branch looks the provider up by its interface class, while the other
                    // branches use findMultipleIntentProvider.
                    CRouterHelper.getInstance().findRouterServer(IVTNMultipleIntentProvider.class)
                            .executeIntent(getActivity(), urlStr);
                } else {
                    if (builder.indexOf("?") != -1) {
                        builder.append("&");
                    } else {
                        builder.append("?");
                    }
                    builder.append("title=").append(Uri.encode(title));
                    CRouterHelper.getInstance().findMultipleIntentProvider()
                            .executeIntent(getActivity(), builder.toString());
                }

            } else {
                // Without a title, the URL opens exactly as given.
                CRouterHelper.getInstance().findMultipleIntentProvider()
                        .executeIntent(getActivity(), builder.toString());
            }

        });
        // Pages advance on their own every 3000 ms, and each change updates the progress bar
        // through onPageSelected.
        banner.isAutoLoop(true);
        banner.setLoopTime(3000);
        //rgba(255,255,255,0.3)
        ColorDrawable backgroundDrawable = new ColorDrawable(WXResourceUtils.getColor("rgba(255," +
                "255,255,0.3)"));
        TrapezoidTrackDrawable trapezoidTrackDrawable = new TrapezoidTrackDrawable(Color.
                parseColor("#ffffff"));
        // ClipDrawable shows only a slice from the start edge, proportional to its level, so the
        // trapezoid grows left to right as progress rises.
        ClipDrawable progressDrawable = new ClipDrawable(trapezoidTrackDrawable, Gravity.START,
                ClipDrawable.HORIZONTAL);
        Drawable[] drawables = new Drawable[]{backgroundDrawable, progressDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // These ids let ProgressBar find the background layer and the layer whose level follows
        // the progress value.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(layerDrawable);
    }

    /**
     * getLocalVisibleRect fills rect with the visible part in the view's own coordinates, so a top
     * of 0 means the top edge is not cut off. With allViewContent false, any non-negative top
     * passes.
     */
    private boolean isVisibleLocal(View view, boolean allViewContent) {
        Rect rect = new Rect();

        view.getLocalVisibleRect(rect);
        if (allViewContent) {
            boolean result = rect.top == 0;
            return result;
        } else {
            boolean result = rect.top >= 0;
            return result;
        }

    }

    /**
     * 上报商品推荐埋点数据
     */
    public void reportGoodsRecyclerData() {
        // Returns early once the activity is finishing, or before initView has filled visiblePoint
        // and the goods list.
        if (CommonUtil.pageIsFinished(getActivity())) {
            return;
        }

        if (visiblePoint == null || goodsRecyclerView == null) {
            return;
        }
        if (integralGoodsListAdapter == null || integralGoodsListAdapter.getData() == null) {
            return;
        }
        try {
            GridLayoutManager manager = (GridLayoutManager) goodsRecyclerView.getLayoutManager();
            if (manager == null) {
                return;
            }
            // Walks every adapter position. findViewByPosition returns null for rows not currently
            // laid out, so only attached rows are measured.
            int count = integralGoodsListAdapter.getData().size();
            List<ExchangeListBean.DataDTO.PointExchangeGoodsDTO> list = new ArrayList<>(count);

            View view;
            for (int i = 0; i < count; i++) {
                view = manager.findViewByPosition(i);
                if (view == null) {
                    continue;
                }
                Rect rect = new Rect(0, 0, visiblePoint.x, visiblePoint.y);
                int[] p = new int[2];
                view.getLocationInWindow(p);
                // getLocalVisibleRect overwrites rect and returns true when any part of the row is
                // visible.
                boolean active = view.getLocalVisibleRect(rect);
                if (active) {
                    // 当滚出屏幕下方数据时，列表条目数当已经完成复用但还没来得新数据1刷新，
                    // 这时对这个index进行读取就会导致数组越界
                    if (i < integralGoodsListAdapter.getData().size()) {
                        // 当前显示在屏幕内，展示了
                        list.add(integralGoodsListAdapter.getData().get(i));
                    }
                }
            }
            // The report is sent even when no row qualified and the list is empty.
            BuriedPointAgent.onExposure(ExposureEnum.DC_317, PageEnum.DC_POINTS, list);
        } catch (Exception e) {
            // Any exception, such as a failed cast of the layout manager, is printed and this
            // report is skipped.
            e.printStackTrace();
        }
    }

    /**
     * 滑动停止时上报商品曝光
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // On idle, the visible range is clamped to the data size. Example: first 2, last 5 and
            // 4 items give subList(2, 4); a first position of -1, as with no rows, gives nothing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int findFirstVisPos = gridLayoutManager.findFirstVisibleItemPosition();
                int findLastVisPos = gridLayoutManager.findLastVisibleItemPosition();
                LogUtils.d("埋点", "滚动停止>>>" + "findFirstVisPos = " + findFirstVisPos + ">>>" + "findLastVisPos = " + findLastVisPos);
                List<ExchangeListBean.DataDTO.PointExchangeGoodsDTO> goodsData = integralGoodsListAdapter.getData();
                int endPos = Math.min(findLastVisPos + 1, goodsData.size());
                List<ExchangeListBean.DataDTO.PointExchangeGoodsDTO> listData = (findFirstVisPos >= 0 && findFirstVisPos < endPos)
                        ? goodsData.subList(findFirstVisPos, endPos) : Collections.emptyList();
                if (EmptyUtil.isNotEmpty(listData)) {
                    LogUtils.d("埋点", "上报数量：" + listData.size());
                    BuriedPointAgent.onExposure(ExposureEnum.DC_317, PageEnum.DC_POINTS, listData);
                }
            }
        }
    };

    /**
     * 判断页面是滑动停止(上报埋点延迟500ms)
     */
    private Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing once the activity is finishing, because the runnable can still fire
            // after a delayed post.
            if (CommonUtil.pageIsFinished(getActivity())) {
                return;
            }
            // Passing true requires the banner's top edge to be unclipped; a banner partly
            // scrolled off the top is not reported.
            boolean isVisible = isVisibleLocal(banner, true);
            LogUtils.d("积分", "是否可见 = " + isVisible);
            if (isVisible) {
                // 完全可见后才上报
                BuriedPointAgent.onExposure(ExposureEnum.DC_316, PageEnum.DC_POINTS);
            }
            // 上报商品列表曝光
            reportGoodsRecyclerData();
        }
    };

    /**
     * 设置无数据空布局表现样式
     *
     * @param isShow true:显示空布局；false：隐藏空布局
     */
    private void setEmptyViewStatus(boolean isShow) {
        // Shows a fixed message and icon for the empty state. Any banner or list response with
        // rows calls this with false.
        if (isShow) {
            view_err.showCustomView("活动正在来的路上，敬请期待哦",
                    "", R.drawable.lib_integral_icon_exchange_empty, "");
        } else {
            view_err.hide();
        }
    }
}
