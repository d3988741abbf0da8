/*
 * Binds the follow-tab community feed in a RecyclerView. Each AttentionFeedModel's type picks one
 * of four row layouts: empty tip, post, recommended user or loading spinner. onBindViewHolder then
 * fills that row from the model's DTOs. Post rows get an author header, text cut to two lines,
 * comments, topics, a recommended-users strip, like/comment/share actions, and either an image
 * banner sized by getWidgetHeight and getBannerImgSize or an inline video player. Many click
 * handlers log an event through BuriedPointAgent, then open another screen or call the
 * OnFeedActionListener supplied by the host. The data list is shared state: setData replaces it,
 * addData appends to it, and getItemViewType and every bind read it by position.
 */
package com.dalverix.community.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.ExposureEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.community.R;
import com.dalverix.community.gsy.listener.MyVideoAllCallBack;
import com.dalverix.community.gsy.ui.VideoPreviewActivity;
import com.dalverix.community.gsy.video.FeedVideo;
import com.dalverix.community.holder.ViewHolder;
import com.dalverix.community.listerer.OnFeedActionListener;
import com.dalverix.community.model.AttentionFeedModel;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.module.dto.FileDTO;
import com.dalverix.community.publish.model.MaterialImgBean;
import com.dalverix.community.publish.utils.ImagePreviewUtil;
import com.dalverix.community.ui.activity.CommunityDetailActivity;
import com.dalverix.community.ui.activity.OtherHomeActivity;
import com.dalverix.community.ui.activity.RecommendListActivity;
import com.dalverix.community.ui.activity.TopicsTogetherActivity;
import com.dalverix.community.util.CommentDialogUtil;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.community.util.DoubleClickCheckUtils;
import com.dalverix.community.util.StringUtils;
import com.dalverix.community.util.ViewUtil;
import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.widgets.recyclerview.OnItemClickListener;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dc.cache.SPFactory;
import com.lib.preview.atlaspreview.GPreviewBuilder;
import com.lib.preview.atlaspreview.enitity.IThumbViewInfo;
import com.lib.preview.atlaspreview.loader.PreviewDelListener;
import com.lib.preview.atlaspreview.loader.PreviewItemListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.elbevik.widget.toast.VTNToast;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dalverix.community.constants.CommunityConstants;
import com.dalverix.community.constants.FeedTypeConfig;

public class AttentionFeedAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Backing list for every row; setData swaps in the caller's list reference, while both addData
     * overloads append to whichever list is currently held.
     */
    private List<AttentionFeedModel> data = new ArrayList<>();
    /**
     * Used for inflating, image loading, dimension lookups and starting activities; some click
     * paths cast it to Activity or FragmentActivity, so it should be an activity context.
     */
    private Context mContext;
    /**
     * Resources captured once in the constructor; the recommend-row attention button reads its
     * strings and drawables from here.
     */
    private Resources resources;
    /**
     * Host callback for like, share, attention and like-animation events; it is also passed into
     * each post row's FeedRecommendAdapter so those rows report to the same host.
     */
    private OnFeedActionListener feedActionListener;

    public AttentionFeedAdapter(Context context) {
        mContext = context;
        resources = context.getResources();
    }

    /**
     * Returns the live list, so callers that mutate it must call a notify method themselves.
     */
    public List<AttentionFeedModel> getData() {
        return data;
    }


    public void setOnFeedActionListener(OnFeedActionListener onFeedActionListener) {
        this.feedActionListener = onFeedActionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case FeedTypeConfig.FEED_EMPTY:
                view = LayoutInflater.from(mContext).inflate(R.layout.lib_community_item_attention_feed_empty, parent, false);
                break;
            case FeedTypeConfig.FEED:
                view = LayoutInflater.from(mContext).inflate(R.layout.lib_community_item_attention_feed, parent, false);
                break;
            case FeedTypeConfig.FEED_RECOMMEND:
                view = LayoutInflater.from(mContext).inflate(R.layout.lib_community_item_attention_recommend, parent, false);
                break;
            case FeedTypeConfig.FEED_REFRESH://刷新条目
                view = LayoutInflater.from(mContext).inflate(R.layout.lib_community_item_attention_feed_refresh, parent, false);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.lib_community_item_attention_feed, parent, false);
                break;
        }
        // The holder keeps viewType so onBindViewHolder can branch on it without asking the
        // adapter again.
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are bound by holder type: empty tip, loading, post or recommended user; a holder of
        // any other type is left unbound.
        if (holder.viewType == FeedTypeConfig.FEED_EMPTY) {
            TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
            TextView tvContent = holder.itemView.findViewById(R.id.tv_content);
            // A null model still hides both tip views, so a recycled empty row does not keep old
            // text.
            if (data.get(position) == null) {
                tvTitle.setVisibility(GONE);
                tvContent.setVisibility(GONE);
                return;
            }
            if (TextUtils.isEmpty(data.get(position).getMainTip())) {
                tvTitle.setVisibility(GONE);
            } else {
                tvTitle.setVisibility(VISIBLE);
                tvTitle.setText(data.get(position).getMainTip());
            }
            if (TextUtils.isEmpty(data.get(position).getSubTip())) {
                tvContent.setVisibility(GONE);
            } else {
                tvContent.setVisibility(VISIBLE);
                tvContent.setText(data.get(position).getSubTip());
            }
        } else if (holder.viewType == FeedTypeConfig.FEED_REFRESH) {
            ImageView ivAnim = holder.itemView.findViewById(R.id.iv_anim);
            // The loading row restarts the GIF on every bind; there is no model data to read.
            Glide.with(mContext)
                    .asGif()
                    .load(R.drawable.lib_widget_icon_loading)
                    .into(ivAnim);
        } else {
            if (holder.viewType == FeedTypeConfig.FEED) {
                ImageView ivAvatar = holder.itemView.findViewById(R.id.iv_avatar);
                TextView tvNickname = holder.itemView.findViewById(R.id.tv_nickname);
                TextView tvSubmitTime = holder.itemView.findViewById(R.id.tv_submit_time);
                RelativeLayout rlBanner = holder.itemView.findViewById(R.id.rl_banner);
                FeedVideo videoPlayer = holder.itemView.findViewById(R.id.video);
                Banner banner = holder.itemView.findViewById(R.id.banner);
                TextView tvBannerIndex = holder.itemView.findViewById(R.id.bannerIndex);
                TextView tvContent = holder.itemView.findViewById(R.id.tv_content);
                TextView tvAll = holder.itemView.findViewById(R.id.tv_all);
                RecyclerView rvBannerDot = holder.itemView.findViewById(R.id.rv_banner_dot);
                ImageView labelIv = holder.itemView.findViewById(R.id.label_iv);
                // Clears the icon tag first, so a label icon request started for the previous item
                // that used this recycled view fails the tag check in its callback.
                labelIv.setTag(R.id.label_iv, null);
                RecyclerView rvFeedRecommnend = holder.itemView.findViewById(R.id.rv_feed_recommnend);
                RecyclerView rvTopic = holder.itemView.findViewById(R.id.rv_topic);
                LinearLayout llComment = holder.itemView.findViewById(R.id.ll_comment);
                RecyclerView rvComment = holder.itemView.findViewById(R.id.rv_comment);
                TextView tvRecommendMore = holder.itemView.findViewById(R.id.tv_recommend_more);
                LinearLayout llRecommend = holder.itemView.findViewById(R.id.ll_recommend);
                TextView tvComment = holder.itemView.findViewById(R.id.tv_comment);
                ImageView ivShare = holder.itemView.findViewById(R.id.iv_share);
                LottieAnimationView lottieLikeBtn = holder.itemView.findViewById(R.id.lottie_like_btn);
                TextView tvLike = holder.itemView.findViewById(R.id.tv_like);
                TextView tvFeedLabel = holder.itemView.findViewById(R.id.tv_feed_label);
                LinearLayout llRoot = holder.itemView.findViewById(R.id.root);

                // A post row whose model or RecordsDTO is null is left exactly as the recycled
                // view last showed it.
                if (data.get(position) != null && data.get(position).getRecordsDTO() != null) {
                    TopicCardListModule.DataDTO.RecordsDTO recordsDTO = data.get(position).getRecordsDTO();
                    //设置头像
                    TopicCardListModule.DataDTO.RecordsDTO.TopicFeedUserDTO topicFeedUserDTO = recordsDTO.getTopicFeedUser();
                    if (topicFeedUserDTO != null) {
                        //头像
                        String avatar = topicFeedUserDTO.getHeadImage();
                        // Avatars load scaled toward a 32dp width and circle-cropped; an empty URL
                        // or a load error falls back to the default header drawable.
                        if (!TextUtils.isEmpty(avatar)) {
                            AccessWebImage.with(mContext).load(avatar)
                                    .expectWidth(DeviceUtil.dp2px(mContext, 32))
                                    .transformation(new CircleCrop())
                                    .error(R.drawable.lib_community_icon_default_placeholder_header)
                                    .into(ivAvatar);
                        } else {
                            ivAvatar.setImageResource(R.drawable.lib_community_icon_default_placeholder_header);
                        }
                        //名称
                        String nickName = topicFeedUserDTO.getUserName();
                        if (TextUtils.isEmpty(nickName)) {
                            tvNickname.setText("");
                        } else {
                            tvNickname.setText(nickName);
                        }
                        //标签
                        if (null != recordsDTO.getTopicFeedUser().getUserLabelsList() && recordsDTO.getTopicFeedUser().getUserLabelsList().size() > 0) {
                            labelIv.setVisibility(VISIBLE);
                            String icon = recordsDTO.getTopicFeedUser().getUserLabelsList().get(0).getTagIcon();
                            if (!TextUtils.isEmpty(icon)) {
                                // The tag records which icon URL this view currently expects,
                                // because the load finishes asynchronously after the view may have
                                // been rebound.
                                labelIv.setTag(R.id.label_iv, icon);
                                AccessWebImage.with(mContext).load(icon).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                        // Drops the result if the view has since been rebound to
                                        // another icon or to no icon, which prevents a stale label
                                        // on a recycled row.
                                        if (mContext == null || !icon.equals(labelIv.getTag(R.id.label_iv))) {
                                            return;
                                        }
                                        int iconWidth = resource.getIntrinsicWidth();
                                        int iconHeight = resource.getIntrinsicHeight();
                                        int targetHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_13);
                                        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_4);
                                        // Scales the icon to a 13dp height while keeping its
                                        // aspect ratio. For example, a 60x30 intrinsic icon with a
                                        // 39px target height gets 39*60/30 = 78px.
                                        int targetWidth = targetHeight * iconWidth / iconHeight;
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.width = targetWidth;
                                        layoutParams.rightMargin = padding;
                                        layoutParams.leftMargin = padding;
                                        labelIv.setLayoutParams(layoutParams);
                                        labelIv.setImageDrawable(resource);


                                        // Fits the nickname into the space left after the icon;
                                        // the extra width is 0 here, while recommend rows reserve
                                        // 70dp.
                                        resetNameWidth(tvNickname, 0, labelIv, resource);
                                    }
                                });
                            } else {
                                // No usable icon: the nickname width is recomputed with nothing
                                // reserved and the label view is hidden.
                                resetNameWidth(tvNickname, 0, 0);
                                labelIv.setVisibility(GONE);
                            }
                        } else {
                            resetNameWidth(tvNickname, 0, 0);
                            labelIv.setVisibility(GONE);
                        }
                    } else {
                        ivAvatar.setImageResource(R.drawable.lib_community_icon_default_placeholder_header);
                        tvNickname.setText("");
                    }
                    //时间
                    String createTime = recordsDTO.getCreateTime();
                    if (TextUtils.isEmpty(createTime)) {
                        tvSubmitTime.setText("");
                    } else {
                        tvSubmitTime.setText(createTime);
                    }
                    //跳转其他人主页
                    View.OnClickListener jumpTaOnclick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (recordsDTO.getTopicFeedUser() != null && recordsDTO.getTopicFeedContent() != null) {
                                //圈子帖子点击头像（进入个人主页）
                                Map<String, String> properties = new HashMap<>();
                                properties.put("content_id", String.valueOf(recordsDTO.getTopicFeedContent().getId()));
                                properties.put("id", String.valueOf(recordsDTO.getTopicFeedUser().getIdCode()));
                                properties.put("tab_type", "follow");
                                // position is the adapter position at bind time, captured by the
                                // listener.
                                properties.put("index", String.valueOf(position));
                                BuriedPointAgent.onEvent(EventEnum.DC_content_1_24, PageEnum.COMMUNITY_POST_DETAIL, properties);

                                //isMine为1 表示自己，进入自己主页
                                String uid = "1".equals(recordsDTO.getTopicFeedUser().getIsMine()) ? "" : recordsDTO.getTopicFeedUser().getIdCode();
                                OtherHomeActivity.startActivity(mContext, uid);
                            }
                        }
                    };
                    ivAvatar.setOnClickListener(jumpTaOnclick);
                    tvNickname.setOnClickListener(jumpTaOnclick);
                    tvSubmitTime.setOnClickListener(jumpTaOnclick);

                    //新增活动标识
                    if (recordsDTO.getTopicFeedContent() != null && recordsDTO.getTopicFeedContent().getPostType() == 4) {
                        tvFeedLabel.setVisibility(VISIBLE);
                    } else {
                        tvFeedLabel.setVisibility(GONE);
                    }

                    //设置文案
                    int llRlRight = mContext.getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_16);
                    int llContentRight = mContext.getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_16);
                    int allWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_50);

                    // Example at 1080px and density 3: 1080 - 48 - 48 = 984px of line width.
                    int contentWidth = DeviceUtil.deviceWidth(mContext) - llRlRight - llContentRight;
                    Paint paint = new Paint();
                    // Text is measured at 16dp to decide truncation, independent of the TextView's
                    // own text size.
                    paint.setTextSize(DensityUtil.dipToPx(16));

                    if (recordsDTO.getTopicFeedContent() != null) {
                        String textStr = recordsDTO.getTopicFeedContent().getName();
                        if (TextUtils.isEmpty(textStr)) {
                            tvContent.setVisibility(GONE);
                        } else {
                            tvContent.setVisibility(VISIBLE);
                        }
                        // An empty or null name measures as 0, so it never takes the truncation
                        // branch.
                        float textWidth = TextUtils.isEmpty(textStr) ? 0 : paint.measureText(textStr);
                        // 需要截取"全文 "
                        if (contentWidth * 2 < textWidth) {
                            tvAll.setVisibility(VISIBLE);
                            tvContent.setMaxLines(2);
                            // Keeps the characters fitting in two lines minus the 50dp link space,
                            // e.g. 1968 - 150 = 1818px, then appends an ellipsis.
                            String shouldTv = getSubStringByWidth(textStr, (contentWidth * 2) - allWidth);
                            tvContent.setText(shouldTv + "...");
                        } else {
                            tvAll.setVisibility(GONE);
                            tvContent.setText(textStr);
                            // Resets the line limit a recycled view may still carry from a
                            // truncated item.
                            tvContent.setMaxLines(Integer.MAX_VALUE);
                        }
                    } else {
                        tvContent.setVisibility(GONE);
                        tvAll.setVisibility(GONE);
                    }

                    //内容详情
                    //点击文案
                    tvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (recordsDTO.getTopicFeedContent() != null) {
                                if (recordsDTO.getTopicFeedUser() != null) {
                                    //圈子Tab点击内容文本（进入话题详情）
                                    Map<String, String> properties = new HashMap<>();
                                    properties.put("content_id", String.valueOf(recordsDTO.getTopicFeedContent().getId()));
                                    properties.put("id", recordsDTO.getTopicFeedUser().getIdCode());
                                    properties.put("tab_type", "follow");
                                    properties.put("index", String.valueOf(position));
                                    BuriedPointAgent.onEvent(EventEnum.DC_content_2_1, PageEnum.V_COMMUNITY, properties);
                                }
                                //进入详情
                                CommunityDetailActivity.startActivity(mContext, String.valueOf(recordsDTO.getTopicFeedContent().getId()), CommunityConstants.Route.FRAGMENT_V_COMMUNITY_FRAGMENT_ATTENTION);
                            }
                        }
                    });
                    //全文 直接进入详情
                    tvAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (recordsDTO.getTopicFeedContent() != null) {
                                //进入详情
                                CommunityDetailActivity.startActivity(mContext, String.valueOf(recordsDTO.getTopicFeedContent().getId()), CommunityConstants.Route.FRAGMENT_V_COMMUNITY_FRAGMENT_ATTENTION);
                            }
                        }
                    });

                    //设置评论
                    if (recordsDTO.getUserCommentList() != null && !recordsDTO.getUserCommentList().isEmpty()) {
                        llComment.setVisibility(VISIBLE);
                        // 评论列表
                        rvComment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        FeedCommentAdapter adapter = new FeedCommentAdapter(mContext);
                        rvComment.setAdapter(adapter);
                        adapter.setData(recordsDTO.getUserCommentList());
                        adapter.notifyDataSetChanged();
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(View v, int i) {
                                if (mContext instanceof FragmentActivity && recordsDTO.getTopicFeedContent() != null) {
                                    //圈子Tab评论（唤起一级评论弹窗）
                                    Map<String, String> properties = new HashMap<>();
                                    properties.put("content_id", String.valueOf(recordsDTO.getTopicFeedContent().getId()));
                                    properties.put("tab_type", "follow");
                                    properties.put("index", String.valueOf(i));
                                    BuriedPointAgent.onEvent(EventEnum.DC_content_2_2, PageEnum.V_COMMUNITY, properties);//圈子Tab评论（唤起一级评论弹窗）
                                    CommentDialogUtil.showCommentDialog(((FragmentActivity) mContext).getSupportFragmentManager(), recordsDTO.getTopicFeedContent().getId(), i);
                                }
                            }
                        });
                    } else {
                        llComment.setVisibility(GONE);
                    }

                    //设置评论个数
                    if (recordsDTO.getCommentCount() == 0) {
                        tvComment.setText("评论");
                    } else {
                        tvComment.setText(StringUtils.countFormat(recordsDTO.getCommentCount()));
                    }
                    //点击评论唤起一级弹框
                    tvComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mContext instanceof FragmentActivity && recordsDTO.getTopicFeedContent() != null) {
                                //圈子Tab评论（唤起一级评论弹窗）
                                Map<String, String> properties = new HashMap<>();
                                properties.put("content_id", String.valueOf(recordsDTO.getTopicFeedContent().getId()));
                                properties.put("tab_type", "follow");
                                properties.put("index", String.valueOf(position));
                                BuriedPointAgent.onEvent(EventEnum.DC_content_1_28, PageEnum.V_COMMUNITY, properties);
                                CommentDialogUtil.showCommentDialog(((FragmentActivity) mContext).getSupportFragmentManager(), recordsDTO.getTopicFeedContent().getId(), position);
                            }
                        }
                    });

                    // 设置topic
                    if (recordsDTO.getTopicFeedContent() != null && recordsDTO.getTopicFeedContent().getTopicInfoList() != null && !recordsDTO.getTopicFeedContent().getTopicInfoList().isEmpty()) {
                        rvTopic.setVisibility(VISIBLE);
                        rvTopic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        FeedTopicAdapter feedTopicAdapter = new FeedTopicAdapter(mContext);
                        rvTopic.setAdapter(feedTopicAdapter);
                        feedTopicAdapter.setData(recordsDTO.getTopicFeedContent().getTopicInfoList());
                        feedTopicAdapter.notifyDataSetChanged();
                        feedTopicAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(View v, int i) {
                                // Fast repeated taps are ignored so the topic screen is not opened
                                // twice.
                                if (DoubleClickCheckUtils.isFastDoubleClick()) {
                                    return;
                                }
                                // Guards against a missing adapter list or a null entry at the
                                // tapped index before the cast below.
                                if (feedTopicAdapter.getData() == null || feedTopicAdapter.getData().get(i) == null) {
                                    return;
                                }
                                TopicCardListModule.DataDTO.RecordsDTO.TopicFeedContentDTO.TopicInfoListDTO item = (TopicCardListModule.DataDTO.RecordsDTO.TopicFeedContentDTO.TopicInfoListDTO) feedTopicAdapter.getData().get(i);
                                if (item != null) {
                                    if (recordsDTO.getTopicFeedContent() != null) {
                                        //圈子Tab点击话题（进入相关话题内容列表）
                                        Map<String, String> properties = new HashMap<>();
                                        properties.put("contentid", String.valueOf(recordsDTO.getTopicFeedContent().getId()));
                                        properties.put("topic_id", String.valueOf(item.getId()));
                                        properties.put("index", String.valueOf(i));
                                        properties.put("tab_type", "follow");
                                        BuriedPointAgent.onEvent(EventEnum.DC_content_1_29, PageEnum.V_COMMUNITY, properties);
                                    }
                                    TopicsTogetherActivity.startActivity(mContext, String.valueOf(item.getId()), item.getName());
                                }
                            }
                        });
                    } else {
                        rvTopic.setVisibility(GONE);
                    }

                    //设置feed流推荐
                    if (recordsDTO.isFirstFeed() && recordsDTO.getRecommendUserList() != null) {
                        llRecommend.setVisibility(VISIBLE);
                        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                        rvFeedRecommnend.setLayoutManager(layoutManager);
                        // The host's listener is passed through so follow actions inside the strip
                        // reach the same callback.
                        final FeedRecommendAdapter feedRecommendAdapter = new FeedRecommendAdapter(mContext, CommunityConstants.Route.ACTIVITY_RECOMMEND_LIST);
                        feedRecommendAdapter.setOnFeedActionListener(feedActionListener);
                        rvFeedRecommnend.setAdapter(feedRecommendAdapter);

                        feedRecommendAdapter.setData(recordsDTO.getRecommendUserList());
                        feedRecommendAdapter.notifyDataSetChanged();

                        // Logs exposure for each recommended user visible when scrolling stops.
                        rvFeedRecommnend.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();//第一个可见项的位置
                                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();//第最后一个可见项的位置
                                // Only on idle, with a non-empty list, a last visible index inside
                                // the list and a valid first index (findFirstVisibleItemPosition
                                // returns -1 when nothing is laid out).
                                if (newState == RecyclerView.SCROLL_STATE_IDLE && feedRecommendAdapter.getData() != null && feedRecommendAdapter.getData().size() > 0
                                        && feedRecommendAdapter.getData().size() - 1 >= lastVisibleItemPosition && firstVisibleItemPosition >= 0) {
                                    List<TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO> list = new ArrayList<>();
                                    //滑动停止
                                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                                        list.add(feedRecommendAdapter.getData().get(i));
                                    }
                                    if (EmptyUtil.isNotEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            //圈子Tab推荐关注
                                            Map<String, String> properties = new HashMap<>();
                                            // sort is the absolute list index. For example, with
                                            // items 2 to 4 visible, three events are logged with
                                            // sort 2, 3 and 4.
                                            properties.put("sort", String.valueOf(firstVisibleItemPosition + i));
                                            BuriedPointAgent.onExposureToPvDB(ExposureEnum.DC_exp_content_2_5, PageEnum.V_COMMUNITY, properties);
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        llRecommend.setVisibility(GONE);
                    }

                    //点击查看更多
                    tvRecommendMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //圈子Tab查看更多
                            Map<String, String> properties = new HashMap<>();
                            BuriedPointAgent.onEvent(EventEnum.DC_content_2_8, PageEnum.V_COMMUNITY, properties);
                            RecommendListActivity.startActivity(mContext);
                        }
                    });

                    //设置点赞显示
                    TopicCardListModule.DataDTO.RecordsDTO.FeedNumberLikeDTO feedNumberLikeDTO = recordsDTO.getFeedNumberLike();
                    // When the like DTO is null, the like text and icon keep whatever the recycled
                    // view last held.
                    if (feedNumberLikeDTO != null) {
                        if (feedNumberLikeDTO.getNumberLike() == 0) {
                            tvLike.setText("赞");
                        } else {
                            tvLike.setText(StringUtils.countFormat(feedNumberLikeDTO.getNumberLike()));
                        }

                        if (feedNumberLikeDTO.isLike()) {
                            lottieLikeBtn.setImageResource(R.drawable.lib_community_detail_heart);
                        } else {
                            lottieLikeBtn.setImageResource(R.drawable.lib_community_detail_like);
                        }
                    }

                    //监听点赞按钮
                    View.OnClickListener likeClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (DoubleClickCheckUtils.isFastDoubleClick()) {
                                return;
                            }
                            //判断是否登录
                            if (!SPFactory.createUserSP().isLogin()) {
                                //未登录逻辑
                                CRouterHelper.getInstance()
                                        .build("/login/login")
                                        .navigation();
                                return;
                            }
                            if (feedNumberLikeDTO != null) {
                                //恢复默认
                                lottieLikeBtn.setImageAssetsFolder("lottie/images");

                                // Example: liked with count 5 becomes 4 and plays the cancel
                                // animation; not liked with count 5 becomes 6. A liked count of 0
                                // stays 0 rather than going negative.
                                int lastCount = feedNumberLikeDTO.getNumberLike(); //保存上一次的点赞数量
                                int nowLikeNum;
                                //1.设置点赞数量
                                if (feedNumberLikeDTO.isLike()) {
                                    //点赞状态，取消赞，数量-1
                                    nowLikeNum = lastCount > 0 ? lastCount - 1 : lastCount;
                                    lottieLikeBtn.setAnimation("lottie/community_like_cancel_data.json");
                                } else {
                                    //取消赞状态
                                    nowLikeNum = lastCount + 1;
                                    lottieLikeBtn.setAnimation("lottie/community_like_data.json");
                                    feedActionListener.onShowLottieAnimation();
                                }
                                // Writes back into the shared DTO so a later rebind of this row
                                // shows the toggled count.
                                feedNumberLikeDTO.setNumberLike(nowLikeNum);

                                //设置点赞的个数
                                if (feedNumberLikeDTO.getNumberLike() == 0) {
                                    tvLike.setText("赞");
                                } else {
                                    tvLike.setText(StringUtils.countFormat(feedNumberLikeDTO.getNumberLike()));
                                }

                                //2.切换点赞状态
                                feedNumberLikeDTO.setLike(!feedNumberLikeDTO.isLike());
                                if (recordsDTO.getTopicFeedContent() != null) {
                                    //圈子Tab房点赞（点赞）
                                    Map<String, String> properties = new HashMap<>();
                                    properties.put("content_id", String.valueOf(recordsDTO.getTopicFeedContent().getId()));
                                    properties.put("like_status", feedNumberLikeDTO.isLike() ? "1" : "2");
                                    properties.put("tab_type", "follow");
                                    properties.put("index", String.valueOf(position));
                                    BuriedPointAgent.onEvent(EventEnum.DC_500, PageEnum.V_COMMUNITY, properties);
                                }
                                //3.回调点赞
                                if (recordsDTO.getTopicFeedContent() != null) {
                                    feedActionListener.onLike(position, String.valueOf(recordsDTO.getTopicFeedContent().getId()), feedNumberLikeDTO.isLike());
                                }
                                // Plays whichever animation was loaded above, matching the
                                // direction of the toggle.
                                lottieLikeBtn.playAnimation();
                            }
                        }
                    };
                    lottieLikeBtn.setOnClickListener(likeClick);

                    //点击分享
                    ivShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            feedActionListener.onShare(position);
                        }
                    });
                    // The first attachment's file type decides the media area: image type shows
                    // the banner, any other type shows the video player.
                    List<FileDTO> fileDTOList = recordsDTO.getAttachmentList();
                    //设置图片 或者视频信息
                    if (fileDTOList != null && !fileDTOList.isEmpty() && fileDTOList.get(0) != null) {
                        FileDTO fileDTO = fileDTOList.get(0);
                        //图片类型 显示banner加载图
                        if (fileDTO.getFileType() == CommunityConstants.FileType.FILE_TYPE_IMG) {
                            rlBanner.setVisibility(VISIBLE);
                            rvBannerDot.setVisibility(VISIBLE);
                            videoPlayer.setVisibility(GONE);
                            rvBannerDot.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                            BannerDotAdapter bannerDotAdapter = new BannerDotAdapter(mContext);
                            rvBannerDot.setAdapter(bannerDotAdapter);
                            //初始化banner
                            initBanner(banner, fileDTOList, tvBannerIndex, bannerDotAdapter);

                            // Banner height follows the first image's orientation; see
                            // getWidgetHeight.
                            float heightBanner = getWidgetHeight(false, fileDTO);
                            ViewGroup.LayoutParams layoutParams = rlBanner.getLayoutParams();
                            layoutParams.height = (int) heightBanner;
                            rlBanner.setLayoutParams(layoutParams);

                            if (fileDTOList.size() > 0) {
                                rlBanner.setVisibility(View.VISIBLE);
                                if (fileDTOList.size() > 1) {
                                    tvBannerIndex.setVisibility(VISIBLE);
                                    // The index text starts at the first page, e.g. "1/3" for
                                    // three images; a single image hides it.
                                    tvBannerIndex.setText("1/" + fileDTOList.size());
                                } else {
                                    tvBannerIndex.setVisibility(GONE);
                                }
                                // Stores per-image layout params and the feed position on each
                                // FileDTO before the list is handed to the banner.
                                for (int i = 0; i < fileDTOList.size(); i++) {
                                    RelativeLayout.LayoutParams layoutParamsRL = getBannerImgSize(i, fileDTOList, heightBanner);
                                    fileDTOList.get(i).setParams(layoutParamsRL);
                                    fileDTOList.get(i).setCurPosition(position);
                                }
                                banner.setDatas(fileDTOList);
                                banner.getAdapter().notifyDataSetChanged();
                                if (fileDTOList.size() == 1) {
                                    rvBannerDot.setVisibility(View.GONE);
                                } else {
                                    // The dot list marks only index 0 as active, matching the
                                    // banner's first page.
                                    List<Boolean> list = new ArrayList<>();
                                    for (int i = 0; i < fileDTOList.size(); i++) {
                                        if (i == 0) {
                                            list.add(true);
                                        } else {
                                            list.add(false);
                                        }
                                    }
                                    bannerDotAdapter.setData(list);
                                    rvBannerDot.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rvBannerDot.setVisibility(View.GONE);
                            }

                            //监听banner点击
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(Object data, int position) {
                                    List<FileDTO> fileDTOS = recordsDTO.getAttachmentList();
                                    List<MaterialImgBean> materialImgBeanList = new ArrayList<>();
                                    for (int i = 0; i < fileDTOS.size(); i++) {
                                        MaterialImgBean materialImgBean = new MaterialImgBean();
                                        materialImgBean.setUrl(fileDTOS.get(i).getFileUrl());
                                        materialImgBeanList.add(materialImgBean);
                                    }
                                    if (recordsDTO.getTopicFeedContent() != null) {
                                        //图片点击
                                        Map<String, String> properties = new HashMap<>();
                                        properties.put("content_id", String.valueOf(recordsDTO.getTopicFeedContent().getId()));
                                        properties.put("material_id", fileDTOS.get(position).getFileUrl());
                                        properties.put("is_video", "0");
                                        BuriedPointAgent.onEvent(EventEnum.DC_content_1_37, PageEnum.V_COMMUNITY, properties);
                                    }
                                    // Casts mContext to Activity, so this throws if the adapter
                                    // was built with a non-activity context.
                                    ImagePreviewUtil.atlasLook((Activity) mContext, materialImgBeanList, position, true, false, false, true, GPreviewBuilder.IndicatorType.Number,
                                            new PreviewItemListener() {
                                                @Override
                                                public void onBackCallBack(List<IThumbViewInfo> imageInfoList) {

                                                }

                                                @Override
                                                public void onDelCallBack(Activity activity, List<IThumbViewInfo> imageInfoList, PreviewDelListener previewDelListener) {

                                                }

                                                @Override
                                                public void onSaveAction() {

                                                }
                                            });
                                }
                            });
                        } else {//视频 显示播放框
                            FeedVideo videoView = videoPlayer;
                            rlBanner.setVisibility(GONE);
                            rvBannerDot.setVisibility(GONE);
                            videoView.setVisibility(VISIBLE);
                            // getWidgetHeight with isVideo true: the height is the screen width
                            // for square video, 3/4 of it for landscape and 4/3 of it for
                            // portrait.
                            float videoHeight = getWidgetHeight(true, fileDTO);
                            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                            layoutParams.height = (int) videoHeight;
                            videoView.setLayoutParams(layoutParams);

                            // Hides the player's built-in start button; the custom iv_start view
                            // below takes its place.
                            videoView.setHideStartButton(true);

                            String previewUrl = fileDTO.getFilePreviewUrl();
                            String videoUrl = fileDTO.getFileUrl();
                            if (!TextUtils.isEmpty(videoUrl)) {
                                videoView.setVisibility(View.VISIBLE);
                                // Each bind calls setUp with the current URL; a missing URL hides
                                // the player entirely.
                                videoView.setUp(videoUrl, true, "");
                                videoView.setLooping(true);
                                videoView.setIsTouchWiget(false);
                            } else {
                                videoView.setVisibility(View.GONE);
                            }
                            ImageView ivVoice = videoView.findViewById(R.id.iv_volume);
                            ImageView ivStart = videoView.findViewById(R.id.iv_start);
                            ImageView ivCover = videoView.findViewById(R.id.iv_cover);
                            // The preview image is shown both as the player's thumbnail and on the
                            // separate cover view, loaded as 90-quality WebP.
                            if (!TextUtils.isEmpty(previewUrl)) {
                                ImageView imageView = new ImageView(mContext);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                videoView.setThumbImageView(imageView);
                                AccessWebImage.with(mContext)
                                        .load(previewUrl)
                                        .imageSuffix(ImageSuffix.suffixTypeWebp(90))
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                                imageView.setImageDrawable(resource);
                                                ivCover.setImageDrawable(resource);
                                            }
                                        });
                                ivCover.setVisibility(VISIBLE);
                            } else {
                                ivCover.setVisibility(GONE);
                            }

                            // These three player states also gate the start click below; in them,
                            // the start icon and cover are shown again for a recycled player.
                            if (videoView.getCurrentPlayer().getCurrentState() == 0 || videoView.getCurrentPlayer().getCurrentState() == 5 || videoView.getCurrentPlayer().getCurrentState() == 7) {
                                ivStart.setVisibility(VISIBLE);
                                ivCover.setVisibility(VISIBLE);
                            }
                            // The volume icon is shown only in player state 2 and hidden
                            // otherwise.
                            if (videoView.getCurrentPlayer().getCurrentState() == 2) {
                                ivVoice.setVisibility(VISIBLE);
                            } else {
                                ivVoice.setVisibility(GONE);
                            }
                            // The mute choice is one shared preference, so every video row shows
                            // the same volume icon.
                            if (SPFactory.createOtherSP().getBoolValue("V_COMMUNITY_VIDEO_PLAY_IS_MUTE", false)) {
                                ivVoice.setImageResource(R.drawable.lib_community_icon_close_volume);
                            } else {
                                ivVoice.setImageResource(R.drawable.lib_community_icon_volume);
                            }

                            //播放器监听设置
                            videoView.findViewById(R.id.surface_container).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (recordsDTO.getTopicFeedContent() != null) {
                                        //点击视频（暂停播放，跳转至播放界面）
                                        Map<String, String> properties = new HashMap<>();
                                        properties.put("content_id", String.valueOf(recordsDTO.getTopicFeedContent().getId()));
                                        properties.put("material_id", videoUrl);
                                        properties.put("is_video", "1");
                                        BuriedPointAgent.onEvent(EventEnum.DC_content_1_37, PageEnum.V_COMMUNITY, properties);//点击视频（暂停播放，跳转至播放界面）
                                    }
                                    if (videoView.getGSYVideoManager() != null) {
                                        VideoPreviewActivity.startActivity((Activity) mContext, 501, position, videoUrl, videoView.getGSYVideoManager().getCurrentPosition());
                                    }
                                }
                            });
                            // Flips the stored mute flag, applies it to the player, and swaps the
                            // icon to match the new value.
                            ivVoice.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    boolean isMute = SPFactory.createOtherSP().getBoolValue("V_COMMUNITY_VIDEO_PLAY_IS_MUTE", false);
                                    videoView.getGSYVideoManager().getPlayer().setNeedMute(!isMute);
                                    SPFactory.createOtherSP().saveBoolValue("V_COMMUNITY_VIDEO_PLAY_IS_MUTE", !isMute);
                                    if (!isMute) {
                                        ivVoice.setImageResource(R.drawable.lib_community_icon_close_volume);
                                    } else {
                                        ivVoice.setImageResource(R.drawable.lib_community_icon_volume);
                                    }
                                }
                            });
                            // Starts playback only from the same three states checked above; in
                            // other states the tap is ignored.
                            videoView.findViewById(R.id.iv_start).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (videoView.getCurrentPlayer().getCurrentState() == 0 || videoView.getCurrentPlayer().getCurrentState() == 5 || videoView.getCurrentPlayer().getCurrentState() == 7) {
                                        videoView.startPlayLogic();
                                        // The cover stays up until the player reports prepared, so
                                        // no blank frame shows while it loads.
                                        videoView.setVideoAllCallBack(new MyVideoAllCallBack() {
                                            @Override
                                            public void onPrepared(String url, Object... objects) {
                                                super.onPrepared(url, objects);
                                                ivCover.setVisibility(GONE);
                                            }
                                        });
                                        videoView.findViewById(R.id.iv_start).setVisibility(GONE);
                                        videoView.findViewById(R.id.iv_volume).setVisibility(VISIBLE);

                                        //非wifi播放toast
                                        if (!CommonUtil.isWifiConnected(mContext) && !SPFactory.createOtherSP().getBoolValue("v_community_video_play_by_mobile_net")) {
                                            VTNToast.showToast("正在使用移动网络播放，请注意流量消耗");
                                            SPFactory.createOtherSP().saveBoolValue("v_community_video_play_by_mobile_net", true);
                                        }
                                    }
                                }
                            });
                        }
                    }

                    // Row taps open the detail screen only if the captured position is still
                    // inside the current data list.
                    llRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (recordsDTO.getTopicFeedContent() == null) {
                                return;
                            }
                            if (data.size() <= position || position < 0) {
                                return;
                            }
                            CommunityDetailActivity.startActivity(mContext, String.valueOf(recordsDTO.getTopicFeedContent().getId()), CommunityConstants.Route.FRAGMENT_V_COMMUNITY_FRAGMENT_ATTENTION);
                        }
                    });
                }
            } else if (holder.viewType == FeedTypeConfig.FEED_RECOMMEND) {
                ImageView ivAvatar = holder.itemView.findViewById(R.id.iv_avatar);
                TextView tvName = holder.itemView.findViewById(R.id.tv_name);
                ImageView labelIv = holder.itemView.findViewById(R.id.label_iv);
                // Same stale-icon guard as the post row's label: clear the tag, then set it before
                // loading.
                labelIv.setTag(R.id.label_iv, null);
                LinearLayout llAttention = holder.itemView.findViewById(R.id.ll_attention);
                TextView tvAttention = holder.itemView.findViewById(R.id.tv_attention);

                if (data.get(position) != null && data.get(position).getRecordsRecommendDTO() != null) {
                    TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO recordsRecommendDTO = data.get(position).getRecordsRecommendDTO();
                    //设置头像
                    if (recordsRecommendDTO.getUserInfoDTO() != null) {
                        //头像
                        String avatar = recordsRecommendDTO.getUserInfoDTO().getAvatar();
                        if (!TextUtils.isEmpty(avatar)) {
                            AccessWebImage.with(mContext).load(avatar)
                                    .expectWidth(DeviceUtil.dp2px(mContext, 32))
                                    .transformation(new CircleCrop())
                                    .error(R.drawable.lib_community_icon_default_placeholder_header)
                                    .into(ivAvatar);
                        } else {
                            ivAvatar.setImageResource(R.drawable.lib_community_icon_default_placeholder_header);
                        }
                        //名称
                        String nickName = recordsRecommendDTO.getUserInfoDTO().getName();
                        if (TextUtils.isEmpty(nickName)) {
                            tvName.setText("");
                        } else {
                            tvName.setText(nickName);
                        }
                    }

                    //标签
                    if (recordsRecommendDTO.getUserLabelsList() != null && recordsRecommendDTO.getUserLabelsList().size() > 0) {
                        labelIv.setVisibility(VISIBLE);
                        String icon = recordsRecommendDTO.getUserLabelsList().get(0).getIcon();
                        if (!TextUtils.isEmpty(icon)) {
                            labelIv.setTag(R.id.label_iv, icon);
                            AccessWebImage.with(mContext).load(icon).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                    if (mContext == null || !icon.equals(labelIv.getTag(R.id.label_iv))) {
                                        return;
                                    }
                                    int iconWidth = resource.getIntrinsicWidth();
                                    int iconHeight = resource.getIntrinsicHeight();
                                    int targetHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_13);
                                    int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_4);
                                    int targetWidth = targetHeight * iconWidth / iconHeight;
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.width = targetWidth;
                                    layoutParams.rightMargin = padding;
                                    layoutParams.leftMargin = padding;
                                    labelIv.setLayoutParams(layoutParams);
                                    labelIv.setImageDrawable(resource);


                                    resetNameWidth(tvName, mContext.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_70), labelIv, resource);
                                }
                            });
                        } else {
                            labelIv.setVisibility(GONE);

                            resetNameWidth(tvName, 0, 0);
                        }
                    } else {
                        labelIv.setVisibility(GONE);
                        resetNameWidth(tvName, 0, 0);
                    }
                    //关注
                    String attentionStatus = recordsRecommendDTO.getUserInfoDTO() == null ? null : recordsRecommendDTO.getUserInfoDTO().getAttentionStatus();
                    //已关注、互相关注、被关注、未关注
                    if ("2".equals(attentionStatus) || "3".equals(attentionStatus)) {
                        //已关注 显示
                        llAttention.setVisibility(VISIBLE);
                        if ("2".equals(attentionStatus)) {
                            tvAttention.setText(resources.getString(R.string.lib_community_attentioned));
                        } else {
                            tvAttention.setText(resources.getString(R.string.lib_community_both_attention));
                        }
                        tvAttention.setCompoundDrawables(null, null, null, null);
                        tvAttention.setTextColor(Color.parseColor("#999999"));
                        llAttention.setBackgroundResource(R.drawable.lib_community_bg_solid_ffffff_stroke_half_999999_r1);
                        //关注状态 1：关注，2：已关注，3：相互关注，4：关注我
                    } else if ("1".equals(attentionStatus)) {
                        //未关注 显示
                        llAttention.setVisibility(VISIBLE);
                        // setCompoundDrawables needs explicit bounds, so the plus icon is set to a
                        // 10dp square.
                        Drawable drawableAdd = resources.getDrawable(R.drawable.lib_community_white_plus);
                        int iconH = mContext.getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_10);
                        tvAttention.setText(resources.getString(R.string.lib_community_attention));
                        drawableAdd.setBounds(0, 0, iconH, iconH);
                        tvAttention.setTextColor(Color.parseColor("#ffffff"));
                        tvAttention.setCompoundDrawables(drawableAdd, null, null, null);
                        llAttention.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
                    } else if ("4".equals(attentionStatus)) {
                        //未关注 显示
                        llAttention.setVisibility(VISIBLE);
                        tvAttention.setText(resources.getString(R.string.lib_community_reverse_attention));
                        tvAttention.setCompoundDrawables(null, null, null, null);
                        tvAttention.setTextColor(Color.parseColor("#ffffff"));
                        llAttention.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
                    } else {
                        //其他状态 隐藏
                        llAttention.setVisibility(GONE);
                    }

                    //推荐关注点击事件
                    llAttention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //关注或取关
                            if (feedActionListener != null) {
                                feedActionListener.onAttention(position, llAttention, tvAttention);
                            }
                        }
                    });

                    //跳转其他人主页
                    View.OnClickListener jumpTaOnclick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (recordsRecommendDTO.getUserInfoDTO() != null) {
                                Map<String, String> properties = new HashMap<>();
                                properties.put("id", String.valueOf(recordsRecommendDTO.getUserInfoDTO().getIdCode()));
                                properties.put("index", String.valueOf(position));
                                BuriedPointAgent.onEvent(EventEnum.DC_content_2_10, PageEnum.V_COMMUNITY, properties);
                                OtherHomeActivity.startActivity(mContext, String.valueOf(recordsRecommendDTO.getUserInfoDTO().getIdCode()));
                            }
                        }
                    };
                    ivAvatar.setOnClickListener(jumpTaOnclick);
                    tvName.setOnClickListener(jumpTaOnclick);

                    //图片区域
                    RecyclerView rvRecommend = holder.itemView.findViewById(R.id.rv_recommend);
                    // The user's content is shown as a three-column vertical grid with its own
                    // RecommendImgAdapter, created on every bind.
                    rvRecommend.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
                    // A missing user DTO passes an empty user id.
                    RecommendImgAdapter recommendImgAdapter = new RecommendImgAdapter(mContext, CommunityConstants.Route.ACTIVITY_RECOMMEND_LIST, position, recordsRecommendDTO.getUserInfoDTO() == null ? "" : recordsRecommendDTO.getUserInfoDTO().getUserId());
                    rvRecommend.setAdapter(recommendImgAdapter);
                    recommendImgAdapter.setData(recordsRecommendDTO.getContentList());
                    recommendImgAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 按宽度裁剪字符串
     * width   宽度，像素
     */
    public String getSubStringByWidth(String inputString, int width) {
        if (TextUtils.isEmpty(inputString) || width <= 0) return "";
        int stringLength = inputString.length();
        Paint paint = new Paint();
        //以下是要设置字体的属性，以下属性要与现实的TextView一致才准确。
        paint.setTextSize(DeviceUtil.sp2px(mContext, 15));
        // breakText counts forward how many characters fit in the width; the clamp keeps substring
        // within the string length.
        int fitCount = (int) paint.breakText(inputString, true, width, null);
        if (fitCount > stringLength) {
            fitCount = stringLength;
        }
        return inputString.substring(0, fitCount);
    }


    /**
     * Sets up banner paging: keeps the "n/N" text and the dot adapter in step with the selected
     * page.
     */
    private void initBanner(Banner bannerView, List<FileDTO> fileDTOList, TextView tvBannerDot, BannerDotAdapter bannerDotAdapter) {
        bannerView.setAdapter(new AttentionFeedBannerAdapter(fileDTOList, mContext));
        bannerView.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (bannerView.getAdapter() != null && bannerView.getAdapter().getData(position) != null) {
                    // The modulo maps a looped page index back to an image. For example, page 4
                    // with 3 images gives item 1 and the text "2/3".
                    int item = position % (fileDTOList.size());
                    tvBannerDot.setText(item + 1 + "/" + fileDTOList.size());
                    List<Boolean> novaData = bannerDotAdapter.getData();
                    if (novaData != null) {
                        List<Boolean> data = new ArrayList<>();
                        for (int i = 0; i < novaData.size(); i++) {
                            data.add(i == item);
                        }
                        // Replaces the dot adapter's own list contents in place, so exactly one
                        // dot is true.
                        novaData.clear();
                        novaData.addAll(data);
                        bannerDotAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //主动关闭自动轮播
        bannerView.isAutoLoop(false);
        bannerView.setLoopTime(3000);

        //关闭ViewPager2内部列表的嵌套滚动
        if (bannerView.getViewPager2().getChildCount() > 0) {
            bannerView.getViewPager2().getChildAt(0).setNestedScrollingEnabled(false);
        }

    }

    /**
     * Computes the image size for one banner page; fourThirdHeight is the banner height from
     * getWidgetHeight, and the default is full width by that height.
     */
    public RelativeLayout.LayoutParams getBannerImgSize(int position, List<FileDTO> fileDTOList, float fourThirdHeight) {
        float deviceWidth = DeviceUtil.deviceWidth(mContext);
        //设置默认大小
        int defaultWidth = (int) deviceWidth;
        int defaultheight = (int) fourThirdHeight;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(defaultWidth, defaultheight);
        float width = fileDTOList.get(position).getWidth();
        float height = fileDTOList.get(position).getHeight();
        // The first image fills the width, with a height from its orientation like
        // getWidgetHeight, or the defaults when its size is unknown.
        if (position == 0) {
            if (width == 0 || height == 0) {
                layoutParams.width = defaultWidth;
                layoutParams.height = defaultheight;
            } else {
                // At 1080px width: landscape gives 810, portrait gives 1440 and square gives 1080.
                float pageHeight = deviceWidth;
                if (width > height) {
                    pageHeight = deviceWidth / 4 * 3;
                } else if (width < height) {
                    pageHeight = deviceWidth / 3 * 4;
                }
                layoutParams.width = defaultWidth;
                layoutParams.height = (int) pageHeight;
            }
        } else {
            // Later images with unknown size keep the full-width default params.
            if (width <= 0 || height <= 0) {
                return layoutParams;
            }
            // Ratio rounded to two decimals, e.g. 1200/1000 = 1.2 or 900/1000 = 0.9.
            float percenter = new BigDecimal(width / height).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            Log.d("Percenter", "percenter:" + percenter + ",pos:" + position);
            // Near-square images (0.75 to 1.33) scale to fit the banner height or the width,
            // depending on which side is longer.
            if (percenter >= 0.75f && percenter <= 1.33f) {
                if (percenter < 1) {
                    // Example: ratio 0.9 with height 1000, width 900 and banner height 1440 gives
                    // width 1440/1000*900 = 1296 at height 1440.
                    deviceWidth = fourThirdHeight / height * width;
                } else if (percenter == 1) {
                    // Square images become a square whose side is the smaller of screen width and
                    // banner height.
                    deviceWidth = Math.min(deviceWidth, fourThirdHeight);
                    fourThirdHeight = deviceWidth;
                } else {
                    // Example: 1200x1000 on a 1080px screen gives height 1080/1200*1000 = 900 at
                    // full width.
                    fourThirdHeight = deviceWidth / width * height;
                }
            } else if (percenter < 0.75f) {//竖图
                // Taller than 3:4: width becomes 3/4 of the banner height, e.g. 1440 gives 1080.
                deviceWidth = fourThirdHeight / 4 * 3;
            } else if (percenter > 1.33f) {//横图
                // Wider than 4:3: height becomes 3/4 of the screen width, e.g. 1080 gives 810.
                fourThirdHeight = deviceWidth / 4 * 3;
            }
            layoutParams.width = (int) deviceWidth;
            layoutParams.height = (int) fourThirdHeight;
        }
        return layoutParams;
    }

    /**
     * Returns the media area height from the file's orientation: 3/4 of screen width for
     * landscape, 4/3 for portrait, and the screen width when the two sides are equal.
     */
    public float getWidgetHeight(boolean isVideo, FileDTO fileDTO) {
        float wigetHeight;
        float width;
        float height;
        float deviceWidth = DeviceUtil.deviceWidth(mContext);
        // At 1080px width this is 1440, the portrait height.
        float fourThirdHeight = deviceWidth / 3 * 4;
        float defaultWidth = deviceWidth;
        float defaultHeight = fourThirdHeight;
        try {
            if (isVideo) {
                // A null video file leaves both sides 0, so the result is the square default
                // (screen width); a null image file uses the portrait defaults, so it gets
                // fourThirdHeight.
                if (fileDTO == null) {
                    wigetHeight = defaultWidth;
                    width = 0;
                    height = 0;
                } else {
                    // A zero side is replaced by its default. For example, width 0 with height 500
                    // becomes 1080 by 500, which counts as landscape and gives 810.
                    width = fileDTO.getWidth() == 0 ? defaultWidth : fileDTO.getWidth();
                    height = fileDTO.getHeight() == 0 ? defaultHeight : fileDTO.getHeight();
                    wigetHeight = defaultWidth;
                }
            } else {
                if (fileDTO == null) {
                    width = defaultWidth;
                    height = defaultHeight;
                    wigetHeight = defaultWidth;
                } else {
                    width = fileDTO.getWidth() == 0 ? defaultWidth : fileDTO.getWidth();
                    height = fileDTO.getHeight() == 0 ? defaultHeight : fileDTO.getHeight();
                    wigetHeight = defaultWidth;
                }
            }
            if (width > height) {
                wigetHeight = deviceWidth / 4 * 3;
            } else if (width < height) {
                wigetHeight = fourThirdHeight;
            }
            return wigetHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceWidth;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 获取条目类型
     *
     * @param position 条目位置
     * @return int值
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= data.size()) {
            return -1;
        }
        return data.get(position).type;
    }

    /**
     * 设置数据
     *
     * @param data List<AttentionFeedModel>
     */
    public void setData(List<AttentionFeedModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    /**
     * Appends one model and notifies a range starting at the old size.
     */
    public void addData(AttentionFeedModel model) {
        int start = getItemCount();
        data.add(model);
        notifyItemRangeChanged(start, data.size());
    }

    /**
     * Appends a batch to the current list, starting the notified range at the old size.
     */
    public void addData(List<AttentionFeedModel> data) {
        int start = getItemCount();
        this.data.addAll(data);
        notifyItemRangeChanged(start, this.data.size());
    }

    //重新设置resetNameWidth
    private void resetNameWidth(TextView tvNickname, int width, int type) {
        if (mContext == null) {
            return;
        }
        try {
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //取出所需动态修改的宽度
            Resources resources = mContext.getResources();
            int llRlRight = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_16);
            int llContentRight = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_16);
            int allWidth = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_32);
            int padding = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_8);
            // Example at 1080px and density 3 with nothing reserved: 1080 - 48 - 48 - 96 - 0 - 0 -
            // 48 = 840px available.
            tvParams.width = DeviceUtil.deviceWidth(mContext) - llRlRight - llContentRight - allWidth - width - type - padding * 2;
            // A name measuring wider than the free space is clamped to it, so the row does not
            // overflow.
            if (ViewUtil.getTvMeasureWidth(tvNickname) > 0 && ViewUtil.getTvMeasureWidth(tvNickname) > tvParams.width) {
                tvNickname.setLayoutParams(tvParams);
            } else {
                int extraWidth = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_8);
                // A shorter name gets its measured width plus 8dp, which keeps the label icon
                // right after the text.
                tvParams.width = (int) ViewUtil.getTvMeasureWidth(tvNickname) + extraWidth;
                tvNickname.setLayoutParams(tvParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重新设置resetNameWidth
    private void resetNameWidth(TextView tvNickname, int width, ImageView imageView, Drawable resource) {
        if (mContext == null) {
            return;
        }
        try {
            int iconWidth = resource.getIntrinsicWidth();
            int iconHeight = resource.getIntrinsicHeight();
            int targetHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_13);
            int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_4);
            // Same aspect-preserving math as the bind callbacks; a 60x30 icon at a 39px height is
            // 78px wide.
            int targetWidth = targetHeight * iconWidth / iconHeight;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = targetWidth;
            layoutParams.rightMargin = padding;
            layoutParams.leftMargin = padding;

            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //取出所需动态修改的宽度
            Resources resources = mContext.getResources();
            int llRlRight = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_16);
            int llContentRight = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_16);
            int allWidth = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_32);
            int padding2 = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_8);
            // Example at 1080px and density 3 with a 78px icon and width 0: 1080 - 48 - 48 - 96 -
            // 78 - 0 - 48 = 762px.
            tvParams.width = DeviceUtil.deviceWidth(mContext) - llRlRight - llContentRight - allWidth - layoutParams.width - width - padding2 * 2;
            if (ViewUtil.getTvMeasureWidth(tvNickname) > 0 && ViewUtil.getTvMeasureWidth(tvNickname) > tvParams.width) {
                tvNickname.setLayoutParams(tvParams);
                // When the name is clamped, the icon's left margin shrinks to 1dp so it sits tight
                // against the name.
                layoutParams.leftMargin = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_1);
            } else {
                int extraWidth = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_4);
                tvParams.width = (int) ViewUtil.getTvMeasureWidth(tvNickname) + extraWidth;
                tvNickname.setLayoutParams(tvParams);
            }
            // The icon's params and drawable are set here as well, replacing those the caller
            // applied just before.
            imageView.setLayoutParams(layoutParams);
            imageView.setImageDrawable(resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
