/*
 * Builds the topic share card: the same one-, two- or three-slot media layout as the image share
 * view, followed by a topic row and a like counter. setData first picks the media slot group by
 * file count, loads each URL with Glide and adds a play badge for video-type files. It then fills
 * the topic icon and title and shows or hides the like label, but only when the content share
 * object is present. Constructors route into init, which inflates the layout and caches every
 * view, so all fields are ready before setData runs.
 */
package com.dalverix.community.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.community.R;
import com.dalverix.community.module.CommunityShareInfoModule;
import com.dalverix.community.module.dto.FileDTO;
import com.bumptech.glide.Glide;

import java.util.List;
import com.dalverix.community.constants.CommunityConstants;

/**
 * 微信分享话题排版
 */
public class ShareWXTopicView extends FrameLayout {

    /**
     * Context given at construction; setData starts its Glide requests with it.
     */
    private Context mContext;
    /**
     * Media slot groups: one container per file count, each holding one image and one video badge
     * per position.
     */
    private ConstraintLayout mOneView;
    private ImageView mOneImg;
    private ImageView mOneVideoImg;
    private ConstraintLayout mTwoImgView;
    private ImageView mTwoImg1, mTwoImg2;
    private ImageView mTwoVideoImg1, mTwoVideoImg2;
    private ConstraintLayout mThreeImgView;
    private ImageView mThreeImg1, mThreeImg2, mThreeImg3;
    private ImageView mThreeVideoImg1, mThreeVideoImg2, mThreeVideoImg3;

    /**
     * Topic row icon and title, both rewritten by setData whenever share content is present.
     */
    private ImageView mTopicImg;
    private TextView mTopicText;
    /**
     * Like counter label; setData hides it when the count is not positive.
     */
    private TextView mLikeText;//X次赞

    public ShareWXTopicView(@NonNull Context context) {
        this(context, null);
    }

    public ShareWXTopicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Both shorter constructors end in the three-argument one with -1 as the default style
        // attribute, so init runs no matter which constructor the caller uses.
        this(context, attrs, -1);
    }

    public ShareWXTopicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout to this view and returns this, so
        // every lookup below resolves within this card's own subtree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_community_share_wx_topic_view, this);
        mOneView = view.findViewById(R.id.one_view);
        mOneImg = view.findViewById(R.id.one_img);
        mOneVideoImg = view.findViewById(R.id.video_img);
        mTwoImgView = view.findViewById(R.id.two_img);
        mTwoImg1 = view.findViewById(R.id.two_img1);
        mTwoImg2 = view.findViewById(R.id.two_img2);
        mTwoVideoImg1 = view.findViewById(R.id.two_video_img1);
        mTwoVideoImg2 = view.findViewById(R.id.two_video_img2);
        mThreeImgView = view.findViewById(R.id.three_img);
        mThreeImg1 = view.findViewById(R.id.three_img1);
        mThreeImg2 = view.findViewById(R.id.three_img2);
        mThreeImg3 = view.findViewById(R.id.three_img3);
        mThreeVideoImg1 = view.findViewById(R.id.three_video_img1);
        mThreeVideoImg2 = view.findViewById(R.id.three_video_img2);
        mThreeVideoImg3 = view.findViewById(R.id.three_video_img3);
        mTopicImg = view.findViewById(R.id.topic_img);
        mTopicText = view.findViewById(R.id.topic_text);
        mLikeText = view.findViewById(R.id.like_text);
    }

    /**
     * Works in two independent phases: the media slots are filled from the file list, then the
     * topic row and like label from the content share object. A null file list only affects the
     * first phase; the topic part is still updated if its data exists.
     */
    public void setData(CommunityShareInfoModule.DataBean dataBean) {
        if (dataBean.getFileList() != null && dataBean.getFileList().size() > 0) {
            List<FileDTO> list = dataBean.getFileList();
            if (list.size() == 1) {
                mOneView.setVisibility(View.VISIBLE);
                mTwoImgView.setVisibility(View.GONE);
                mThreeImgView.setVisibility(View.GONE);
                FileDTO fileDTO = list.get(0);
                // A null entry is skipped, leaving that slot's image and badge as an earlier call
                // left them.
                if (fileDTO != null) {
                    // Placeholder and error use the same drawable, so the slot shows the default
                    // picture both while loading and after a failed load.
                    Glide.with(mContext).load(fileDTO.getFileUrl())
                            .placeholder(R.drawable.lib_community_icon_default_placeholder)
                            .error(R.drawable.lib_community_icon_default_placeholder)
                            .into(mOneImg);
                    // file type 3 is a video
                    if (fileDTO.getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
                        mOneVideoImg.setVisibility(View.VISIBLE);
                    } else {
                        mOneVideoImg.setVisibility(View.GONE);
                    }
                }
            } else if (list.size() == 2) {
                mOneView.setVisibility(View.GONE);
                mTwoImgView.setVisibility(View.VISIBLE);
                mThreeImgView.setVisibility(View.GONE);
                FileDTO fileDTO1 = list.get(0);
                if (fileDTO1 != null) {
                    Glide.with(mContext).load(fileDTO1.getFileUrl())
                            .placeholder(R.drawable.lib_community_icon_default_placeholder)
                            .error(R.drawable.lib_community_icon_default_placeholder)
                            .into(mTwoImg1);
                    // Setting visibility on both outcomes resets a badge that an earlier video
                    // file may have turned on.
                    mTwoVideoImg1.setVisibility(fileDTO1.getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO ? View.VISIBLE : View.GONE);
                }
                FileDTO fileDTO2 = list.get(1);
                if (fileDTO2 != null) {
                    Glide.with(mContext).load(fileDTO2.getFileUrl())
                            .placeholder(R.drawable.lib_community_icon_default_placeholder)
                            .error(R.drawable.lib_community_icon_default_placeholder)
                            .into(mTwoImg2);
                    mTwoVideoImg2.setVisibility(fileDTO2.getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO ? View.VISIBLE : View.GONE);
                }
            } else if (list.size() >= 3) {
                mOneView.setVisibility(View.GONE);
                mTwoImgView.setVisibility(View.GONE);
                mThreeImgView.setVisibility(View.VISIBLE);
                FileDTO fileDTO1 = list.get(0);
                if (fileDTO1 != null) {
                    Glide.with(mContext).load(fileDTO1.getFileUrl())
                            .placeholder(R.drawable.lib_community_icon_default_placeholder)
                            .error(R.drawable.lib_community_icon_default_placeholder)
                            .into(mThreeImg1);
                    mThreeVideoImg1.setVisibility(fileDTO1.getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO ? View.VISIBLE : View.GONE);
                }
                FileDTO fileDTO2 = list.get(1);
                if (fileDTO2 != null) {
                    Glide.with(mContext).load(fileDTO2.getFileUrl())
                            .placeholder(R.drawable.lib_community_icon_default_placeholder)
                            .error(R.drawable.lib_community_icon_default_placeholder)
                            .into(mThreeImg2);
                    mThreeVideoImg2.setVisibility(fileDTO2.getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO ? View.VISIBLE : View.GONE);
                }
                FileDTO fileDTO3 = list.get(2);
                if (fileDTO3 != null) {
                    Glide.with(mContext).load(fileDTO3.getFileUrl())
                            .placeholder(R.drawable.lib_community_icon_default_placeholder)
                            .error(R.drawable.lib_community_icon_default_placeholder)
                            .into(mThreeImg3);
                    mThreeVideoImg3.setVisibility(fileDTO3.getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO ? View.VISIBLE : View.GONE);
                }
            }
        } else {
            // No files: show the single slot with the default drawable and no badge.
            mOneView.setVisibility(View.VISIBLE);
            mTwoImgView.setVisibility(View.GONE);
            mThreeImgView.setVisibility(View.GONE);
            // Clearing first cancels any Glide load still pending on this ImageView, so it cannot
            // overwrite the placeholder set right after.
            Glide.with(mContext).clear(mOneImg);
            mOneImg.setImageResource(R.drawable.lib_community_icon_default_placeholder);
            mOneVideoImg.setVisibility(View.GONE);
        }
        // When the share object is null, the topic row and like label keep the values from the
        // layout or from a previous call.
        if (dataBean.getContentShareDTO() != null) {
            // A non-empty title is shown as-is with one icon; a null or empty title switches to a
            // different icon and a fixed string resource, so the row always carries text.
            if (!TextUtils.isEmpty(dataBean.getContentShareDTO().getTopicTitle())) {
                mTopicImg.setImageResource(R.drawable.lib_community_share_v_icon);
                mTopicText.setText(dataBean.getContentShareDTO().getTopicTitle());
            } else {
                mTopicImg.setImageResource(R.drawable.lib_community_topic_icon);
                mTopicText.setText(R.string.lib_community_v_topic);
            }
            // Only a positive count is shown; 0 or a negative value hides the label. For a count
            // of 12 the label becomes visible, and the concatenation uses the boxed value's text,
            // giving 12 followed by the suffix literal.
            if (dataBean.getContentShareDTO().getNumberLike().intValue() > 0) {
                mLikeText.setVisibility(View.VISIBLE);
                mLikeText.setText(dataBean.getContentShareDTO().getNumberLike() + "次赞");
            } else {
                mLikeText.setVisibility(View.GONE);
            }
        }
    }

}
