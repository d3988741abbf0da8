/*
 * Lays out the media preview of a share card. setData chooses one of three slot groups by how many
 * files the share data carries, loads each file URL into its ImageView with Glide, and shows a
 * play badge over files whose type equals the video constant. All constructors end in init, which
 * inflates the layout and caches every slot view, so setData works only after construction and can
 * be called again to lay the view out anew. When there are no files, the single slot shows the
 * placeholder drawable.
 */
package com.dalverix.community.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
 * 微信分享图片排版
 */
public class ShareWXImgView extends FrameLayout {

    /**
     * Root container of the inflated layout; unlike the slot fields it is public, so code outside
     * the class can reach it directly.
     */
    public ConstraintLayout mMainView;
    /**
     * Single-file group: one image with its video badge. The two- and three-file groups below
     * follow the same pattern, with one image and one badge per position.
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
     * Context passed to the constructor; every Glide request in setData is started with it rather
     * than with getContext().
     */
    private Context mContext;

    public ShareWXImgView(@NonNull Context context) {
        this(context, null);
    }

    public ShareWXImgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passing -1 as the default style attribute routes both shorter constructors through the
        // three-argument one, so init runs for every instance however it is created.
        this(context, attrs, -1);
    }

    public ShareWXImgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout under this FrameLayout and returns
        // this, so the lookups below search this view's own subtree; an id missing from the layout
        // leaves its field null and setData would throw when it touches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_community_share_wx_img_view, this);
        mMainView = view.findViewById(R.id.main_view);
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
    }

    /**
     * Exactly one group ends up visible: a list of size 1 uses the single slot, size 2 the pair,
     * and size 3 or more the triple, while a null or empty list goes to the else branch. Each
     * branch also hides the other two groups, so a reused view does not keep a stale layout.
     */
    public void setData(CommunityShareInfoModule.DataBean dataBean) {
        if (dataBean.getFileList() != null && dataBean.getFileList().size() > 0) {
            List<FileDTO> list = dataBean.getFileList();
            if (list.size() == 1) {
                mOneView.setVisibility(View.VISIBLE);
                mTwoImgView.setVisibility(View.GONE);
                mThreeImgView.setVisibility(View.GONE);
                FileDTO fileDTO = list.get(0);
                // A null entry is skipped, and its image and badge keep whatever an earlier
                // setData call put there.
                if (fileDTO != null) {
                    // The same drawable serves as placeholder while loading and as the error
                    // image, so a failed or unreachable URL still shows the default picture.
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
                    // The badge is set on both outcomes, which clears a badge left from an earlier
                    // call when the new file is not a video.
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
            // No files: fall back to the single slot showing the default drawable.
            mOneView.setVisibility(View.VISIBLE);
            mTwoImgView.setVisibility(View.GONE);
            mThreeImgView.setVisibility(View.GONE);
            // Clearing the Glide request on this ImageView first stops a load started by an
            // earlier call from finishing later and overwriting the placeholder set on the next
            // line.
            Glide.with(mContext).clear(mOneImg);
            mOneImg.setImageResource(R.drawable.lib_community_icon_default_placeholder);
            // No file means nothing to mark, so the badge is hidden even if a previous call showed
            // it.
            mOneVideoImg.setVisibility(View.GONE);
        }
    }
}
