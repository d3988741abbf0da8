/*
 * Shows one community post and its comment thread. It asks the presenter for the post detail, lays
 * out either an image banner or an inline video, and then pages top-level comments with expandable
 * replies beneath it. It also handles liking, following, sharing, deleting and commenting. The
 * presenter answers through the CardDetailView callbacks: setCardDetailResult ends by requesting
 * the first comment page, and the comment callbacks edit the adapter's flat list in place, where a
 * top-level row (level 0) is followed by its loaded replies (level 1). Fields such as pageNo,
 * lastCommentId, excludeIds, the highlight ids, secondLastIds and the per-target drafts in
 * inputContents carry state between those callbacks and the click handlers. Exposure events for
 * the banner, video, topics and goods are sent after layout and whenever the scroll view comes to
 * rest.
 */
package com.dalverix.community.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.base.manager.SDActivityManager;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.ExposureEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.community.R;
import com.dalverix.community.adapter.BannerDotAdapter;
import com.dalverix.community.adapter.BrowseUsersAdapter;
import com.dalverix.community.adapter.CardDetailBannerAdapter;
import com.dalverix.community.adapter.CardLabelListAdapter;
import com.dalverix.community.adapter.GoodsListInDetailAdapter;
import com.dalverix.community.adapter.QuickCommentAdapter;
import com.dalverix.community.adapter.TopicListInDetailAdapter;
import com.dalverix.community.event.CommunityCommEvent;
import com.dalverix.community.event.CommunityLikeStateEvent;
import com.dalverix.community.gsy.listener.MyVideoAllCallBack;
import com.dalverix.community.gsy.ui.VideoPreviewActivity;
import com.dalverix.community.gsy.video.CommonVideo;
import com.dalverix.community.gsy.video.CommonVideoHelper;
import com.dalverix.community.listerer.OnCommentItemClickListener;
import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.CommentResultModule;
import com.dalverix.community.module.CommentsListModule;
import com.dalverix.community.module.CommunityCardDetailModule;
import com.dalverix.community.module.dto.FileDTO;
import com.dalverix.community.module.dto.UserInfoDTO;
import com.dalverix.community.module.dto.UserLabelsDTO;
import com.dalverix.community.mvp.p.CardDetailPresenter;
import com.dalverix.community.mvp.v.CardDetailView;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.community.publish.model.MaterialImgBean;
import com.dalverix.community.publish.utils.ImagePreviewUtil;
import com.dalverix.community.share.OnShareActionListener;
import com.dalverix.community.share.ShareUtils;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.community.util.DoubleClickCheckUtils;
import com.dalverix.community.util.SoftKeyboardUtils;
import com.dalverix.community.util.StringUtils;
import com.dalverix.community.util.ViewUtil;
import com.dalverix.community.widget.HDHeadItemDecoration;
import com.dalverix.community.widget.ObservableNestedScrollView;
import com.dalverix.community.widget.SoftKeyboardStateWatcher;
import com.dalverix.community.widget.pop.AttentionCancelCustomPopup;
import com.dalverix.community.widget.pop.CardReportCustomPopup;
import com.dalverix.community.widget.pop.CommentDeleteCustomPopup;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.ScreenUtil;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.router.provider.IVTNMultipleIntentProvider;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.IFontProvider;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dc.cache.CommonSharedPreferences;
import com.dc.cache.SPFactory;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lib.preview.atlaspreview.GPreviewBuilder;
import com.lib.preview.atlaspreview.enitity.IThumbViewInfo;
import com.lib.preview.atlaspreview.loader.PreviewDelListener;
import com.lib.preview.atlaspreview.loader.PreviewItemListener;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.elbevik.widget.dialog.VTNDialog;
import com.elbevik.widget.toast.VTNToast;
import com.elbevik.widget.view.VTNErrView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import com.dalverix.community.constants.CommunityConstants;

/**
 * Extends the tracking base activity, which draws on getPageBean and extendBuilder for the
 * page-view record. It serves as the refresh layout's load-more listener and as the presenter's
 * view, and a single onClick dispatches on view id for all the clicks registered with this.
 */
public class CommunityDetailActivity extends BaseBuriedPointActivity<CardDetailPresenter> implements OnLoadMoreListener, CardDetailView, View.OnClickListener {

    /**
     * Intent extra keys read in initData. COMMENT_ID and PARENT_COMMENT_ID carry numeric strings
     * naming a comment to highlight and its parent. COMMENT_MSG carries URL-encoded text that is
     * decoded and shown as a toast before the comments load.
     */
    public static final String COMMENT_ID = "commentId";
    public static final String COMMENT_MSG = "msg";
    public static final String ID = "id";
    public static final String PARENT_COMMENT_ID = "parentCommentId";
    public static final String TYPE = "type";//2图文 3视频
    /**
     * Request code for the full-screen video preview. onActivityResult rebuilds the inline player
     * only when this code comes back with result code 47 and non-null data.
     */
    public static final int GO_TO_FULL_SCREEN_CODE = 1412;
    private ObservableNestedScrollView mNsv;
    private RelativeLayout bannerRl;
    private Banner banner;
    private SmartRefreshLayout smartRefresh;
    private ImageView mShareView;
    private LinearLayout userMsgLl;
    private RecyclerView topicsRv;
    private RecyclerView goodsRv;
    private RecyclerView commentAvatarRv;
    private TextView cardContentTv;
    private TextView browseCountTv;
    private TextView likeCountTv;
    private RecyclerView commentsRv;
    private TextView noMoreTv;
    private TextView nickNameTv;
    private TextView publishTimeTv;
    private ImageView userImageIv;
    private TextView likeTv;
    private TextView sendCommentTv;
    private TextView commentCountTv;
    private TextView commentTv;
    private RecyclerView dotsRv;
    private RecyclerView labelRv;
    private CardLabelListAdapter cardLabelListAdapter;
    private QuickCommentAdapter commentsListAdapter;
    /**
     * Holds -1 when the ID extra is missing or not an integer; in that case initData sends no
     * detail request and the page stays in its empty state.
     */
    private int cardId;
    private int cardFileType;//2图文 3视频
    private TopicListInDetailAdapter topicListInDetailAdapter;
    private FlexboxLayoutManager topicFlexLayoutManager;
    private EditText inputCommentEt;
    private View mHintKeyBord;
    private LinearLayout llBottomController;
    /**
     * Pixel height of the banner box, taken from getWidgetHeight(false). getBannerImgSize sizes
     * every image after the first against it, so it must be set before those sizes are computed.
     */
    private float bannerHeight;
    /**
     * Id of the last record in the most recent top-level page; it is sent as the cursor with the
     * next page request.
     */
    private long lastCommentId;
    /**
     * Starts as the server's comment total and is then kept locally: it rises by one for each
     * posted comment and falls by the deleted count, with a floor of 0.
     */
    private int totalCommentCount;
    /**
     * The text-change subscription cuts any longer input back to this many characters.
     */
    private final int maxCommentWords = 500;
    private VTNErrView viewErr;
    /**
     * Next top-level page to request. It starts at 1 and advances only after a page that returned
     * records, so pageNo == 1 still identifies the first page when excluded ids are recorded.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Number of replies fetched per expand tap. It is also the page size used to decide whether
     * more replies remain, through total > current * levelTwoSize.
     */
    private int levelTwoSize = 5;
    //图文相关
    private TextView bannerIndexTv;
    private BannerDotAdapter bannerDotAdapter;
    private List<FileDTO> imageBannerList;
    /**
     * Raw page position reported by the banner, not reduced by the image count;
     * reportBannerByPosition applies the modulo itself.
     */
    private int bannerIndex = 0;
    //视频相关
    private ImageView volumeIv;
    private FrameLayout container;
    private String videoFileUrl;
    private CommonVideo videoPlayer;
    /**
     * Unsent drafts keyed by the reply target id cast to int, with key 0 for a top-level comment.
     * A draft is saved when the keyboard closes, restored when it opens, and removed after a
     * comment to that target is posted.
     */
    private SparseArray<String> inputContents = new SparseArray<>();
    /**
     * 评论id-二级评论最后一条评论id
     */
    private SparseArray<Long> secondLastIds = new SparseArray<>();
    /**
     * Banner指示图是否选中
     */
    private List<Boolean> dotList = new ArrayList<>();
    private RelativeLayout likeRl;
    private boolean isLike;//是否点赞了，true视为点过了
    private LottieAnimationView lottieAtmosphereBtn, lottieLikeBtn;
    private BrowseUsersAdapter browseUsersAdapter;
    /**
     * Like count after StringUtils.countFormat. showLikeEmptyState reads this string in its
     * non-empty branch, so it must be updated before that call.
     */
    private String likeNum;
    /**
     * Raw like count behind likeNum. The like handler changes it optimistically and does not let
     * an unlike take it below 0.
     */
    private int likeNumInt;
    /**
     * Sends goods exposure each time the horizontal goods list comes to rest. onDestroy removes it
     * again.
     */
    private RecyclerView.OnScrollListener mGoodslistScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //停止滚动时曝光商品
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                doReportGoodsList();
            }
        }
    };
    /**
     * Reads bannerIndex when it runs rather than when it is posted, so it reports whichever page
     * is current at that moment.
     */
    private Runnable reportBannerByPositionRunnable = new Runnable() {
        @Override
        public void run() {
            reportBannerByPosition(bannerIndex);
        }
    };
    private LinearLayoutManager goodsLinearLayoutManager;
    private GoodsListInDetailAdapter goodsListInDetailAdapter;
    /**
     * Avatar of the logged-in user from the detail response. Like toggles add it to the liker
     * avatar row or remove it.
     */
    private String loginAvatar;
    private int mDeletePos;
    private List<String> avatarList;
    /**
     * Author id code from the detail response. The follow and unfollow requests parse it as a
     * long, and a parse failure is only printed.
     */
    private String idCode;
    /**
     * Same author id code as idCode; it is passed to the profile screen when the author row or
     * avatar is tapped.
     */
    private String userId;
    private PopupWindow popLikeGuide;
    private CommonSharedPreferences otherSP;
    /**
     * Loaded from preferences in initListener and set once the reply guide has played.
     * showReplyGuide does nothing while it is true.
     */
    private boolean hasShowReplyGuide = false;
    private ImageView replyGuideImage;
    /**
     * True when the detail response marks the post as removable by the viewer. It hides the follow
     * button, picks the share action type, routes the share callback to delete instead of report,
     * and blanks the id used to open the author's profile.
     */
    private boolean showRemove;
    private CommentDeleteCustomPopup commentDeleteCustomPopup;
    private CardReportCustomPopup cardReportCustomPopup;
    private List<MaterialImgBean> preList;
    private TextView attentionTv;
    private LinearLayout attentionLL;
    /**
     * Follow state as a string. "2" and "3" show the followed styles, "1" shows the follow label
     * with a plus icon, and any other value, including "null", shows the reverse-follow label.
     */
    private String attentionStatus;
    private AttentionCancelCustomPopup attentionCancelCustomPopup;
    /**
     * Id of the comment being replied to, or 0 for a top-level comment. Tapping a comment sets it;
     * closing the keyboard or a successful post resets it to 0.
     */
    private long replyCommentId;
    /**
     * Comment id from the intent to highlight, or 0. The first comment page highlights it when no
     * message came with the intent.
     */
    private long highlightCommentId = 0;
    /**
     * Parent of the highlighted comment, or 0. It is highlighted instead when the intent carried a
     * message, and it changes how reply paging starts in onLoadMoreClick.
     */
    private long highlightParentCommentId = 0;
    private FileDTO videoInfo;
    private String commentMsg;
    /**
     * Ids the server should leave out of later top-level pages: records flagged isExclude on the
     * first page, plus the positive highlight ids that getCardCommentsList appends before each
     * later page. It stays null until a first-page record carries the flag.
     */
    private List<Long> excludeIds;
    /**
     * Positive highlight ids from the intent. They are sent with every top-level page request, and
     * while the list is non-empty each comment page result scrolls to the comment header.
     */
    private List<Long> firstCommentIds = new ArrayList<>();
    /**
     * Value passed in through startActivity and echoed in the refresh event posted after the post
     * is deleted.
     */
    private int fromInsert;

    /**
     * Sets only ID and fromInsert. TYPE is absent, so initData's parse falls back to -1 and
     * setCardDetailResult infers image or video from whether the response carries video info.
     */
    public static void startActivity(Context context, String id, int type) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra("fromInsert", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.lib_community_activity_community_detail;
    }

    /**
     * Binds views and adapters, then wires listeners. initVideoPlayer runs before initListener
     * because the listener setup attaches clicks to the player's volume, start and surface views.
     */
    @Override
    public void initView() {
        mNsv = findViewById(R.id.nsv);
        bannerRl = findViewById(R.id.rl_banner);
        banner = findViewById(R.id.banner);
        bannerIndexTv = findViewById(R.id.tv_banner_index);
        smartRefresh = findViewById(R.id.smartRefresh);
        // Pull-to-refresh is off. The layout is used only for load-more, which reaches
        // getCardCommentsList through onLoadMore.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnLoadMoreListener(this);
        mShareView = findViewById(R.id.iv_share);
        userMsgLl = findViewById(R.id.ll_userMsg);
        topicsRv = findViewById(R.id.rv_topics);
        labelIv = findViewById(R.id.label_iv);
        // The flex manager lets topic chips flow in rows and wrap. doReportTopicsList also uses it
        // to find the visible chip range.
        topicFlexLayoutManager = new FlexboxLayoutManager(this);
        //设置主轴排列方式
        topicFlexLayoutManager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        topicFlexLayoutManager.setFlexWrap(FlexWrap.WRAP);
        topicFlexLayoutManager.setAlignItems(AlignItems.STRETCH);
        topicsRv.setLayoutManager(topicFlexLayoutManager);
        topicListInDetailAdapter = new TopicListInDetailAdapter(this);
        topicsRv.setAdapter(topicListInDetailAdapter);
        goodsRv = findViewById(R.id.rv_goods);
        goodsRv.addOnScrollListener(mGoodslistScrollListener);
        // Kept in a field because doReportGoodsList asks it for the first and last visible
        // positions.
        goodsLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        goodsRv.setLayoutManager(goodsLinearLayoutManager);
        goodsListInDetailAdapter = new GoodsListInDetailAdapter(this);
        goodsRv.setAdapter(goodsListInDetailAdapter);
        commentAvatarRv = findViewById(R.id.comment_avatar_rv);
        LinearLayoutManager avatarLlm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        commentAvatarRv.setLayoutManager(avatarLlm);
        browseUsersAdapter = new BrowseUsersAdapter(this);
        commentAvatarRv.setAdapter(browseUsersAdapter);
        HDHeadItemDecoration hdHeadItemDecoration = new HDHeadItemDecoration(DeviceUtil.dp2px(this, -5));
        commentAvatarRv.addItemDecoration(hdHeadItemDecoration);
        cardContentTv = findViewById(R.id.tv_cardContent);
        browseCountTv = findViewById(R.id.tv_browseCount);
        likeCountTv = findViewById(R.id.tv_likeCount);
        commentsRv = findViewById(R.id.rv_comments);
        replyGuideImage = findViewById(R.id.iv_reply_comment_guide);
        noMoreTv = findViewById(R.id.tv_noMore);
        nickNameTv = findViewById(R.id.tv_nickName);
        publishTimeTv = findViewById(R.id.tv_publishTime);
        userImageIv = findViewById(R.id.iv_user_image);
        likeTv = findViewById(R.id.tv_doLike);
        sendCommentTv = findViewById(R.id.tv_sendComment);
        llBottomController = findViewById(R.id.ll_bottomController);
        commentCountTv = findViewById(R.id.tv_commentCount);
        likeRl = findViewById(R.id.rl_doLike);
        lottieLikeBtn = findViewById(R.id.lottie_like_btn);
        lottieAtmosphereBtn = findViewById(R.id.lottie_atmosphere_btn);
        commentTv = findViewById(R.id.tv_comment);
        labelRv = findViewById(R.id.rv_labels);
        viewErr = findViewById(R.id.view_err);
        viewErr.setContentTop(getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_10));
        inputCommentEt = findViewById(R.id.et_inputComment);
        bottomMarginV = findViewById(R.id.v_bottom_margin);
        dotsRv = findViewById(R.id.rv_banner_dot);
        LinearLayoutManager dotsLlm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        dotsRv.setLayoutManager(dotsLlm);
        bannerDotAdapter = new BannerDotAdapter(this);
        dotsRv.setAdapter(bannerDotAdapter);
        LinearLayoutManager labelLlm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        labelRv.setLayoutManager(labelLlm);
        cardLabelListAdapter = new CardLabelListAdapter(this);
        labelRv.setAdapter(cardLabelListAdapter);
        //初始化评论列表
        LinearLayoutManager commentLlm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        commentsRv.setLayoutManager(commentLlm);
        commentsListAdapter = new QuickCommentAdapter(this);
        commentsRv.setAdapter(commentsListAdapter);
        mHintKeyBord = findViewById(R.id.vHintKeyBord);
        attentionLL = findViewById(R.id.ll_attention);
        attentionTv = findViewById(R.id.tv_attention);
        // Preference store that remembers whether the like guide and the reply guide have been
        // shown.
        otherSP = SPFactory.createOtherSP();
        initVideoPlayer();
        initListener();
        initBanner();
        initFont();
        // Starts in the empty-comments state with load-more off; the first comment page that has
        // records replaces it.
        setEmptyViewStatus(true);
        preList = new ArrayList<>();
    }

    /**
     * Places the helper's video player into the container and keeps references to it and to its
     * volume icon. onActivityResult repeats these steps after full screen.
     */
    private void initVideoPlayer() {
        container = findViewById(R.id.container);
        CommonVideoHelper.addVideoPlayer(this, container);
        videoPlayer = CommonVideoHelper.getVideoPlayer();
        volumeIv = videoPlayer.findViewById(R.id.iv_volume);
    }


    /**
     * Reads the post id, file type and highlight ids from the intent, then requests the post
     * detail if the id is valid.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        try {
            // A missing ID extra makes parseInt throw, which leaves cardId at -1.
            cardId = Integer.parseInt(intent.getStringExtra(ID));
        } catch (Exception e) {
            cardId = -1;
            e.printStackTrace();
        }
        try {
            // TYPE is parsed the same way; -1 later triggers type inference from the response.
            cardFileType = Integer.parseInt(intent.getStringExtra(TYPE));
        } catch (Exception e) {
            cardFileType = -1;
            e.printStackTrace();
        }

        if (intent != null) {

            // Defaults to 0 when the extra was not supplied.
            fromInsert = intent.getIntExtra("fromInsert", 0);
            try {
                commentMsg = intent.getStringExtra(COMMENT_MSG);
                // Both branches parse the same two ids. The branch with a message first
                // URL-decodes it as UTF-8 and shows it as a toast. Each positive id is added to
                // firstCommentIds so the server can place it in the first page.
                if (TextUtils.isEmpty(commentMsg)) {
                    String commentId = intent.getStringExtra(COMMENT_ID);
                    if (!TextUtils.isEmpty(commentId)) {
                        // A non-numeric id throws here, and the catch below skips whatever ids
                        // remain unparsed.
                        highlightCommentId = Long.parseLong(commentId);
                        if (highlightCommentId > 0) {
                            firstCommentIds.add(highlightCommentId);
                        }
                    }
                    String parentCommentId = intent.getStringExtra(PARENT_COMMENT_ID);
                    if (!TextUtils.isEmpty(parentCommentId)) {
                        highlightParentCommentId = Long.parseLong(parentCommentId);
                        if (highlightParentCommentId > 0) {
                            firstCommentIds.add(highlightParentCommentId);
                        }
                    }
                } else {
                    commentMsg = URLDecoder.decode(commentMsg, "utf-8");
                    showToast(commentMsg);
                    String commentId = intent.getStringExtra(COMMENT_ID);
                    if (!TextUtils.isEmpty(commentId)) {
                        highlightCommentId = Long.parseLong(commentId);
                        if (highlightCommentId > 0) {
                            firstCommentIds.add(highlightCommentId);
                        }
                    }
                    String parentCommentId = intent.getStringExtra(PARENT_COMMENT_ID);
                    if (!TextUtils.isEmpty(parentCommentId)) {
                        highlightParentCommentId = Long.parseLong(parentCommentId);
                        if (highlightParentCommentId > 0) {
                            firstCommentIds.add(highlightParentCommentId);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With cardId -1 no request is made and the page stays in its empty state.
        if (cardId != -1)//判断卡片id是否合法
            getCardDetailInfo();
    }

    /**
     * Applies the light font from the font provider to the banner counter.
     */
    private void initFont() {
        IFontProvider service = ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class);
        service.setLightText(bannerIndexTv);
    }

    /**
     * 根据视频或首张图片的宽高比计算控件高度（宽高无法取到时按屏幕宽度3:4计算）
     *
     * @param isVideo 是否是视频
     * @return 控件高度
     */
    public float getWidgetHeight(boolean isVideo) {
        // Only the aspect class of the media counts: landscape gives three quarters of the screen
        // width, portrait gives four thirds of it, and square gives the width. On a 1080px-wide
        // screen, a 1920x1080 video gives 810, a 1080x1920 image gives 1440, and a 1000x1000 image
        // gives 1080. A zero width or height falls back to the 3:4 portrait default for that side
        // only.
        float defaultVideoWidth = DeviceUtil.deviceWidth(this);
        float defaultVideoHeight = defaultVideoWidth / 3 * 4;
        float videoWidth = defaultVideoWidth;
        float videoHeight = defaultVideoHeight;
        try {
            if (isVideo) {
                // With no video info the square height, equal to the screen width, is returned.
                if (videoInfo == null) {
                    return defaultVideoWidth;
                }
                if (videoInfo.getWidth() == 0) {
                    videoWidth = defaultVideoWidth;
                } else {
                    videoWidth = videoInfo.getWidth();
                }
                if (videoInfo.getHeight() == 0) {
                    videoHeight = defaultVideoHeight;
                } else {
                    videoHeight = videoInfo.getHeight();
                }
            } else {
                // With no images both sides keep the portrait defaults, so the result is four
                // thirds of the width, 1440 on a 1080px screen.
                if (imageBannerList != null && imageBannerList.size() > 0) {
                    FileDTO dto = imageBannerList.get(0);
                    if (dto.getWidth() == 0) {
                        videoWidth = defaultVideoWidth;
                    } else {
                        videoWidth = dto.getWidth();
                    }
                    if (dto.getHeight() == 0) {
                        videoHeight = defaultVideoHeight;
                    } else {
                        videoHeight = dto.getHeight();
                    }
                }
            }
            if (videoWidth > videoHeight) {
                return defaultVideoWidth / 4 * 3;
            } else if (videoWidth < videoHeight) {
                return defaultVideoHeight;
            } else {
                return defaultVideoWidth;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultVideoWidth;
        }
    }

    /**
     * Adds the post id as content_id to the page-view attributes assembled by the tracking base
     * class.
     */
    @Override
    protected void extendBuilder() {
        Map<String, String> businessParams = new HashMap<>(1);
        businessParams.put("content_id", String.valueOf(cardId));
        mPvAttributeBean.setBusiness(businessParams);
    }

    /**
     * Registers the click, long-press, text, keyboard and scroll listeners. The clicks registered
     * with this are all resolved in onClick.
     */
    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        attentionLL.setOnClickListener(this);
        commentTv.setOnClickListener(this);
        sendCommentTv.setOnClickListener(this);
        userMsgLl.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        userImageIv.setOnClickListener(this);
        likeRl.setOnClickListener(this);
        likeTv.setOnClickListener(this);
        likeCountTv.setOnClickListener(this);
        volumeIv.setOnClickListener(this);
        videoPlayer.findViewById(R.id.start).setOnClickListener(this);
        videoPlayer.findViewById(R.id.surface_container).setOnClickListener(this);
        replyGuideImage.setOnClickListener(this);
        // The overlay is visible only while the keyboard is open. Tapping it hides the keyboard,
        // which fires onSoftKeyboardClosed and restores the bottom bar.
        mHintKeyBord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭键盘
                SoftKeyboardUtils.hideInput(CommunityDetailActivity.this);
                return;
            }
        });
        // Hides the burst animation once the heart animation finishes, so the burst does not stay
        // on screen after a like.
        lottieLikeBtn.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lottieAtmosphereBtn.setVisibility(View.INVISIBLE);
            }
        });
        commentsListAdapter.setCommentItemClickListener(new OnCommentItemClickListener() {

            // Comments by others get a report-or-copy popup; the viewer's own comments
            // (isShowRemove) get delete-or-copy. A comment without replies is deleted at once. One
            // with replies asks for confirmation first, because setDeleteCommentResult also
            // removes its loaded replies.
            @Override
            public void onItemLongClick(int position) {
                if (commentsListAdapter != null && commentsListAdapter.getData() != null) {
                    if (commentsListAdapter.getData().get(position) == null) {
                        return;
                    }
                } else {
                    return;
                }
                if (!commentsListAdapter.getData().get(position).isShowRemove()) {
                    cardReportCustomPopup = new CardReportCustomPopup(CommunityDetailActivity.this, new CardReportCustomPopup.ICallBack() {

                        @Override
                        public void doReport() {
                            if (!SPFactory.createUserSP().isLogin()) {
                                //如果未登录
                                CRouterHelper.getInstance().build("/login/login").navigation();
                                return;
                            }
                            // Reporting shows an acknowledgement toast to logged-in users; no
                            // request is sent from this handler.
                            VTNToast.showToast("你的举报已收到，我们会尽快处理哦");
                        }

                        @Override
                        public void doCopy() {
                            ClipboardUtils.copyText(commentsListAdapter.getItem(position).getCommentContent());
                            VTNToast.showToast("复制成功");
                        }
                    });
                    new XPopup.Builder(CommunityDetailActivity.this).asCustom(cardReportCustomPopup).show();
                } else {
                    CommentsListModule.DataDTO.RecordsDTO item = commentsListAdapter.getData().get(position);
                    commentDeleteCustomPopup = new CommentDeleteCustomPopup(CommunityDetailActivity.this, new CommentDeleteCustomPopup.ICallBack() {
                        @Override
                        public void doDelete() {
                            if (!SPFactory.createUserSP().isLogin()) {
                                //如果未登录
                                CRouterHelper.getInstance().build("/login/login").navigation();
                                return;
                            }
                            if (item.getSubTotal() == 0) {
                                getPresenter().deleteCommentById(item.getId());
                            } else {
                                new VTNDialog.Builder(CommunityDetailActivity.this)
                                        .setTitle(R.string.lib_community_comment_delete_title)
                                        .setContent(R.string.lib_community_comment_delete_hint)
                                        .setPositiveButton(R.string.lib_community_delete, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getPresenter().deleteCommentById(item.getId());
                                            }
                                        }).setNegativeButton(R.string.lib_community_cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).show();
                            }
                        }

                        @Override
                        public void doCopy() {
                            ClipboardUtils.copyText(item.getCommentContent());
                            VTNToast.showToast("复制成功");
                        }
                    });
                    new XPopup.Builder(CommunityDetailActivity.this).asCustom(commentDeleteCustomPopup).show();
                }

            }


            @Override
            public void onUserInfoItemOnClick(int position, int showType) {
                Map<String, String> businessParams = new HashMap<>();
                businessParams.put("content_id", String.valueOf(cardId));
                if (showType == 2) {
                    BuriedPointAgent.onEvent(EventEnum.DC_content_1_39_1, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
                } else if (showType == 3) {
                    BuriedPointAgent.onEvent(EventEnum.DC_content_1_41, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
                }
                if (commentsListAdapter != null && commentsListAdapter.getData() != null) {
                    if (commentsListAdapter.getData().get(position) == null) {
                        return;
                    }
                } else {
                    return;
                }
                if (commentsListAdapter.getData().get(position).isShowRemove()) {
                    OtherHomeActivity.startActivity(CommunityDetailActivity.this, "");
                    return;
                }
                CommentsListModule.DataDTO.RecordsDTO module = commentsListAdapter.getData().get(position);
                if (null != module) {
                    UserInfoDTO dto = module.getUserInfo();
                    if (dto != null)
                        OtherHomeActivity.startActivity(CommunityDetailActivity.this, dto.getIdCode());
                }
            }

            @Override
            public void onCommentContentClick(int position) {

                Map<String, String> businessParams = new HashMap<>();
                businessParams.put("content_id", String.valueOf(cardId));
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_40, PageEnum.COMMUNITY_POST_DETAIL, businessParams);

                if (commentsListAdapter != null && commentsListAdapter.getData() != null) {
                    if (commentsListAdapter.getData().size() <= position)
                        return;
                    if (commentsListAdapter.getItem(position) == null) {
                        return;
                    }
                } else {
                    return;
                }
                CommentsListModule.DataDTO.RecordsDTO item = commentsListAdapter.getItem(position);
                replyCommentId = item.getId();
                String nickName = item.getUserInfo() != null ? item.getUserInfo().getName() : "";
                inputCommentEt.setHint("回复@" + nickName);
                SoftKeyboardUtils.showInput(CommunityDetailActivity.this, inputCommentEt);

            }

            @Override
            public void onCommentLikeClick(int position) {
                if (commentsListAdapter != null && commentsListAdapter.getData() != null) {
                    if (commentsListAdapter.getData().size() <= position)
                        return;
                    if (commentsListAdapter.getItem(position) == null) {
                        return;
                    }
                } else {
                    return;
                }
                CommentsListModule.DataDTO.RecordsDTO item = commentsListAdapter.getItem(position);
                int ToOp;
                if (item.isLike()) {
                    ToOp = 2;
                } else {
                    ToOp = 1;
                }
                getPresenter().doCommentLike(String.valueOf(item.getId()), ToOp);
            }

            @Override
            public void onLoadMoreClick(int position) {
                if (commentsListAdapter != null && commentsListAdapter.getData() != null) {
                    if (commentsListAdapter.getData().size() <= position)
                        return;

                    if (commentsListAdapter.getItem(position) == null) {
                        return;
                    }
                } else {
                    return;
                }
                CommentsListModule.DataDTO.RecordsDTO item = commentsListAdapter.getItem(position);
                // The first reply shown with the post carries sub-page 0, so the first tap on its
                // expand row requests page 1.
                int nextPageNo = item.getSubCurrentPage() + 1;
                Long secondLastId = secondLastIds.get((int) item.getParentId());
                List<Long> excludeList = item.getSubExclude();
                if (excludeList == null) {
                    excludeList = new ArrayList<>();
                }
                if (highlightParentCommentId > 0 && secondLastId == highlightCommentId) {
                    excludeList.add(highlightCommentId);
                    getPresenter().getSecondLevelComments(cardId, item.getParentId(), nextPageNo, levelTwoSize, excludeList, position, 0);
                } else {
                    getPresenter().getSecondLevelComments(cardId, item.getParentId(), nextPageNo, levelTwoSize, excludeList, position, secondLastId == null ? 0 : secondLastId);

                }
            }

        });
        // Tapping a topic logs the tap with its topic id and opens that topic's screen.
        topicListInDetailAdapter.setOnItemClickListener((view, position) -> {
            String topicId = topicListInDetailAdapter.getData().get(position).getTopicId();
            String topicName = topicListInDetailAdapter.getData().get(position).getTopicName();
            Map<String, String> businessParams = new HashMap<>();
            businessParams.put("content_id", String.valueOf(cardId));
            businessParams.put("topic_id", topicId);
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_29, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
            TopicsTogetherActivity.startActivity(this, topicId, topicName);
        });
        // Tapping a product logs its spu and sku ids and opens it through the router's
        // multi-intent provider by spu id.
        goodsListInDetailAdapter.setOnItemClickListener((view, position) -> {
            CommunityCardDetailModule.DataDTO.GoodsInfoListDTO goodsInfoListDTO = goodsListInDetailAdapter.getData().get(position);
            Map<String, String> businessParams = new HashMap<>();
            businessParams.put("content_id", String.valueOf(cardId));
            businessParams.put("spu_id", String.valueOf(goodsInfoListDTO.getSpuId()));
            businessParams.put("sku_id", String.valueOf(goodsInfoListDTO.getSkuId()));
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_30, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
            IVTNMultipleIntentProvider multiProvider = CRouterHelper.getInstance().findRouterServer(IVTNMultipleIntentProvider.class);
            multiProvider.executeIntentToGoods(this, goodsInfoListDTO.getSpuId());
        });
        // skip(1) drops the value emitted on subscription. After 200ms without typing, the send
        // button background shows whether there is text, and text over 500 characters is cut to
        // the first 500 with the cursor at the end. setText emits again, and that second value
        // passes the length check unchanged.
        bindDisposable(RxTextView.textChanges(inputCommentEt)
                .skip(1)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(content -> {
                    if (content.length() > 0) {
                        sendCommentTv.setBackgroundResource(R.drawable.lib_community_send_enable_shape);
                    } else {
                        sendCommentTv.setBackgroundResource(R.drawable.lib_community_send_unenable_shape);
                    }
                    if (content.length() > maxCommentWords) {
                        inputCommentEt.setText(content.substring(0, maxCommentWords));
                        inputCommentEt.setSelection(maxCommentWords);
                    }
                }));
        // While the keyboard is open, the bottom bar swaps the like and comment buttons for the
        // send button, the dismiss overlay appears and the status bar darkens. Closing the
        // keyboard reverses all of this.
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(inputCommentEt, CommunityDetailActivity.this);
        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                Map<String, String> businessParams = new HashMap<>();
                businessParams.put("content_id", String.valueOf(cardId));
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_27, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
                likeTv.setVisibility(View.GONE);
                commentTv.setVisibility(View.GONE);
                bottomMarginV.setVisibility(View.GONE);
                sendCommentTv.setVisibility(View.VISIBLE);
                likeRl.setVisibility(View.GONE);
                lottieAtmosphereBtn.cancelAnimation();
                lottieAtmosphereBtn.setVisibility(View.GONE);
                mHintKeyBord.setVisibility(View.VISIBLE);
                dismissLikeGuide();
                darkStatusBar();//深色状态栏
                // Restores the draft saved for the current reply target; key 0 holds the draft of
                // a top-level comment.
                String input = inputContents.get((int) replyCommentId);
                if (!TextUtils.isEmpty(input)) {
                    inputCommentEt.setText(input);
                    inputCommentEt.setSelection(input.length());
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                // The draft is saved under the current target before the field is cleared and
                // replyCommentId is reset to 0. The order matters: resetting first would file the
                // draft under the top-level key.
                inputContents.put((int) replyCommentId, inputCommentEt.getText().toString());
                likeTv.setVisibility(View.VISIBLE);
                commentTv.setVisibility(View.VISIBLE);
                bottomMarginV.setVisibility(View.VISIBLE);
                sendCommentTv.setVisibility(View.GONE);
                likeRl.setVisibility(View.VISIBLE);
                mHintKeyBord.setVisibility(View.GONE);
                inputCommentEt.setText("");
                inputCommentEt.clearFocus();
                lightStatusBar();
                replyCommentId = 0;
                inputCommentEt.setHint(R.string.lib_community_comment_hint);
            }
        });
        // Read once here; showReplyGuide sets both the field and the preference after the guide
        // plays.
        hasShowReplyGuide = otherSP.getBoolValue("hasShowReplyGuide", false);
        mNsv.setOnScrollStatusListener(new ObservableNestedScrollView.OnScrollStatusListener() {
            @Override
            public void onScrolling() {

            }

            // Reaching the bottom of the scroll view loads the next comment page, the same request
            // as the refresh layout's load-more.
            @Override
            public void onScrollToEnd() {
                getCardCommentsList();
            }

            @Override
            public void onScrollStop() {
                // Waits 500ms so that the measurements of the topics, goods, video and banner
                // views are taken after the scroll has settled.
                mNsv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reportTopicsList();
                        reportGoodsList();
                        reportVideo();
                        reportBannerByPosition(bannerIndex);
                    }
                }, 500);
                showReplyGuide();
            }
        });
    }

    /**
     * Requests the next top-level page with the highlight ids, the exclusion list and
     * lastCommentId as the cursor. From the second page on, the positive highlight ids are
     * appended to excludeIds, but only if the first page already created that list.
     */
    private void getCardCommentsList() {
        if (pageNo > 1 && excludeIds != null) {
            if (highlightCommentId > 0) {
                excludeIds.add(highlightCommentId);
            }
            if (highlightParentCommentId > 0) {
                excludeIds.add(highlightParentCommentId);
            }
        }
        getPresenter().getCommentsList("", firstCommentIds, cardId, pageNo, pageSize, excludeIds, lastCommentId);
    }

    private void getCardDetailInfo() {
        getPresenter().getCardDetail(cardId);
    }

    @Override
    public CardDetailPresenter initPresenter() {
        return new CardDetailPresenter(this);
    }

    /**
     * Builds the native page descriptor for the post detail page on first use and returns the same
     * object afterwards.
     */
    @Override
    protected PageBean getPageBean() {
        if (null == mPage) {
            mPage = new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.COMMUNITY_POST_DETAIL.getPageId());
            mPage.setPage_name(PageEnum.COMMUNITY_POST_DETAIL.getPageName());
        }
        return mPage;
    }

    /**
     * The adapter is created while imageBannerList is still null. setCardDetailResult later
     * supplies the images with setDatas, and the callbacks below read imageBannerList, so they
     * rely on that data being present.
     */
    private void initBanner() {
        banner.setAdapter(new CardDetailBannerAdapter(imageBannerList, this));

        banner.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int currentIndex = position % imageBannerList.size();
                bannerIndexTv.setText((currentIndex + 1) + "/" + imageBannerList.size());
                bannerIndex = position;
                ThreadUtils.runOnUiThread(reportBannerByPositionRunnable);
                if (dotList != null) {
                    List<Boolean> tempList = new ArrayList<>();
                    for (int i = 0; i < dotList.size(); i++) {
                        if (i == currentIndex) {
                            tempList.add(true);
                        } else {
                            tempList.add(false);
                        }
                    }
                    dotList.clear();
                    dotList.addAll(tempList);
                    bannerDotAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //点击回调
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                FileDTO bean = imageBannerList.get(position);
                if (bean != null) {
                    Map<String, String> businessParams = new HashMap<>();
                    businessParams.put("content_id", String.valueOf(cardId));
                    businessParams.put("material_id", bean.getFileUrl());
                    businessParams.put("is_video", "0");
                    BuriedPointAgent.onEvent(EventEnum.DC_content_1_37, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
                }
                preList.clear();
                for (int i = 0; i < imageBannerList.size(); i++) {
                    MaterialImgBean imgBean = new MaterialImgBean();
                    imgBean.setUrl(imageBannerList.get(i).getFileUrl());
                    preList.add(imgBean);
                }
                //图片预览
                ImagePreviewUtil.atlasLook(CommunityDetailActivity.this, preList, position, true, false, true, true, GPreviewBuilder.IndicatorType.Number, new PreviewItemListener() {
                    @Override
                    public void onBackCallBack(List<IThumbViewInfo> mThumbViewInfoList) {

                    }

                    @Override
                    public void onDelCallBack(Activity ac, List<IThumbViewInfo> mThumbViewInfoList, PreviewDelListener previewDelListener) {

                    }

                    @Override
                    public void onSaveAction() {
                        Map<String, String> businessParams = new HashMap<>();
                        businessParams.put("id", String.valueOf(cardId));
                        BuriedPointAgent.onEvent(EventEnum.DC_VTN_000392, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
                    }
                });

            }
        });
        banner.isAutoLoop(false);//不自动轮播
        banner.setLoopTime(3000);

    }

    /**
     * 根据banner里图片的自身宽高，计算图片的布局尺寸
     *
     * @param pos 图片位置
     * @return 图片的布局参数
     */
    public RelativeLayout.LayoutParams getBannerImgSize(int pos) {
        // The first image sets the banner box: by aspect class it gets the full width and a 3:4,
        // 4:3 or square height, as in getWidgetHeight, and a zero side keeps the full width by
        // bannerHeight. Later images are fitted to bannerHeight. Ratios between 0.75 and 1.33 keep
        // their shape, taller images become 3:4 at bannerHeight, and wider ones become 4:3 at the
        // screen width. A later image with a zero side keeps the full width by bannerHeight box.
        float screenW = DeviceUtil.deviceWidth(this);
        float screenH = (int) bannerHeight;
        RelativeLayout.LayoutParams finalParams = new RelativeLayout.LayoutParams(
                (int) screenW,
                (int) screenH);
        float imgW = imageBannerList.get(pos).getWidth();
        float imgH = imageBannerList.get(pos).getHeight();
        if (pos == 0) {
            if (imgW == 0 || imgH == 0) {
                finalParams.width = (int) screenW;
                finalParams.height = (int) screenH;
            } else {
                if (imgW > imgH) {
                    screenH = (screenW / 4) * 3;
                } else if (imgW < imgH) {
                    screenH = (screenW / 3) * 4;
                } else {
                    screenH = screenW;
                }
                finalParams.height = (int) screenH;
                finalParams.width = (int) screenW;
            }
        } else {
            // Example with a 1080px screen and bannerHeight 1440: an 800x1000 image has ratio 0.8
            // and becomes 1152x1440. A 1200x900 image rounds to 1.33 and becomes 1080x810. A
            // 500x1000 image has ratio 0.5 and becomes 1080x1440.
            if (imgW > 0 && imgH > 0) {
                float percenter = imgW / imgH;
                BigDecimal bigDecimal = new BigDecimal(percenter);
                // Rounding to two decimals lets a 4:3 image (1.333…) land on 1.33 and still count
                // as in range.
                percenter = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                Log.d("Percenter", "percenter:" + percenter + ",pos:" + pos);
                if (percenter >= 0.75f && percenter <= 1.33f) {
                    if (percenter < 1) {
                        imgW = bannerHeight / imgH * imgW;
                        imgH = bannerHeight;
                    } else if (percenter == 1) {
                        imgW = Math.min(screenW, bannerHeight);
                        imgH = imgW;
                    } else {
                        imgH = screenW / imgW * imgH;
                        imgW = screenW;
                    }
                } else if (percenter < 0.75f) {
                    imgH = bannerHeight;
                    imgW = (bannerHeight / 4) * 3;
                } else if (percenter > 1.33f) {
                    imgW = screenW;
                    imgH = (screenW / 4) * 3;
                }
                finalParams.width = (int) imgW;
                finalParams.height = (int) imgH;
            }
        }
        return finalParams;
    }

    /**
     * Load-more from the refresh layout uses the same paging state as the scroll-to-end trigger.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getCardCommentsList();
    }

    @Override
    public void setCardDetailResult(CommunityCardDetailModule module) {
        if (module != null) {
            detailResultData = module.getData();
            boolean isRemoveCard = detailResultData != null && detailResultData.isIsRemove();
            boolean isShield = detailResultData != null && detailResultData.isIsShield();
            //已删除 已屏蔽需要跳转错误页面
            if (isRemoveCard || isShield) {
                String type;
                String toastStr;
                if (isRemoveCard) {
                    type = "该笔记已被删除";
                    toastStr = "该笔记已删除";
                } else {
                    type = "该笔记因不符合V社区管理规\n范已被屏蔽";
                    toastStr = "因相关限制，该笔记已被屏蔽";
                }
                Intent intent = new Intent(this, CommunityDetailErrorActivity.class);
                intent.putExtra("reason", type);
                intent.putExtra("toast", toastStr);
                startActivity(intent);
                finish();
                return;
            }
            if (null != detailResultData) {
                showRemove = detailResultData.isShowRemove();
                // Set before the nickname width is worked out below, because that calculation
                // reads this visibility.
                attentionLL.setVisibility(showRemove ? View.GONE : View.VISIBLE);
                // A type below 1, such as the -1 from a missing TYPE extra, is inferred: video
                // info present means video, otherwise images.
                if (cardFileType < 1) {
                    if (detailResultData.getVideoInfo() == null) {
                        cardFileType = CommunityConstants.FileType.FILE_TYPE_IMG;
                    } else {
                        cardFileType = CommunityConstants.FileType.FILE_TYPE_VIDEO;
                    }
                }
                //内容设置
                if (cardFileType == CommunityConstants.FileType.FILE_TYPE_IMG) {
                    //图文
                    imageBannerList = detailResultData.getImageList();
                    // bannerHeight is set before the per-image params are built below, because
                    // getBannerImgSize reads it.
                    bannerHeight = getWidgetHeight(false);
                    CardDetailBannerAdapter adapter = (CardDetailBannerAdapter) banner.getAdapter();
                    ViewGroup.LayoutParams lp = bannerRl.getLayoutParams();
                    lp.height = (int) bannerHeight;
                    bannerRl.setLayoutParams(lp);
                    if (imageBannerList != null && imageBannerList.size() > 0) {
                        bannerRl.setVisibility(View.VISIBLE);
                        if (imageBannerList.size() > 1) {
                            bannerIndexTv.setVisibility(View.VISIBLE);
                            bannerIndexTv.setText(1 + "/" + imageBannerList.size());
                            // Sends exposure for the image shown at load, at bannerIndex 0.
                            reportBannerByPosition(bannerIndex);
                        } else {
                            bannerIndexTv.setVisibility(View.GONE);
                        }
                        // Each FileDTO stores its computed layout params before the list is handed
                        // to the banner.
                        for (int i = 0; i < imageBannerList.size(); i++) {
                            RelativeLayout.LayoutParams finalParam = getBannerImgSize(i);
                            imageBannerList.get(i).setParams(finalParam);
                        }
                        banner.setDatas(imageBannerList);
                        banner.getAdapter().notifyDataSetChanged();
                        if (imageBannerList.size() == 1) {
                            dotsRv.setVisibility(View.GONE);
                        } else {
                            // Dots are appended to dotList, with only the first one selected;
                            // onPageSelected then rewrites the selection in place.
                            for (int i = 0; i < imageBannerList.size(); i++) {
                                if (i == 0) dotList.add(true);
                                else dotList.add(false);
                            }
                            bannerDotAdapter.setData(dotList);
                            dotsRv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        dotsRv.setVisibility(View.GONE);
                    }
                } else if (cardFileType == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
                    //视频
                    videoInfo = detailResultData.getVideoInfo();
                    float videoHeight = getWidgetHeight(true);
                    if (videoInfo != null) {
                        // Reports video exposure as soon as the info arrives, if the container's
                        // top edge is unclipped.
                        reportVideo();
                        ViewGroup.LayoutParams lp = videoPlayer.getLayoutParams();
                        lp.height = (int) videoHeight;
                        videoPlayer.setLayoutParams(lp);
                        String preViewUrl = videoInfo.getPreViewUrl();
                        if (!TextUtils.isEmpty(preViewUrl)) {
                            ImageView imageView = new ImageView(this);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            videoPlayer.setThumbImageView(imageView);
                            // Loads the preview frame as a WebP thumbnail at quality 90, cropped
                            // to fill the player.
                            AccessWebImage.with(this).load(preViewUrl).imageSuffix(ImageSuffix.suffixTypeWebp(90)).into(imageView);
                        }
                        videoFileUrl = videoInfo.getFileUrl();
                        if (!TextUtils.isEmpty(videoFileUrl)) {
                            container.setVisibility(View.VISIBLE);
                            // The player loops and has touch gestures off. Playback starts by
                            // itself only on Wi-Fi; otherwise the user taps start, which onClick
                            // handles.
                            videoPlayer.setUp(videoFileUrl, true, "");
                            videoPlayer.setLooping(true);
                            videoPlayer.setIsTouchWiget(false);
                            if (DeviceUtil.isWifi(this)) {
                                videoPlayer.startPlayLogic();
                                videoPlayer.setVideoAllCallBack(new MyVideoAllCallBack() {
                                    @Override
                                    public void onPrepared(String url, Object... objects) {

                                    }
                                });
                            }
                        } else {
                            container.setVisibility(View.GONE);
                        }
                    } else {
                        container.setVisibility(View.GONE);
                    }
                    dotsRv.setVisibility(View.GONE);
                }
                //头像列表（最多5个）
                avatarList = detailResultData.getAvatars();
                if (avatarList != null && avatarList.size() > 0) {
                    // The liker row shows at most five avatars; subList keeps the first five.
                    if (avatarList.size() > 5) {
                        avatarList = avatarList.subList(0, 5);
                    }
                    browseUsersAdapter.setData(avatarList);
                }
                //浏览次数
                String browseCountStr = detailResultData.getBrowseNum();
                // A non-numeric count shows "0次浏览", and an empty count leaves the text as it was.
                try {
                    if (!TextUtils.isEmpty(browseCountStr)) {
                        int browseCountInt = Integer.parseInt(browseCountStr);
                        String formatBrowseCountStr = StringUtils.countFormat(browseCountInt);
                        browseCountTv.setText(formatBrowseCountStr + "次浏览");
                    }
                } catch (Exception e) {
                    browseCountTv.setText("0次浏览");
                }
                //点赞总数
                likeNum = detailResultData.getLikeNum();
                if (!TextUtils.isEmpty(likeNum)) {
                    try {
                        likeNumInt = Integer.parseInt(likeNum);
                        likeNum = StringUtils.countFormat(likeNumInt);
                        likeTv.setText(likeNum);
                        likeCountTv.setText(likeNum + "人点赞");
                        // At zero likes the count line shows the prompt with an icon, the avatar
                        // row is hidden and the bottom button reads "赞". A non-numeric count also
                        // shows the prompt, but the button keeps its earlier text.
                        if (likeNumInt == 0) {
                            showLikeEmptyState(true);
                            likeTv.setText("赞");
                        } else {
                            showLikeEmptyState(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showLikeEmptyState(true);
                    }
                } else {
                    showLikeEmptyState(true);
                    likeTv.setText("赞");
                    likeNumInt = 0;
                }

                //卡片内容
                String cardContent = detailResultData.getContent();
                if (!TextUtils.isEmpty(cardContent)) {
                    cardContentTv.setVisibility(View.VISIBLE);
                    cardContentTv.setText(cardContent);
                } else {
                    cardContentTv.setVisibility(View.GONE);
                }
                //用户
                UserInfoDTO userDto = detailResultData.getUserInfo();
                if (userDto != null) {
                    //用户名称
                    String nickName = userDto.getName();
                    idCode = userDto.getIdCode();
                    if (TextUtils.isEmpty(nickName)) {
                        nickNameTv.setText("");
                    } else {
                        // The nickname is capped to the screen width less 92dp on the left and
                        // 172dp on the right (93dp when the follow button is hidden). The cap is
                        // applied only when the measured text is wider than that.
                        LinearLayout.LayoutParams nickNameLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        int left = getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_92);
                        int textRight = getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_172);
                        if (attentionLL.getVisibility() == View.GONE)
                            textRight = getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_93);
                        nickNameLP.width = DeviceUtil.deviceWidth(this) - left - textRight;
                        nickNameTv.setText(nickName);
                        if (ViewUtil.getTvMeasureWidth(nickNameTv) > 0) {
                            if (ViewUtil.getTvMeasureWidth(nickNameTv) > nickNameLP.width) {
                                nickNameTv.setLayoutParams(nickNameLP);
                            }
                        }
                    }
                    //用户图片
                    String userImg = userDto.getAvatar();
                    if (!TextUtils.isEmpty(userImg)) {
                        AccessWebImage.with(this).load(userImg).expectWidth(DeviceUtil.dp2px(this, 32))
                                .transformation(new CircleCrop())
                                .error(R.drawable.lib_community_icon_default_placeholder_header)
                                .into(userImageIv);
                    }
                    userId = userDto.getIdCode();
                }
                //卡片标签
                List<CommunityCardDetailModule.DataDTO.LabelBean> labelsData = detailResultData.getInvitationLabels();
                if (labelsData != null && labelsData.size() > 0) {
                    cardLabelListAdapter.setData(labelsData);
                    labelRv.setVisibility(View.VISIBLE);
                }
                //时间
                String publishTimeStr = detailResultData.getSubmitTime();
                if (!TextUtils.isEmpty(publishTimeStr)) {
                    publishTimeTv.setText(publishTimeStr);
                }
                //展示话题列表
                List<CommunityCardDetailModule.DataDTO.TopicListDTO> topicsList = detailResultData.getTopicList();
                if (topicsList != null && topicsList.size() > 0) {
                    topicListInDetailAdapter.setData(topicsList);
                }
                List<UserLabelsDTO> userLabels = detailResultData.getUserLabels();
                // Only the first user label's icon is shown. Its size, and the nickname width
                // beside it, are set in resetNameWidth once the image has loaded.
                if (userLabels != null && userLabels.size() > 0) {
                    String tagIcon = userLabels.get(0).getTagIcon();
                    if (!TextUtils.isEmpty(tagIcon)) {
                        labelIv.setVisibility(View.VISIBLE);
                        AccessWebImage.with(this).load(tagIcon)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        resetNameWidth(labelIv, resource);
                                    }
                                });
                    } else {
                        labelIv.setVisibility(View.GONE);
                    }

                }
                //展示商品列表
                List<CommunityCardDetailModule.DataDTO.GoodsInfoListDTO> goodsList = detailResultData.getGoodsInfoList();
                // Goods without data hide the list, so reportGoodsList finds nothing to send.
                if (goodsList != null && goodsList.size() > 0) {
                    goodsRv.setVisibility(View.VISIBLE);
                    goodsListInDetailAdapter.setData(goodsList);
                } else {
                    goodsRv.setVisibility(View.GONE);
                }
                //获取关注状态，2已关注，3相互关注
                attentionStatus = String.valueOf(detailResultData.getAttentionStatus());
                // The owner sees no follow button, so its state is set only for other viewers.
                if (!showRemove) setAttentionState();
                //是否点赞
                isLike = detailResultData.isIsLike();
                if (isLike) {
                    lottieLikeBtn.setImageResource(R.drawable.lib_community_detail_heart);
                } else {
                    lottieLikeBtn.setImageResource(R.drawable.lib_community_detail_like);
                    // The like guide is offered only when the viewer has not liked the post.
                    showLikeGuide();
                }
                loginAvatar = detailResultData.getLoginAvatar();
                // Topic and goods exposure wait 500ms so that the lists have laid out their rows.
                mNsv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reportTopicsList();
                        reportGoodsList();
                    }
                }, 500);
            }
        }
        getCardCommentsList();
    }

    /**
     * Fits the label icon and the nickname on one line. The icon is scaled to a 13dp height with
     * its aspect ratio kept, so a 60x20 icon becomes 39dp wide. The name may use the screen width
     * minus 92dp, minus 119dp on the right (60dp when the follow button is hidden), minus the icon
     * width and three 4dp margins. A longer name is capped to that width; a shorter one is sized
     * to its text plus 2dp.
     */
    private void resetNameWidth(ImageView iv, Drawable drawable) {
        try {
            int iconWidth = drawable.getIntrinsicWidth();
            int iconHeight = drawable.getIntrinsicHeight();
            int labelHeight = getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_13);
            int margin = getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_4);
            LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            labelLp.width = labelHeight * iconWidth / iconHeight;
            labelLp.rightMargin = margin;
            labelLp.leftMargin = margin;
            int realLabelWidth = labelLp.width;
            LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int avatarWidth = getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_92);
            int rightWidth = getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_119);
            int realMargin = getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_4);
            if (attentionLL.getVisibility() == View.GONE)
                rightWidth = getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_60);
            if (iv.getVisibility() == View.GONE)
                realLabelWidth = 0;
            nameLp.width = ScreenUtil.getScreenWidth() - avatarWidth - rightWidth - realLabelWidth - realMargin * 3;

            int width = (int) ViewUtil.getTvMeasureWidth(nickNameTv);
            if (width > 0 && width > nameLp.width) {
                // A capped name gets a 1dp gap before the icon instead of 4dp.
                labelLp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_1);
                nickNameTv.setLayoutParams(nameLp);
            } else {
                nameLp.width = (int) ViewUtil.getTvMeasureWidth(nickNameTv) + getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_2);
                nickNameTv.setLayoutParams(nameLp);
            }
            iv.setLayoutParams(labelLp);
            iv.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setCardDetailError() {

    }

    @Override
    public void setDoLikeResult(boolean result) {

    }


    @Override
    public void setCommentsListResult(CommentsListModule module) {
        smartRefresh.finishLoadMore();
        mNsv.setFeedbackEnd(false);
        if (module != null) {
            CommentsListModule.DataDTO dataDto = module.getData();
            if (dataDto != null) {
                int current = dataDto.getCurrent();
                totalCommentCount = dataDto.getCommentTotal();
                // Example: with total 45 and pageSize 20, load-more stays on after page 2 (40) and
                // turns off after page 3 (60).
                int total = dataDto.getTotal();
                // Load-more is turned off and "没有更多了" is shown once the reported total fits in the
                // pages loaded so far, each of pageSize (20).
                if (total <= pageSize * current) {
                    mNsv.setFeedbackEnd(true);
                    smartRefresh.setEnableLoadMore(false);
                    noMoreTv.setText("没有更多了");
                } else {
                    smartRefresh.setEnableLoadMore(true);
                    noMoreTv.setText("");
                }
                noMoreTv.setVisibility(View.VISIBLE);
                List<CommentsListModule.DataDTO.RecordsDTO> tempList = dataDto.getRecords();
                if (tempList != null && tempList.size() > 0) {
                    setEmptyViewStatus(false);
                    String commitCountStr = StringUtils.countFormat(totalCommentCount);
                    commentTv.setText(commitCountStr);
                    String commentCountContent = "评论(" + commitCountStr + "条）";
                    commentCountTv.setText(commentCountContent);
                    List<CommentsListModule.DataDTO.RecordsDTO> records = new ArrayList<>();
                    for (int i = 0; i < tempList.size(); i++) {
                        CommentsListModule.DataDTO.RecordsDTO item = tempList.get(i);
                        // Only first-page records can be flagged for exclusion; the list is
                        // created lazily here.
                        if (pageNo == 1 && item.isExclude()) {
                            if (excludeIds == null) {
                                excludeIds = new ArrayList<>();
                            }
                            excludeIds.add(item.getId());
                        }
                        if (i == tempList.size() - 1) {
                            lastCommentId = item.getId();
                        }
                        //一级评论内容
                        records.add(item);
                        //二级评论第一条
                        if (item.getSubComment() != null && item.getSubComment().size() > 0) {
                            CommentsListModule.DataDTO.RecordsDTO secondItem = item.getSubComment().get(0);
                            secondItem.setcLevel(1);
                            int subTotal = item.getSubTotal();
                            // Example: subTotal 6 shows the first reply with "展开5条回复" and sub-page
                            // 0, so the first expand tap asks for page 1. A thread with a single
                            // reply gets no expand state.
                            if (subTotal > 1) {
                                secondItem.setShowExpandMore(true);
                                secondItem.setExpandText("展开" + (subTotal - 1) + "条回复");
                                secondItem.setSubCurrentPage(0);
                                secondItem.setParentId(item.getId());
                            }
                            // Keyed by the parent id cast to int; the value is the id of the last
                            // loaded reply, which later serves as the reply-paging cursor.
                            secondLastIds.put((int) item.getId(), secondItem.getId());
                            records.add(secondItem);
                        }
                    }
                    commentsListAdapter.addData(records);
                    pageNo++;
                    // Runs for the server's first page only: it may show the reply guide and set
                    // the highlight, highlighting the comment itself when no message came with the
                    // intent and its parent otherwise.
                    if (current == 1) {
                        showReplyGuide();
                        if (TextUtils.isEmpty(commentMsg)) {
                            commentsListAdapter.setHighlightCommentId(String.valueOf(highlightCommentId));
                        } else {
                            commentsListAdapter.setHighlightCommentId(String.valueOf(highlightParentCommentId));

                        }
                    }
                } else {
                    // An empty page after the first keeps the rows already loaded.
                    if (current == 1) {
                        setEmptyViewStatus(true);
                    }
                }
            } else {
                setEmptyViewStatus(true);
            }
        }
        // While any highlight id or message exists, each comment page result scrolls to the
        // comment header again.
        if ((firstCommentIds != null && firstCommentIds.size() > 0) || !TextUtils.isEmpty(commentMsg)) {
            autoScrollToComment();
        }
    }

    @Override
    public void setSecondLevelComments(CommentsListModule module, int position) {
        if (module != null && module.getData() != null) {
            List<CommentsListModule.DataDTO.RecordsDTO> dataList = module.getData().getRecords();
            if (dataList != null && dataList.size() > 0) {
                List<CommentsListModule.DataDTO.RecordsDTO> tempList = new ArrayList<>();
                CommentsListModule.DataDTO.RecordsDTO item = commentsListAdapter.getItem(position);
                for (int i = 0; i < dataList.size(); i++) {
                    CommentsListModule.DataDTO.RecordsDTO newItem = dataList.get(i);
                    newItem.setcLevel(1);
                    // Copies the tapped row's parent id, so every new reply belongs to the same
                    // thread and its expand tap requests the right parent.
                    newItem.setParentId(item.getParentId());
                    if (i == dataList.size() - 1) {
                        // The expand button stays on the last loaded reply while the server total
                        // exceeds the pages loaded so far, each of levelTwoSize (5).
                        if (module.getData().getTotal() > module.getData().getCurrent() * levelTwoSize) {
                            newItem.setShowExpandMore(true);
                        } else {
                            newItem.setShowExpandMore(false);
                        }
                        newItem.setSubCurrentPage(module.getData().getCurrent());
                        newItem.setSubExclude(item.getSubExclude());
                        secondLastIds.put((int) newItem.getParentId(), newItem.getId());
                        item.clearExpandParam();
                    }
                    tempList.add(newItem);
                }
                if (tempList.size() > 0) {
                    // Inserts after the tapped row, or appends when that row is the last one.
                    if (position < commentsListAdapter.getData().size() - 1) {
                        commentsListAdapter.getData().addAll(position + 1, tempList);
                    } else {
                        commentsListAdapter.getData().addAll(tempList);
                    }
                    // Rebinds from the tapped row to the end, because the insert shifted every
                    // later row and the tapped row lost its expand button.
                    commentsListAdapter.notifyItemRangeChanged(position, commentsListAdapter.getData().size() - position);
                }
            } else {
                // An empty page whose total fits in the pages requested means nothing remains, so
                // the expand button on the tapped row is removed.
                if (module.getData().getTotal() <= module.getData().getCurrent() * levelTwoSize) {
                    commentsListAdapter.getItem(position).clearExpandParam();
                    commentsListAdapter.notifyItemChanged(position);
                }
            }

        }


    }

    @Override
    public void setCommitCommentResult(CommentResultModule module) {
        showToast("评论成功");
        inputCommentEt.setText("");
        replyCommentId = 0;
        CommentsListModule.DataDTO.RecordsDTO postedComment = module.getData();
        if (postedComment != null) {
            // Removes the draft stored under the replied-to id, which is 0 for a top-level
            // comment.
            inputContents.remove((int) postedComment.getReplyId());
            List<CommentsListModule.DataDTO.RecordsDTO> dataList = commentsListAdapter.getData();
            if (postedComment.getReplyId() != 0) {
                //回复评论
                int parentPos = 0;
                boolean infoPosFind = false;
                CommentsListModule.DataDTO.RecordsDTO parentUserInfoItem = null;
                // parentPos ends as the index of the first top-level row after the match, or as
                // the list size. Example: for [A, a1, B] and a reply to A, the match at A is
                // followed by a1, and the loop breaks at B with parentPos 2, so the reply lands
                // between a1 and B.
                for (CommentsListModule.DataDTO.RecordsDTO item : commentsListAdapter.getData()) {
                    if (infoPosFind) {
                        if (item.getcLevel() == 0) {
                            break;
                        }
                    }
                    if (item.getcLevel() == 0) {
                        parentUserInfoItem = item;
                    }
                    if (item.getId() == postedComment.getReplyId()) {
                        infoPosFind = true;
                        if (parentUserInfoItem != null)
                            parentUserInfoItem.setSubTotal(parentUserInfoItem.getSubTotal() + 1);
                    }
                    parentPos++;
                }
                if (infoPosFind && parentPos > 0) {
                    CommentsListModule.DataDTO.RecordsDTO item = commentsListAdapter.getItem(parentPos - 1);
                    postedComment.setcLevel(1);
                    if (item.getcLevel() == 1) {
                        //把上一条二级评论的展开参数转移到新回复上
                        postedComment.copyExpandParam(item);
                        List<Long> list = new ArrayList<>();
                        list.add(postedComment.getId());
                        if (item.getSubExclude() != null)
                            list.addAll(item.getSubExclude());
                        postedComment.setSubExclude(list);
                        postedComment.setParentId(item.getParentId());
                        item.clearExpandParam();
                    }
                    if (parentPos < commentsListAdapter.getData().size()) {
                        commentsListAdapter.addData(parentPos, postedComment);
                    } else {
                        commentsListAdapter.addData(postedComment);
                    }
                    // Rebinds the previous last row of the thread so that its moved expand button
                    // disappears.
                    commentsListAdapter.notifyItemChanged(parentPos - 1);

                }


            } else {
                if (commentsListAdapter != null && !commentsListAdapter.getData().isEmpty()) {
                    // Scrolls the list to its first row, where the new top-level comment is
                    // inserted just below.
                    commentsRv.smoothScrollToPosition(0);
                }
                dataList.add(0, postedComment);
                commentsListAdapter.notifyDataSetChanged();
            }
            totalCommentCount++;
            updateCommentCountText();
            setEmptyViewStatus(false);
        }
    }

    @Override
    public void setDeleteCardResult(CommunitySubBaseBean module) {
        showToast("删除成功");
        CommunityCommEvent event = new CommunityCommEvent(CommunityCommEvent.EVENT_REFRESH_HOME_LIST);
        event.setAction(CommunityConstants.Action.DELETE_COMMUNITY_DETAIL);
        event.setFromInsert(fromInsert);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void setDeleteCommentResult(CommunitySubBaseBean module, long id) {
        showToast("评论删除成功");
        // 找到所有要删除的评论，包括被删一级评论下的二级回复
        List<CommentsListModule.DataDTO.RecordsDTO> dataAllList = commentsListAdapter.getData();
        List<CommentsListModule.DataDTO.RecordsDTO> deleteList = new ArrayList<>();
        boolean infoPosFind = false;
        int deleteItemLevel = 0;
        //被删二级评论所属的一级评论
        CommentsListModule.DataDTO.RecordsDTO parentUserInfoItem = null;
        for (CommentsListModule.DataDTO.RecordsDTO item : dataAllList) {
            // After a top-level match, the following level-1 rows are collected until the next
            // top-level row. After a reply matches, the loop stops at the next row.
            if (infoPosFind && deleteItemLevel == 0) {
                if (item.getcLevel() == 1) {//删除一级评论时，紧随其后的二级评论都要删除
                    deleteList.add(item);
                } else {
                    break;
                }
            } else if (deleteItemLevel == 1) break;

            if (item.getcLevel() == 0) {
                parentUserInfoItem = item;
            }
            if (item.getId() == id) {
                deleteList.add(item);
                deleteItemLevel = item.getcLevel();
                infoPosFind = true;
            }
        }
        if (deleteList.size() > 0) {
            CommentsListModule.DataDTO.RecordsDTO item = deleteList.get(0);
            //把展开的二级评论数据转移给上一条评论数据中
            if (deleteItemLevel == 1) {
                int pos = dataAllList.indexOf(item);
                if (pos >= 1) {
                    dataAllList.get(pos - 1).copyExpandParam(item);
                }
            }

            commentsListAdapter.getData().removeAll(deleteList);
            commentsListAdapter.notifyDataSetChanged();
            if (item.getSubTotal() > 0) {
                totalCommentCount = totalCommentCount - 1 - item.getSubTotal();
            } else {
                totalCommentCount = totalCommentCount - deleteList.size();
            }
            if (totalCommentCount < 0) {
                totalCommentCount = 0;
            }
            if (item.getcLevel() == 1 && deleteList.size() == 1) {
                parentUserInfoItem.setSubTotal(parentUserInfoItem.getSubTotal() - 1);
            }
            updateCommentCountText();
        }


    }

    /**
     * "2" and "3" get the grey outlined followed look with the followed or mutual label. Any other
     * value gets the black filled look, with a plus icon and the follow label for "1" and the
     * reverse-follow label otherwise. The button is made visible in both cases.
     */
    private void setAttentionState() {
        if ("2".equals(attentionStatus) || "3".equals(attentionStatus)) {
            attentionLL.setVisibility(View.VISIBLE);
            if ("2".equals(attentionStatus)) {
                attentionTv.setText(getResources().getString(R.string.lib_community_attentioned));
            } else {
                attentionTv.setText(getResources().getString(R.string.lib_community_both_attention));
            }
            attentionTv.setCompoundDrawables(null, null, null, null);
            attentionTv.setTextColor(Color.parseColor("#999999"));
            attentionLL.setBackgroundResource(R.drawable.lib_community_bg_solid_ffffff_stroke_half_999999_r1);
        } else {
            attentionLL.setVisibility(View.VISIBLE);
            if ("1".equals(attentionStatus)) {
                Drawable drawable = getResources().getDrawable(R.drawable.lib_community_white_plus);
                int wh = getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_10);
                drawable.setBounds(0, 0, wh, wh);
                attentionTv.setCompoundDrawables(drawable, null, null, null); //设置左图标
                attentionTv.setText(getResources().getString(R.string.lib_community_attention));
            } else {
                attentionTv.setCompoundDrawables(null, null, null, null);
                attentionTv.setText(getResources().getString(R.string.lib_community_reverse_attention));
            }
            attentionTv.setTextColor(Color.parseColor("#ffffff"));
            attentionLL.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
        }
    }

    /**
     * 取消关注回调
     */
    @Override
    public void cancelAttention(AttentionInfoBean module) {
        // Only a non-empty status string replaces the current state; otherwise the button keeps
        // its followed look.
        if (module != null && !TextUtils.isEmpty(module.getData())) {
            attentionStatus = module.getData();
            setAttentionState();
        }
    }

    /**
     * 请求关注回调
     */
    @Override
    public void attention(AttentionInfoBean bean) {
        // The returned status replaces the current one even when it is null; setAttentionState
        // then shows the reverse-follow label.
        if (bean != null) {
            attentionStatus = bean.getData();
            setAttentionState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the helper's player with the screen; onResume resumes it.
        CommonVideoHelper.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonVideoHelper.onVideoResume();
        SDActivityManager.getInstance().onResume(this);
        GSYVideoType.setShowType(4);
    }

    /**
     * A like toggle made during this visit is posted on EventBus with the card id and the last
     * operation type before the player is released and the listeners are removed.
     */
    @Override
    protected void onDestroy() {
        if (operateType != 0) {
            CommunityLikeStateEvent event = new CommunityLikeStateEvent(10001);
            event.setCardId(cardId);
            event.setOperateType(String.valueOf(operateType));
            EventBus.getDefault().post(event);
        }
        dismissLikeGuide();
        CommonVideoHelper.onRelease();
        // Sends one more exposure for the banner image that is current at teardown.
        ThreadUtils.runOnUiThread(reportBannerByPositionRunnable);
        if (mGoodslistScrollListener != null) {
            goodsRv.removeOnScrollListener(mGoodslistScrollListener);
        }
        super.onDestroy();
    }

    /**
     * 0 until the like button is used; after that, 1 for a like and 2 for an unlike, from the last
     * tap.
     */
    private int operateType;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.rl_doLike || i == R.id.tv_doLike) {
            // Optimistic like toggle: the request is sent, then the count, the avatar row and the
            // animation change at once, without waiting for setDoLikeResult. Example: with 5
            // likes, a like tap shows 6, drops the oldest of five avatars and appends the
            // viewer's. isLike flips only after the UI has been updated.
            if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                if (!SPFactory.createUserSP().isLogin()) {
                    CRouterHelper.getInstance().build("/login/login").navigation();
                    return;
                }
                Map<String, String> businessParams = new HashMap<>();
                businessParams.put("content_id", String.valueOf(cardId));
                BuriedPointAgent.onEvent(EventEnum.DC_500, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
                dismissLikeGuide();
                if (isLike) {
                    operateType = 2;
                } else {
                    operateType = 1;
                }
                getPresenter().doCardLike(String.valueOf(cardId),operateType);
                lottieLikeBtn.setImageAssetsFolder("lottie/images");
                if (avatarList == null) {
                    avatarList = new ArrayList<>();
                }
                if (isLike) {
                    if (likeNumInt > 0) {
                        likeNumInt = likeNumInt - 1;
                    }
                    if (avatarList.size() > 0 && !TextUtils.isEmpty(loginAvatar)) {
                        for (int j = 0; j < avatarList.size(); j++) {
                            if (loginAvatar.equals(avatarList.get(j))) {
                                mDeletePos = j;
                                break;
                            }
                        }
                        // remove(Object) drops the first avatar string equal to the viewer's.
                        avatarList.remove(loginAvatar);
                    }
                    lottieLikeBtn.setAnimation("lottie/community_like_cancel_data.json");
                } else {
                    likeNumInt = likeNumInt + 1;
                    if (avatarList.size() == 5) {
                        avatarList.remove(0);
                    }
                    avatarList.add(loginAvatar);
                    lottieAtmosphereBtn.setVisibility(View.VISIBLE);
                    lottieAtmosphereBtn.setAnimation("lottie/data.json");
                    lottieAtmosphereBtn.setImageAssetsFolder("lottie/images");
                    lottieAtmosphereBtn.playAnimation();
                    lottieLikeBtn.setAnimation("lottie/community_like_data.json");
                }
                lottieLikeBtn.playAnimation();
                browseUsersAdapter.setData(avatarList);

                likeNum = StringUtils.countFormat(likeNumInt);
                likeTv.setText(likeNum);
                likeCountTv.setText(likeNum + "人点赞");
                if (likeNumInt == 0) {
                    showLikeEmptyState(true);
                    likeTv.setText("赞");
                } else {
                    showLikeEmptyState(false);
                }
                isLike = !isLike;
                // Writes the new formatted count back into the detail data.
                if (detailResultData != null)
                    detailResultData.setLikeNum(likeNum + "");
            }
        } else if (i == R.id.iv_share) {
            if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                if (!SPFactory.createUserSP().isLogin()) {
                    //如果未登录
                    CRouterHelper.getInstance().build("/login/login").navigation();
                    return;
                }
                Map<String, String> businessParams = new HashMap<>();
                businessParams.put("content_id", String.valueOf(cardId));
                BuriedPointAgent.onEvent(EventEnum.DC_9, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
                // Action type 1 offers delete to the owner and 2 offers report to others; the
                // callback below follows the same split.
                ShareUtils.actionType = showRemove ? 1 : 2;
                ShareUtils.showShareDialog(CommunityDetailActivity.this, 5, String.valueOf(cardId), false);
                ShareUtils.onShareActionListener = new OnShareActionListener() {
                    /**
                     * 举报 删除按钮点击
                     */
                    @Override
                    public void onDeleteOrReport(int type) {
                        if (showRemove) {
                            new VTNDialog.Builder(CommunityDetailActivity.this)
                                    .setTitle("确定删除吗？")
                                    .setContent("笔记删除后，笔记下方所有的评论和点赞都会被删除")
                                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (!SPFactory.createUserSP().isLogin()) {
                                                //如果未登录
                                                CRouterHelper.getInstance().build("/login/login").navigation();
                                                return;
                                            }
                                            // After a confirmed delete, the presenter's answer
                                            // arrives in setDeleteCardResult, which closes the
                                            // screen.
                                            getPresenter().deleteCardById(cardId);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();

                        } else {
                            if (!SPFactory.createUserSP().isLogin()) {
                                //如果未登录
                                CRouterHelper.getInstance().build("/login/login").navigation();
                                return;
                            }
                            // Other viewers are sent to a web report page, with the card id as the
                            // contentId query parameter, through the router's multi-intent
                            // provider.
                            StringBuilder url = new StringBuilder("https://static.community.example/h5/report?");
                            url.append("contentId=").append(cardId);
                            IVTNMultipleIntentProvider multiProvider = CRouterHelper.getInstance().findRouterServer(IVTNMultipleIntentProvider.class);
                            multiProvider.executeIntent(CommunityDetailActivity.this, url.toString());
                        }
                    }

                    /**
                     * 不喜欢
                     */
                    @Override
                    public void onDislikeAction() {
                        getPresenter().requestOnDislike(cardId);
                    }
                };
            }
        } else if (i == R.id.ll_userMsg || i == R.id.iv_user_image) {
            Map<String, String> businessParams = new HashMap<>();
            businessParams.put("content_id", String.valueOf(cardId));
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_24, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
            // The owner opens the profile screen with an empty id; others pass the author's id
            // code.
            OtherHomeActivity.startActivity(this, !showRemove ? userId : "");
        } else if (i == R.id.tv_sendComment) {
            sendComment(replyCommentId);
        } else if (i == R.id.tv_comment) {
            Map<String, String> businessParams = new HashMap<>();
            businessParams.put("content_id", String.valueOf(cardId));
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_28, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
            // If the comment header is on screen, or there are no comments, the keyboard opens for
            // a top-level comment; otherwise the page first scrolls to the comments.
            if (getIsCommentRvShow()) {
                SoftKeyboardUtils.showInput(this, inputCommentEt);
            } else {
                autoScrollToComment();
            }
        } else if (i == R.id.iv_volume) {
            //是否静音
            boolean isMute = SPFactory.createOtherSP().getBoolValue("V_COMMUNITY_VIDEO_PLAY_IS_MUTE", false);
            SPFactory.createOtherSP().saveBoolValue("V_COMMUNITY_VIDEO_PLAY_IS_MUTE", !isMute);
            setIsVideoVolumeOpen();
        } else if (i == R.id.tv_likeCount) {
            if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                // The count label acts as a like button only in the zero-like state, when the
                // avatar row is hidden.
                if (commentAvatarRv.getVisibility() == View.GONE) likeTv.performClick();
            }
        } else if (i == R.id.ll_attention) {

            if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                //未登录跳转到登录页面
                if (!SPFactory.createUserSP().isLogin()) {
                    CRouterHelper.getInstance().build("/login/login").navigation();
                } else {
                    // Maps the follow state to the status sent with the tracking event, before
                    // either unfollow or follow is requested.
                    String status;
                    if ("2".equals(attentionStatus)) {
                        status = "followed";
                    } else if ("3".equals(attentionStatus)) {
                        status = "mutual_followed";
                    } else {
                        status = "follow";
                    }
                    Map<String, String> businessParams = new HashMap<>();
                    businessParams.put("content_id", String.valueOf(cardId));
                    businessParams.put("id", idCode);
                    businessParams.put("status", status);
                    BuriedPointAgent.onEvent(EventEnum.DC_content_2_13, PageEnum.V_COMMUNITY_PERSONAL, businessParams);
                    // Unfollowing asks for confirmation in a popup, and any popup still showing is
                    // dismissed first; following is requested at once.
                    if ("2".equals(attentionStatus) || "3".equals(attentionStatus)) {
                        if (attentionCancelCustomPopup != null && !attentionCancelCustomPopup.isDismiss()) {
                            attentionCancelCustomPopup.dismiss();
                        }
                        attentionCancelCustomPopup = new AttentionCancelCustomPopup(this, new AttentionCancelCustomPopup.ICallBack() {
                            @Override
                            public void confirm() {
                                try {
                                    getPresenter().cancelAttention(Long.parseLong(idCode));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        new XPopup.Builder(CommunityDetailActivity.this).asCustom(attentionCancelCustomPopup).show();
                    } else {
                        try {
                            getPresenter().attention(Long.parseLong(idCode));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (i == R.id.start) {
            //开始播放
            if (videoInfo != null && videoPlayer != null) {
                Map<String, String> businessParams = new HashMap<>();
                businessParams.put("content_id", String.valueOf(cardId));
                businessParams.put("material_id", videoInfo.getFileUrl());
                businessParams.put("is_video", "1");
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_37, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
                // Starts playback from the idle, paused or error state; in other states this tap
                // does nothing here.
                if (videoPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL
                        || videoPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE
                        || videoPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR) {
                    videoPlayer.startPlayLogic();
                    //提示移动网络
                    if (!DeviceUtil.isWifi(this) && !SPFactory.createOtherSP().getBoolValue("v_community_video_play_by_mobile_net")) {
                        VTNToast.showToast("正在使用移动网络播放，请注意流量消耗");
                        SPFactory.createOtherSP().saveBoolValue("v_community_video_play_by_mobile_net", true);
                    }
                }
            }
        } else if (i == R.id.surface_container) {
            //进入全屏
            if (videoInfo != null) {
                Map<String, String> businessParams = new HashMap<>();
                businessParams.put("content_id", String.valueOf(cardId));
                businessParams.put("material_id", videoInfo.getFileUrl());
                businessParams.put("is_video", "1");
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_37, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
                // Passes the current playback position and a target height: the video's height
                // scaled to the screen width, or the on-screen height when the width is unknown.
                // For example, a 1080x1920 video on a 1080-wide screen gives 1920.
                VideoPreviewActivity.startActivityForResult(this, videoFileUrl, videoPlayer.getGSYVideoManager().getCurrentPosition(), 500, GO_TO_FULL_SCREEN_CODE, videoInfo.getWidth() == 0 ? (int) getWidgetHeight(true) : videoInfo.getHeight() * DeviceUtil.deviceWidth(this) / videoInfo.getWidth());
            }
        } else if (i == R.id.iv_reply_comment_guide) {
            // Tapping the reply guide hides it and clears any view animation set on it.
            replyGuideImage.setVisibility(View.GONE);
            replyGuideImage.clearAnimation();
        }
    }

    /**
     * 判断评论标题是否在屏幕可见范围内（无评论时视为可见）
     */
    private boolean getIsCommentRvShow() {
        int[] commentTvLocation = new int[2];
        commentCountTv.getLocationOnScreen(commentTvLocation);
        int gone = DeviceUtil.deviceHeight(this) - getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_100);
        return commentTvLocation[1] <= gone || commentsListAdapter.getData().size() <= 0;
    }

    /**
     * 评论文字滚动到适当位置
     */
    private void autoScrollToComment() {
        // After 500ms for layout, compares the comment header and the "no more" label in window
        // coordinates and smooth-scrolls to the header's y minus 100dp.
        mNsv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (commentCountTv != null) {

                    int screenHeight = ScreenUtil.getScreenHeight();
                    //评论头部
                    int[] commentTvLocation = new int[2];
                    commentCountTv.getLocationInWindow(commentTvLocation);
                    int x = commentTvLocation[0];
                    int y = commentTvLocation[1];
                    //没有更多文字
                    int[] noMoreTvLocation = new int[2];
                    noMoreTv.getLocationInWindow(noMoreTvLocation);
                    int x2 = noMoreTvLocation[0];
                    int y2 = noMoreTvLocation[1];
                    if (y2 - y > screenHeight) {
                        int offset = 100;
                        int h = y - DeviceUtil.dp2px(CommunityDetailActivity.this, offset);
                        mNsv.smoothScrollTo(0, h);
                    } else {
                        int offset = 100;
                        int h = y - DeviceUtil.dp2px(CommunityDetailActivity.this, offset);
                        mNsv.smoothScrollTo(0, h);
                    }
                }
            }
        }, 500);

    }

    /**
     * Shown only while the int preference still holds its default of -1. dismissLikeGuide writes
     * 1, so the guide counts as seen after any dismissal, including calls made when it never
     * appeared. The popup sits above the like button, lifted by the bottom bar height plus 10px.
     */
    private void showLikeGuide() {
        if (otherSP.getIntValue("isShowLikeGuide", -1) == -1) {
            ImageView contentView = new ImageView(this);
            contentView.setBackgroundResource(R.drawable.lib_community_like_guide_pop);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLikeGuide();
                }
            });
            // -2 is WRAP_CONTENT for both sizes. The popup is then made non-focusable and not
            // dismissed by outside touches, so only a tap on it or a dismissLikeGuide call closes
            // it.
            popLikeGuide = new PopupWindow(contentView, -2, -2, true);
            popLikeGuide.setBackgroundDrawable(new BitmapDrawable());
            popLikeGuide.setOutsideTouchable(false);
            popLikeGuide.setFocusable(false);
            int[] xy = new int[2];
            lottieLikeBtn.getLocationOnScreen(xy);
            int offsetY = llBottomController.getHeight() + 10;
            popLikeGuide.showAtLocation(lottieLikeBtn, Gravity.NO_GRAVITY, xy[0], xy[1] - offsetY);
            popLikeGuide.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dismissLikeGuide();
                }
            });
        }
    }

    /**
     * Writes the seen flag whether or not a popup is showing.
     */
    private void dismissLikeGuide() {
        if (popLikeGuide != null && popLikeGuide.isShowing()) {
            popLikeGuide.dismiss();
        }
        otherSP.saveIntValue("isShowLikeGuide", 1);
    }

    /**
     * 发送评论
     *
     * @param replyId 回复的评论id
     */
    private void sendComment(long replyId) {
        // Requires login and non-blank trimmed text. The result returns in setCommitCommentResult,
        // which clears the field and the draft for that reply target.
        if (!DoubleClickCheckUtils.isFastDoubleClick()) {
            if (!SPFactory.createUserSP().isLogin()) {
                //如果未登录
                CRouterHelper.getInstance().build("/login/login").navigation();
                return;
            }
            if (inputCommentEt.getText() != null) {
                String inputContent = inputCommentEt.getText().toString().trim();
                if (TextUtils.isEmpty(inputContent)) {
                    showToast("请输入评论内容！");
                    return;
                }
                lottieAtmosphereBtn.cancelAnimation();
                lottieAtmosphereBtn.setVisibility(View.GONE);
                getPresenter().commitComment(cardId, inputContent, replyId);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GO_TO_FULL_SCREEN_CODE && resultCode == 47 && data != null) {
            if (videoPlayer == null) return;
            float videoHeight = getWidgetHeight(true);
            CommonVideoHelper.addVideoPlayer(this, container);
            videoPlayer = CommonVideoHelper.getVideoPlayer();
            ViewGroup.LayoutParams lp = videoPlayer.getLayoutParams();
            lp.height = (int) videoHeight;
            videoPlayer.setLayoutParams(lp);
            //是否静音
            volumeIv = videoPlayer.findViewById(R.id.iv_volume);
            volumeIv.setOnClickListener(this);
            videoPlayer.findViewById(R.id.start).setOnClickListener(this);
            videoPlayer.findViewById(R.id.surface_container).setOnClickListener(this);
            LinearLayout layoutBottom = videoPlayer.findViewById(R.id.layout_bottom);
            layoutBottom.setBackgroundColor(Color.parseColor("#00000000"));
            videoPlayer.findViewById(R.id.current).setVisibility(View.INVISIBLE);
            videoPlayer.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
            videoPlayer.findViewById(R.id.total).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Applies the saved mute preference to the icon and the active player. With no player ready it
     * returns without changing the icon.
     */
    private void setIsVideoVolumeOpen() {
        //播放器未就绪时不处理
        if (videoPlayer == null || videoPlayer.getGSYVideoManager() == null || videoPlayer.getGSYVideoManager().getPlayer() == null) {
            return;
        }
        boolean isMute = SPFactory.createOtherSP().getBoolValue("V_COMMUNITY_VIDEO_PLAY_IS_MUTE", false);
        if (isMute) {
            volumeIv.setImageResource(R.drawable.lib_community_icon_close_volume);
        } else {
            volumeIv.setImageResource(R.drawable.lib_community_icon_volume);
        }
        videoPlayer.getGSYVideoManager().getPlayer().setNeedMute(isMute);
        Map<String, String> businessParams = new HashMap<>();
        businessParams.put("content_id", String.valueOf(cardId));
        businessParams.put("set_type", "voice");

        BuriedPointAgent.onEvent(EventEnum.DC_content_1_39, PageEnum.COMMUNITY_POST_DETAIL, businessParams);

    }

    /**
     * 视频曝光
     */
    private void reportVideo() {
        // Counts as an exposure only for video posts whose container has an unclipped top edge.
        if (cardFileType == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
            if (videoInfo == null)
                return;
            if (isVisibleLocal(container, true)) {
                Map<String, String> businessParams = new HashMap<>();
                businessParams.put("content_id", String.valueOf(cardId));
                businessParams.put("material_id", videoInfo.getFileUrl());
                businessParams.put("is_video", "1");
                BuriedPointAgent.onExposureToPvDB(ExposureEnum.DC_exp_content_1_37, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
            }
        }
    }

    /**
     * 检测banner里展示的是哪个图片，并曝光
     *
     * @param pos 图片位置
     */
    private void reportBannerByPosition(int pos) {
        if (imageBannerList != null && imageBannerList.size() > 0) {
            if (isVisibleLocal(bannerRl, true)) {
                Map<String, String> businessParams = new HashMap<>();
                businessParams.put("content_id", String.valueOf(cardId));
                // The modulo maps the banner's raw position back to an image index.
                businessParams.put("material_id", imageBannerList.get(pos % imageBannerList.size()).getFileUrl());
                businessParams.put("is_video", "0");
                BuriedPointAgent.onExposureToPvDB(ExposureEnum.DC_exp_content_1_37, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
            }
        }
    }

    /**
     * 检测话题列表可见性，并曝光
     */
    public void reportTopicsList() {
        // Skipped once the activity is finishing, because this can run from delayed posts after
        // the screen closes.
        if (CommonUtil.pageIsFinished(this)) {
            return;
        }
        if (topicListInDetailAdapter.getData().size() > 0) {
            //话题列表
            if (isVisibleLocal(topicsRv, true)) {
                doReportTopicsList();
            }
        }
    }

    /**
     * 检测商品列表可见性，并曝光
     */
    public void reportGoodsList() {
        if (CommonUtil.pageIsFinished(this)) {
            return;
        }
        if (goodsListInDetailAdapter.getData().size() > 0) {
            //商品列表
            if (isVisibleLocal(goodsRv, true)) {
                doReportGoodsList();
            }
        }
    }

    /**
     * Reports each topic between the first and last visible positions. An empty list, a last
     * position past the data, a reversed range or a negative start sends nothing.
     */
    private void doReportTopicsList() {
        int start = topicFlexLayoutManager.findFirstVisibleItemPosition();
        int end = topicFlexLayoutManager.findLastVisibleItemPosition();
        if (topicListInDetailAdapter.getData() == null || topicListInDetailAdapter.getData().size() <= 0 || topicListInDetailAdapter.getData().size() - 1 < end || end < start) {
            return;
        }
        if (start < 0) {
            return;
        }
        List<CommunityCardDetailModule.DataDTO.TopicListDTO> reportList = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            reportList.add(topicListInDetailAdapter.getData().get(i));
        }
        if (EmptyUtil.isNotEmpty(reportList)) {
            for (int i = 0; i < reportList.size(); i++) {
                Map<String, String> businessParams = new HashMap<>();
                businessParams.put("content_id", String.valueOf(cardId));
                businessParams.put("topic_id", reportList.get(i).getTopicId());
                BuriedPointAgent.onExposureToPvDB(ExposureEnum.DC_exp_content_1_29, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
            }
        }
    }

    /**
     * Reports each visible product. A negative last position or one past the data sends nothing,
     * and each index is checked against the list size again before use.
     */
    private void doReportGoodsList() {
        int start = goodsLinearLayoutManager.findFirstVisibleItemPosition();
        int end = goodsLinearLayoutManager.findLastVisibleItemPosition();
        if (goodsListInDetailAdapter.getData() == null || goodsListInDetailAdapter.getData().size() <= 0 || goodsListInDetailAdapter.getData().size() - 1 < end || end < 0) {
            return;
        }
        List<CommunityCardDetailModule.DataDTO.GoodsInfoListDTO> reportList = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            if (goodsListInDetailAdapter.getData() != null && goodsListInDetailAdapter.getData().size() > i) {
                reportList.add(goodsListInDetailAdapter.getData().get(i));
            }
        }
        if (EmptyUtil.isNotEmpty(reportList)) {
            for (int i = 0; i < reportList.size(); i++) {
                Map<String, String> businessParams = new HashMap<>();
                businessParams.put("content_id", String.valueOf(cardId));
                businessParams.put("spu_id", reportList.get(i).getSpuId());
                businessParams.put("sku_id", reportList.get(i).getSkuId());
                BuriedPointAgent.onExposureToPvDB(ExposureEnum.DC_exp_content_1_30, PageEnum.COMMUNITY_POST_DETAIL, businessParams);
            }
        }
    }

    /**
     * 曝光用：view是否在整个控件内，或者view在控件顶部
     */
    private boolean isVisibleLocal(View target, boolean top) {
        // getLocalVisibleRect gives the visible part in the view's own coordinates, so a top of 0
        // means the top edge is not clipped. Every caller in this class passes true.
        Rect rect = new Rect();
        target.getLocalVisibleRect(rect);
        if (top) {
            return rect.top == 0;
        } else {
            return rect.top >= 0;
        }
    }

    /**
     * 无数据状态
     */
    private void setEmptyViewStatus(boolean isShow) {
        // Showing the empty state acts only when the list is already empty: it clears the rows,
        // resets the counters to "评论", turns off load-more and shows the empty prompt. Hiding it
        // restores the count text from totalCommentCount.
        if (isShow) {
            if (commentsListAdapter.getData() == null || commentsListAdapter.getData().isEmpty()) {
                if (commentsListAdapter.getData() != null) {
                    commentsListAdapter.getData().clear();
                    commentsListAdapter.notifyDataSetChanged();
                }
                commentTv.setText("评论");
                smartRefresh.setEnableLoadMore(false);
                commentCountTv.setText("评论");
                noMoreTv.setVisibility(View.GONE);
                viewErr.showCustomView("来评论的人更精致呦～", "", R.drawable.lib_community_empty_comment, "");
            }
        } else {
            viewErr.hide();
            String commitCountStr = StringUtils.countFormat(totalCommentCount);
            String commentCountContent = "评论(" + commitCountStr + "条）";
            commentCountTv.setText(commentCountContent);
        }
    }

    /**
     * The non-empty branch reads likeNum, so callers set likeNum before calling it.
     */
    private void showLikeEmptyState(boolean isShow) {
        if (isShow) {
            Drawable drawable = getResources().getDrawable(R.drawable.lib_community_detail_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeCountTv.setCompoundDrawables(drawable, null, null, null);
            likeCountTv.setText("给人点赞，手有余香");
            commentAvatarRv.setVisibility(View.GONE);
        } else {
            commentAvatarRv.setVisibility(View.VISIBLE);
            likeCountTv.setCompoundDrawables(null, null, null, null);
            likeCountTv.setText(likeNum + "人点赞");
        }
    }

    /**
     * Icon of the author's first user label, next to the nickname; resetNameWidth sets its size.
     */
    private ImageView labelIv;
    /**
     * Latest detail data. The like handler writes the new formatted count back into it.
     */
    private CommunityCardDetailModule.DataDTO detailResultData;
    /**
     * Spacer in the bottom bar; it is hidden while the keyboard is open.
     */
    private View bottomMarginV;


    /**
     * 深色状态栏
     */
    private void darkStatusBar() {
        // Applied while the keyboard is open; lightStatusBar restores white bars when it closes.
        Window window = getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.lib_community_base_transparency40_000000));
    }

    /**
     * 浅色状态栏
     */
    private void lightStatusBar() {
        // Requests dark icons on the light bars, then sets the status bar and navigation bar to
        // white.
        ACGSystemBarUtils.setAppearanceLightSystemBars(getWindow(), true);

        Window window = getWindow();
        //取消透明状态栏和透明导航栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        getWindow().setNavigationBarColor(Color.WHITE);
        getWindow().setStatusBarColor(Color.WHITE);
    }

    /**
     * At a zero total this shows the empty prompt, but unlike setEmptyViewStatus(true) it neither
     * clears the list nor turns off load-more.
     */
    private void updateCommentCountText() {
        if (totalCommentCount > 0) {
            commentTv.setText(StringUtils.countFormat(totalCommentCount));
            commentCountTv.setText("评论(" + StringUtils.countFormat(totalCommentCount) + "条）");
        } else {
            commentTv.setText("评论");
            commentCountTv.setText("评论");
            noMoreTv.setVisibility(View.GONE);
            viewErr.showCustomView("来评论的人更精致呦～", "", R.drawable.lib_community_empty_comment, "");
        }
    }

    /**
     * Needs all three: the guide not yet shown, no empty view, and the comment header on screen.
     * The bounce repeats twice, so it plays three times over about 3.6s and then hides. Setting
     * the flag and the preference right away keeps later scroll stops from starting it again.
     */
    private void showReplyGuide() {
        if (!hasShowReplyGuide) {
            if (viewErr.getVisibility() == View.GONE && getIsCommentRvShow()) {
                if (replyGuideImage.getVisibility() == View.GONE) {
                    replyGuideImage.setVisibility(View.VISIBLE);
                    float y = replyGuideImage.getTranslationY();
                    ObjectAnimator rotation = ObjectAnimator.ofFloat(replyGuideImage, "translationY", y, y + 15, y);
                    rotation.setDuration(1200);
                    rotation.setRepeatCount(2);
                    rotation.setInterpolator(new DecelerateInterpolator());
                    rotation.start();
                    rotation.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            replyGuideImage.setVisibility(View.GONE);
                        }
                    });
                    hasShowReplyGuide = true;
                    otherSP.saveBoolValue("hasShowReplyGuide", true);//记录已展示过回复引导
                }
            }
        }
    }
}
