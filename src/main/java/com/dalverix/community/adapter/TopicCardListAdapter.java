/*
 * Binds each topic feed record to a card in the topic detail list: author avatar and name, like
 * count and heart, a cover image sized to half the screen width with a clamped aspect ratio, and
 * badges for video, featured, post type, first topic and linked goods. Tapping the like area
 * updates the record and the card at once, sends the change through a DoLikePresenter that reports
 * back to this adapter, and tells the registered OnItemOnClickListener. Name and avatar taps open
 * the author's home page, the topic label opens that topic's page, and a card tap is forwarded to
 * the listener. Callers set the listener and call setLastPage once no more pages remain, so the
 * final card gets bottom spacing.
 */
package com.dalverix.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.community.R;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.mvp.p.DoLikePresenter;
import com.dalverix.community.mvp.v.DoLikeView;
import com.dalverix.community.ui.activity.OtherHomeActivity;
import com.dalverix.community.ui.activity.TopicsTogetherActivity;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.community.util.DoubleClickCheckUtils;
import com.dalverix.community.util.StringUtils;
import com.dalverix.library.recycleview.base.BaseQuickAdapter;
import com.dalverix.library.recycleview.base.BaseViewHolder;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.view.WebImageView;
import com.airbnb.lottie.LottieAnimationView;
import com.dc.cache.SPFactory;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import com.dalverix.community.constants.CommunityConstants;

/**
 * 描述：话题详情页卡片列表适配器
 *
 */
public class TopicCardListAdapter extends BaseQuickAdapter<TopicCardListModule.DataDTO.RecordsDTO, BaseViewHolder> implements DoLikeView {
    /**
     * Used for image loading and page starts, and cast to Activity at bind time to read the screen
     * width, so it must be an Activity.
     */
    private Context mContext;
    /**
     * Tab key: "hottest" and "newest" map to the analytics tab_type values "hot" and "new", and
     * any other value leaves tab_type out.
     */
    private String mType;
    /**
     * When true, the card at the last data position shows the bottom spacer, so it must be set
     * before that card is bound or rebound.
     */
    private boolean isLastPage = false;
    /**
     * Created in the constructor with this adapter as its view, so like results come back to the
     * DoLikeView methods below.
     */
    private final DoLikePresenter doLikePresenter;

    public void setLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    /**
     * Starts with no data; records are supplied later through the base adapter.
     */
    public TopicCardListAdapter(Context context, String type) {
        super(R.layout.lib_community_topic_card_item, null);
        this.mContext = context;
        this.mType = type;
        doLikePresenter = new DoLikePresenter(this);
    }

    /**
     * Optional; every use is null-checked, so taps still work without a listener and only the
     * callbacks are skipped.
     */
    private OnItemOnClickListener listener;

    /**
     * Runs on every bind, so each branch sets visibility, text and listeners explicitly to
     * overwrite what a recycled holder showed before.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final TopicCardListModule.DataDTO.RecordsDTO item, int position) {
        Space space = helper.getView(R.id.space);
        Space spaceBottom = helper.getView(R.id.space_bottom);
        // Only the first two positions get the top spacer.
        if (position == 0 || position == 1) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }
        // The bottom spacer appears only on the last record, and only after setLastPage(true);
        // with 10 records that is position 9.
        if (isLastPage && position == getData().size() - 1) {
            spaceBottom.setVisibility(View.VISIBLE);
        } else {
            spaceBottom.setVisibility(View.GONE);
        }
        WebImageView ivCard = helper.getView(R.id.topic_img);
        LinearLayout emptyImgView = helper.getView(R.id.empty_img_View);
        ImageView featured_img = helper.getView(R.id.featured_img);
        ImageView topic_goods_img = helper.getView(R.id.topic_goods_img);
        ImageView video_img = helper.getView(R.id.video_img);
        TextView label_single_view = helper.getView(R.id.label_single_view);
        TextView topic_label_view = helper.getView(R.id.topic_label_view);
        ImageView head_img = helper.getView(R.id.head_img);
        TextView head_name_view = helper.getView(R.id.head_name_view);
        LottieAnimationView likeLottieView = helper.getView(R.id.lottie_like_btn);
        ConstraintLayout clRoot = helper.getView(R.id.cl_root);
        int windowsWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth(); //屏幕宽度
        ViewGroup.LayoutParams cardLayoutParams = ivCard.getLayoutParams();
        // Half the screen width minus 27dp, using integer division; e.g. a 1080px screen where
        // 27dp is 81px gives (1080 - 81) / 2 = 499px.
        cardLayoutParams.width = (windowsWidth - DeviceUtil.dp2px(ivCard.getContext(), 27)) / 2;
        ivCard.setLayoutParams(cardLayoutParams);
        String headNameText = item.getTopicFeedUser() != null ? item.getTopicFeedUser().getUserName() : null;
        if (item.getTopicFeedUser() != null) {
            head_img.setVisibility(View.VISIBLE);
            AccessWebImage.with(mContext).load(item.getTopicFeedUser().getHeadImage()).error(R.drawable.lib_community_icon_default_placeholder_header).expectWidth(DeviceUtil.dp2px(mContext, 20)).into(head_img);
            // The filter is reset to 6 on every bind because the long-name branch below widens it
            // to 15 on this same, possibly recycled, view.
            head_name_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            if (TextUtils.isEmpty(headNameText)) {
                head_name_view.setText("");
            } else {
                // setText runs the 6-character LengthFilter, so reading the text back gives the
                // first six characters; the filter is then widened so the added "..." fits. E.g.
                // "abcdefghij" becomes "abcdef...".
                if (headNameText.length() > 6) {
                    head_name_view.setText(headNameText);
                    String name = head_name_view.getText().toString();
                    head_name_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    head_name_view.setText(name + "...");
                } else {
                    head_name_view.setText(item.getTopicFeedUser().getUserName());
                }
            }
        } else {
            head_img.setVisibility(View.GONE);
            head_name_view.setText("");
        }
        head_name_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                    TopicCardListModule.DataDTO.RecordsDTO bean = getData().get(position);
                    if (bean.getTopicFeedUser() != null) {
                        if (bean.getTopicFeedUser() != null) {
                            Map<String, String> map = new HashMap<>();
                            // Analytics payload: the content id (0 when the record has no
                            // content), the author id code, the tab type and the bound position as
                            // index.
                            map.put("content_id", String.valueOf(bean.getTopicFeedContent() != null ? bean.getTopicFeedContent().getId() : 0));
                            map.put("id", String.valueOf(bean.getTopicFeedUser().getIdCode()));
                            if (TextUtils.equals(mType, "hottest")) {
                                map.put("tab_type", "hot");
                            } else if (TextUtils.equals(mType, "newest")) {
                                map.put("tab_type", "new");
                            }
                            map.put("index", String.valueOf(position));
                            BuriedPointAgent.onEvent(EventEnum.DC_content_1_24, PageEnum.COMMUNITY_POST_DETAIL, map);
                            // An isMine value of "1" opens the home page with an empty id; any
                            // other value passes the author's id code.
                            if ("1".equals(bean.getTopicFeedUser().getIsMine())) {
                                OtherHomeActivity.startActivity(mContext, "");
                            } else {
                                OtherHomeActivity.startActivity(mContext, String.valueOf(bean.getTopicFeedUser().getIdCode()));
                            }
                        }

                    }
                }
            }
        });
        // Same navigation as the name tap, without the analytics event.
        head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                    TopicCardListModule.DataDTO.RecordsDTO bean = getData().get(position);
                    if (bean.getTopicFeedUser() != null) {
                        if (bean.getTopicFeedUser() != null) {
                            if ("1".equals(bean.getTopicFeedUser().getIsMine())) {
                                OtherHomeActivity.startActivity(mContext, "");
                            } else {
                                OtherHomeActivity.startActivity(mContext, String.valueOf(bean.getTopicFeedUser().getIdCode()));
                            }
                        }

                    }
                }
            }
        });

        // A count of zero or less shows the text "赞" instead of a number; the heart drawable
        // follows isLike.
        if (item.getFeedNumberLike() != null) {
            String likeCountText = StringUtils.countFormat(item.getFeedNumberLike().getNumberLike());
            if (item.getFeedNumberLike().getNumberLike() <= 0) {
                helper.setText(R.id.like_number_view, "赞");
            } else {
                helper.setText(R.id.like_number_view, likeCountText);
            }
            helper.setVisible(R.id.ll_like, true);
            if (item.getFeedNumberLike().isLike()) {
                likeLottieView.setImageResource(R.drawable.lib_community_detail_heart);
            } else {
                likeLottieView.setImageResource(R.drawable.lib_community_detail_like);
            }
        } else {
            // Without like data the card shows the unliked state, and the like tap below does
            // nothing because it requires feedNumberLike.
            helper.setText(R.id.like_number_view, "赞");
            likeLottieView.setImageResource(R.drawable.lib_community_detail_like);
        }

        LinearLayout llLike = helper.getView(R.id.ll_like);
        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                    // Users who are not logged in are routed to the login page and no like is
                    // sent.
                    boolean logged = SPFactory.createUserSP().isLogin();
                    if (logged == false) {
                        CRouterHelper.getInstance().build("/login/login").navigation();
                        return;
                    }
                    if (getData() != null) {
                        TopicCardListModule.DataDTO.RecordsDTO bean = getData().get(position);
                        TopicCardListModule.DataDTO.RecordsDTO.FeedNumberLikeDTO feedNumberLike = bean.getFeedNumberLike();
                        if (feedNumberLike != null) {
                            mPosition = position;
                            likeLottieView.setImageAssetsFolder("lottie/images");
                            boolean isLike = feedNumberLike.isLike();
                            int count = feedNumberLike.getNumberLike();
                            String type;
                            // Optimistic toggle: a liked card sends type "2" and lowers the count,
                            // never below zero; an unliked card sends "1" and adds one. E.g. liked
                            // with 5 becomes unliked with 4, and unliked with 0 becomes liked with
                            // 1.
                            if (isLike) {
                                //取消点赞
                                likeLottieView.setAnimation("lottie/community_like_cancel_data.json");
                                type = "2";
                                if (count > 0) {
                                    count = count - 1;
                                }
                            } else {
                                //点赞
                                likeLottieView.setAnimation("lottie/community_like_data.json");
                                count = count + 1;
                                type = "1";
                            }
                            int id = 0;
                            if (item.getTopicFeedContent() != null) {
                                id = item.getTopicFeedContent().getId();
                            }
                            // The request goes out before the local state changes; its result
                            // reaches setDoLikeResult, which leaves the card as toggled here.
                            doLikePresenter.doCardLike(String.valueOf(id), String.valueOf(type));
                            if (listener != null) {
                                // The listener receives 2 for a cancel and 1 for a like, matching
                                // the type string sent to the presenter.
                                listener.onCardLikeClick(position, isLike ? 2 : 1);
                            }
                            String countStr = StringUtils.countFormat(count);
                            // Writes the new state into the record so a later rebind shows it
                            // without waiting for the server.
                            feedNumberLike.setLike(!isLike);
                            feedNumberLike.setNumberLike(count);
                            if (feedNumberLike.getNumberLike() <= 0) {
                                helper.setText(R.id.like_number_view, "赞");
                            } else {
                                helper.setText(R.id.like_number_view, countStr);
                            }

                            // Plays the like or cancel animation chosen above; the animation file
                            // must be set before this call.
                            likeLottieView.playAnimation();
                        }
                    }

                }
            }
        });
        // The cover shows only when the record has a file with a non-empty image; otherwise the
        // empty placeholder view takes its place.
        if (item.getTopicFile() != null && !TextUtils.isEmpty(item.getTopicFile().getImage())) {
            emptyImgView.setVisibility(View.GONE);
            ivCard.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = ivCard.getLayoutParams();
            final int width = layoutParams.width;
            int imageHeight = item.getTopicFile().getHeight();
            int imageWidth = item.getTopicFile().getWidth();
            // When the width or height is zero, the height is not recomputed and the params keep
            // their current height.
            if (imageWidth != 0 && imageHeight != 0) {
                float ratio = (float) imageWidth / (float) imageHeight;
                // The ratio is rounded to two decimals, half up, then clamped between 0.75 and
                // 1.333. With a 499px width, 600x800 gives 0.75 and 665px; 1000x2000 gives 0.5,
                // clamped to 0.75, also 665px; 2000x1000 gives 2.0, clamped to 1.333, so 374px.
                float roundedRatio = new BigDecimal(ratio).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                float cardHeight = 0;
                // clamp the aspect ratio to the 3:4 .. 4:3 range
                if (roundedRatio >= 0.75f && roundedRatio <= 1.333f) {
                    cardHeight = width / roundedRatio;
                } else if (roundedRatio < 0.75f) {
                    cardHeight = width / 0.75f;
                } else if (roundedRatio > 1.333f) {
                    cardHeight = width / 1.333f;
                }
                layoutParams.height = Math.round(cardHeight);
            }
            ivCard.setLayoutParams(layoutParams);
            String image = item.getTopicFile().getImage();
            // Video files load their preview URL instead of the image field, but keep the sizing
            // taken from the file's width and height.
            if (item.getTopicFile() != null && item.getTopicFile().getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
                image = item.getTopicFile().getPreViewUrl();
            }
            ivCard.load(image, R.drawable.lib_community_topic_empty_img, R.drawable.lib_community_topic_empty_img);
        } else {
            emptyImgView.setVisibility(View.VISIBLE);
            ivCard.setVisibility(View.GONE);
        }

        // The video icon depends only on the file type, even when the cover is hidden.
        if (item.getTopicFile() != null && item.getTopicFile().getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
            video_img.setVisibility(View.VISIBLE);
        } else {
            video_img.setVisibility(View.GONE);
        }

        if (item.getTopicFeedContent() != null) {
            // Only a highQuality of 3 shows the featured badge, and only a postType of 4 shows the
            // single label.
            if (item.getTopicFeedContent().getHighQuality() == 3) {
                featured_img.setVisibility(View.VISIBLE);
            } else {
                featured_img.setVisibility(View.GONE);
            }
            if (item.getTopicFeedContent().getPostType() == 4) {
                label_single_view.setVisibility(View.VISIBLE);
            } else {
                label_single_view.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(item.getTopicFeedContent().getName())) {
                helper.setVisible(R.id.topic_name_view, false);
            } else {
                helper.setVisible(R.id.topic_name_view, true);
                helper.setText(R.id.topic_name_view, item.getTopicFeedContent().getName());
            }
            // Only the first entry of the topic list is shown and opened, and the label is hidden
            // when that entry's name is empty.
            if (item.getTopicFeedContent().getTopicInfoList() != null && item.getTopicFeedContent().getTopicInfoList().size() > 0) {
                topic_label_view.setVisibility(View.VISIBLE);
                topic_label_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TopicCardListModule.DataDTO.RecordsDTO bean = getData().get(position);
                        if (bean.getTopicFeedContent() != null) {
                            if (bean.getTopicFeedContent().getTopicInfoList().get(0) != null) {
                                // Opens the topic page with the first topic's id and name, both as
                                // strings.
                                TopicsTogetherActivity.startActivity(mContext, String.valueOf(bean.getTopicFeedContent().getTopicInfoList().get(0).getId()), String.valueOf(bean.getTopicFeedContent().getTopicInfoList().get(0).getName()));
                            }
                        }

                    }
                });
                TopicCardListModule.DataDTO.RecordsDTO.TopicFeedContentDTO.TopicInfoListDTO topicInfoListDTO = item.getTopicFeedContent().getTopicInfoList().get(0);
                if (TextUtils.isEmpty(topicInfoListDTO.getName())) {
                    topic_label_view.setVisibility(View.GONE);
                } else {
                    topic_label_view.setVisibility(View.VISIBLE);
                    topic_label_view.setText(topicInfoListDTO.getName());
                }
            } else {
                topic_label_view.setVisibility(View.GONE);
            }
        } else {
            featured_img.setVisibility(View.GONE);
            label_single_view.setVisibility(View.GONE);
            helper.setVisible(R.id.topic_name_view, false);
            topic_label_view.setVisibility(View.GONE);
        }

        // The goods thumbnail needs the goods, its file and a non-empty image; if any of these is
        // missing, it is hidden.
        if (item.getTopicGoods() != null) {
            if (item.getTopicGoods().getTopicFile() != null) {
                if (!TextUtils.isEmpty(item.getTopicGoods().getTopicFile().getImage())) {
                    topic_goods_img.setVisibility(View.VISIBLE);
                    AccessWebImage.with(mContext).load(item.getTopicGoods().getTopicFile().getImage()).error(R.drawable.lib_community_icon_default_placeholder_goods).expectWidth(DeviceUtil.dp2px(mContext, 44)).into(topic_goods_img);
                } else {
                    topic_goods_img.setVisibility(View.GONE);
                }
            } else {
                topic_goods_img.setVisibility(View.GONE);
            }
        } else {
            topic_goods_img.setVisibility(View.GONE);
        }

        // A tap anywhere on the card forwards its bound position to the listener, debounced like
        // the other taps.
        clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            }
        });
    }

    public void setOnItemOnClickListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Set to the bound position on each like tap.
     */
    private int mPosition;

    /**
     * Does nothing, so the card keeps the state applied when the like was tapped.
     */
    @Override
    public void setDoLikeResult() {

    }


    /**
     * The loading, disposable and toast callbacks from DoLikeView are empty, so the presenter
     * shows no progress or messages through this adapter.
     */
    @Override
    public void showLoading(CharSequence message, int cancelable, int outside) {

    }

    @Override
    public void showLoading(CharSequence message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void bindDisposable(Disposable disposable) {

    }

    @Override
    public void showToast(String message) {

    }

    /**
     * Implemented by the hosting screen; the type in onCardLikeClick is 2 after a cancel and 1
     * after a like.
     */
    public interface OnItemOnClickListener {

        void onItemClick(int position);

        void onCardLikeClick(int position, int type);
    }

}
