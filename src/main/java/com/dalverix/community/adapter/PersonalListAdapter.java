/*
 * Fills a two-column grid of personal-page post cards in one of three modes, chosen by a type
 * string: "publish", "like" or "other". convert builds each card: spacing, a cover sized to half
 * the screen width with a clamped aspect ratio, a header, the like count and heart icon, badges, a
 * topic tag and a goods thumbnail. Tapping the like area changes the record in place, plays a
 * Lottie animation and sends the request through DoLikePresenter, which is given this adapter as
 * its DoLikeView. Every view callback here is empty, so the like state set locally is not changed
 * again by this adapter after the request.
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

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.community.R;
import com.dalverix.community.module.CommunityPersonalMineTopicModule;
import com.dalverix.community.mvp.p.DoLikePresenter;
import com.dalverix.community.mvp.v.DoLikeView;
import com.dalverix.community.ui.activity.CommunityDetailActivity;
import com.dalverix.community.ui.activity.OtherHomeActivity;
import com.dalverix.community.ui.activity.TopicsTogetherActivity;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.community.util.DoubleClickCheckUtils;
import com.dalverix.community.util.StringUtils;
import com.dalverix.library.recycleview.base.BaseQuickAdapter;
import com.dalverix.library.recycleview.base.BaseViewHolder;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.webimage.AccessWebImage;
import com.airbnb.lottie.LottieAnimationView;
import com.dc.cache.SPFactory;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import com.dalverix.community.constants.CommunityConstants;

/**
 * 个人主页列表，包括发布帖子，点赞帖子，他人的帖子
 */

public class PersonalListAdapter extends BaseQuickAdapter<CommunityPersonalMineTopicModule.DataDTO.RecordsBean, BaseViewHolder> implements DoLikeView {
    /**
     * Must be an Activity, because convert casts it to read the window width. It is also used for
     * image loading and for starting activities.
     */
    private Context mContext;
    /**
     * Type strings other than "publish", "like" and "other" skip the whole header block, so the
     * header views keep their recycled state.
     */
    private String mType;
    private final DoLikePresenter doLikePresenter;
    private int mPosition;
    /**
     * Passed unchanged to CommunityDetailActivity when a cover is tapped.
     */
    private int fromInsert;
    /**
     * When true, the last item gets the bottom spacer. The caller sets it through setLastPage once
     * the final page has loaded.
     */
    private boolean isLastPage = false;

    /**
     * Only stores the flag. It takes effect the next time the last item is bound, because this
     * method triggers no refresh.
     */
    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    /**
     * Passes null as the initial data, so records are supplied later through the base adapter. The
     * presenter is created here with this adapter as its view.
     */
    public PersonalListAdapter(Context context, String type, int fromInsert) {
        super(R.layout.lib_community_personal_item, null);
        mContext = context;
        mType = type;
        this.fromInsert = fromInsert;
        doLikePresenter = new DoLikePresenter(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityPersonalMineTopicModule.DataDTO.RecordsBean item, int position) {
        Space spaceTop = helper.getView(R.id.space);
        Space spaceBottom = helper.getView(R.id.space_bottom);
        // The first two positions form the top row of the two-column grid, which the half-width
        // calculation below assumes, so only they get the top spacer.
        if (position == 0 || position == 1) {
            spaceTop.setVisibility(View.VISIBLE);
        } else {
            spaceTop.setVisibility(View.GONE);
        }

        // Only the very last record of the final page gets bottom space, so the space is not added
        // while more pages may still load.
        if (isLastPage && position == getData().size() - 1) {
            spaceBottom.setVisibility(View.VISIBLE);
        } else {
            spaceBottom.setVisibility(View.GONE);
        }

        ImageView topicImg = helper.getView(R.id.topic_img);
        LinearLayout emptyView = helper.getView(R.id.empty_img_View);
        ImageView featuredImg = helper.getView(R.id.featured_img);
        ImageView topicGoodsImg = helper.getView(R.id.topic_goods_img);
        ImageView videoImg = helper.getView(R.id.video_img);
        TextView labelView = helper.getView(R.id.label_single_view);
        TextView topicLabelView = helper.getView(R.id.topic_label_view);
        ImageView headImg = helper.getView(R.id.head_img);
        TextView headName = helper.getView(R.id.head_name_view);
        LottieAnimationView lottieAnimationView = helper.getView(R.id.lottie_like_btn);
        //设置宽高
        int windowsW = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        // Each cover takes half of what remains after subtracting 27dp from the window width. For
        // example, in a 1080px window where 27dp comes to 81px, (1080 - 81) / 2 = 499px.
        ViewGroup.LayoutParams layoutParams = topicImg.getLayoutParams();
        layoutParams.width = (windowsW - DeviceUtil.dp2px(topicImg.getContext(), 27)) / 2;
        topicImg.setLayoutParams(layoutParams);

        // Own posts hide the avatar and reuse the name view to show the creation time.
        if (TextUtils.equals(mType, "publish")) {
            headImg.setVisibility(View.GONE);
            helper.setText(R.id.head_name_view, item.getCreateTime());


        } else if (TextUtils.equals(mType, "like") || TextUtils.equals(mType, "other")) {

            // A missing author hides the avatar and clears the name, so no stale author from a
            // recycled card is shown.
            if (item.getTopicFeedUser() != null) {
                headImg.setVisibility(View.VISIBLE);
                //头像
                AccessWebImage.with(mContext)
                        .load(item.getTopicFeedUser().getHeadImage())
                        .error(R.drawable.lib_community_icon_default_placeholder_header)
                        .expectWidth(DeviceUtil.dp2px(mContext, 20))
                        .into(headImg);
                String username = item.getTopicFeedUser().getUserName();
                // Names are cut to 6 characters. The full name is set under a 6-character filter,
                // which keeps only its first 6 characters. That text is read back, then the filter
                // is widened to 15 so the appended "..." survives. For example, "abcdefghij"
                // becomes "abcdef...". The filter is reset to 6 on every bind because the widened
                // one stays on recycled views.
                headName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                if (TextUtils.isEmpty(username)) {
                    headName.setText("");
                } else {
                    if (username.length() > 6) {
                        headName.setText(username);
                        String text = headName.getText().toString();
                        headName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                        headName.setText(text + "...");
                    } else {
                        headName.setText(username);
                    }
                }

            } else {
                headImg.setVisibility(View.GONE);
                headName.setText("");
            }
            // Tapping the name or the avatar re-reads the record at the position captured when the
            // card was bound. Fast repeat taps are ignored. If isMine is "1", OtherHomeActivity
            // opens with an empty id. Otherwise it opens with the author's idCode. These listeners
            // are only set in the "like" and "other" modes.
            headName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                        CommunityPersonalMineTopicModule.DataDTO.RecordsBean recordsBean = getData().get(position);
                        if (recordsBean.getTopicFeedUser() != null) {
                            if (recordsBean.getTopicFeedUser() != null) {
                                if ("1".equals(recordsBean.getTopicFeedUser().getIsMine())) {
                                    OtherHomeActivity.startActivity(mContext,"");
                                } else {
                                    OtherHomeActivity.startActivity(mContext,recordsBean.getTopicFeedUser().getIdCode()+"");

                                }
                            }
                        }
                    }
                }
            });
            headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                        CommunityPersonalMineTopicModule.DataDTO.RecordsBean recordsBean = getData().get(position);
                        if (recordsBean.getTopicFeedUser() != null) {
                            if (recordsBean.getTopicFeedUser() != null) {
                                if ("1".equals(recordsBean.getTopicFeedUser().getIsMine())) {
                                    OtherHomeActivity.startActivity(mContext,"");
                                } else {
                                    OtherHomeActivity.startActivity(mContext,recordsBean.getTopicFeedUser().getIdCode()+"");

                                }
                            }
                        }
                    }
                }
            });
        }
        // A count of zero or less shows the "赞" label instead of a number. Otherwise the count
        // goes through StringUtils.countFormat. The heart drawable follows isLike.
        if (item.getFeedNumberLike() != null) {
            String countFormat = StringUtils.countFormat(item.getFeedNumberLike().getNumberLike());
            if (item.getFeedNumberLike().getNumberLike() <= 0) {
                helper.setText(R.id.like_number_view, "赞");
            } else {
                helper.setText(R.id.like_number_view, countFormat);
            }
            helper.setVisible(R.id.ll_like, true);

            if (item.getFeedNumberLike().isLike()) {
                lottieAnimationView.setImageResource(R.drawable.lib_community_detail_heart);
            } else {
                lottieAnimationView.setImageResource(R.drawable.lib_community_detail_like);
            }

        } else {
            helper.setText(R.id.like_number_view, "赞");
            lottieAnimationView.setImageResource(R.drawable.lib_community_detail_like);
        }

        LinearLayout mLinLike = helper.getView(R.id.ll_like);
        mLinLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                    // A logged-out user is sent to the login route, and the record and icon stay
                    // as they were.
                    if (!SPFactory.createUserSP().isLogin()) {
                        CRouterHelper.getInstance().build("/login/login").navigation();
                        return;
                    } else {
                        // Each guard returns quietly: no list, no record at this position, or no
                        // like object means no request and no UI change.
                        if (getData() == null) {
                            return;
                        }
                        CommunityPersonalMineTopicModule.DataDTO.RecordsBean model = getData().get(position);
                        if (model == null) {
                            return;
                        }
                        CommunityPersonalMineTopicModule.DataDTO.RecordsBean.FeedNumberLikeBean numberLike = model.getFeedNumberLike();
                        if (numberLike == null) {
                            return;
                        }
                        mPosition = position;
                        // Sets the asset folder before an animation file is chosen, so the Lottie
                        // JSON can find its images.
                        lottieAnimationView.setImageAssetsFolder("lottie/images");
                        boolean like = numberLike.isLike();
                        int number = numberLike.getNumberLike();
                        String type = "";
                        // Toggles the like. An existing like sends type "2", plays the cancel
                        // animation and lowers the count, but never below 0. Otherwise it sends
                        // type "1", raises the count and plays the like animation. For example,
                        // liked with 5 becomes unliked with 4, and the label shows countFormat(4).
                        if (like) {
                            type = "2";
                            lottieAnimationView.setAnimation("lottie/community_like_cancel_data.json");
                            if (number > 0) {
                                number--;
                            }
                        } else {
                            type = "1";
                            number++;
                            lottieAnimationView.setAnimation("lottie/community_like_data.json");
                        }
                        // The post id falls back to 0 when the content object is missing, and it
                        // is sent as a string.
                        int id = 0;
                        if (model.getTopicFeedContent() != null) {
                            id = model.getTopicFeedContent().getId();
                        }
                        // The request goes out first, and then the record itself is updated, so a
                        // later rebind of this card reads the toggled state without waiting for a
                        // response.
                        doLikePresenter.doCardLike(String.valueOf(id), String.valueOf(type));

                        String countFormat = StringUtils.countFormat(number);
                        numberLike.setLike(!like);
                        numberLike.setNumberLike(number);

                        // The label follows the same rule as in binding: a count of 0 shows "赞".
                        if (numberLike.getNumberLike() <= 0) {
                            helper.setText(R.id.like_number_view, "赞");
                        } else {
                            helper.setText(R.id.like_number_view, countFormat);
                        }

                        // The animation plays on the current view. The next bind replaces it with
                        // the static heart or like drawable.
                        lottieAnimationView.playAnimation();
                    }
                }
            }
        });

        // A cover is shown only when the file has a non-empty image URL. Otherwise the empty-image
        // layout takes its place.
        if (item.getTopicFile() != null && !TextUtils.isEmpty(item.getTopicFile().getImage())) {
            emptyView.setVisibility(View.GONE);
            topicImg.setVisibility(View.VISIBLE);
            topicImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event uses "my_publish" for the publish mode and "my_like" for
                    // every other mode, including "other". It is sent before the content check, so
                    // it fires even when no detail page opens.
                    if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                        if (getData() == null) return;
                        if(position<0||position>=getData().size()) return;
                        CommunityPersonalMineTopicModule.DataDTO.RecordsBean recordsBean = getData().get(position);
                        Map<String, String> properties = new HashMap<>();
                        if ("publish".equals(mType)) {
                            properties.put("tab_type", "my_publish");
                        } else {
                            properties.put("tab_type", "my_like");
                        }
                        BuriedPointAgent.onEvent(EventEnum.DC_content_1_5, PageEnum.V_COMMUNITY_PERSONAL, properties);
                        if (recordsBean.getTopicFeedContent() == null) return;
                        CommunityDetailActivity.startActivity(mContext, recordsBean.getTopicFeedContent().getId() + "", fromInsert);
                    }
                }
            });

            ViewGroup.LayoutParams params = topicImg.getLayoutParams();

            // The width was set just above, so the height is derived from the file's width/height
            // ratio. The ratio is rounded to two decimals and clamped to the range 0.75 to 1.333.
            // If either dimension is 0, the height stays 0.
            int imgWidth = params.width;
            float imgHeight = 0;
            float multiple = 0;
            int height = item.getTopicFile().getHeight();
            int width = item.getTopicFile().getWidth();
            if (width == 0 || height == 0) {
                multiple = 0;
            } else {
                imgHeight = 0;
                multiple = (float) width / (float) height;
                BigDecimal decimal = new BigDecimal(multiple);
                // Rounding half-up to two decimals: for example, 1920x1080 gives 1.777…, which
                // becomes 1.78. That is above 1.333, so the height is 499 / 1.333 ≈ 374px.
                multiple = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                if (multiple >= 0.75f && multiple <= 1.333f) {
                    imgHeight = imgWidth / multiple;
                } else if (multiple < 0.75f) {
                    // A portrait file such as 1080x1920 gives 0.56, which is below 0.75, so the
                    // height is 499 / 0.75 ≈ 665px.
                    imgHeight = imgWidth / 0.75f;
                } else if (multiple > 1.333f) {
                    imgHeight = imgWidth / 1.333f;
                }
            }
            params.height = Math.round(imgHeight);
            topicImg.setLayoutParams(params);
            String image = item.getTopicFile().getImage();
            String previewImage = image;
            // Videos load their preview URL instead of the image. They still need a non-empty
            // image to reach this branch.
            if (item.getTopicFile() != null && item.getTopicFile().getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
                previewImage = item.getTopicFile().getPreViewUrl();
            }
            // The load targets the computed width and uses the empty-topic drawable while loading,
            // for a null URL and on error.
            AccessWebImage.with(mContext)
                    .load(previewImage)
                    .expectWidth(params.width)
                    .placeholder(R.drawable.lib_community_topic_empty_img)
                    .fallback(R.drawable.lib_community_topic_empty_img)
                    .error(R.drawable.lib_community_topic_empty_img)
                    .into(topicImg);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            topicImg.setVisibility(View.GONE);
        }
        // The video marker depends only on the file type, whatever the outcome of the cover branch
        // above.
        if (item.getTopicFile() != null && item.getTopicFile().getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
            videoImg.setVisibility(View.VISIBLE);
        } else {
            videoImg.setVisibility(View.GONE);
        }
        // Without content, every badge, the name and the topic tag are hidden, so none is left
        // over from a recycled card.
        if (item.getTopicFeedContent() != null) {

            // The featured badge shows only when highQuality equals 3, and the label shows only
            // when postType equals 4.
            if (item.getTopicFeedContent().getHighQuality() == 3) {
                featuredImg.setVisibility(View.VISIBLE);
            } else {
                featuredImg.setVisibility(View.GONE);
            }
            if (item.getTopicFeedContent().getPostType() == 4) {
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(item.getTopicFeedContent().getName())) {
                helper.setVisible(R.id.topic_name_view, false);
            } else {
                helper.setVisible(R.id.topic_name_view, true);
                helper.setText(R.id.topic_name_view, item.getTopicFeedContent().getName());
            }


            // Only the first topic in the list is used. Its label is hidden when that topic has no
            // name.
            if (item.getTopicFeedContent().getTopicInfoList() != null && item.getTopicFeedContent().getTopicInfoList().size() > 0) {
                topicLabelView.setVisibility(View.VISIBLE);
                topicLabelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This listener reads the record captured when the card was bound, not the
                        // one at the current position.
                        CommunityPersonalMineTopicModule.DataDTO.RecordsBean.TopicFeedContentBean.TopicInfoListBean topicInfoListBean = item.getTopicFeedContent().getTopicInfoList().get(0);
                        if (topicInfoListBean != null) {
                            TopicsTogetherActivity.startActivity(mContext, item.getTopicFeedContent().getTopicInfoList().get(0).getId() + "", topicInfoListBean.getName());
                        }
                    }
                });
                CommunityPersonalMineTopicModule.DataDTO.RecordsBean.TopicFeedContentBean.TopicInfoListBean topicInfoListBean = item.getTopicFeedContent().getTopicInfoList().get(0);
                if (TextUtils.isEmpty(topicInfoListBean.getName())) {
                    topicLabelView.setVisibility(View.GONE);
                } else {
                    topicLabelView.setVisibility(View.VISIBLE);
                    topicLabelView.setText(topicInfoListBean.getName());
                }
            } else {
                topicLabelView.setVisibility(View.GONE);
            }


        } else {
            featuredImg.setVisibility(View.GONE);
            labelView.setVisibility(View.GONE);
            helper.setVisible(R.id.topic_name_view, false);
            topicLabelView.setVisibility(View.GONE);
        }

        // The goods thumbnail needs the goods, its file and a non-empty image, and is loaded at a
        // 44dp target width.
        if (item.getTopicGoods() != null && item.getTopicGoods().getTopicFile() != null && !TextUtils.isEmpty(item.getTopicGoods().getTopicFile().getImage())) {
            topicGoodsImg.setVisibility(View.VISIBLE);
            AccessWebImage.with(mContext)
                    .load(item.getTopicGoods().getTopicFile().getImage())
                    .error(R.drawable.lib_community_icon_default_placeholder_goods)
                    .expectWidth(DeviceUtil.dp2px(mContext, 44))
                    .into(topicGoodsImg);
        } else {
            topicGoodsImg.setVisibility(View.GONE);
        }


    }

    /**
     * The DoLikeView callbacks below all do nothing, so toasts, loading states, disposables and
     * the like result from the presenter have no visible effect here.
     */
    @Override
    public void showToast(String message) {

    }

    @Override
    public void showLoading(CharSequence msg) {

    }

    @Override
    public void showLoading(CharSequence msg, int duration, int arc) {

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
    public void setDoLikeResult() {


    }
}
