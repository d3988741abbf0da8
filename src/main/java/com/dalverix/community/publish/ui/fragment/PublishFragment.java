/*
 * Builds the community post editor, where the user attaches up to nine picked images or one
 * generated video, writes text, adds topics and goods, and publishes through the presenter.
 * initView reads the route arguments and builds the photo grid, topic flow list and goods list,
 * and initListener then wires the throttled publish button, the touch handling and the
 * video-generation progress callbacks. The lists selectedPhotosList, mVideoMap and the selected
 * topic and goods lists are shared by the adapters, the activity results and the EventBus
 * handlers. After each change changePublishStyle recomputes isPublishEnable. A video post is sent
 * straight to the presenter, while a photo post is first compressed by LubanSync and then sent
 * with the compressed paths.
 */
package com.dalverix.community.publish.ui.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.luban.LubanSync;
import com.bravolin.luban.OnCompressListener;
import com.bravolin.shortvideo.model.ShortVideoBean;
import com.bravolin.shortvideo.ui.VideoCoverActivity;
import com.dalverix.base.AbmLogger;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.natives.BaseBigDataNativeFragment;
import com.dalverix.community.R;
import com.dalverix.community.event.CommunityDeleteMediaEvent;
import com.dalverix.community.event.CommunitySelectedGoodsEvent;
import com.dalverix.community.event.CommunitySelectedTopicsEvent;
import com.dalverix.community.gsy.ui.VideoPreviewActivity;
import com.dalverix.community.publish.listener.DefaultItemTouchHelpCallback;
import com.dalverix.community.publish.listener.DefaultItemTouchHelper;
import com.dalverix.community.publish.listener.MyTextWatcher;
import com.dalverix.community.publish.model.MaterialImgBean;
import com.dalverix.community.publish.model.TopicListBean;
import com.dalverix.community.publish.model.UploadRelevanceGoodsBean;
import com.dalverix.community.publish.model.publish.CommGoodsInfoBean;
import com.dalverix.community.publish.model.publish.CommunityNoteGoodsBean;
import com.dalverix.community.publish.mvp.p.CommunityPublishPresenter;
import com.dalverix.community.publish.mvp.v.CommunityPublishView;
import com.dalverix.community.publish.ui.activity.PublishActivity;
import com.dalverix.community.publish.ui.activity.SelectNoteGoodsActivity;
import com.dalverix.community.publish.ui.activity.SelectOrderGoodsActivity;
import com.dalverix.community.publish.ui.activity.SelectTopicsActivity;
import com.dalverix.community.publish.ui.adapter.PublishGridAdapter;
import com.dalverix.community.publish.ui.adapter.PublishNoteGoodsAdapter;
import com.dalverix.community.publish.ui.adapter.PublishOrderGoodsAdapter;
import com.dalverix.community.publish.ui.adapter.PublishTopicsFlexBoxAdapter;
import com.dalverix.community.publish.ui.widget.pop.DelCustomPopup;
import com.dalverix.community.publish.ui.widget.view.CustomCircleProgressBar;
import com.dalverix.community.publish.ui.widget.view.RippleLayout;
import com.dalverix.community.publish.utils.FileUtils;
import com.dalverix.community.publish.utils.ImagePreviewUtil;
import com.dalverix.community.publish.utils.VCommunityGlideEngine;
import com.dalverix.community.util.DoubleClickCheckUtils;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.filemanager.manager.DownFolderManager;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.NetWorkUtil;
import com.dalverix.library.framework.utils.SoftKeyboardUtil;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.txcvideo.basic.OnUpdateUIListener;
import com.dalverix.txcvideo.basic.UGCKitResult;
import com.dalverix.txcvideo.module.PlayerManagerKit;
import com.dalverix.txcvideo.module.VideoGenerateKit;
import com.dalverix.txcvideo.module.effect.VideoEditerSDK;
import com.dalverix.txcvideo.utils.TelephonyUtil;
import com.dalverix.txcvideo.utils.Utils;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dc.cache.SPFactory;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.lib.preview.atlaspreview.GPreviewBuilder;
import com.lib.preview.atlaspreview.enitity.IThumbViewInfo;
import com.lib.preview.atlaspreview.loader.PreviewDelListener;
import com.lib.preview.atlaspreview.loader.PreviewItemListener;
import com.lxj.xpopup.XPopup;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;
import com.elbevik.widget.toast.VTNToast;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dalverix.community.constants.CommunityConstants;

public class PublishFragment extends BaseBigDataNativeFragment<CommunityPublishPresenter> implements DefaultItemTouchHelpCallback.OnItemTouchCallbackListener, View.OnClickListener, PublishGridAdapter.OnItemClickListener, CommunityPublishView {
    /**
     * Request code for the Matisse picker; its result replaces the whole photo selection in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 2;
    /**
     * Passed to Matisse as maxSelectable; isAddBtn and calcTargetPhotoNum use a literal 9 rather
     * than this constant, so a new limit must be set in all three places.
     */
    private static final int SELECT_MAX_COUNT = 9;
    /**
     * Request code for VideoCoverActivity; a RESULT_OK reply carries the new cover file path in
     * the "coverPath" extra.
     */
    private static final int SELECT_MODIFY_COVER = 200;
    public static final int VIDEO_PREVIEW = 300;
    //底部发布
    private TextView publishTv;
    //带有拖拽排序的recyclerview
    private RecyclerView publishRv;
    //添加图片的布局
    private RelativeLayout publishAddRL;
    /**
     * Built over selectedPhotosList itself, so the grid shows any change to that list once it is
     * notified.
     */
    private PublishGridAdapter publishGridAdapter;
    /**
     * Attached to publishRv with drag enabled and swipe disabled; its callback is this fragment,
     * through getMovementFlags and onMove.
     */
    private DefaultItemTouchHelper touchHelper;
    /**
     * Three-column grid; onItemClick also uses it to look up the on-screen cell of each photo for
     * the preview transition.
     */
    private GridLayoutManager gridLayoutManager;
    //发布图片的model
    private ArrayList<String> selectedPhotosList = new ArrayList<>();
    //编辑框
    private EditText publishEt;
    /**
     * Visible only while the text fits on one line; the text watcher in initListener switches it.
     */
    private Space etSpace;
    //选择的话题列表
    private RecyclerView publishTopicRv;
    //话题的适配器
    private PublishTopicsFlexBoxAdapter publishTopicsFlexboxAdapter;
    /**
     * Base URL read from the host config under "wap-tools" in initData; the guide and agreement
     * links are built on it and are skipped when it is empty.
     */
    private String host;
    //点击选择话题
    private RelativeLayout topicsTipRL;
    //话题列表布局
    private RelativeLayout publishTopicsRL;
    //话题列表布局 下拉箭头
    private ImageView publishTopicArrowIv;
    /**
     * Holds at most one entry, generated video output path to cover path; a non-empty map marks
     * the post as a video post for publishing and for enabling the button.
     */
    private Map<String, String> mVideoMap = new HashMap<>();
    //选择的商品列表(订单)
    List<CommGoodsInfoBean> selectedPublishOrderGoodsList = new ArrayList<>();

    //选择的商品列表(笔记)
    List<CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO> selectedPublishNoteGoodsList = new ArrayList<>();
    //选择的话题列表
    List<TopicListBean.DataDTO.RecordsDTO> selectedPublishTopicsList = new ArrayList<>();
    //商品提示布局
    private RelativeLayout goodsTipRL;
    //商品列表布局
    private RelativeLayout publishGoodsRL;
    //商品列表容器
    private RecyclerView publishGoodsRv;
    //商品列表适配器(订单)
    private PublishOrderGoodsAdapter publishOrderGoodsAdapter;
    //商品列表适配器(笔记)
    private PublishNoteGoodsAdapter publishNoteGoodsAdapter;
    //发布视频布局
    private RelativeLayout publishVideoRL;
    //视频缩略图
    private ImageView publishVideoThumbnailIv;
    //修改封面
    private TextView publishModifyCoverTv;
    //设置封面
    private TextView publishCoverTv;


    /**
     * Recomputed by changePublishStyle; publish clicks do nothing while it is false.
     */
    private boolean isPublishEnable;
    /*商品来源*/
    private String goodsInfo;
    /**
     * Read from the BRAND_ID argument and passed on to both goods selection screens.
     */
    private String brandId;
    private String categoryId;
    /**
     * Order number from the arguments, passed only to the order goods selection screen.
     */
    private String orderSn;

    //是否编辑过
    private boolean isEditAnyThing = false;
    //是否正在裁剪视频
    private boolean isCutProgressIng = false;
    //视频封面路径
    private String videoCoverLoadPath = "";
    /*扩展参数 0:贴文发布 1:贴文指定商品发布*/
    private int extendType;
    //话题ID
    private List<Integer> topicIdList = new ArrayList<>();
    //图片上传相关
    private Map<String, String> map = new HashMap<>(6);
    /**
     * Matisse items matching selectedPhotosList, handed back to the picker so that it preselects
     * them; onMove reorders photos only when this list is longer than both positions.
     */
    private List<Item> selectedItemList = new ArrayList<>();
    /**
     * Page description for tracking, built once on first request in getPageBean.
     */
    private PageBean mPage;
    /**
     * Created in initListener and applied to the generated video cover: one drawable as
     * placeholder and error, and no disk cache, so a cover rewritten at the same path is read
     * again.
     */
    private RequestOptions mRequestOptions;
    /**
     * Result of the last video generation; null when no video is attached, and cleared by
     * clearVideoInfo.
     */
    private UGCKitResult mUgcKitResult;
    /**
     * Shows generation progress from 0 to 100 and is hidden when the ripple reveal starts.
     */
    private CustomCircleProgressBar videoPB;
    private RippleLayout mRipplelayout;
    /**
     * Holds the cover editing controls; shown on the first reveal step and hidden again by
     * clearVideoInfo.
     */
    private FrameLayout coverFL;
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    //话题名称
    private String topicName;
    //话题id
    private String topicId;
    /**
     * Route constant from the "from" argument; five order routes and four note routes decide
     * extendType, which goods list and adapter are used, the publish rule, and whether topics are
     * locked.
     */
    private int from;
    /**
     * Plays the one-time guide animation after more than one photo is picked; hidden when the
     * animation ends.
     */
    private LottieAnimationView lottieAnimationView;


    /**
     * Rebuilt from scratch on each call to getUploadRelevanceGoods.
     */
    private List<UploadRelevanceGoodsBean> uploadRelevanceGoodsBeans;
    /**
     * Path of the first original photo, taken when compression starts and sent as the cover of a
     * photo post.
     */
    private String imgCoverPath = "";

    /**
     * Registers on each start but only when not yet registered, because onStart can run many
     * times; the only unregister is in onDestroy, so events still arrive while the fragment is
     * stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public CommunityPublishPresenter initPresenter() {
        return new CommunityPublishPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_community_fragment_publish;
    }

    /**
     * Arguments are read before any adapter is built, because the adapters take `from` and the
     * lists, and on order routes the order goods list is replaced by the one passed in.
     */
    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getInt("from");
            brandId = bundle.getString("BRAND_ID");
            topicId = bundle.getString("TOPIC_ID");
            topicName = bundle.getString("TOPIC_NAME");
            orderSn = bundle.getString("orderSn");
            goodsInfo = bundle.getString("goodsInfo");
            // The five order routes mark the post as a goods post (extendType 1) and may arrive
            // with order goods already chosen; every other route gets extendType 0.
            if (from == CommunityConstants.Route.ORDER_FROM_HOME
                    || from == CommunityConstants.Route.ORDER_FROM_CATEGORY_TOGETHER
                    || from == CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER
                    || from == CommunityConstants.Route.ORDER_FROM_BRANDS_TOGETHER
                    || from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                extendType = 1;
                // Unchecked cast of the serialized argument; a missing value becomes an empty list
                // so that later isEmpty and size calls hold.
                selectedPublishOrderGoodsList = (List) bundle.getSerializable("select_order_goods");
                if (selectedPublishOrderGoodsList == null) {
                    selectedPublishOrderGoodsList = new ArrayList<>();
                }
            } else {
                extendType = 0;
            }
            // On topic routes the topic passed in by id and name is preselected; onClick later
            // refuses to open topic selection on these routes, so this topic stays fixed.
            if (from == CommunityConstants.Route.NOTE_FROM_TOPICS_TOGETHER || from == CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER) {
                TopicListBean.DataDTO.RecordsDTO recordsDTO = new TopicListBean.DataDTO.RecordsDTO();
                recordsDTO.setId(topicId);
                recordsDTO.setName(topicName);
                selectedPublishTopicsList.add(recordsDTO);
            }
        }
        //发布按钮
        publishTv = findView(R.id.tv_publish);
        TextView agreementTips = findView(R.id.tv_publish_agreement);
        agreementTips.setOnClickListener(this);
        String tips = agreementTips.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tips);
        // Colors the whole agreement text, from index 0 to its length, with one color resource.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(
                PublishFragment.this.getResources().getColor(R.color.lib_community_base_323434)
        ), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTips.setText(spannableStringBuilder);
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.ll_how_to_publish).setOnClickListener(this);
        publishRv = findView(R.id.rv_publish);
        gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        publishRv.setLayoutManager(gridLayoutManager);
        publishGridAdapter = new PublishGridAdapter(getContext(), selectedPhotosList);
        publishGridAdapter.setOnItemClickListener(this);
        publishRv.setAdapter(publishGridAdapter);
        // Drag-only reordering: swipe is turned off here, and getMovementFlags also returns no
        // swipe flags.
        touchHelper = new DefaultItemTouchHelper(getContext(), this);
        touchHelper.attachToRecyclerView(publishRv);
        touchHelper.setDragEnable(true);
        touchHelper.setSwipeEnable(false);
        //添加图片的视图
        publishAddRL = findView(R.id.rl_publish_add);
        publishAddRL.setOnClickListener(this);
        //编辑的视图
        publishEt = findView(R.id.et_publish);
        etSpace = findView(R.id.space_edit);
        //添加话题
        findView(R.id.ll_publish_topic).setOnClickListener(this);
        //选择的话题列表
        publishTopicRv = findView(R.id.rv_publish_topic);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        publishTopicRv.setLayoutManager(manager);
        // The adapter shares selectedPublishTopicsList, so removing or adding entries shows after
        // notifyDataSetChanged.
        publishTopicsFlexboxAdapter = new PublishTopicsFlexBoxAdapter(getContext(), selectedPublishTopicsList, from);
        publishTopicRv.setAdapter(publishTopicsFlexboxAdapter);
        publishTopicsFlexboxAdapter.notifyDataSetChanged();
        //添加话题提示
        topicsTipRL = findView(R.id.rl_topics_tip);
        topicsTipRL.setOnClickListener(this);
        findView(R.id.iv_publish_topic_arrow).setOnClickListener(this);
        publishTopicsRL = findView(R.id.rl_publis_topics);
        //商品提示
        publishGoodsRL = findView(R.id.rl_publish_goods);
        goodsTipRL = findView(R.id.rl_goods_tip);
        goodsTipRL.setOnClickListener(this);
        findView(R.id.iv_goods_arrow).setOnClickListener(this);
        //商品列表
        publishGoodsRv = findView(R.id.rv_publish_goods);
        LinearLayoutManager goodsManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        publishGoodsRv.setLayoutManager(goodsManager);
        // Order routes get the order goods adapter and show the goods list at once if goods were
        // passed in; note routes start with an empty note list. Any other route leaves
        // publishGoodsRv with no adapter and both goods adapters null.
        if (from == CommunityConstants.Route.ORDER_FROM_HOME
                || from == CommunityConstants.Route.ORDER_FROM_CATEGORY_TOGETHER
                || from == CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER
                || from == CommunityConstants.Route.ORDER_FROM_BRANDS_TOGETHER
                || from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
            publishOrderGoodsAdapter = new PublishOrderGoodsAdapter(getActivity(), selectedPublishOrderGoodsList);
            publishGoodsRv.setAdapter(publishOrderGoodsAdapter);
            // Passing isEmpty() as showEmpty shows the tip when no goods were passed in and the
            // list otherwise; the call also reruns changePublishStyle.
            togglePublishGoodsLayout(selectedPublishOrderGoodsList.isEmpty());
            publishOrderGoodsAdapter.notifyDataSetChanged();
        } else if (from == CommunityConstants.Route.NOTE_FROM_HOME
                || from == CommunityConstants.Route.NOTE_FROM_CATEGORY_TOGETHER
                || from == CommunityConstants.Route.NOTE_FROM_TOPICS_TOGETHER
                || from == CommunityConstants.Route.NOTE_FROM_BRANDS_TOGETHER) {
            publishNoteGoodsAdapter = new PublishNoteGoodsAdapter(getActivity(), selectedPublishNoteGoodsList);
            publishGoodsRv.setAdapter(publishNoteGoodsAdapter);
            publishNoteGoodsAdapter.notifyDataSetChanged();
        }
        //视频布局
        publishVideoRL = findView(R.id.publish_video_rl);
        publishVideoThumbnailIv = findView(R.id.iv_publish_video_thumbnail);
        publishVideoThumbnailIv.setOnClickListener(this);
        publishModifyCoverTv = findView(R.id.tv_publish_modify_cover);
        publishModifyCoverTv.setOnClickListener(this);
        //设置封面
        publishCoverTv = findView(R.id.tv_publish_cover);
        videoPB = findView(R.id.pb_video);
        mRipplelayout = findView(R.id.ripple_layout);
        coverFL = findView(R.id.cover_fl);
        publishTopicArrowIv = findView(R.id.iv_publish_topic_arrow);
        lottieAnimationView = findView(R.id.lottie_view);
        //带入话题时直接展示话题列表
        if (from == CommunityConstants.Route.NOTE_FROM_TOPICS_TOGETHER || from == CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER) {
            togglePublishTopicsLayout(false);
        }
        // Must run after every view above is found, since the listeners and autoPublishClick use
        // them.
        initListener();
    }

    //初始化所有的监听
    private void initListener() {
        mRequestOptions = new RequestOptions()
                .error(R.drawable.lib_community_home_prestrain)
                .placeholder(R.drawable.lib_community_home_prestrain)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        autoPublishClick();
        // The close icon removes the topic at the clicked position; the size check ignores a stale
        // position, and an emptied list brings back the tip.
        publishTopicsFlexboxAdapter.setOnItemClickListener(new PublishTopicsFlexBoxAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //删除话题
                if (view.getId() == R.id.iv_close) {
                    if (selectedPublishTopicsList != null && selectedPublishTopicsList.size() > position) {
                        selectedPublishTopicsList.remove(position);
                        publishTopicsFlexboxAdapter.notifyDataSetChanged();
                        togglePublishTopicsLayout(selectedPublishTopicsList.isEmpty());
                    }
                }
            }
        });
        // Hides the soft keyboard when the text box loses focus; any exception, such as from a
        // detached fragment with no context, is only printed.
        publishEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    //失去焦点
                    try {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //编辑框内容可滚动时，不让父布局拦截触摸事件
        publishEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_publish) {
                    if (canVerticalScroll()) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (MotionEvent.ACTION_UP == event.getAction()) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        // When the guide animation ends the view is hidden and "isShowGuide" is saved, so
        // onActivityResult never plays it again.
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (lottieAnimationView != null) {
                    lottieAnimationView.setVisibility(View.GONE);
                    SPFactory.createOtherSP().saveBoolValue("isShowGuide", true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        /*视频*/
        initVideoListener();
        // After a drag ends, the whole grid is rebound 300 ms later; onMove only sends
        // notifyItemMoved, so the full refresh brings every cell back in line with the reordered
        // list. Returning false keeps normal RecyclerView touch handling.
        publishRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (publishGridAdapter != null) {
                        //延迟300毫秒刷新
                        publishRv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                publishGridAdapter.notifyDataSetChanged();
                            }
                        }, 300);
                    }
                }
                return false;
            }
        });
        //内容编辑框
        publishEt.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (publishEt.getLineCount() <= 1) {
                    etSpace.setVisibility(View.VISIBLE);
                } else {
                    etSpace.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 判断EditText是否能上下滑动
     *
     * @return true代表能上下滑动
     */
    private boolean canVerticalScroll() {
        //滚动的距离
        int scrollY = publishEt.getScrollY();
        //控件内容的总高度
        int scrollRange = publishEt.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = publishEt.getHeight() - publishEt.getCompoundPaddingTop() - publishEt.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        // scrollDifference is the content height minus the visible height; zero means the content
        // fits exactly and there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }
        // Example: content 600 px and visible 400 px give 200; scrollY 0 returns true because 0 <
        // 199. If the content is shorter, say a difference of -100, scrollY 0 gives 0 < -101,
        // which is false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Sets the kit's maximum cut duration and turns its progress, completion and cancel callbacks
     * into updates of the video box, the progress bar and the publish state.
     */
    private void initVideoListener() {
        VideoGenerateKit.getInstance().setVideoMaxCutDuration(300000);
        VideoGenerateKit.getInstance().setOnUpdateUIListener(new OnUpdateUIListener() {
            @Override
            public void onUIProgress(float progres) {
                // The first progress callback swaps the add tile and photo grid for the video box;
                // isCutProgressIng then makes the publish button refuse until completion.
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    return;
                }
                if (publishAddRL.getVisibility() == View.VISIBLE) {
                    publishVideoRL.setVisibility(View.VISIBLE);
                    publishAddRL.setVisibility(View.GONE);
                    publishRv.setVisibility(View.GONE);
                }
                isCutProgressIng = true;
                AbmLogger.d("publish", " 视频 --- 当前进度： " + progres);
                // Progress above 0.995 is held at 99, so 100 is set only by onUIComplete; for
                // example 0.42 shows 42, while 0.996 would otherwise round to 100 too early.
                if (progres > 0.995) {
                    videoPB.setProgress(99);
                } else {
                    videoPB.setProgress(Math.round(progres * 100));
                }
            }

            @Override
            public void onUIComplete(int errorCode, String descMsg) {
                // On completion the output and cover paths are collected into a new result, the
                // video info is read, and the cover is shown with no caching before the map and
                // publish state are updated.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                AbmLogger.d("publish", " 视频 >> 发布完成");
                isCutProgressIng = false;
                UGCKitResult result = new UGCKitResult();
                result.errorCode = errorCode;
                result.descMsg = descMsg;
                result.outputPath = VideoGenerateKit.getInstance().getVideoOutputPath();
                result.coverPath = VideoGenerateKit.getInstance().getCoverPath();
                mUgcKitResult = result;
                videoInfo = TXVideoInfoReader.getInstance(getActivity()).getVideoFileInfo(result.outputPath);
                Glide.with(getActivity()).load(mUgcKitResult.coverPath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .apply(mRequestOptions)
                        .thumbnail(0.5f)
                        .into(publishVideoThumbnailIv);
                videoCoverLoadPath = mUgcKitResult.coverPath;
                // updateVideoMap must run before changePublishStyle, because the enable rule reads
                // whether mVideoMap is empty.
                updateVideoMap();
                changePublishStyle();
                // Stops playback, generation and the phone listener once the file is written.
                releaseData();
                videoPB.setProgress(100);
                // If either path is empty the video is discarded: clearVideoInfo empties the map
                // that updateVideoMap just filled and restores the add tile. Otherwise the cover
                // is revealed.
                if (TextUtils.isEmpty(mUgcKitResult.outputPath) ||
                        TextUtils.isEmpty(mUgcKitResult.coverPath)) {
                    showToast("视频裁剪失败，请重新尝试");
                    clearVideoInfo();
                } else {
                    showRipplelayoutAnimation();
                }
            }

            @Override
            public void onUICancel() {
                AbmLogger.d("publish", " 视频 >> 发布取消");
            }
        });
    }

    /**
     * Runs 100 steps on a background thread, about 10 ms apart, and posts each step to the UI.
     * Step 0 shows the cover and hides the progress bar, the radius grows by 4 dp per step (step
     * 50 gives 200 dp), and step 99 hides the ripple.
     */
    private void showRipplelayoutAnimation() {
        AsyncTask.execute(() -> {
            for (int i = 0; i < 100; i++) {
                SystemClock.sleep(10);
                int finalI = i;
                mRipplelayout.post(() -> {
                    if (finalI == 0) {
                        coverFL.setVisibility(View.VISIBLE);
                        videoPB.setVisibility(View.GONE);
                    }
                    mRipplelayout.setRadius(Utils.dp2px(4f) * finalI);
                    if (finalI == 99) {
                        mRipplelayout.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Called both after generation completes and in onDestroy.
     */
    private void releaseData() {
        PlayerManagerKit.getInstance().stopPlay();
        VideoGenerateKit.getInstance().stopGenerate();
        TelephonyUtil.getInstance().uninitPhoneListener();
    }

    /**
     * host stays null if the config has no "wap-tools" entry, which disables both article links.
     * togglePublishAddLayout(true) starts with the add tile and sets the initial button style.
     */
    @Override
    public void initData() {
        host = HostConfigManager.getInstance().getHostMap().get("wap-tools");
        VideoEditerSDK.getInstance().initSDK();
        togglePublishAddLayout(true);
    }


    //返回拖拽的swipe flag
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            AbmLogger.d("xxx", "pos = " + viewHolder.getBindingAdapterPosition());
            final int dragFlags = isAddBtn(viewHolder.getBindingAdapterPosition()) ? 0 : ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        }
        return 0;
    }

    /**
     * Swipe is disabled on the helper, so this only logs.
     */
    @Override
    public void onSwiped(int adapterPosition) {
        AbmLogger.d("xxx", "onSwiped>>>adapterPosition = " + adapterPosition);
    }

    //出现交换就调用
    @Override
    public boolean onMove(int srcPosition, int targetPosition) {
        if (selectedPhotosList == null || selectedPhotosList.isEmpty() || publishGridAdapter == null || gridLayoutManager == null) {
            return false;
        }
        if (isAddBtn(targetPosition)) {
            return true;
        }
        //绑定的adapter都在同一个数据源中 从源位置取出数据 添加到目标位置
        if (selectedItemList != null && selectedItemList.size() > srcPosition && selectedItemList.size() > targetPosition) {
            try {
                // Example for moving down, src 3 to target 1 in [A,B,C,D]: i0 keeps A, i1 gets D,
                // i2 takes B and i3 takes C, giving [A,D,B,C]. For moving up, src 0 to target 2:
                // i0 takes B, i1 takes C, i2 gets A and i3 keeps D, giving [B,C,A,D].
                String item = selectedPhotosList.get(srcPosition);
                List<String> ilist = new ArrayList<>();
                //将指定位置的元素insert到指定位置
                for (int i = 0; i < selectedPhotosList.size(); i++) {
                    if (srcPosition > targetPosition) {
                        if (i > srcPosition) {
                            ilist.add(selectedPhotosList.get(i));
                        } else if (i == targetPosition) {
                            ilist.add(item);
                        } else if (i < targetPosition) {
                            ilist.add(selectedPhotosList.get(i));
                        } else if (i > targetPosition) {
                            if (i > 0) {
                                ilist.add(selectedPhotosList.get(i - 1));
                            }
                        }
                    } else {
                        if (i < srcPosition) {
                            ilist.add(selectedPhotosList.get(i));
                        } else if (i == targetPosition) {
                            ilist.add(item);
                        } else if (i < targetPosition) {
                            if (i + 1 < selectedPhotosList.size()) {
                                ilist.add(selectedPhotosList.get(i + 1));
                            }
                        } else if (i > targetPosition) {
                            ilist.add(selectedPhotosList.get(i));
                        }
                    }
                }
                // A rebuilt list of another length, or any exception, falls back to a plain swap
                // of the two positions.
                if (selectedPhotosList.size() == ilist.size()) {
                    selectedPhotosList.clear();
                    selectedPhotosList.addAll(ilist);
                } else {
                    Collections.swap(selectedPhotosList, srcPosition, targetPosition);
                }
            } catch (Exception e) {
                Collections.swap(selectedPhotosList, srcPosition, targetPosition);
            }
            // Only animates the move; the full rebind comes from the ACTION_UP handler in
            // initListener.
            publishGridAdapter.notifyItemMoved(srcPosition, targetPosition);
        }
        return true;
    }

    //判断当前位置的item是不是添加的按钮
    private boolean isAddBtn(int currentPosition) {
        // True for the last adapter position while fewer than 9 photos are held; for example, with
        // 4 photos and an item count of 5, position 4 is the add cell.
        return (currentPosition + 1) == publishGridAdapter.getItemCount() && selectedPhotosList.size() < 9;
    }

    //点击图片列表的item view的回调
    @Override
    public void onItemClick(View view, int position,List<String> mPaths, ImageView imgView) {
        // The add cell opens the picker; any other cell opens the image preview at that position.
        if (isAddBtn(position)) {
            selectPhoto();
        } else {
            publishGridAdapter.notifyDataSetChanged();
            //启动图片预览
            int size = mPaths.size();
            List<IThumbViewInfo> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // Cells not laid out return null and keep an empty Rect as their start bounds.
                View itemView = gridLayoutManager.findViewByPosition(i);
                Rect bounds = new Rect();
                if (itemView != null) {
                    //调用getGlobalVisibleRect方法将item view的坐标位置写入rect对象中
                    itemView.getGlobalVisibleRect(bounds);
                }
                MaterialImgBean materialImgBean = new MaterialImgBean(mPaths.get(i));
                materialImgBean.setBounds(bounds);
                list.add(materialImgBean);
            }
            ImagePreviewUtil.atlasLook(getActivity(), list, position, true, false, false, GPreviewBuilder.IndicatorType.Number,
                    new PreviewItemListener() {
                        @Override
                        public void onBackCallBack(List<IThumbViewInfo> backList) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            // An empty list means every photo was deleted in the preview, so both
                            // lists are cleared and the add tile returns.
                            if (EmptyUtil.isEmpty(backList)) {
                                selectedPhotosList.clear();
                                selectedItemList.clear();
                                publishGridAdapter.notifyDataSetChanged();
                                togglePublishAddLayout(true);
                            } else {
                                // Same size means nothing was deleted, so the current order and
                                // items are kept.
                                if (selectedPhotosList.size() == backList.size()) {
                                    return;
                                }
                                // Keeps the remaining URLs in order and, for each, the first
                                // Matisse item whose content-URI path matches. A URL with no
                                // matching item stays in paths, so the two lists can then differ
                                // in length.
                                List<Item> items = new ArrayList<>();
                                List<String> paths = new ArrayList<>();
                                for (int i = 0; i < backList.size(); i++) {
                                    IThumbViewInfo thumbViewInfo = backList.get(i);
                                    paths.add(thumbViewInfo.getUrl());
                                    for (Item item : selectedItemList) {
                                        String path = PathUtils.getPath(getActivity(), item.getContentUri());
                                        if (thumbViewInfo.getUrl().equals(path)) {
                                            items.add(item);
                                            break;
                                        }
                                    }
                                }
                                selectedItemList.clear();
                                selectedItemList.addAll(items);
                                selectedPhotosList.clear();
                                selectedPhotosList.addAll(paths);
                                publishGridAdapter.notifyDataSetChanged();
                            }
                            if (getActivity() != null) {
                                // The publish state is recomputed on the UI thread after the
                                // preview changes the photos.
                                getActivity().runOnUiThread(() -> changePublishStyle());
                            }

                        }

                        @Override
                        public void onDelCallBack(Activity mContext, List<IThumbViewInfo> backList, PreviewDelListener listener) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            new XPopup.Builder(mContext)
                                    .asCustom(new DelCustomPopup(mContext, "确定删除", confirm -> {
                                        if (listener != null) {
                                            listener.onDelCallBack();
                                        }
                                    }))
                                    .show();
                        }

                        @Override
                        public void onSaveAction() {

                        }

                    });

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            BuriedPointAgent.onEvent(EventEnum.DC_40, PageEnum.COMMUNITY_PUBLISH_DETAIL);
            // Back only goes through when the host is PublishActivity; the tracking event is sent
            // either way.
            if (getActivity() == null || !(getActivity() instanceof PublishActivity)) {
                return;
            }
            getActivity().onBackPressed();
        } else if (id == R.id.ll_how_to_publish) {
            if (DoubleClickCheckUtils.isFastDoubleClick()) {
                return;
            }
            /*发帖指南*/
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_21, PageEnum.COMMUNITY_PUBLISH_DETAIL);
            if (TextUtils.isEmpty(host)) {
                return;
            }
            // Opens the posting guide article on the configured host through the router.
            String url = host + "app/article/index?articleId=1904";
            CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(getActivity(), url);
        } else if (id == R.id.rl_publish_add) {
            if (DoubleClickCheckUtils.isFastDoubleClick()) {
                return;
            }
            //添加照片
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_22, PageEnum.COMMUNITY_PUBLISH_DETAIL);
            selectPhoto();
        } else if (id == R.id.tv_publish_modify_cover) {
            if (!ActivityUtils.isActivityAlive(getActivity())) {
                return;
            }
            // Changing the cover needs a generated output file; the chosen cover comes back in
            // onActivityResult under SELECT_MODIFY_COVER.
            if (mUgcKitResult == null || TextUtils.isEmpty(mUgcKitResult.outputPath)) {
                VTNToast.showToast("视频路径失效，无法修改封面");
                return;
            }
            Intent intent = new Intent(getActivity(), VideoCoverActivity.class);
            intent.putExtra("video_path", mUgcKitResult.outputPath);
            startActivityForResult(intent, SELECT_MODIFY_COVER);
        } else if (id == R.id.tv_publish_agreement) {
            if (DoubleClickCheckUtils.isFastDoubleClick()) {
                return;
            }
            if (TextUtils.isEmpty(host)) {
                return;
            }
            /*白话贴文规则*/
            String url = host + "app/article/index?articleId=1903";
            CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(getActivity(), url);
        } else if (id == R.id.iv_publish_video_thumbnail) {
            // Does nothing until a video has been generated.
            if (mUgcKitResult == null || !EmptyUtil.isNotEmpty(mUgcKitResult.outputPath)) {
                return;
            }
            VideoPreviewActivity.startActivityForResult(getActivity(), mUgcKitResult.outputPath, 502);
        } else if (id == R.id.rl_topics_tip || id == R.id.iv_publish_topic_arrow) {
            if (DoubleClickCheckUtils.isFastDoubleClick()) {
                return;
            }
            int currentPage=from;
            // The topic is fixed on the topic routes, so the selection screen is not opened there.
            if (currentPage == CommunityConstants.Route.NOTE_FROM_TOPICS_TOGETHER||currentPage==CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER) {
                return;
            }
            //添加话题
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_15, PageEnum.COMMUNITY_PUBLISH_DETAIL);
            Intent intent = new Intent(getActivity(), SelectTopicsActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_goods_tip || id == R.id.iv_goods_arrow) {
            if (DoubleClickCheckUtils.isFastDoubleClick()) {
                return;
            }
            //添加商品
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_23, PageEnum.COMMUNITY_PUBLISH_DETAIL);
            // Note routes open note goods selection with the goods chosen so far, and order routes
            // open order goods selection; other routes do nothing. This screen takes the chosen
            // goods from CommunitySelectedGoodsEvent.
            if (from == CommunityConstants.Route.NOTE_FROM_HOME
                    || from == CommunityConstants.Route.NOTE_FROM_CATEGORY_TOGETHER
                    || from == CommunityConstants.Route.NOTE_FROM_TOPICS_TOGETHER
                    || from == CommunityConstants.Route.NOTE_FROM_BRANDS_TOGETHER) {
                SelectNoteGoodsActivity.startActivity(getActivity(), from, publishNoteGoodsAdapter.getData(), brandId);
            } else if (from == CommunityConstants.Route.ORDER_FROM_HOME
                    || from == CommunityConstants.Route.ORDER_FROM_CATEGORY_TOGETHER
                    || from == CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER
                    || from == CommunityConstants.Route.ORDER_FROM_BRANDS_TOGETHER
                    || from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                goSelectOrderGoodsActivity();
            }
        }
    }

    //跳转到选择商品界面
    private void goSelectOrderGoodsActivity() {
        // publishOrderGoodsAdapter exists only on order routes, which is the only branch that
        // calls this method.
        SelectOrderGoodsActivity.startActivity(getActivity(), 400, publishOrderGoodsAdapter.getData(), brandId, orderSn);
    }

    //点击发布事件
    private void autoPublishClick() {
        // throttleFirst passes only the first tap in any 2-second window. A publish is refused
        // while a video is still being cut, while isPublishEnable is false, or with no network.
        // The disposable goes to bindDisposable.
        Disposable disposable = RxView.clicks(publishTv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(
                        data -> {
                            if (ActivityUtils.isActivityAlive(getActivity())) {
                                if (isCutProgressIng) {
                                    VTNToast.showToast("视频正在加载，请稍候");
                                    return;
                                }
                                if (isPublishEnable) {
                                    if (!NetWorkUtil.isNetworkConnected(getContext())) {
                                        VTNToast.showToast("您的网络好像不太给力，请稍后再试");
                                        return;
                                    }
                                    // A video post sends mVideoMap and videoCoverLoadPath together
                                    // with the uncompressed photo paths; a photo post goes through
                                    // compression first.
                                    if (mVideoMap.size() > 0) {
                                        List<UploadRelevanceGoodsBean> uploadRelevanceGoodsBeans = getUploadRelevanceGoods();
                                        List<Integer> topicIdList = getTopicIds();
                                        if (getPresenter() != null) {
                                            getPresenter().releaseMaterial(getContext(), publishEt.getText().toString(), topicIdList, selectedPhotosList, mVideoMap, videoCoverLoadPath, map, from, uploadRelevanceGoodsBeans);
                                        }
                                    } else {
                                        zipPhotoData();
                                    }
                                    SoftKeyboardUtil.hideSoftKeyboard(getActivity());
                                }
                            }
                        }
                );
        bindDisposable(disposable);
    }

    private List<Integer> getTopicIds() {
        // Rebuilds the field on each call. Ids are parsed as ints, and a non-numeric id ends the
        // loop with the ids parsed so far: ["12","x","7"] gives [12].
        topicIdList = new ArrayList<>();
        if (selectedPublishTopicsList != null && selectedPublishTopicsList.size() > 0) {
            try {
                for (int i = 0; i < selectedPublishTopicsList.size(); i++) {
                    topicIdList.add(Integer.parseInt(selectedPublishTopicsList.get(i).getId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return topicIdList;
    }

    //获取当前选中的商品列表
    private List<UploadRelevanceGoodsBean> getUploadRelevanceGoods() {
        // Note routes send only each goods id. Every other route, order routes and unknown ones
        // alike, sends the order goods with SKU id, image, spec, title and order number.
        uploadRelevanceGoodsBeans = new ArrayList<>();
        if (from == CommunityConstants.Route.NOTE_FROM_HOME
                || from == CommunityConstants.Route.NOTE_FROM_CATEGORY_TOGETHER
                || from == CommunityConstants.Route.NOTE_FROM_TOPICS_TOGETHER
                || from == CommunityConstants.Route.NOTE_FROM_BRANDS_TOGETHER) {
            if (selectedPublishNoteGoodsList != null && selectedPublishNoteGoodsList.size() > 0) {
                for (int i = 0; i < selectedPublishNoteGoodsList.size(); i++) {
                    CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO listDTO = selectedPublishNoteGoodsList.get(i);
                    UploadRelevanceGoodsBean bean = new UploadRelevanceGoodsBean();
                    bean.setGoodsId(listDTO.getId());
                    uploadRelevanceGoodsBeans.add(bean);
                }
            }
        } else {
            if (selectedPublishOrderGoodsList != null && selectedPublishOrderGoodsList.size() > 0) {
                for (int i = 0; i < selectedPublishOrderGoodsList.size(); i++) {
                    CommGoodsInfoBean listDTO = selectedPublishOrderGoodsList.get(i);
                    UploadRelevanceGoodsBean bean = new UploadRelevanceGoodsBean();
                    bean.setGoodsId(listDTO.getSkuId());
                    bean.setGoodsImage(listDTO.getGoodsImage());
                    bean.setGoodsSpec(listDTO.getGoodsSpec());
                    bean.setGoodsTitle(listDTO.getGoodsTitle());
                    bean.setOrderSn(listDTO.getOrderSn());
                    uploadRelevanceGoodsBeans.add(bean);
                }
            }
        }
        return uploadRelevanceGoodsBeans;
    }

    /**
     * 压缩当前图片资源
     */
    private void zipPhotoData() {
        // Does nothing with no photos. The first original path becomes the cover, and GIFs and
        // empty paths are filtered out of compression; the presenter is called only when every
        // result has arrived.
        if (selectedPhotosList != null && !selectedPhotosList.isEmpty()) {
            ArrayList<String> zipPaths = new ArrayList<>();
            imgCoverPath = selectedPhotosList.get(0);
            LubanSync.with(getContext())
                    .load(selectedPhotosList)
                    .ignoreBy(1536)
                    .setFocusAlpha(true)
                    .setTargetDir(FileUtils.getCacheDirectory(getContext(), "zipImage"))
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (CommonUtil.pageIsFinished(getActivity())) {
                                return;
                            }
                            // Locks on the listener object so that compressed paths are added and
                            // counted one at a time.
                            synchronized (this) {
                                zipPaths.add(file.getAbsolutePath());
                                // Once the count equals the selection, the compressed paths are
                                // reordered to follow the selection by finding the first one that
                                // contains each original file name, e.g. picks b.jpg and a.jpg
                                // with results arriving a then b end as b, a. A photo whose name
                                // appears in no compressed path is left out.
                                if (zipPaths.size() == selectedPhotosList.size()) {
                                    List<String> tZipPaths = new ArrayList<>();
                                    for (String item : selectedPhotosList) {
                                        String resultName = item;
                                        if (!TextUtils.isEmpty(resultName)) {
                                            try {
                                                File file1 = new File(resultName);
                                                if (file1.isFile()) {
                                                    if (!TextUtils.isEmpty(file1.getName())) {
                                                        resultName = file1.getName();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        for (String zipP:zipPaths) {
                                            if(zipP.contains(resultName)){
                                                tZipPaths.add(zipP);
                                                break;
                                            }
                                        }
                                    }
                                    zipPaths.clear();
                                    zipPaths.addAll(tZipPaths);
                                    hideLoading();
                                    List<UploadRelevanceGoodsBean> uploadRelevanceGoodsBeans = getUploadRelevanceGoods();
                                    List<Integer> topicIdList = getTopicIds();
                                    if (getPresenter() != null) {
                                        // Publishes with the compressed paths in selection order,
                                        // while imgCoverPath still refers to the original first
                                        // photo.
                                        getPresenter().releaseMaterial(getContext(), publishEt.getText().toString(), topicIdList, zipPaths, mVideoMap, imgCoverPath, map, from, uploadRelevanceGoodsBeans);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (CommonUtil.pageIsFinished(getActivity())) {
                                return;
                            }
                            hideLoading();
                        }
                    })
                    .launch();
        }
    }

    /**
     * Keeps a single entry: the map is cleared first, and empty paths become "" so neither key nor
     * value is null. An empty output path still leaves one entry, which onUIComplete clears again
     * through clearVideoInfo.
     */
    private void updateVideoMap() {
        if (mUgcKitResult != null) {
            mVideoMap.clear();
            if (TextUtils.isEmpty(mUgcKitResult.outputPath)) {
                mUgcKitResult.outputPath = "";
            }

            if (TextUtils.isEmpty(videoCoverLoadPath)) {
                videoCoverLoadPath = "";
            }
            mVideoMap.put(mUgcKitResult.outputPath, videoCoverLoadPath);
        }
    }

    /**
     * 切换发布按钮是否可点击
     */
    private void changePublishStyle() {
        // Order routes need media (photos or a video) and at least one order goods; all other
        // routes need media only. For example, an order route with 2 photos and no goods stays
        // disabled, and topics and text never count.
        if (from == CommunityConstants.Route.ORDER_FROM_HOME
                || from == CommunityConstants.Route.ORDER_FROM_CATEGORY_TOGETHER
                || from == CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER
                || from == CommunityConstants.Route.ORDER_FROM_BRANDS_TOGETHER
                || from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
            isPublishEnable = (!selectedPhotosList.isEmpty() || !mVideoMap.isEmpty()) && !selectedPublishOrderGoodsList.isEmpty();

        } else {
            isPublishEnable = !selectedPhotosList.isEmpty() || !mVideoMap.isEmpty();
        }
        if (isPublishEnable) {
            publishTv.setBackgroundResource(R.drawable.lib_community_publish_select);
        } else {
            publishTv.setBackgroundResource(R.drawable.lib_community_bg_d2d2d2_normal);
        }
    }

    private int calcTargetPhotoNum() {
        // Free photo slots: 9 minus the photos held, e.g. 4 held gives 5.
        return selectedPhotosList.isEmpty() ? 9 : (9 - selectedPhotosList.size());
    }

    /**
     * 选择图片
     */
    private void selectPhoto() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Before opening the picker, selectedItemList is reordered to follow the grid after any
        // drags, and items with no matching path are dropped, so the picker's preselection matches
        // what is shown.
        if (publishGridAdapter != null && selectedItemList != null && selectedPhotosList != null && selectedPhotosList.size() > 0) {
            List<Item> items = new ArrayList<>();
            for (int i = 0; i < selectedPhotosList.size(); i++) {
                for (Item item : selectedItemList) {
                    String path = selectedPhotosList.get(i);
                    if (!TextUtils.isEmpty(path) && path.equals(PathUtils.getPath(getActivity(), item.getContentUri()))) {
                        items.add(item);
                        break;
                    }
                }
            }
            selectedItemList.clear();
            selectedItemList.addAll(items);
            publishGridAdapter.notifyDataSetChanged();
        }
        // Any MIME type, numbered selection, and camera capture stored under the download root's
        // take_photo folder through the package's ".provider" authority; at most SELECT_MAX_COUNT
        // items, with only one media type shown at a time.
        Matisse.from(this)
                .choose(MimeType.ofAll())
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, getActivity().getPackageName() + ".provider", DownFolderManager.getInstance().getRootFolder() + File.separator + "take_photo"))
                .maxSelectable(SELECT_MAX_COUNT)
                .thumbnailScale(0.85f)
                .imageEngine(new VCommunityGlideEngine())
                .showSingleMediaType(true)
                .autoHideToolbarOnSingleTap(true)
                .theme(R.style.lib_community_Matisse_Dracula)
                .setSelectedItemList(selectedItemList)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the drag vibration, stops video work, clears LubanSync state and unregisters
        // from EventBus.
        if (touchHelper != null && touchHelper.getItemTouchHelpCallback() != null) {
            touchHelper.getItemTouchHelpCallback().releaseVibrate();
        }
        releaseData();
        LubanSync.with(getActivity()).clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing Intent ends the handling, so a picker or cover result with no data changes
        // nothing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            try {
                // The picker started with the current items preselected, so its result is the full
                // new selection and replaces the old one rather than adding to it.
                selectedPhotosList.clear();
                List<String> mSelected = Matisse.obtainPathResult(data);
                selectedItemList = Matisse.obtainOriginalStateSet(data);
                selectedPhotosList.addAll(mSelected);
                // The drag guide plays only when more than one photo is picked and "isShowGuide"
                // has not yet been saved.
                if (selectedPhotosList.size() > 1) {
                    boolean isShowGuide = SPFactory.createOtherSP().getBoolValue("isShowGuide", false);
                    if (!isShowGuide) {
                        //播放引导动画
                        playLottieAnimation();
                    }
                }
                togglePublishAddLayout(selectedPhotosList.isEmpty());
                AbmLogger.d("Matisse", "mPaths: " + selectedPhotosList);
                publishGridAdapter.notifyDataSetChanged();
                changePublishStyle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == SELECT_MODIFY_COVER) {
            //修改视频封面
            if (resultCode == Activity.RESULT_OK) {
                // An empty cover path keeps the old cover. A new one updates the map entry, and
                // the current thumbnail serves as placeholder while the new file loads uncached.
                String coverPath = data.getStringExtra("coverPath");
                if (!TextUtils.isEmpty(coverPath)) {
                    videoCoverLoadPath = coverPath;
                    updateVideoMap();
                    Glide.with(getContext()).load(coverPath)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .placeholder(publishVideoThumbnailIv.getDrawable())
                            .into(publishVideoThumbnailIv);
                }
                changePublishStyle();
            }
        }
    }

    /**
     * 清除视频信息
     */
    private void clearVideoInfo() {
        // Puts the video area back in its starting state: cover hidden, ripple ready for the next
        // reveal, progress at 0 and visible, and the add tile shown; the map, result and both
        // cover paths are cleared before the publish state is recomputed.
        coverFL.setVisibility(View.GONE);
        mRipplelayout.setVisibility(View.VISIBLE);
        publishVideoRL.setVisibility(View.GONE);
        togglePublishAddLayout(true);
        videoPB.setProgress(0);
        videoPB.setVisibility(View.VISIBLE);
        mVideoMap.clear();
        mUgcKitResult = null;
        videoCoverLoadPath = "";
        imgCoverPath = "";

        changePublishStyle();
    }

    private TXVideoEditConstants.TXVideoInfo getVideoInfo(String path) {
        // Reads the video file's info through the same reader that onUIComplete uses.
        return TXVideoInfoReader.getInstance(getContext()).getVideoFileInfo(path);
    }

    private BitmapFactory.Options getImageBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        //当inJustDecodeBounds为true的时候，将不会解析图片对象作为一个bitmap对象而只是将图片的宽高等信息解析出来
        options.inJustDecodeBounds = true;
        // The returned options carry only the decoded size fields; no bitmap is kept.
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    private void playLottieAnimation() {
        // The view is made visible before loading, and any exception is only printed.
        try {
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView.setImageAssetsFolder("lottie/images");
            lottieAnimationView.setAnimation("lottie/publish_guide_data.json");
            lottieAnimationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换图片列表的展示状态
     */
    private void togglePublishAddLayout(boolean showEmpty) {
        // true shows the add tile and hides the grid and cover label; false shows them instead.
        // Each toggle ends by recomputing the publish state.
        if (showEmpty) {
            publishAddRL.setVisibility(View.VISIBLE);
            publishRv.setVisibility(View.GONE);
            publishCoverTv.setVisibility(View.GONE);
        } else {
            publishAddRL.setVisibility(View.GONE);
            publishRv.setVisibility(View.VISIBLE);
            publishCoverTv.setVisibility(View.VISIBLE);
        }
        changePublishStyle();
    }

    //切换商品列表的展示状态
    private void togglePublishGoodsLayout(boolean showEmpty) {
        // true shows the goods tip and hides the goods list; false does the reverse.
        if (showEmpty) {
            goodsTipRL.setVisibility(View.VISIBLE);
            publishGoodsRL.setVisibility(View.GONE);
        } else {
            goodsTipRL.setVisibility(View.GONE);
            publishGoodsRL.setVisibility(View.VISIBLE);
        }
        changePublishStyle();
    }

    //切换话题列表的展示状态
    private void togglePublishTopicsLayout(boolean showEmpty) {
        // Besides switching tip and list, the arrow is hidden on topic routes whatever is shown,
        // so the fixed topic cannot be changed.
        if (showEmpty) {
            topicsTipRL.setVisibility(View.VISIBLE);
            publishTopicsRL.setVisibility(View.GONE);
        } else {
            topicsTipRL.setVisibility(View.GONE);
            publishTopicsRL.setVisibility(View.VISIBLE);
        }
        if (from == CommunityConstants.Route.NOTE_FROM_TOPICS_TOGETHER || from == CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER) {
            publishTopicArrowIv.setVisibility(View.GONE);
        }
        changePublishStyle();
    }

    public boolean getEditAnything() {
        // Sets the flag when a video is being cut or attached, photos are held, text is entered,
        // topics are chosen, or the route's goods list has entries. Nothing in this class clears
        // the flag, so once true it stays true.
        if (isCutProgressIng) {
            isEditAnyThing = true;
        }
        if (mVideoMap == null || mVideoMap.isEmpty()) {
            if (selectedPhotosList != null && !selectedPhotosList.isEmpty()) {
                isEditAnyThing = true;
            }
        } else {
            isEditAnyThing = true;
        }
        if (!TextUtils.isEmpty(publishEt.getText().toString())) {
            isEditAnyThing = true;
        }
        if (selectedPublishTopicsList != null && !selectedPublishTopicsList.isEmpty()) {
            isEditAnyThing = true;
        }

        if (from == CommunityConstants.Route.ORDER_FROM_HOME
                || from == CommunityConstants.Route.ORDER_FROM_CATEGORY_TOGETHER
                || from == CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER
                || from == CommunityConstants.Route.ORDER_FROM_BRANDS_TOGETHER
                || from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
            if (selectedPublishOrderGoodsList != null && !selectedPublishOrderGoodsList.isEmpty()) {
                isEditAnyThing = true;
            }
        } else if (from == CommunityConstants.Route.NOTE_FROM_HOME
                || from == CommunityConstants.Route.NOTE_FROM_CATEGORY_TOGETHER
                || from == CommunityConstants.Route.NOTE_FROM_TOPICS_TOGETHER
                || from == CommunityConstants.Route.NOTE_FROM_BRANDS_TOGETHER) {
            if (selectedPublishNoteGoodsList != null && !selectedPublishNoteGoodsList.isEmpty()) {
                isEditAnyThing = true;
            }
        }

        return isEditAnyThing;
    }

    @Override
    protected PageBean getPageBean() {
        // Built on first request and reused afterwards.
        if (mPage == null) {
            mPage = new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.COMMUNITY_PUBLISH_DETAIL.getPageId());
            mPage.setPage_name(PageEnum.COMMUNITY_PUBLISH_DETAIL.getPageName());
        }
        return mPage;
    }

    @Override
    protected void extendBuilder() {
        // Adds the tracking attribute "type" with extendType, which is 0 or 1.
        if (mPvAttributeBean != null) {
            Map<String, String> maps = new HashMap<>(1);
            maps.put("type", String.valueOf(extendType));
            mPvAttributeBean.setBusiness(maps);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedGoodsEvent(CommunitySelectedGoodsEvent event) {
        if (from == CommunityConstants.Route.ORDER_FROM_HOME
                || from == CommunityConstants.Route.ORDER_FROM_CATEGORY_TOGETHER
                || from == CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER
                || from == CommunityConstants.Route.ORDER_FROM_BRANDS_TOGETHER
                || from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
            if (selectedPublishOrderGoodsList == null) {
                selectedPublishOrderGoodsList = new ArrayList<>();
            }
            selectedPublishOrderGoodsList.clear();
            for (CommGoodsInfoBean selectedGoadsData : event.getOrderGoodsList()) {
                if (selectedGoadsData.isSelected()) {
                    selectedPublishOrderGoodsList.add(selectedGoadsData);
                }
            }
            if (!selectedPublishOrderGoodsList.isEmpty()) {
                publishOrderGoodsAdapter.notifyDataSetChanged();
                togglePublishGoodsLayout(false);
            } else {
                togglePublishGoodsLayout(true);
            }
        } else if (from == CommunityConstants.Route.NOTE_FROM_HOME
                || from == CommunityConstants.Route.NOTE_FROM_CATEGORY_TOGETHER
                || from == CommunityConstants.Route.NOTE_FROM_TOPICS_TOGETHER
                || from == CommunityConstants.Route.NOTE_FROM_BRANDS_TOGETHER) {
            selectedPublishNoteGoodsList.clear();
            for (CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO selectedNoteGoadsData : event.getNoteGoodsList()) {
                if (selectedNoteGoadsData.isSelected()) {
                    selectedPublishNoteGoodsList.add(selectedNoteGoadsData);
                }
            }
            if (!selectedPublishNoteGoodsList.isEmpty()) {
                publishNoteGoodsAdapter.notifyDataSetChanged();
                togglePublishGoodsLayout(false);
                changePublishStyle();
            } else {
                togglePublishGoodsLayout(true);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedTopicsEvent(CommunitySelectedTopicsEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (selectedPublishTopicsList == null) {
            selectedPublishTopicsList = new ArrayList<>();
        }
        // The limit of 3 is checked against the topics held before this event. While fewer are
        // held, newly selected topics in the event are added until 3 are held.
        if (selectedPublishTopicsList.size() == 3) {
            VTNToast.showToast("最多只能参与3个话题哦");
            return;
        }
        List<TopicListBean.DataDTO.RecordsDTO> oldSelectedPublishTopicsList = new ArrayList<>(selectedPublishTopicsList);
        for (TopicListBean.DataDTO.RecordsDTO recordsDTO : event.getList()) {
            if (recordsDTO.isSelected()) {
                if (selectedPublishTopicsList.size() >= 3) {
                    break;
                }
                if (selectedPublishTopicsList.isEmpty()) {
                    selectedPublishTopicsList.add(recordsDTO);
                } else {
                    boolean containOld = false;
                    for (TopicListBean.DataDTO.RecordsDTO oldR : oldSelectedPublishTopicsList) {
                        if (recordsDTO.getId().equals(oldR.getId())) {
                            containOld = true;
                            break;
                        }
                    }
                    if (!containOld) {
                        selectedPublishTopicsList.add(recordsDTO);
                    }
                }

            }
        }

        if (!selectedPublishTopicsList.isEmpty()) {
            publishTopicsFlexboxAdapter.notifyDataSetChanged();
            togglePublishTopicsLayout(false);
            changePublishStyle();
        } else {
            togglePublishTopicsLayout(true);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShortVideoBean shortVideoBean) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        int width = shortVideoBean.getWidth();
        int height = shortVideoBean.getHeight();
        int longSide = (int) getResources().getDimension(R.dimen.lib_widget_dp_200);
        int shortSide = (int) getResources().getDimension(R.dimen.lib_widget_dp_150);
        ViewGroup.LayoutParams params = publishVideoRL.getLayoutParams();
        if (params != null && width > 0 && height > 0) {
            if (width > height) {
                params.height = shortSide;
                params.width = longSide;
            } else {
                params.height = longSide;
                params.width = shortSide;
            }
            publishVideoRL.setLayoutParams(params);
            publishVideoRL.setVisibility(View.VISIBLE);
            publishAddRL.setVisibility(View.GONE);
            publishRv.setVisibility(View.GONE);
            // A blurred copy of the cover stands in until onUIComplete loads the sharp cover into
            // the same view.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new BlurTransformation(25, 2))
                    .error(R.drawable.lib_community_home_prestrain)
                    .placeholder(R.drawable.lib_community_home_prestrain);
            Glide.with(getContext()).asBitmap()
                    .load(shortVideoBean.getCoverImage())
                    .thumbnail(0.5f)
                    .apply(requestOptions)
                    .into(publishVideoThumbnailIv);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMedia(CommunityDeleteMediaEvent event) {
        // Only video deletion is handled; it resets the video area and publish state through
        // clearVideoInfo.
        if (event.getMediaType() == CommunityDeleteMediaEvent.MEDIA_VIDEO) {
            clearVideoInfo();
        }
    }

}
