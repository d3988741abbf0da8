/*
 * Binds a list of product material posts to a RecyclerView and picks a layout from each post's
 * content type: 2 or 3 show an image grid, 4 a video thumbnail, and anything else text only. All
 * holders share a base that fills in author, time, collapsible text, copy on long press and a
 * share button tied to the product passed in. The subclasses add images or video. Two Glide option
 * sets are built once: a center-cropped high-priority one for grids and video, and a plain one
 * that is resized on each bind of a post with exactly one image. Image taps open a preview, video
 * taps a player; plays and shares log tracking events.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.PreviewActivity;
import com.bravolin.app.pack_age.entity.GoodInfoBean;
import com.bravolin.app.pack_age.entity.MaterialBean;
import com.bravolin.app.pack_age.entity.MaterialImgBean;
import com.bravolin.app.pack_age.tcommand.ClipboardHelper;
import com.bravolin.app.pack_age.utils.FormatUtil;
import com.bravolin.app.pack_age.utils.ImageUtils;
import com.bravolin.app.pack_age.video.VideoActivity;
import com.bravolin.app.pack_age.views.dialog.MaterialShareDialog;
import com.bravolin.app.pack_age.widget.NineGridView;
import com.bravolin.app.pack_age.widget.NineImageAdapter;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.NetWorkUtil;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elbevik.widget.toast.VTNToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialAdapter extends BaseAdapter<MaterialBean> {

    private Context context;

    /**
     * Product shown alongside every post; the share dialog receives it and its goods id is logged
     * on share.
     */
    private GoodInfoBean goodInfoBean;

    /**
     * Options without centerCrop, used only for single-image posts and given a new size by
     * onlyOneImageShow on each such bind.
     */
    private RequestOptions requestOptions;

    private int mMaxImgSizes;
    private int mMinImgSizes;

    /**
     * Center-cropped, high-priority options used as they are for multi-image grids and as the base
     * the video holder clones.
     */
    private RequestOptions mRequestOptions;
    private boolean mHasBtm;

    public MaterialAdapter(Context context, GoodInfoBean bean, boolean hasBtm) {
        // 默认初始构造函数
        super(new ArrayList<>());
        this.context = context;
        goodInfoBean = bean;
        mHasBtm = hasBtm;

        // Pixel bounds depend on screen density; at 3x they are 540 px for the long side and 120
        // px for the short side.
        mMaxImgSizes = DensityUtil.dipToPx(180);
        mMinImgSizes = DensityUtil.dipToPx(40);

        mRequestOptions =  new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .error(R.drawable.lib_community_icon_default_placeholder)
                .placeholder(R.drawable.lib_community_icon_default_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        requestOptions = new RequestOptions()
                .error(R.drawable.lib_community_icon_default_placeholder)
                .placeholder(R.drawable.lib_community_icon_default_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        MaterialBean item = data.get(position);
        // Starts from the cropped options; only a grid post with exactly one image switches to the
        // sized options.
        RequestOptions requestOptions = this.mRequestOptions;
        if(holder instanceof GridImgMaterialViewHolder) {
            if (EmptyUtil.isNotEmpty(item.getImageUrls()) && item.getImageUrls().size() == 1) {
                // 图片只有一张时，根据图片大小自定义显示尺寸
                requestOptions = onlyOneImageShow(item.getImageUrls(), ((GridImgMaterialViewHolder) holder).gridView);
            }
            ((GridImgMaterialViewHolder) holder).bindData(context, item, requestOptions);
        }else if (holder instanceof VideoMaterialViewHolder) {
            ((VideoMaterialViewHolder) holder).bindData(context, item, requestOptions);
        } else {
            ((BaseMaterialViewHolder) holder).bindData(context, data.get(position));
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        ViewHolder hd = null;
        // 内容类型 2、3：宫格图片；4：视频；其余：普通
        if(viewType == 2 || viewType == 3){
            hd = new GridImgMaterialViewHolder(mLayoutInflater.inflate(R.layout.item_material_grid, parent, false),mHasBtm);
        }else if(viewType == 4){
            hd = new VideoMaterialViewHolder(mLayoutInflater.inflate(R.layout.item_material_media, parent, false),mHasBtm);
        }else {
            // Any content type other than 2, 3 or 4 falls to the text-only layout.
            hd = new NormalMaterialViewHolder(mLayoutInflater.inflate(R.layout.item_material_normal, parent, false),mHasBtm);
        }
        return hd;
    }

    @Override
    public int getItemViewType(int position) {
            // The post's content type is used directly as the view type that onCreateViewHolder
            // switches on.
            return data.get(position).getContentType();
    }

    private RequestOptions onlyOneImageShow(List<MaterialImgBean> imageUrls, NineGridView gridView) {
        if (EmptyUtil.isNotEmpty(imageUrls) && imageUrls.size() == 1) {
            int width = imageUrls.get(0).getWidth();
            int height = imageUrls.get(0).getHeight();
            // Example at 3x density (max 540, min 120): a 300x200 image fits and keeps its own
            // size.
            if (width <= mMaxImgSizes && height <= mMaxImgSizes) {
                // 不超过最大尺寸时按原尺寸显示
                gridView.setSingleImageSize(width, height);
                // Sizes are set on the shared field itself, which is then returned; each
                // single-image bind sets the size again before the options are used.
                requestOptions.override(width, height);
            } else if (width > height) {
                // 宽图：宽取最大尺寸，高按比例缩放且不小于最小尺寸
                float scaledHeight = mMaxImgSizes * ((float) height / width);
                // A 1080x270 image scales to 540x135 and stays so; a 2000x200 image gives 54,
                // which is raised to 120, so it shows at 540x120.
                if (scaledHeight < mMinImgSizes) {
                    scaledHeight = mMinImgSizes;
                }
                gridView.setSingleImageSize(mMaxImgSizes, scaledHeight);
                // The grid receives the float height, while Glide gets it truncated to an int.
                requestOptions.override(mMaxImgSizes, (int) scaledHeight);
            } else {
                // 高图：高取最大尺寸，宽按比例缩放且不小于最小尺寸
                float scaledWidth = mMaxImgSizes * ((float) width / height);
                // Square images over the limit land in this branch, so 800x800 becomes 540x540; a
                // 200x2000 image gives 54, raised to 120.
                if (scaledWidth < mMinImgSizes) {
                    scaledWidth = mMinImgSizes;
                }
                gridView.setSingleImageSize(scaledWidth, mMaxImgSizes);
                requestOptions.override((int) scaledWidth, mMaxImgSizes);
            }
            // fitCenter keeps the whole image inside the requested box instead of cropping it.
            requestOptions.fitCenter();
        }
        // Returned without a new size if the list does not hold exactly one image.
        return requestOptions;
    }

    /**
     * Text-only post; everything shown comes from the base holder.
     */
    public class NormalMaterialViewHolder extends BaseMaterialViewHolder {

        public NormalMaterialViewHolder(View view, boolean hasBtn) {
            super(view,hasBtn);
        }
    }

    class VideoMaterialViewHolder extends BaseMaterialViewHolder {
        /**
         * First attachment of the bound post, or null; the click handler reads it at tap time.
         */
        private MaterialBean.AttachmentVoListBean mVideoData;
        public ImageView iv_thumbnail;
        private ImageView iv_media_play;

        /**
         * The thumbnail's own layout params, edited in place and set back on each bind.
         */
        private ViewGroup.LayoutParams mVideoParam;
        private int mDp225;
        private int mDp169;

        public VideoMaterialViewHolder(View view,boolean hasBtm) {
            super(view,hasBtm);

            iv_thumbnail = view.findViewById(R.id.iv_thumbnail);
            iv_media_play = view.findViewById(R.id.iv_media_play);
            mVideoParam = iv_thumbnail.getLayoutParams();
            // The thumbnail box is 225 by 169 dp for landscape video, swapped for portrait.
            mDp225 = DensityUtil.dipToPx(225);
            mDp169 = DensityUtil.dipToPx(169);
            // Set once per holder, so a tap plays whatever video was bound last.
            iv_thumbnail.setOnClickListener(v -> {
                showPlayer(v.getContext());
            });
        }

        public void bindData(Context context, MaterialBean item, RequestOptions requestOptions) {
            super.bindData(context, item);
            if (EmptyUtil.isNotEmpty(item.getAttachmentVoList())) {

                mVideoData = item.getAttachmentVoList().get(0);
                // A copy, so per-item override sizes do not change the shared instance that other
                // holders start from.
                requestOptions = requestOptions.clone();
                // Only strictly wider videos get the landscape box; square ones use the portrait
                // box.
                if(mVideoData.getWidth()>mVideoData.getHeight()) {
                    mVideoParam.height=mDp169;
                    mVideoParam.width=mDp225;
                    iv_thumbnail.setLayoutParams(mVideoParam);
                    requestOptions = requestOptions.override(mDp225,mDp169);
                }else{
                    mVideoParam.height=mDp225;
                    mVideoParam.width=mDp169;
                    iv_thumbnail.setLayoutParams(mVideoParam);
                    requestOptions = requestOptions.override(mDp169,mDp225);
                }

                // thumbnail(0.8f) also requests the same image at 80% of the target size to show
                // while the full one loads.
                Glide.with(iv_thumbnail)
                        .load(mVideoData.getFilePreviewUrl())
                        .apply(requestOptions)
                        .thumbnail(0.8f)
                        .into(iv_thumbnail);
                iv_media_play.setVisibility(View.VISIBLE);
            } else {
                // Clearing stops a recycled view from keeping the previous post's image, and the
                // play icon is hidden; a later tap finds no video data.
                mVideoData = null;
                Glide.with(iv_thumbnail).clear(iv_thumbnail);
                iv_media_play.setVisibility(View.GONE);
            }
        }

        private void showPlayer(Context context) {
            if (context == null) {
                return;
            }
            // With no network a toast is shown and nothing opens; the checks run in order:
            // context, then network, then video data.
            if (!NetWorkUtil.isNetworkConnected(context)) {
                VTNToast.showToast("您的网络好像不太给力，请稍后再试");
                return;
            }
            if(EmptyUtil.isNotEmpty(mVideoData)){
                if (EmptyUtil.isNotEmpty(mVideoData.getFileUrl())) {
                    String url = mVideoData.getFileUrl();
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("url",url);
                    context.startActivity(intent);

                    // Logs the play with the goods id and material id of the attachment.
                    Map<String,String> params = new HashMap<>(2);
                    params.put("spu_id",String.valueOf(mVideoData.getGoodsId()));
                    params.put("id",String.valueOf(mVideoData.getMaterialId()));
                    BuriedPointAgent.onEvent(EventEnum.DC_322,PageEnum.SHIPPING_GOODS_KOUBEI,params);
                } else {
                    VTNToast.showToast("视频地址无效");
                }
            }
        }
    }

    public class GridImgMaterialViewHolder extends BaseMaterialViewHolder {

        public NineGridView gridView;

        /**
         * Images of the bound post, read by the click listener at tap time; null when the post has
         * none.
         */
        private List<MaterialImgBean> imgBeanList;

        public GridImgMaterialViewHolder(View view, boolean hasBtm) {
            super(view,hasBtm);
            gridView = findView(R.id.grid_img);
            // Set once per holder; position is the tapped cell's index and becomes the preview's
            // starting image.
            gridView.setOnImageClickListener((position, view1) -> {
                if (EmptyUtil.isEmpty(imgBeanList)) {
                    return;
                }
                Context context = view1.getContext();
                // An Activity is needed to start the preview with its custom transition; any other
                // context does nothing.
                if (context != null && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    Intent intent = new Intent(activity, PreviewActivity.class);
                    // All image URLs in list order, so the preview can page through the whole
                    // post.
                    ArrayList<String> datas = new ArrayList<>(imgBeanList.size());
                    for (MaterialImgBean data : imgBeanList) {
                        datas.add(data.getUrl());
                    }
                    intent.putStringArrayListExtra("image_data", datas);
                    intent.putExtra("image_current", position);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.anim_preview_in, android.R.anim.fade_out);
                }
            });
        }

        public void bindData(Context context, MaterialBean item, RequestOptions requestOptions) {
            super.bindData(context, item);
            if (EmptyUtil.isNotEmpty(item.getImageUrls())) {
                this.imgBeanList = item.getImageUrls();
                // A new grid adapter per bind carries the chosen options; single-image posts get
                // the resized ones.
                gridView.setAdapter(new NineImageAdapter(itemView.getContext(), requestOptions, item.getImageUrls()));
            } else {
                this.imgBeanList = null;
                // A null adapter empties a recycled grid.
                gridView.setAdapter(null);
            }
        }
    }


    /**
     * Inner rather than static, so share clicks can read the adapter's goodInfoBean.
     */
    public abstract class BaseMaterialViewHolder extends ViewHolder {
        public TextView tvName;
        public TextView tvTime;
        public TextView tvContent;
        public TextView tvMoreContent;
        public ImageView ivHeader;

        private int headSize;
        private RelativeLayout btmLayout;
        private LinearLayout shareBtn;
        private TextView shareNum;

        public BaseMaterialViewHolder(View view,boolean hasBtm) {
            super(view);

            // Avatar size in pixels from a dimension resource, passed to the head image loader.
            headSize = view.getResources().getDimensionPixelSize(R.dimen.module_salehelp_dp_44);
            tvName = findView(R.id.tv_name);
            tvTime = findView(R.id.tv_time);
            tvContent = findView(R.id.tv_content);
            tvMoreContent = findView(R.id.tv_content_more);
            ivHeader = findView(R.id.iv_headimg);
            btmLayout = findView(R.id.grid_btm_layout);
            shareNum = findView(R.id.tv_share_num);
            shareBtn = findView(R.id.ll_share);

        }

        public void bindData(Context context, MaterialBean item) {
            ImageUtils.loadHeadImage(ivHeader.getContext(), item.getHeadPicUrl(), ivHeader, headSize, true);
            tvName.setText(item.getNickName());
            tvTime.setText(FormatUtil.formatFeedsTime(item.getCreateTime()));
            tvContent.setText(item.getContentSpan());
            // The expanded flag lives on the item, so a recycled row shows the state its post last
            // had.
            if (item.isShowCheckAll()) {
                setTextState(item.isExpanded());
                tvMoreContent.setVisibility(View.VISIBLE);
            } else {
                // Posts that cannot collapse get unlimited lines, undoing a 6-line limit a
                // recycled holder may still carry.
                tvContent.setMaxLines(Integer.MAX_VALUE);
                tvMoreContent.setVisibility(View.GONE);
            }


            // Listeners are replaced on every bind so that they capture the current item.
            tvMoreContent.setOnClickListener(v -> {
                item.setExpanded(!item.isExpanded());
                setTextState(item.isExpanded());
            });
            tvContent.setOnLongClickListener(v -> {
                ClipboardHelper.getInstance().copyText("", item.getContentSpan().toString());
                VTNToast.showToast("复制成功");
                // Returns false, so the long click is reported as not consumed.
                return false;
            });
            // Made visible first so a holder recycled from a non-shareable post shows the bar
            // again; it is hidden only when isShare is 0.
            btmLayout.setVisibility(View.VISIBLE);
            if(item.getIsShare() == 0){
                btmLayout.setVisibility(View.GONE);
            }
            // The count is shares plus downloads, e.g. 12 shares and 3 downloads pass 15 to the
            // formatter.
            shareNum.setText(FormatUtil.formatFeedsShareCount(item.getShareCountTotal() + item.getDownloadCountTotal()));

            shareBtn.setOnClickListener(v -> {
                // The dialog is shown first and then given the product and the post.
                MaterialShareDialog dialog = new MaterialShareDialog(context);
                dialog.show();
                dialog.setMaterialData(goodInfoBean,item);

                Map<String,String> params = new HashMap<>(2);
                params.put("spu_id",String.valueOf(goodInfoBean.getGoods_id()));
                // The goods id is always logged; the material id only when it is positive.
                if(item.getMaterialId()>0) {
                    params.put("id", String.valueOf(item.getMaterialId()));
                }
                BuriedPointAgent.onEvent(EventEnum.DC_9,PageEnum.SHIPPING_GOODS_KOUBEI,params);
            });
        }

        /**
         * Collapsed shows 6 lines with the expand label; open removes the limit and shows the
         * collapse label.
         */
        public void setTextState(boolean isOpen) {
            if (isOpen) {
                tvContent.setMaxLines(Integer.MAX_VALUE);
                tvMoreContent.setText("收起");
            } else {
                tvContent.setMaxLines(6);
                tvMoreContent.setText("查看全文");
            }
        }
    }

}
