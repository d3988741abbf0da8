/*
 * Shows the first one, two or three files of a shared-post data bean in one of three preset image
 * layouts. Each picture is loaded with Glide into its slot, and a video marker is placed over
 * entries whose type is video. The constructors inflate the layout and cache every slot view, and
 * then setData picks the layout by list size. When a load finishes, whether it worked or failed,
 * it sets that slot's static ready flag on ShareDialog and then calls the optional
 * OnWatchImgLoadListener. Slots that a smaller layout leaves unused have their flags set to true
 * when that layout starts.
 */
package com.dalverix.community.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.community.R;
import com.dalverix.community.module.CommunityShareInfoModule;
import com.dalverix.community.module.dto.FileDTO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;
import com.dalverix.community.constants.CommunityConstants;

/**
 * 模块化view
 */
public class ShareImgModuleView extends FrameLayout {

    /**
     * Context kept from the constructor; every Glide load and clear in setData uses it as the
     * request scope.
     */
    private Context mContext;

    //一张图
    private ConstraintLayout mOneView;
    private ImageView mOneImg;
    /**
     * Video marker over the single image. setData makes it visible only when the file type equals
     * the video constant, and hides it otherwise.
     */
    private ImageView mOneVideoImg;

    // 两张图
    private ConstraintLayout mTwoImgView;
    /**
     * Pair slots. A finished load in the first slot writes is1ImgReady, and one in the second
     * writes is2ImgReady.
     */
    private ImageView mTwoImg1;
    private ImageView mTwoVideoImg1;
    private ImageView mTwoImg2;
    private ImageView mTwoVideoImg2;

    // 3张图
    private ConstraintLayout mThreeImgView;
    /**
     * Triple slots, each writing its own flag: slot 1 writes is1ImgReady, slot 2 is2ImgReady and
     * slot 3 is3ImgReady.
     */
    private ImageView mThreeImg1;
    private ImageView mThreeVideoImg1;
    private ImageView mThreeImg2;
    private ImageView mThreeVideoImg2;
    private ImageView mThreeImg3;
    private ImageView mThreeVideoImg3;

    // 回调
    private OnWatchImgLoadListener imgLoadListener;

    /**
     * Stores one listener and replaces any earlier one; null stops the callbacks. The Glide
     * callbacks read this field when a load finishes, not when it starts, so a listener set after
     * setData still hears about loads that are still running.
     */
    public void setImgLoadListener(OnWatchImgLoadListener listener) {
        imgLoadListener = listener;
    }

    /**
     * Constructor for code use. It passes no attributes, so like the other two it ends in init.
     */
    public ShareImgModuleView(Context context) {
        this(context, null);
    }

    public ShareImgModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Every constructor ends here, so all slot fields are filled before setData can first be
     * called.
     */
    public ShareImgModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout to the FrameLayout and returns this
        // view, so the lookups below search the inflated children.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.lib_community_share_img_view, this);
        mOneView = mView.findViewById(R.id.one_view);
        mOneImg = mView.findViewById(R.id.one_img);
        mOneVideoImg = mView.findViewById(R.id.video_img);
        mTwoImgView = mView.findViewById(R.id.two_img);
        mTwoImg1 = mView.findViewById(R.id.two_img1);
        mTwoImg2 = mView.findViewById(R.id.two_img2);
        mTwoVideoImg1 = mView.findViewById(R.id.two_video_img1);
        mTwoVideoImg2 = mView.findViewById(R.id.two_video_img2);
        mThreeImgView = mView.findViewById(R.id.three_img);
        mThreeImg1 = mView.findViewById(R.id.three_img1);
        mThreeImg2 = mView.findViewById(R.id.three_img2);
        mThreeImg3 = mView.findViewById(R.id.three_img3);
        mThreeVideoImg1 = mView.findViewById(R.id.three_video_img1);
        mThreeVideoImg2 = mView.findViewById(R.id.three_video_img2);
        mThreeVideoImg3 = mView.findViewById(R.id.three_video_img3);
    }

    /**
     * Picks a layout from the file count. One item uses the single view, two use the pair, and
     * three or more use the triple, where items past the third are ignored. A null or empty list
     * resets the single view to the placeholder. For example, five files show items 0, 1 and 2 in
     * the triple. dto must be non-null, since getFileList is called on it directly.
     */
    public void setData(CommunityShareInfoModule.DataBean dto) {
        if (dto.getFileList() != null && dto.getFileList().size() > 0) {

            List<FileDTO> imgList = dto.getFileList();
            if (imgList.size() == 1) {
                // All three containers have their visibility set on each call, because the view
                // can be rebound with a different count and only the chosen one may stay visible.
                mOneView.setVisibility(VISIBLE);
                mTwoImgView.setVisibility(GONE);
                mThreeImgView.setVisibility(GONE);
                FileDTO fileDTO = imgList.get(0);
                // A null first item skips the load, the marker update and the flag writes below.
                // The slot keeps whatever it showed before, and no callback comes for it.
                if (fileDTO != null) {
                    // This layout has only one slot, so slots 2 and 3 are marked ready before
                    // loading. Once the listener sets is1ImgReady, all three flags are true.
                    ShareDialog.is2ImgReady = true;
                    ShareDialog.is3ImgReady = true;
                    Glide.with(mContext).load(fileDTO.getFileUrl())
                            .error(R.drawable.lib_community_icon_default_placeholder)
                            .listener(new RequestListener<Drawable>() {
                                // Returning false lets Glide show the error drawable. On a
                                // failure, slot 1's ready flag is still set and the listener is
                                // called.
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    ShareDialog.is1ImgReady = true;
                                    if (imgLoadListener != null) {
                                        imgLoadListener.onImgLoadSuccess();
                                    }
                                    return false;
                                }

                                // Returning false lets Glide still put the drawable into the
                                // target. The listener fires once per finished image, so a
                                // caller gets up to one call per shown slot and should check the
                                // ShareDialog flags to tell when all are done.
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    ShareDialog.is1ImgReady = true;
                                    if (imgLoadListener != null) {
                                        imgLoadListener.onImgLoadSuccess();
                                    }
                                    return false;
                                }
                            })
                            .into(mOneImg);

                    // The marker is set in both branches because a reused view may still carry it
                    // from an earlier video item.
                    if (fileDTO.getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
                        mOneVideoImg.setVisibility(VISIBLE);
                    } else {
                        mOneVideoImg.setVisibility(GONE);
                    }
                }

            } else if (imgList.size() == 2) {
                mOneView.setVisibility(GONE);
                mTwoImgView.setVisibility(VISIBLE);
                mThreeImgView.setVisibility(GONE);
                FileDTO fileDTO = imgList.get(0);
                // Slot 3 is unused in the pair layout. Its flag is set before any null check, so
                // it ends true even when both items are null.
                ShareDialog.is3ImgReady = true;
                if (fileDTO != null) {
                    // The first item gets the same callback pattern as the single layout. Both
                    // outcomes set is1ImgReady and notify, so this layout can notify at most
                    // twice, once for each non-null item.
                    Glide.with(mContext).load(fileDTO.getFileUrl())
                            .error(R.drawable.lib_community_icon_default_placeholder)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    ShareDialog.is1ImgReady = true;
                                    if (imgLoadListener != null) {
                                        imgLoadListener.onImgLoadSuccess();
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    ShareDialog.is1ImgReady = true;
                                    if (imgLoadListener != null) {
                                        imgLoadListener.onImgLoadSuccess();
                                    }
                                    return false;
                                }
                            })
                            .into(mTwoImg1);
                    if (fileDTO.getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
                        mTwoVideoImg1.setVisibility(VISIBLE);
                    } else {
                        mTwoVideoImg1.setVisibility(GONE);
                    }
                }

                // The second item is handled on its own. A null first item does not stop this
                // load, and a null second item leaves is2ImgReady unchanged and brings no
                // callback.
                FileDTO fileDTO1 = imgList.get(1);
                if (fileDTO1 != null) {
                    Glide.with(mContext).load(fileDTO1.getFileUrl())
                            .error(R.drawable.lib_community_icon_default_placeholder)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    ShareDialog.is2ImgReady = true;
                                    if (imgLoadListener != null) {
                                        imgLoadListener.onImgLoadSuccess();
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    ShareDialog.is2ImgReady = true;
                                    if (imgLoadListener != null) {
                                        imgLoadListener.onImgLoadSuccess();
                                    }
                                    return false;
                                }
                            })
                            .into(mTwoImg2);
                    // Checked per item, so a pair can show the marker on one slot only, for
                    // instance an image followed by a video.
                    if (fileDTO1.getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
                        mTwoVideoImg2.setVisibility(VISIBLE);
                    } else {
                        mTwoVideoImg2.setVisibility(GONE);
                    }
                }

            } else if (imgList.size() >= 3) {
                // With three or more items no flag is preset. Each of the three flags depends on
                // its own load finishing, and the listener can fire up to three times.
                mOneView.setVisibility(GONE);
                mTwoImgView.setVisibility(GONE);
                mThreeImgView.setVisibility(VISIBLE);
                FileDTO fileDTO = imgList.get(0);
                if (fileDTO != null) {
                    Glide.with(mContext).load(fileDTO.getFileUrl())
                            .error(R.drawable.lib_community_icon_default_placeholder)
                            .listener(new RequestListener<Drawable>() {
                                // Each slot has its own anonymous listener, so the flag it writes
                                // always matches the slot's position.
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    ShareDialog.is1ImgReady = true;
                                    if (imgLoadListener != null) {
                                        imgLoadListener.onImgLoadSuccess();
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    ShareDialog.is1ImgReady = true;
                                    if (imgLoadListener != null) {
                                        imgLoadListener.onImgLoadSuccess();
                                    }
                                    return false;
                                }
                            })
                            .into(mThreeImg1);
                    if (fileDTO.getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
                        mThreeVideoImg1.setVisibility(VISIBLE);
                    } else {
                        mThreeVideoImg1.setVisibility(GONE);
                    }
                }

                // The triple's second slot writes is2ImgReady, the same flag the pair layout
                // writes for its second image.
                FileDTO fileDTO1 = imgList.get(1);
                if (fileDTO1 != null) {
                    Glide.with(mContext).load(fileDTO1.getFileUrl())
                            .error(R.drawable.lib_community_icon_default_placeholder)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    ShareDialog.is2ImgReady = true;
                                    if (imgLoadListener != null) {
                                        imgLoadListener.onImgLoadSuccess();
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,  boolean isFirstResource) {
                                    ShareDialog.is2ImgReady = true;
                                    if (imgLoadListener != null) {
                                        imgLoadListener.onImgLoadSuccess();
                                    }
                                    return false;
                                }
                            })
                            .into(mThreeImg2);
                    if (fileDTO1.getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
                        mThreeVideoImg2.setVisibility(VISIBLE);
                    } else {
                        mThreeVideoImg2.setVisibility(GONE);
                    }
                }

                // Only index 2 is read here. Any later items in the list never reach the view.
                FileDTO fileDTO2 = imgList.get(2);
                if (fileDTO2 != null) {
                    Glide.with(mContext).load(fileDTO2.getFileUrl())
                            .error(R.drawable.lib_community_icon_default_placeholder)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // This is the only place is3ImgReady waits for a real load. In
                                    // every other layout it is set ahead of time.
                                    ShareDialog.is3ImgReady = true;
                                    if (imgLoadListener != null) {
                                        imgLoadListener.onImgLoadSuccess();
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,  boolean isFirstResource) {
                                    ShareDialog.is3ImgReady = true;
                                    if (imgLoadListener != null) {
                                        imgLoadListener.onImgLoadSuccess();
                                    }
                                    return false;
                                }
                            })
                            .into(mThreeImg3);
                    // The marker is set in both branches, so a marker from an earlier bind does
                    // not linger on the third slot.
                    if (fileDTO2.getFileType() == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
                        mThreeVideoImg3.setVisibility(VISIBLE);
                    } else {
                        mThreeVideoImg3.setVisibility(GONE);
                    }
                }
            }

        } else {
            // A null or empty list shows the single view with the default placeholder and no video
            // marker. No flag is written and the listener is not called in this branch.
            mOneView.setVisibility(VISIBLE);
            mTwoImgView.setVisibility(GONE);
            mThreeImgView.setVisibility(GONE);
            mOneVideoImg.setVisibility(GONE);
            // Clearing cancels any pending request for mOneImg and releases its previous image, so
            // a late result from an earlier setData cannot replace the placeholder set on the next
            // line.
            Glide.with(mContext).clear(mOneImg);
            mOneImg.setImageResource(R.drawable.lib_community_icon_default_placeholder);
        }

    }

}
