/*
 * Renders the entries of one material row by each ImageList's type: 1 is a video cover with a play
 * button, 2 a single image sized to its aspect ratio, any other value a grid thumbnail.
 * getItemViewType returns the type, onCreateViewHolder maps it to a holder class, and
 * onBindViewHolder dispatches on that class to one of three bind methods. Taps and video saves go
 * to mListener, which MatterAdapter sets to forward to its own listener.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.ImageList;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.video.JCVideoPlayer;
import com.bravolin.app.pack_age.video.JCVideoPlayerStandard;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 文件描述：MatterAdapter中的图片内嵌adapter
 */
public class MatterImgAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ImageList, BaseViewHolder> {

    /**
     * Pixel bounds from dp: 200dp for the long side of a non-square item, 160dp for both sides of
     * a square one.
     */
    private static final int MAX_WIDTH = SDViewUtil.dp2px(200);
    private static final int MAX_HEIGHT = SDViewUtil.dp2px(200);
    private static final int MIN_VALUE = SDViewUtil.dp2px(160);


    private Context mContext;
    /**
     * Public and possibly null; when null, taps and saves do nothing.
     */
    public OnClickSaveVideoListener mListener;

    /**
     * The list is used as given; MatterAdapter passes the entity's own list, which it edits before
     * passing.
     */
    public MatterImgAdapter(Context context, List<ImageList> data) {
        super(data);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        // Type 1 is video, 2 the aspect-sized image, and any other value the plain grid cell.
        if (viewType == 1) {
            holder = new VideoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.abm_item_video, parent, false));
        } else if (viewType == 2) {
            holder = new HorizontalViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.abm_item_horizontal_img, parent, false));
        } else {
            holder = new ImageViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.abm_item_gvimg, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int positions) {
        // Each holder matches at most one of these instanceof checks.
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder helper = (ImageViewHolder) holder;
            bindImageHolder(helper, positions);
        }
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder helper = (VideoViewHolder) holder;
            bindVideoHolder(helper, positions);
        }
        if (holder instanceof HorizontalViewHolder) {
            HorizontalViewHolder helper = (HorizontalViewHolder) holder;
            bindHorizontalHolder(helper, positions);
        }
    }

    private void bindHorizontalHolder(final HorizontalViewHolder holder, final int positions) {
        ImageList item = getData().get(positions);
        if (item != null) {
            //等比计算宽高
            float diff = item.getWidth() - item.getHeight();
            // percent comes from StringUtils.percent of width and height and scales the long side
            // into the short one.
            double percent = StringUtils.percent(item.getWidth(), item.getHeight());
            // 宽大于高

            if (diff > 0) {
                int height;
                // The short side is floored at 160 raw pixels: if MAX_WIDTH * percent is 120, the
                // height becomes 160.
                if (MAX_WIDTH * percent < 160) {
                    height = 160;
                } else {
                    height = (int) (MAX_WIDTH * percent);
                }
                SDViewUtil.setViewWH(holder.itemView, MAX_WIDTH, height);
                SDViewUtil.setViewWH(holder.horizontal_img, MAX_WIDTH, height);
            } else if (diff < 0) {
                //高大于宽
                int width;
                if (MAX_HEIGHT * percent < 160) {
                    width = 160;
                } else {
                    width = (int) (MAX_HEIGHT * percent);
                }
                SDViewUtil.setViewWH(holder.itemView, width, MAX_HEIGHT);
                SDViewUtil.setViewWH(holder.horizontal_img, width, MAX_HEIGHT);
            } else {
                //等边
                SDViewUtil.setViewWH(holder.itemView, MIN_VALUE, MIN_VALUE);
                SDViewUtil.setViewWH(holder.horizontal_img, MIN_VALUE, MIN_VALUE);
            }
            SDGlideManager.setImageView(item.getImg_url(), holder.horizontal_img,
                    R.drawable.ic_empty, R.drawable.ic_empty);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The whole list is passed with the position, so the receiver can page
                        // through every entry.
                        mListener.callBack(holder.horizontal_img, positions,getData());
                    }
                }
            });
        }
    }

    /**
     * Same aspect sizing as bindHorizontalHolder but with no 160 floor on the short side.
     */
    private void bindVideoHolder(VideoViewHolder helper, final int positions) {
        final ImageList item = getData().get(positions);
        if (item != null) {
            //垂直 等比宽高
            float diff = item.getWidth() - item.getHeight();
            double percent = StringUtils.percent(item.getWidth(), item.getHeight());
            // 宽大于高
            if (diff > 0) {
                int height;
                height = (int) (MAX_WIDTH * percent);
                SDViewUtil.setViewWH(helper.itemView, MAX_WIDTH, height);
                SDViewUtil.setViewWH(helper.videoImg, MAX_WIDTH, height);
            } else if (diff < 0) {
                //高大于宽
                int width;
                width = (int) (MAX_HEIGHT * percent);
                SDViewUtil.setViewWH(helper.itemView, width, MAX_HEIGHT);
                SDViewUtil.setViewWH(helper.videoImg, width, MAX_HEIGHT);
            } else {
                //等边
                SDViewUtil.setViewWH(helper.itemView, MIN_VALUE, MIN_VALUE);
                SDViewUtil.setViewWH(helper.videoImg, MIN_VALUE, MIN_VALUE);
            }
            SDGlideManager.setImageView(item.getImg_url(), helper.videoImg,
                    R.drawable.ic_empty, R.drawable.ic_empty);

            helper.videoStart.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    //这里会进入全屏播放
                    JCVideoPlayerStandard jcVideoPlayerStandard=new JCVideoPlayerStandard(mContext);
                    // The player opens full screen with the entry's video_url, and its save
                    // request is passed on to mListener.
                    jcVideoPlayerStandard = (JCVideoPlayerStandard) JCVideoPlayerStandard.startFullscreen(mContext, JCVideoPlayerStandard.class, item.getVideo_url(), "视频播放");
                    jcVideoPlayerStandard.setmListener(new JCVideoPlayer.OnClickSaveVideoListener() {
                        @Override
                        public void setSave(String videoUrl) {
                            if (mListener != null)
                                mListener.setSave(videoUrl);
                        }
                    });
                }
            });
        }
    }

    private void bindImageHolder(ImageViewHolder helper, int positions) {
        final ImageList item = getData().get(positions);
        if (item != null) {
            // Top and right padding of 6 raw pixels spaces the grid cells.
            helper.getConvertView().setPadding(0,6,6,0);
            // Grid cells load the thumbnail URL, while the single-image holder loads the full
            // img_url.
            SDGlideManager.setImageView(item.getImg_url_thumb(), helper.imageView, R.drawable.ic_empty, R.drawable.ic_empty);
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.callBack(helper.imageView, positions,getData());
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the entity's type field, so onCreateViewHolder decides the holder from
        // it.
        return getData().get(position).getType();
    }

    /**
     * Left empty; binding is done in the overridden onBindViewHolder.
     */
    @Override
    protected void convert(BaseViewHolder helper, ImageList item, int position) {

    }

    /**
     * Each holder looks its views up once at creation, not on each bind.
     */
    class ImageViewHolder extends BaseViewHolder {
        ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image);
        }
    }

    class VideoViewHolder extends BaseViewHolder {
        ImageView videoImg;
        ImageView videoStart;

        public VideoViewHolder(View view) {
            super(view);
            videoImg = (ImageView) view.findViewById(R.id.video_img);
            videoStart = (ImageView) view.findViewById(R.id.video_start);
        }
    }

    class HorizontalViewHolder extends BaseViewHolder {
        ImageView horizontal_img;

        public HorizontalViewHolder(View view) {
            super(view);
            horizontal_img = (ImageView) view.findViewById(R.id.horizontal_img);
        }
    }

    /**
     * 保存视频的接口
     */
    public interface OnClickSaveVideoListener {
        void setSave(String videoUrl);
        void callBack(ImageView view, int currentPosition, List<ImageList> dataList);
    }

    /**
     * Replaces any earlier listener; MatterAdapter sets one right after creating each inner
     * adapter.
     */
    public void setmListener(OnClickSaveVideoListener listener) {
        this.mListener = listener;
    }
}
