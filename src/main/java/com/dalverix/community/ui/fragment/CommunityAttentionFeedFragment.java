/*
 * Shows the signed-in user's follow feed, and adds recommended users once the followed content
 * runs out. initData reads the arguments and asks AttentionFeedPresenter for feed page 1. The
 * presenter answers through setNewestTopicCardList and setRecommendList, which wrap the DTOs in
 * AttentionFeedModel rows typed FEED, FEED_EMPTY or FEED_RECOMMEND and push them into one adapter
 * list. onLoadMore uses the shared page counters to ask for either the next feed page or the next
 * recommendation page. A follow tap stores its position and button views in fields, and the
 * attention and cancelAttention replies read those fields back. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy; events update comment previews and resume
 * videos.
 */
package com.dalverix.community.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.community.R;
import com.dalverix.community.adapter.AttentionFeedAdapter;
import com.dalverix.community.event.CommunityCommentEvent;
import com.dalverix.community.event.CommunityUnreadInfoEvent;
import com.dalverix.community.event.CommunityVideoPlayEvent;
import com.dalverix.community.gsy.listener.MyVideoAllCallBack;
import com.dalverix.community.gsy.util.ScrollCalculatorHelper;
import com.dalverix.community.gsy.video.FeedVideo;
import com.dalverix.community.listerer.OnFeedActionListener;
import com.dalverix.community.listerer.ScrollStateListener;
import com.dalverix.community.model.AttentionFeedModel;
import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.CommentsListModule;
import com.dalverix.community.module.RecommendListModule;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.module.dto.UserInfoDTO;
import com.dalverix.community.mvp.p.AttentionFeedPresenter;
import com.dalverix.community.mvp.v.AttentionFeedView;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.community.share.OnShareActionListener;
import com.dalverix.community.share.ShareUtils;
import com.dalverix.community.widget.pop.AttentionCancelCustomPopup;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.router.CRouterHelper;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;
import com.dc.cache.SPFactory;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.elbevik.widget.dialog.VTNDialog;
import com.elbevik.widget.toast.VTNToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dalverix.community.constants.FeedTypeConfig;

/**
 * 关注页面
 */
public class CommunityAttentionFeedFragment extends BaseFragment<AttentionFeedPresenter>
        implements AttentionFeedView, OnRefreshLoadMoreListener {
    /**
     * Bundle key for the source type. newInstance writes it along with the ARG_ keys below, and
     * getData reads them back.
     */
    private static final String FROM_TYPE = "type";
    /**
     * The button container and label of the most recent follow tap. Both are set by onAttention or
     * onRecommendAttention and restyled by setAttentionState when the presenter replies. Only one
     * tap is tracked at a time, so a new tap replaces the previous views.
     */
    private LinearLayout attentionLL;
    private TextView attentionTv;
    private RecyclerView feedRv;
    AttentionFeedAdapter adapter;
    /**
     * Receives the visible item range and the scroll state from the RecyclerView listener, and is
     * given the whole adapter list after each feed page is applied.
     */
    ScrollCalculatorHelper scrollCalculatorHelper;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Optional host callback. Every use checks it for null, so leaving it unset only silences the
     * scroll notifications.
     */
    private ScrollStateListener scrollStateListener;
    /**
     * Set by the host. Until it is set, scroll events only reach scrollCalculatorHelper.
     */
    public void setScrollStateListener(ScrollStateListener scrollStateListener){
        this.scrollStateListener = scrollStateListener;
    }
    private String mFromType;
    /**
     * cardId and isMine hold the card from the latest share tap. The share dialog callbacks read
     * these fields when they run, so they act on whichever card was shared last.
     */
    private int cardId;
    private boolean isMine;
    private int mFromInset;
    /**
     * The brand, category and topic ids are passed unchanged to the presenter as filters on every
     * feed request. They stay null when the fragment has no arguments.
     */
    private String mBrandId;
    private String mCategoryId;
    private String mTopicId;
    private static final String ARG_FROM_INSET = "fromInset";
    private static final String ARG_BRAND_ID = "brandId";
    private static final String ARG_CATEGORY_ID = "categoryId";
    private static final String ARG_TOPIC_ID = "topicId";

    @Override
    public int getLayoutId() {
        return R.layout.lib_community_fragment_attention_feed;
    }

    /**
     * Puts all five values into the arguments Bundle, so they are still there when the fragment is
     * recreated. getData reads them back each time it runs.
     */
    public static CommunityAttentionFeedFragment newInstance(String fromType, int fromInset, String brandId ,String categoryId,String topicId) {
        CommunityAttentionFeedFragment fragment = new CommunityAttentionFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FROM_TYPE, fromType);
        bundle.putInt(ARG_FROM_INSET, fromInset);
        bundle.putString(ARG_BRAND_ID,brandId);
        bundle.putString(ARG_CATEGORY_ID,categoryId);
        bundle.putString(ARG_TOPIC_ID,topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Page size used for both feed requests and recommendation requests.
     */
    private int pageSize = 30;
    /**
     * curFeedPage is the next feed page to ask for. curRecommendPage is the next recommendation
     * page, and the value 1 means recommendations have not started. curTotalPage holds the total
     * from whichever list replied last. For example, after feed page 2 of 3 the values are 3, 1
     * and 3, so the next load-more request is for the feed.
     */
    private int curFeedPage = 1;
    private int curRecommendPage = 1;
    private int curTotalPage = 1;

    /**
     * Kept so that an open unfollow popup can be dismissed before a new one is shown, and again in
     * onDestroy.
     */
    private AttentionCancelCustomPopup attentionCancelCustomPopup;

    /**
     * Chooses the target of a follow reply. When true, the reply updates
     * recommendUserList[recommendAttentionPosition] inside item 0. When false, it updates the
     * recommend row at attentionPosition.
     */
    private boolean isRecommendAttention = false;
    private int attentionPosition = 0;
    private int recommendAttentionPosition = 0;
    /**
     * Plays a one-shot animation for onShowLottieAnimation. The listener added in initView hides
     * the view when playback ends.
     */
    private LottieAnimationView lottieAtmosphereBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // on the main thread for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checking registration first keeps unregister from running on an instance that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops the delayed refresh posted by setRefreshGifAnimationData, so it cannot run after
        // the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (attentionCancelCustomPopup != null && !attentionCancelCustomPopup.isDismiss()) {
            attentionCancelCustomPopup.dismiss();
        }
    }

    @Override
    public void initView() {
        // The layout's pull-to-refresh gesture is turned off, so the empty
        // onRefresh(RefreshLayout) callback never does any work. Refreshing goes through the
        // public onRefresh(). Load-more stays on with auto-load.
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(false);
        feedRv = (RecyclerView) findView(R.id.rv_feed);
        adapter = new AttentionFeedAdapter(getActivity());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        feedRv.setLayoutManager(mLayoutManager);
        feedRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        scrollCalculatorHelper = new ScrollCalculatorHelper();
        // Forwards scroll events to the video helper and to the optional host listener.
        feedRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem;
            int lastVisibleItem;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The host hears about dragging and settling only. Reaching the idle state is not
                // reported here.
                if (scrollStateListener != null&&(newState==RecyclerView.SCROLL_STATE_SETTLING||newState==RecyclerView.SCROLL_STATE_DRAGGING)){
                    scrollStateListener.onScrollState();
                }
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visible range is recomputed on every scroll event. The host receives true
                // once item 0 is no longer the first visible item: a first visible position of 3
                // gives true, and 0 gives false.
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (scrollStateListener != null){
                    scrollStateListener.onScrollStateIdle(firstVisibleItem!=0);
                }
                scrollCalculatorHelper.onScroll(firstVisibleItem, lastVisibleItem);

            }
        });


        lottieAtmosphereBtn = (LottieAnimationView) findView(R.id.lottie_atmosphere_btn);

        // Hides the view at the end of each play so that the finished animation does not stay over
        // the list.
        lottieAtmosphereBtn.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lottieAtmosphereBtn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        // getData reads the arguments and issues the first request, and then initListener attaches
        // the adapter's row callbacks.
        getData();
        initListener();
    }

    private void getData() {
        // Without arguments, the filter fields stay null and the request is still sent.
        if (getArguments() != null) {
            mFromType = getArguments().getString(FROM_TYPE);
            mFromInset = getArguments().getInt(ARG_FROM_INSET);
            mBrandId = getArguments().getString(ARG_BRAND_ID);
            mCategoryId=getArguments().getString(ARG_CATEGORY_ID);
            mTopicId=getArguments().getString(ARG_TOPIC_ID);
        }
        requestData();
    }

    /**
     * Requests curFeedPage, which is the next page and not page 1. Calling this after some pages
     * have loaded continues the feed; onRefresh resets the counter first.
     */
    public void requestData() {
        getTopicCardList(curFeedPage);
    }

    private void getTopicCardList(int currentPage) {
        // Nothing is requested when logged out or when there is no presenter. The load-more footer
        // is then finished here instead of by a reply.
        if (getPresenter() != null&&SPFactory.createUserSP().isLogin()) {
            getPresenter().getTopicCardListInfo(currentPage, pageSize, 2 ,mBrandId, mCategoryId, mTopicId);
        } else if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Sends the request only when logged in and a presenter exists. Unlike getTopicCardList, this
     * method does not finish the load-more footer when it skips the request.
     */
    private void getRecommendList(int currentPage) {
        if (getPresenter() != null&&SPFactory.createUserSP().isLogin()) {
            getPresenter().getRecommendList(currentPage, pageSize, true);
        }
    }


    private void initListener() {
        // One listener serves every row. Each position it receives is an adapter index, except in
        // onRecommendAttention, where it is an index into item 0's recommendUserList.
        adapter.setOnFeedActionListener(new OnFeedActionListener() {
            @Override
            public void onComment(int position) {

            }

            @Override
            public void onShare(int position) {
                // An out-of-range position, or a row without feed content, makes the share tap do
                // nothing.
                if (adapter != null
                        && adapter.getData() != null
                        && adapter.getData().size() > position && position >= 0
                        && adapter.getData().get(position).getRecordsDTO() != null
                        && adapter.getData().get(position).getRecordsDTO().getTopicFeedContent() != null) {
                    TopicCardListModule.DataDTO.RecordsDTO mRecordsBean = adapter.getData().get(position).getRecordsDTO();
                    cardId = mRecordsBean.getTopicFeedContent().getId();
                    if (mRecordsBean.getTopicFeedUser() != null) {
                        // Only the string "1" counts as the user's own card. When the feed user is
                        // null, isMine keeps its value from an earlier tap.
                        isMine = mRecordsBean.getTopicFeedUser().getIsMine().equals("1");
                    }

                    Map<String, String> params = new HashMap<>(2);
                    params.put("contentid", String.valueOf(mRecordsBean.getTopicFeedContent().getId()));
                    params.put("tab_type", String.valueOf("follow"));
                    params.put("index", String.valueOf(position));
                    // Records the share tap with the content id, the tab name and the row index.
                    BuriedPointAgent.onEvent(EventEnum.DC_9, PageEnum.V_COMMUNITY, params);


                    //展示弹窗
                    ShareUtils.actionType = isMine ? 1 : 2;
                    // ShareUtils keeps actionType and onShareActionListener in static fields. Each
                    // share tap overwrites them, so only the latest tap's listener receives the
                    // dialog's delete and report actions.
                    ShareUtils.showShareDialog(getActivity(), 5, String.valueOf(cardId), false);

                    ShareUtils.onShareActionListener = new OnShareActionListener() {
                        @Override
                        public void onDeleteOrReport(int type) {
                            // isMine is read from the field when the dialog action fires. Own
                            // cards get a delete confirmation; other cards go to the report
                            // branch.
                            if (isMine) {
                                //删除
                                new VTNDialog.Builder(getActivity())
                                        .setTitle("确定删除吗？")
                                        .setContent("笔记删除后，笔记下方所有的评论和点赞都会被删除")
                                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Login is checked again at confirm time. A
                                                // logged-out user is sent to the login route and
                                                // nothing is deleted. A successful delete comes back
                                                // through setDeleteCardResult.
                                                if (!SPFactory.createUserSP().isLogin()) {
                                                    CRouterHelper.getInstance().build("/login/login").navigation();
                                                    return;
                                                }
                                                getPresenter().deleteCardById(cardId);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();

                            } else {
                                //举报
                                if (!SPFactory.createUserSP().isLogin()) {
                                    CRouterHelper.getInstance().build("/login/login").navigation();
                                    return;
                                }
                                // The report branch only shows a toast, and only while the
                                // activity is alive.
                                if (ActivityUtils.isActivityAlive(getActivity())) {
                                    VTNToast.showToast("你的举报已收到，我们会尽快处理哦");
                                }
                            }
                        }

                        @Override
                        public void onDislikeAction() {
                        }
                    };
                }
            }

            @Override
            public void onShowLottieAnimation() {
                // The animation file and its image folder are set again before every play. The end
                // listener from initView then hides the view.
                lottieAtmosphereBtn.setVisibility(View.VISIBLE);
                lottieAtmosphereBtn.setAnimation("lottie/data.json");
                lottieAtmosphereBtn.setImageAssetsFolder("lottie/images");
                lottieAtmosphereBtn.playAnimation();
            }

            @Override
            public void onLike(int position, String id, boolean likeStatus) {
                String likeStatusStr;
                // true is sent as "1" and false as "2". The like request goes out before the
                // bounds check, which guards only the tracking event.
                if (likeStatus) {
                    likeStatusStr = "1";
                } else {
                    likeStatusStr = "2";
                }
                getPresenter().doCardLike(String.valueOf(id), likeStatusStr);

                /**
                 * 点赞埋点
                 */
                if (adapter != null
                        && adapter.getData() != null
                        && adapter.getData().size() > position && position >= 0
                        && adapter.getData().get(position).getRecordsDTO() != null
                        && adapter.getData().get(position).getRecordsDTO().getTopicFeedContent() != null) {

                    TopicCardListModule.DataDTO.RecordsDTO mRecordsBean =
                            adapter.getData().get(position).getRecordsDTO();
                    Map<String, String> params = new HashMap<>(2);
                    params.put("contentid", String.valueOf(mRecordsBean.getTopicFeedContent().getId()));
                    params.put("tab_type", "follow");
                    params.put("index", String.valueOf(position));
                    params.put("like_status", likeStatusStr);
                    // The like tracking event carries the same fields as the share event, plus
                    // like_status.
                    BuriedPointAgent.onEvent(EventEnum.DC_500, PageEnum.V_COMMUNITY, params);
                }
            }

            @Override
            public void onAttention(int position, LinearLayout ll, TextView tv) {

                // Handles a recommended-user row in the main list. The position is stored before
                // the request, because the attention or cancelAttention reply uses it to find the
                // row to update.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    isRecommendAttention = false;

                    attentionPosition = position;

                    TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO recommendUserDTO =
                            adapter.getData().get(position).getRecordsRecommendDTO();

                    String idCode = recommendUserDTO.getUserInfoDTO().getIdCode();
                    attentionLL = ll;
                    attentionTv = tv;
                    // Statuses "2" and "3" both get the followed style in setAttentionState.
                    // Tapping those asks for confirmation and then unfollows; any other status
                    // follows at once.
                    if (recommendUserDTO.getAttentionStatus().equals("2")
                            || recommendUserDTO.getAttentionStatus().equals("3")) {
                        // Closes any earlier unfollow popup so that only one is open at a time.
                        if (attentionCancelCustomPopup != null && !attentionCancelCustomPopup.isDismiss()) {
                            attentionCancelCustomPopup.dismiss();
                        }
                        attentionCancelCustomPopup = new AttentionCancelCustomPopup(
                                getActivity(), new AttentionCancelCustomPopup.ICallBack() {
                            @Override
                            public void confirm() {
                                try {
                                    // If idCode is not numeric, Long.parseLong throws. The
                                    // exception is caught, so no request is sent and the button
                                    // stays as it was.
                                    getPresenter().cancelAttention(Long.parseLong(idCode));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        new XPopup.Builder(getActivity()).asCustom(attentionCancelCustomPopup).show();
                    } else {
                        try {
                            getPresenter().attention(Long.parseLong(idCode));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onRecommendAttention(int position, LinearLayout ll, TextView tv) {
                // Handles a follow button inside the recommended-user list carried by item 0. Here
                // position indexes that inner list, not the adapter.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    if (adapter == null
                            || adapter.getData() == null
                            || adapter.getData().isEmpty()) {
                        return;
                    }

                    isRecommendAttention = true;

                    recommendAttentionPosition = position;
                    // Always reads item 0, whatever row hosts the tapped button.
                    AttentionFeedModel attentionFeedModel = adapter.getData().get(0);
                    if (attentionFeedModel.getRecordsDTO() != null) {
                        TopicCardListModule.DataDTO.RecordsDTO recordsDTO =
                                attentionFeedModel.getRecordsDTO();
                        // If the index is out of range or the user info is missing, no request or
                        // tracking event is sent.
                        if (recordsDTO.getRecommendUserList() != null
                                && recordsDTO.getRecommendUserList().size() > recommendAttentionPosition
                                && recommendAttentionPosition >= 0
                                && recordsDTO.getRecommendUserList().get(recommendAttentionPosition).getUserInfoDTO() != null) {
                            String idCode = recordsDTO.getRecommendUserList().get(recommendAttentionPosition).getUserInfoDTO().getIdCode();
                            attentionLL = ll;
                            attentionTv = tv;

                            // Reports the state before the tap: "follow" for a new follow,
                            // "followed" for status 2 and "mutual_followed" for status 3.
                            String buttonStatus = "follow";

                            String attentionStatus =
                                    recordsDTO.getRecommendUserList().get(recommendAttentionPosition).getAttentionStatus();
                            if (attentionStatus.equals("2")
                                    || attentionStatus.equals("3")) {
                                if (attentionStatus.equals("2")) {
                                    buttonStatus = "followed";
                                } else {
                                    buttonStatus = "mutual_followed";
                                }
                                if (attentionCancelCustomPopup != null && !attentionCancelCustomPopup.isDismiss()) {
                                    attentionCancelCustomPopup.dismiss();
                                }
                                attentionCancelCustomPopup = new AttentionCancelCustomPopup(
                                        getActivity(), new AttentionCancelCustomPopup.ICallBack() {
                                    @Override
                                    public void confirm() {
                                        try {
                                            getPresenter().cancelAttention(Long.parseLong(idCode));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                new XPopup.Builder(getActivity()).asCustom(attentionCancelCustomPopup).show();
                            } else {
                                try {
                                    getPresenter().attention(Long.parseLong(idCode));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            /**
                             * 关注按钮点击埋点
                             */
                            if (attentionFeedModel.getType() == FeedTypeConfig.FEED_RECOMMEND) {
                                // Chosen when item 0 is a recommendation row. Any other item 0
                                // type sends the event under DC_content_2_7 instead, with the same
                                // parameters.
                                if (recordsDTO.getTopicFeedUser() != null) {
                                    Map<String, String> recommendAttentionParams = new HashMap<>();
                                    recommendAttentionParams.put("sort", String.valueOf(position));
                                    recommendAttentionParams.put("id", String.valueOf(recordsDTO.getTopicFeedUser().getIdCode()));
                                    recommendAttentionParams.put("status", buttonStatus);

                                    BuriedPointAgent.onEvent(EventEnum.DC_content_2_11, PageEnum.V_COMMUNITY, recommendAttentionParams);
                                }
                            } else {
                                if (recordsDTO.getTopicFeedUser() != null) {
                                    Map<String, String> recommendAttentionParams = new HashMap<>();
                                    recommendAttentionParams.put("sort", String.valueOf(position));
                                    recommendAttentionParams.put("id", String.valueOf(recordsDTO.getTopicFeedUser().getIdCode()));
                                    recommendAttentionParams.put("status", buttonStatus);

                                    BuriedPointAgent.onEvent(EventEnum.DC_content_2_7, PageEnum.V_COMMUNITY, recommendAttentionParams);
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Left empty because refresh is disabled on the layout in initView.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }


    /**
     * 刷新
     */
    public void onRefresh() {
        // Resetting both counters sends the next load-more back to the feed. Videos are released
        // before the list is rebuilt. The no-more-data flag set by setRecommendList is cleared,
        // and getData requests page 1 again.
        curFeedPage = 1;
        curRecommendPage = 1;
        GSYVideoManager.releaseAllVideos();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setNoMoreData(false);
        }
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // For example, with curFeedPage 2, curTotalPage 3 and curRecommendPage 1, the next feed
        // page is requested. Once a recommendation reply has raised curRecommendPage above 1,
        // every later load-more asks for recommendations until onRefresh.
        if (curFeedPage <= curTotalPage&&curRecommendPage==1) {
            /**
             * 关注话题混在一起展示，
             * 关注 后加载 推荐,
             * 推荐 后直接进入 推荐上拉加载
             */
            getTopicCardList(curFeedPage);
        } else {
            getRecommendList(curRecommendPage);
        }
    }

    @Override
    public void setNewestTopicCardList(TopicCardListModule mModule) {
        // The footer is finished first, so every reply path stops the loading indicator. A reply
        // with no module or no data falls back to recommendations page 1.
        smartRefreshLayout.finishLoadMore();
        if (mModule == null || mModule.getData() == null) {
            getRecommendList(1);
            return;
        }
        TopicCardListModule.DataDTO dataDTO = mModule.getData();
        // Records are already known to be empty inside this branch, so the list is cleared only
        // when item 0 is not a FEED row or the reply is page 1. After that, the end-tips row is
        // appended and recommendations page 1 is requested. The recommendation request is sent
        // even when endTips is null.
        if (dataDTO.getRecords() == null || dataDTO.getRecords().isEmpty()) {
            if (dataDTO.getEndTips() != null) {
                if (adapter.getData() != null
                        && !(adapter.getData().isEmpty())) {
                    if (adapter.getData().get(0).getType() != FeedTypeConfig.FEED
                        ||(dataDTO.getCurrent() == 1
                            &&( dataDTO.getRecords() == null
                                ||dataDTO.getRecords().isEmpty()))){
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                AttentionFeedModel endFeedModel = new AttentionFeedModel();
                endFeedModel.setType(FeedTypeConfig.FEED_EMPTY);
                endFeedModel.setMainTip(dataDTO.getEndTips().getMainTip());
                endFeedModel.setSubTip(dataDTO.getEndTips().getSubTip());
                adapter.addData(endFeedModel);
            }
            getRecommendList(1);
            return;
        }
        // The unread flag is broadcast only for pages that contain records.
        boolean withUnreadContent = dataDTO.isWithUnreadContent();
        EventBus.getDefault().post(new CommunityUnreadInfoEvent(withUnreadContent));
        // Same test as onLoadMore. A feed reply that arrives after recommendations have started is
        // not applied.
        if (curFeedPage <= curTotalPage&&curRecommendPage==1) {
            if (curFeedPage == 1) {
                // Page 1 replaces the list, and later pages append to it.
                adapter.getData().clear();
            }
            List<AttentionFeedModel> attentionModelList = new ArrayList<>();
            for (int i = 0; i < dataDTO.getRecords().size(); i++) {
                TopicCardListModule.DataDTO.RecordsDTO recordsBean = dataDTO.getRecords().get(i);
                AttentionFeedModel feedModel = new AttentionFeedModel();

                // i starts at 0 on every page, so the first record of each page is flagged, not
                // only the first record of page 1.
                if (i == 0) {
                    recordsBean.setFirstFeed(true);
                }
                feedModel.setRecordsDTO(recordsBean);
                feedModel.setType(FeedTypeConfig.FEED);
                attentionModelList.add(feedModel);
            }
            if (curFeedPage == 1) {
                adapter.setData(attentionModelList);
            } else {
                adapter.addData(attentionModelList);
            }
            // The video helper receives the full merged list, not just the new page.
            scrollCalculatorHelper.setData(adapter.getData());

            /**
             * 已经没有下一页了
             * 底部添加特殊的adapter
             *
             */
            if (curFeedPage >= dataDTO.getTotalPage()) {
                // The last page is reached when curFeedPage is at least totalPage, for example
                // page 3 of 3. If endTips is present, the end row and recommendations page 1
                // follow at once. Without it, curFeedPage becomes 4, which is above the total of
                // 3, so the next onLoadMore takes the recommendation branch.
                if (dataDTO.getEndTips() != null) {
                    AttentionFeedModel endFeedModel = new AttentionFeedModel();
                    endFeedModel.setType(FeedTypeConfig.FEED_EMPTY);
                    endFeedModel.setMainTip(dataDTO.getEndTips().getMainTip());
                    endFeedModel.setSubTip(dataDTO.getEndTips().getSubTip());
                    adapter.addData(endFeedModel);
                    //拉取推荐
                    getRecommendList(1);
                }
            }
            // The next page comes from the server's current value and not from the local counter.
            curFeedPage = dataDTO.getCurrent() + 1;
            curTotalPage = dataDTO.getTotalPage();
        }
    }

    @Override
    public void setDeleteCardResult(CommunitySubBaseBean mBean) {
        // After the toast, the refresh runs 500 ms later. The activity is checked only when the
        // refresh is scheduled.
        showToast("删除成功");
        if (getActivity() != null && !getActivity().isDestroyed() && smartRefreshLayout != null) {
            smartRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 500);
        }
    }

    @Override
    public void setRecommendList(RecommendListModule mModule) {
        // An empty reply leaves the counters unchanged, so the next load-more asks for the same
        // recommendation page again.
        smartRefreshLayout.finishLoadMore();
        if (mModule == null || mModule.getData() == null || mModule.getData().getRecords() == null
                || mModule.getData().getRecords().isEmpty()) {
            return;
        }
        List<AttentionFeedModel> recommendUserModelList = new ArrayList<>();

        List<TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO> recommendUserDTOList = mModule.getData().getRecords();
        // Each recommended user becomes its own FEED_RECOMMEND row, appended after any rows
        // already present.
        for (TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO recommendUserDTO : recommendUserDTOList) {
            AttentionFeedModel feedModel = new AttentionFeedModel();
            feedModel.setRecordsRecommendDTO(recommendUserDTO);
            feedModel.setType(FeedTypeConfig.FEED_RECOMMEND);
            recommendUserModelList.add(feedModel);
        }
        adapter.addData(recommendUserModelList);

        // curTotalPage is shared with the feed, so after this line it holds the recommendation
        // total. The feed check in onLoadMore then compares against that total. For example,
        // current 3 of total 3 gives curRecommendPage 4, which is above 3, so the layout is
        // marked as having no more data.
        curRecommendPage = mModule.getData().getCurrent() + 1;
        curTotalPage = mModule.getData().getTotalPage();

        // When more pages remain, load-more is enabled again.
        if (curRecommendPage > curTotalPage) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }


    @Override
    public void cancelAttention(AttentionInfoBean mBean) {
        // The reply carries the new status string, and an empty value is ignored.
        // isRecommendAttention, set at tap time, decides whether the nested list entry or the row
        // at attentionPosition is updated. The stored button views are then restyled.
        if (mBean == null || TextUtils.isEmpty(mBean.getData())) {
            return;
        }
        String attentionStatus = mBean.getData();
        if (isRecommendAttention) {
            adapter.getData().get(0).getRecordsDTO().
                    getRecommendUserList().get(recommendAttentionPosition).setAttentionStatus(attentionStatus);
            setAttentionState(attentionStatus);
        } else {
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > attentionPosition) {
                adapter.getData().get(attentionPosition).
                        getRecordsRecommendDTO().setAttentionStatus(attentionStatus);
                setAttentionState(attentionStatus);
            }
        }
    }

    @Override
    public void attention(AttentionInfoBean mBean) {
        if (mBean == null || TextUtils.isEmpty(mBean.getData())) {
            return;
        }

        if (isRecommendAttention) {
            adapter.getData().get(0).getRecordsDTO().
                    getRecommendUserList().get(recommendAttentionPosition).setAttentionStatus(mBean.getData());
            setAttentionState(mBean.getData());
        } else {
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > attentionPosition) {
                adapter.getData().get(attentionPosition).
                        getRecordsRecommendDTO().setAttentionStatus(mBean.getData());
                setAttentionState(mBean.getData());
            }
        }
    }

    /**
     * Created when the fragment is constructed, on the Looper of that thread. It runs the delayed
     * refresh below, and onDestroy clears it.
     */
    Handler handler = new Handler();

    /**
     * Runs only when item 0 is a FEED row. It puts a FEED_REFRESH row at the top, and 1500 ms
     * later calls onRefresh. The page-1 reply then replaces the list, which removes that row.
     */
    public void setRefreshGifAnimationData() {
        if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty() ||
                adapter.getData().get(0).getType() != FeedTypeConfig.FEED) {
            return;
        }
        AttentionFeedModel attentionFeedModel = new AttentionFeedModel();
        attentionFeedModel.setType(FeedTypeConfig.FEED_REFRESH);
        List<AttentionFeedModel> list = new ArrayList<>();
        list.add(attentionFeedModel);
        if (adapter.getData() != null) {
            list.addAll(adapter.getData());
        }
        adapter.setData(list);


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the refresh if the list has emptied during the delay.
                if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
                    return;
                }
                onRefresh();
            }
        }, 1500);
    }

    /**
     * Restyles the button from the most recent follow tap, and returns if no tap has been
     * recorded. Statuses 2 and 3 get grey text with no icon; the background depends on whether the
     * tap came from the nested recommend list. Status 4 gets the reverse-follow text. Any other
     * status gets the plus icon and the follow text.
     */
    private void setAttentionState(String attentionStatus) {

        if (attentionLL == null || attentionTv == null) {
            return;
        }

        if ("2".equals(attentionStatus) || "3".equals(attentionStatus)) {
            attentionLL.setVisibility(View.VISIBLE);
            if ("2".equals(attentionStatus)) {
                attentionTv.setText(getResources().getString(R.string.lib_community_attentioned));
            } else {
                attentionTv.setText(getResources().getString(R.string.lib_community_both_attention));
            }
            attentionTv.setCompoundDrawables(null, null, null, null);
            attentionTv.setTextColor(Color.parseColor("#999999"));
            attentionLL.setBackgroundResource(isRecommendAttention
                    ? R.drawable.lib_community_bg_solid_f5f5f5_stroke_half_999999_r1
                    : R.drawable.lib_community_bg_solid_ffffff_stroke_half_999999_r1);
        } else {
            attentionLL.setVisibility(View.VISIBLE);
            if ("4".equals(attentionStatus)) {
                attentionTv.setCompoundDrawables(null, null, null, null);
                attentionTv.setText(getResources().getString(R.string.lib_community_reverse_attention));
            } else {
                // setCompoundDrawables uses the drawable's own bounds, so the bounds are set to a
                // square of lib_widget_dp_10 pixels. Without them the icon would have no size.
                Drawable drawable = getResources().getDrawable(R.drawable.lib_community_white_plus);
                int px = getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_10);
                drawable.setBounds(0, 0, px, px);
                attentionTv.setCompoundDrawables(drawable, null, null, null);
                attentionTv.setText(getResources().getString(R.string.lib_community_attention));
            }
            attentionTv.setTextColor(Color.parseColor("#ffffff"));
            attentionLL.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
        }
    }

    @Override
    public AttentionFeedPresenter initPresenter() {
        return new AttentionFeedPresenter(this);
    }

    /**
     * Jumps to item 0 without animation, and does nothing before initView has run.
     */
    public void scrollToTop() {
        if (feedRv != null) {
            feedRv.scrollToPosition(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            GSYVideoType.setShowType(4);
        } else {
            GSYVideoManager.onPause();
        }
    }

    /**********************************************************
     ************************ Eventbus事件 *************************
     **********************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommunityCommentEvent(CommunityCommentEvent mEvent) {
        // Handles only event type 1004 while the activity is not finishing. The event's position
        // is an adapter index. The card's comment count and comment preview are replaced by the
        // event's values.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mEvent.getEventType() == 1004) {
                int position = mEvent.getPosition();
                int totalCount = mEvent.getTotalCount();
                List<CommentsListModule.DataDTO.RecordsDTO> commentList =
                        mEvent.getCommentList();

                AttentionFeedModel feed = adapter.getData().get(position);
                feed.getRecordsDTO().setCommentCount(totalCount);

                // An empty or null comment list clears the preview. Otherwise each comment is
                // copied into a new UserCommentDTO that keeps only the text and the author's name.
                List<TopicCardListModule.DataDTO.RecordsDTO.UserCommentDTO> newCommentList = new ArrayList<>();

                if (commentList == null || commentList.isEmpty()) {
                    feed.getRecordsDTO().
                            setUserCommentList(newCommentList);
                } else {
                    for (CommentsListModule.DataDTO.RecordsDTO record : commentList) {
                        TopicCardListModule.DataDTO.RecordsDTO.UserCommentDTO item =
                                new TopicCardListModule.DataDTO.RecordsDTO.UserCommentDTO();
                        item.setComment(record.getCommentContent());

                        UserInfoDTO mUserInfo = new UserInfoDTO();
                        mUserInfo.setName(record.getUserInfo().getName());

                        item.setUserInfoDTO(mUserInfo);
                        newCommentList.add(item);
                        // The same list object is set on every pass, so the result equals setting
                        // it once after the loop.
                        feed.getRecordsDTO().
                                setUserCommentList(newCommentList);
                    }
                }
                // Passing the feed as a payload lets the adapter refresh the row in place instead
                // of rebinding it fully.
                adapter.notifyItemChanged(position, feed);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommunityVideoPlayEvent(CommunityVideoPlayEvent mEvent) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            int feedPosition = mEvent.getFeedPosition();
            RecyclerView.LayoutManager layoutManager = feedRv.getLayoutManager();
            // findViewByPosition returns null for a row that is not laid out, and null fails the
            // instanceof test, so such events are dropped.
            if (layoutManager.findViewByPosition(mEvent.getFeedPosition()) instanceof LinearLayout) {
                LinearLayout ll = (LinearLayout) layoutManager.findViewByPosition(feedPosition);
                FeedVideo video = ll.findViewById(R.id.video);
                // Playback starts only when the video view is visible and the player is in one of
                // the states 0, 5 or 7 listed here.
                if (video != null && video.getVisibility() == View.VISIBLE &&
                        (video.getCurrentPlayer().getCurrentState() == 0 ||
                                video.getCurrentPlayer().getCurrentState() == 5 ||
                                video.getCurrentPlayer().getCurrentState() == 7)) {
                    video.startPlayLogic();
                    
                    // The callback is set right after startPlayLogic. When the video is prepared,
                    // it hides the start and cover views and seeks to the position carried by the
                    // event.
                    video.setVideoAllCallBack(new MyVideoAllCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            video.findViewById(R.id.iv_start).setVisibility(View.GONE);
                            video.findViewById(R.id.iv_cover).setVisibility(View.GONE);
                            video.getGSYVideoManager().seekTo(mEvent.getPlayPosition());
                        }
                    });
                }
            }
        }
    }
}
