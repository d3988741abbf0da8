/*
 * Binds comment records into a RecyclerView list with two row layouts, one for top-level comments
 * and one for replies, registered as view types 0 and 1. convert fills each row from a record:
 * avatar, name, time, author badge, like count, pinned tag or expand-more link, and reply text
 * that starts with "@name" for level-one records that have a parent user. A user label icon loads
 * asynchronously, and when it arrives the resetNameWidth overloads cap the nickname width from the
 * space the other row elements leave. The comment id set through setHighlightCommentId is flashed
 * once with a fading overlay, guarded by a flag shared by all binds. Taps pass the bound position
 * to the listener set through setCommentItemClickListener, and likes are also applied to the
 * record and the row right away.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalverix.community.R;
import com.dalverix.community.listerer.CtmAnimationListener;
import com.dalverix.community.listerer.OnCommentItemClickListener;
import com.dalverix.community.module.CommentsListModule;
import com.dalverix.community.module.dto.UserInfoDTO;
import com.dalverix.community.module.dto.UserLabelsDTO;
import com.dalverix.community.ui.activity.OtherHomeActivity;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.community.util.DoubleClickCheckUtils;
import com.dalverix.community.util.StringUtils;
import com.dalverix.community.util.ViewUtil;
import com.dalverix.library.recycleview.base.BaseMultiItemQuickAdapter;
import com.dalverix.library.recycleview.base.BaseViewHolder;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.webimage.AccessWebImage;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dc.cache.SPFactory;

import java.util.List;

/**
 * One record type serves both row kinds; getcLevel picks the bind branch and the width formula
 * used for the nickname.
 */
public class QuickCommentAdapter extends BaseMultiItemQuickAdapter<CommentsListModule.DataDTO.RecordsDTO, BaseViewHolder> {

    /**
     * Null until setCommentItemClickListener is called; each handler checks it for null, and the
     * like handler still updates the record and row locally when it is null.
     */
    private OnCommentItemClickListener commentItemClickListener;
    /**
     * Used for resources, image loading, screen width and starting activities; resetNameWidth and
     * the label-image callback return early when it is null.
     */
    private Context mContext;
    //需要高亮的评论id
    private String highlightCommentId;
    //高亮只展示一次，防止多次闪烁
    private boolean isShowedHighlightAnimation = false;

    public QuickCommentAdapter(Context context) {
        // No initial data is passed, which is why clearData checks mData for null.
        super(null);
        // convert looks up the pinned-tag view only for cLevel 0 and the load-more view only for
        // other levels, so each layout must contain the ids its branch reads.
        addItemType(0, R.layout.lib_community_item_comments);
        addItemType(1, R.layout.lib_community_comments_level_two);
        mContext = context;
    }

    /**
     * Has no effect once a highlight has played, since isShowedHighlightAnimation is never reset;
     * a null id matches no record.
     */
    public void setHighlightCommentId(String commentId){
        highlightCommentId = commentId;
    }

    /**
     * Caps the nickname width when no label drawable is applied; convert passes a tag width of 0.
     * The cap is the screen width minus fixed paddings, the author badge (26dp unless GONE), the
     * tag width (zeroed if the tag is GONE), the measured time text and two 4dp gaps; level 0 also
     * removes a 32dp pinned-tag allowance, other levels remove 60dp and 24dp instead. At 3px per
     * dp on a 1080px screen, level 0, badge shown, time 150px: 1080-90-189-78-96-0-150-24 = 453px.
     */
    private void resetNameWidth(TextView textView, TextView timeTextView, ImageView userTag, ImageView authorTag, int userTagWidth , CommentsListModule.DataDTO.RecordsDTO item){
        // Any null view or item skips resizing and leaves the existing layout params.
        if(mContext == null || textView == null || timeTextView == null || userTag == null || authorTag == null || item == null){
            return;
        }
        try{
            //名字/时间/标签/布局宽度 固定可以根据这个来动态控制各宽度

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            Resources res = mContext.getResources();

            int paddingWidth = res.getDimensionPixelOffset(R.dimen.lib_widget_dp_30);
            int paddingWidth_two = res.getDimensionPixelOffset(R.dimen.lib_widget_dp_60);
            int padingTextWidth = res.getDimensionPixelOffset(R.dimen.lib_widget_dp_63) ;
            int padingTimeWidth = res.getDimensionPixelOffset(R.dimen.lib_widget_dp_4) ;
            int padingauthorWidth = res.getDimensionPixelOffset(R.dimen.lib_widget_dp_26);
            int padingTopTagWidth = res.getDimensionPixelOffset(R.dimen.lib_widget_dp_32);
            int padingMagrinWidth_two = res.getDimensionPixelOffset(R.dimen.lib_widget_dp_24);

            // A hidden badge or tag takes no space, so its width drops out of the budget.
            if(authorTag.getVisibility() == View.GONE) {
                padingauthorWidth = 0;
            }

            if(userTag.getVisibility() == View.GONE){
                userTagWidth = 0 ;
            }

            if (item.getcLevel() == 0) {
                lp.width = (int) (DeviceUtil.deviceWidth(mContext) - paddingWidth - padingTextWidth - padingauthorWidth - padingTopTagWidth - userTagWidth - ViewUtil.getTvMeasureWidth(timeTextView) - padingTimeWidth * 2);
                //二级评论
            } else {
                lp.width = (int) (DeviceUtil.deviceWidth(mContext) - paddingWidth - paddingWidth_two - padingTextWidth - padingauthorWidth - padingMagrinWidth_two - userTagWidth - ViewUtil.getTvMeasureWidth(timeTextView) - padingTimeWidth * 2);
            }
            textView.setText(textView.getText().toString());

            // A name wider than the cap gets the cap; otherwise it gets its measured width plus
            // 4dp, so a 300px name becomes 312px at 3px per dp, and a name measuring 0 still gets
            // 4dp.
            if (ViewUtil.getTvMeasureWidth(textView) > 0 && ViewUtil.getTvMeasureWidth(textView) > lp.width) {
                textView.setLayoutParams(lp);
            } else {
                lp.width = (int)ViewUtil.getTvMeasureWidth(textView) + res.getDimensionPixelOffset(R.dimen.lib_widget_dp_4);
                textView.setLayoutParams(lp);
            }
        }catch(Exception e){
            // Failures are only logged; the name keeps its previous layout params.
            e.printStackTrace();
        }
    }
    /**
     * Used once a label drawable has loaded: the tag is scaled to 13dp height, its scaled width
     * enters the name budget, and the tag view receives the new params and the drawable. Only one
     * 4dp time gap is subtracted here, and the null check does not cover userTagRight or the
     * drawable.
     */
    private void resetNameWidth(TextView textView, TextView timeTextView, ImageView userTagLeft, ImageView authorView, ImageView userTagRight, Drawable userTagDrawable, CommentsListModule.DataDTO.RecordsDTO item){
        if(mContext == null || textView == null || timeTextView == null || userTagLeft == null || authorView == null || item == null){
            return;
        }
        try{
            int drawImgWidth =userTagDrawable.getIntrinsicWidth();
            int drawImgHeight =userTagDrawable.getIntrinsicHeight();
            int convertHeight= mContext.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_13);
            int convertMargin= mContext.getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_4);
            LinearLayout.LayoutParams lpTag = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Integer math, intrinsic width times 13dp over intrinsic height: a 120x40 drawable at
            // 3px per dp gives 120*39/40 = 117px. A zero intrinsic height throws
            // ArithmeticException, which the catch swallows, so nothing is changed.
            lpTag.width = (drawImgWidth * convertHeight) / drawImgHeight;
            lpTag.height = convertHeight;
            lpTag.rightMargin=convertMargin;
            lpTag.leftMargin=convertMargin;
            // The tag's 4dp side margins are not counted in this width.
            int userTagWidth = lpTag.width;
            //名字/时间/标签/布局宽度 固定可以根据这个来动态控制各宽度
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            Resources res = mContext.getResources();
            int paddingWidth = res.getDimensionPixelOffset(R.dimen.lib_widget_dp_30);
            int paddingWidth_two = res.getDimensionPixelOffset(R.dimen.lib_widget_dp_60);
            int padingTextWidth = res.getDimensionPixelOffset(R.dimen.lib_widget_dp_63) ;
            int padingTimeWidth = res.getDimensionPixelOffset(R.dimen.lib_widget_dp_4) ;
            int padingauthorWidth = res.getDimensionPixelOffset(R.dimen.lib_widget_dp_26);
            int padingTopTagWidth = res.getDimensionPixelOffset(R.dimen.lib_widget_dp_32);
            int padingMagrinWidth_two = res.getDimensionPixelOffset(R.dimen.lib_widget_dp_24);

            if(authorView.getVisibility() == View.GONE) {
                padingauthorWidth = 0;
            }

            // convert passes the same view as userTagLeft and userTagRight, so the view being laid
            // out also decides whether its width counts.
            if(userTagLeft.getVisibility() == View.GONE){
                userTagWidth = 0 ;
            }

            if (item.getcLevel() == 0) {
                lp.width = (int) (DeviceUtil.deviceWidth(mContext) - paddingWidth - padingTextWidth - padingauthorWidth - padingTopTagWidth - userTagWidth - ViewUtil.getTvMeasureWidth(timeTextView) - padingTimeWidth);
                //二级评论
            } else {
                lp.width = (int) (DeviceUtil.deviceWidth(mContext) - paddingWidth - paddingWidth_two - padingTextWidth - padingauthorWidth - padingMagrinWidth_two - userTagWidth - ViewUtil.getTvMeasureWidth(timeTextView) - padingTimeWidth);
            }
            textView.setText(textView.getText().toString());

            // When the name is capped, the tag's left margin shrinks to 1dp so it sits closer to
            // the name.
            if (ViewUtil.getTvMeasureWidth(textView) > 0 && ViewUtil.getTvMeasureWidth(textView) > lp.width) {
                lpTag.leftMargin = res.getDimensionPixelOffset(R.dimen.lib_widget_dp_1);
                textView.setLayoutParams(lp);
            } else {
                lp.width = (int)ViewUtil.getTvMeasureWidth(textView) + res.getDimensionPixelOffset(R.dimen.lib_widget_dp_4);
                textView.setLayoutParams(lp);
            }
            // Tag params are applied after the name in both branches, so the tag always gets its
            // scaled size.
            userTagRight.setLayoutParams(lpTag);
            userTagRight.setImageDrawable(userTagDrawable);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsListModule.DataDTO.RecordsDTO item, int position) {
        // Views present in both layouts are fetched up front; the pinned-tag and load-more views
        // are fetched inside the level branch.
        ImageView iv_user_image = helper.getView(R.id.iv_user_image);
        TextView tv_nickName = helper.getView(R.id.tv_nickName);
        ImageView iv_userTag = helper.getView(R.id.iv_userTag);
        TextView tv_commentContent = helper.getView(R.id.tv_commentContent);
        TextView tv_commentTime = helper.getView(R.id.tv_commentTime);
        RelativeLayout rl_root = helper.getView(R.id.rl_root);
        RelativeLayout rl_bg = helper.getView(R.id.rl_bg);
        final View bgV = helper.getView(R.id.v_bg);
        ImageView iv_author_view = helper.getView(R.id.iv_author_view);
        LottieAnimationView commentLikeLAV = helper.getView(R.id.iv_comment_like);
        TextView commentLikeNumTV = helper.getView(R.id.tv_comment_like);
        LinearLayout commentLikeLL = helper.getView(R.id.comment_like_layout);
        // Stays null for cLevel 0 rows, which skips the load-more listener at the end of convert.
        TextView tv_load_more = null;
        if (item != null) {
            if (item.getcLevel() == 0) {
                TextView tv_top_tag = helper.getView(R.id.tv_comment_top_tag);
                // Reset to GONE first because holders are recycled, then shown again only for
                // pinned records.
                tv_top_tag.setVisibility(View.GONE);
                if (item.isTop()) {
                    tv_top_tag.setVisibility(View.VISIBLE);
                }
            } else {
                tv_load_more = helper.getView(R.id.tv_comment_load_more);
                // When the record's expand text is empty, the fixed Chinese label is shown
                // instead.
                if (item.isShowExpandMore()) {
                    tv_load_more.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getExpandText())) {
                        tv_load_more.setText(item.getExpandText());
                    } else {
                        tv_load_more.setText("展开更多回复");
                    }
                } else {
                    tv_load_more.setVisibility(View.GONE);
                }
            }

            if (item.isAuthor()) {
                iv_author_view.setVisibility(View.VISIBLE);
            } else {
                iv_author_view.setVisibility(View.GONE);
            }

            //评论点赞数
            if(item.getLikeNum() > 0) {
                // A count of zero or less shows an empty label rather than 0.
                commentLikeNumTV.setText(StringUtils.countFormat(item.getLikeNum()));
            } else {
                commentLikeNumTV.setText("");
            }
            // The like state is carried as the Lottie view's selected state.
            commentLikeLAV.setSelected(item.isLike());

            String commentTime = item.getCommentTime();
            if (!TextUtils.isEmpty(commentTime)) {
                // The time gets a middle-dot prefix; an empty time clears the field so a recycled
                // row does not keep the old one.
                tv_commentTime.setText("· " + commentTime);
            } else {
                tv_commentTime.setText("");
            }

            UserInfoDTO userInfo = item.getUserInfo();
            if (null != userInfo) {
                String userImage = userInfo.getAvatar();
                if (!TextUtils.isEmpty(userImage)) {
                    // The avatar is requested at about 32dp wide and cropped to a circle; a failed
                    // load, an empty URL and missing user info all end on the default header
                    // placeholder.
                    AccessWebImage.with(mContext).load(userImage).expectWidth(DeviceUtil.dp2px(mContext, 32)).transformation(new CircleCrop()).error(R.drawable.lib_community_icon_default_placeholder_header).into(iv_user_image);
                } else {
                    iv_user_image.setImageResource(R.drawable.lib_community_icon_default_placeholder_header);
                }
                String userName = userInfo.getName();
                if (!TextUtils.isEmpty(userName)) {
                    tv_nickName.setText(userName);
                } else {
                    tv_nickName.setText("");
                }
            } else {
                iv_user_image.setImageResource(R.drawable.lib_community_icon_default_placeholder_header);
                tv_nickName.setText("");
            }

            String commentContent = item.getCommentContent();
            if (!TextUtils.isEmpty(commentContent)) {
                // The reply prefix applies only to cLevel 1 with a parent user; other levels show
                // the raw content.
                if (item.getcLevel() == 1 && item.getPuserInfo() != null) {
                    View view_comment_user_name_click_VV = helper.getView(R.id.view_comment_user_name_click);
                    view_comment_user_name_click_VV.setVisibility(View.VISIBLE);

                    // "回复" fills indices 0-1, " @" starts at 2, the name starts at 4 and one space
                    // follows it, so the range 2 to 5+length colours " @name " including that
                    // space; for the name "Ann" the range is 2 to 8.
                    SpannableString spannableString = new SpannableString("回复" + " @" + item.getPuserInfo().getName() + " " + commentContent);
                    ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#87579F"));
                    spannableString.setSpan(foregroundColorSpan2, 2, 5+item.getPuserInfo().getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_commentContent.setText(spannableString);

                    // The overlay view lets the @name open the parent user's home page apart from
                    // the row click.
                    view_comment_user_name_click_VV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OtherHomeActivity.startActivity(mContext, item.getPuserInfo().getIdCode());
                        }
                    });
                    // The overlay is as wide as " @name" measured at 13sp plus 5px; requestLayout
                    // is needed because the existing params object is changed in place.
                    Paint p = new Paint();
                    p.setTextSize(SizeUtils.sp2px(13));
                    float width = p.measureText(" @" + item.getPuserInfo().getName());
                    ViewGroup.LayoutParams layoutParams = view_comment_user_name_click_VV.getLayoutParams();
                    layoutParams.width = (int)width +5;
                    view_comment_user_name_click_VV.requestLayout();

                } else {
                    tv_commentContent.setText(commentContent);
                    //需要设置一级评论的view_comment_user_name_click是隐藏的，不然点正文有可能会点到却响应了这里的view_comment_user_name_click
                    View view_comment_user_name_click_VV = helper.getView(R.id.view_comment_user_name_click);
                    if(view_comment_user_name_click_VV != null){
                        view_comment_user_name_click_VV.setVisibility(View.GONE);
                    }
                }

            } else {
                // Empty content also hides the overlay, so a recycled reply row cannot leave it
                // clickable.
                tv_commentContent.setText("");
                View view_comment_user_name_click_VV = helper.getView(R.id.view_comment_user_name_click);
                if(view_comment_user_name_click_VV != null){
                    view_comment_user_name_click_VV.setVisibility(View.GONE);
                }
            }

            // Posted so it runs after layout, when rl_root has its real size; read at once, its
            // width and height could still be 0. The overlay then covers the whole row.
            bgV.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams mParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    mParams.width = rl_root.getWidth();
                    mParams.height = rl_root.getHeight();
                    bgV.setLayoutParams(mParams);
                }
            });

            //只高亮指定评论id
            //已经执行过了一次高亮，此时item就无需再高亮
            if(String.valueOf(item.getId()).equals(highlightCommentId) && !isShowedHighlightAnimation){
                //将状态置为true，此处展示了高亮，后面就不进入此分支了
                isShowedHighlightAnimation = true;
                //显示高亮背景遮罩
                bgV.setVisibility(View.VISIBLE);
                //设置此处评论的高亮背景色
                bgV.setBackgroundColor(Color.parseColor("#29A38843"));

                //延迟1.5s后渐隐高亮背景
                rl_bg.postDelayed(new Runnable() {
                    // A record matches when String.valueOf of its id equals highlightCommentId;
                    // the flag is set before the 1500ms delay, so a rebind during the wait cannot
                    // start a second flash.
                    @Override
                    public void run() {
                        // Fades alpha from 1 to 0 over 800ms; setting GONE when it ends keeps the
                        // overlay from snapping back, because the animation does not keep its
                        // final alpha.
                        Animation animation = new AlphaAnimation(1f , 0f);
                        animation.setDuration(800);
                        animation.setAnimationListener(new CtmAnimationListener(){
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                bgV.setVisibility(View.GONE);
                            }
                        });
                        bgV.startAnimation(animation);
                    }
                }, 1000 + 500);

            }else{
                // Rows that do not match hide the overlay, clearing one left visible on a recycled
                // holder.
                bgV.setVisibility(View.GONE);
            }
        }

        // Only the first label's icon is shown.
        List<UserLabelsDTO> labelsDTOList = item.getUserLabelsList();
        // The tag holds the URL this bind expects; clearing it makes a late image callback from an
        // earlier bind of this holder ignore itself.
        iv_userTag.setTag(null);
        if (labelsDTOList != null && !labelsDTOList.isEmpty()) {
            String userTagImagUrl = labelsDTOList.get(0).getIcon();
            if (!TextUtils.isEmpty(userTagImagUrl)) {
                iv_userTag.setVisibility(View.VISIBLE);
                // Clears the old drawable so a recycled row does not show the previous label while
                // the new one loads.
                iv_userTag.setImageDrawable(null);
                iv_userTag.setTag(userTagImagUrl);
                AccessWebImage.with(mContext).load(userTagImagUrl).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Dropped when the view has since been bound to a different URL or the
                        // context is gone.
                        if (mContext == null || !userTagImagUrl.equals(iv_userTag.getTag())) {
                            return;
                        }
                        // Until this callback runs, the nickname keeps whatever width it already
                        // had.
                        resetNameWidth(tv_nickName, tv_commentTime, iv_userTag, iv_author_view, iv_userTag, resource, item);
                    }
                });
            } else {
                // Without an icon the name width is computed with a zero tag width, and then the
                // tag is hidden.
                resetNameWidth(tv_nickName, tv_commentTime, iv_userTag, iv_author_view, 0,item);
                iv_userTag.setVisibility(View.GONE);
            }
        } else {
            resetNameWidth(tv_nickName, tv_commentTime, iv_userTag, iv_author_view,0,item);
            iv_userTag.setVisibility(View.GONE);
        }

        // Listeners capture the position at bind time; the codes 1, 2 and 3 tell the listener
        // whether the avatar, the name or the label was tapped.
        iv_user_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentItemClickListener != null) {
                    commentItemClickListener.onUserInfoItemOnClick(position, 1);
                }
            }
        });

        tv_nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentItemClickListener != null) {
                    commentItemClickListener.onUserInfoItemOnClick(position, 2);
                }
            }
        });
        iv_userTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentItemClickListener != null) {
                    commentItemClickListener.onUserInfoItemOnClick(position, 3);
                }
            }
        });

        // Row taps that no clickable child consumes report a content click.
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentItemClickListener != null) {
                    commentItemClickListener.onCommentContentClick(position);
                }
            }
        });
        rl_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(commentItemClickListener != null){
                    commentItemClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so releasing does not fire the rl_root
                // click.
                return true;
            }
        });
        //评论点赞 防重复点击和 点赞图标动画控制
        commentLikeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are dropped before anything else, including the login check.
                if(!DoubleClickCheckUtils.isFastDoubleClick()) {
                    // Logged-out users are sent to the login route and nothing else changes.
                    if(!SPFactory.createUserSP().isLogin()){
                        CRouterHelper.getInstance().build("/login/login").navigation();
                        return;
                    }
                    if (commentItemClickListener != null) {
                        // The listener is told first; the record and view are then updated at once
                        // without waiting on it.
                        commentItemClickListener.onCommentLikeClick(position);
                    }
                    if (item != null) {
                        // Both like animations read their images from this assets folder.
                        commentLikeLAV.setImageAssetsFolder("lottie/images");
                        // With likeNum 1 and liked, a tap sets likeNum to 0, plays the cancel
                        // animation, blanks the count and flips isLike to false; the flip comes
                        // last because the branch reads the old state.
                        if (item.isLike()) {
                            item.setLikeNum(item.getLikeNum() - 1);
                            commentLikeLAV.setAnimation("lottie/comment_like_cancel_data.json");
                        } else {
                            item.setLikeNum(item.getLikeNum() + 1);
                            commentLikeLAV.setAnimation("lottie/comment_like_data.json");
                        }
                        commentLikeLAV.playAnimation();
                        if (item.getLikeNum() > 0) {
                            commentLikeNumTV.setText(StringUtils.countFormat(item.getLikeNum()));
                        } else {
                            commentLikeNumTV.setText("");
                        }
                        item.setLike(!item.isLike());
                    }
                }
            }
        });

        // Only a visible load-more link gets a listener, which also drops fast repeat taps.
        if (tv_load_more != null && tv_load_more.getVisibility() == View.VISIBLE) {
            tv_load_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(commentItemClickListener != null && !DoubleClickCheckUtils.isFastDoubleClick()) {
                        commentItemClickListener.onLoadMoreClick(position);
                    }
                }
            });
        }
    }

    /**
     * Empties the list in place and redraws; does nothing when mData is null.
     */
    public void clearData() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Handlers read the field at click time, so a replaced or null listener takes effect on the
     * next tap.
     */
    public void setCommentItemClickListener(OnCommentItemClickListener commentItemClickListener) {
        this.commentItemClickListener = commentItemClickListener;
    }
}
