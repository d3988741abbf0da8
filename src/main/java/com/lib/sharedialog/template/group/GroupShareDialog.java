/*
 * Builds a share sheet that lays out one or several grouped goods as a poster, then shares or
 * saves that poster. initViews shows either the single-goods or the multi-goods container,
 * depending on whether the goods list has more than one entry; initData sizes the poster from the
 * screen height, binds the matching branch and chains image loads that measure and resize the
 * backgrounds in order. The QR image load sets isShowScan, and the moments and save menu actions
 * check it before rendering mContainerCl to a file through the shared ShareDialogFactory.
 */
package com.lib.sharedialog.template.group;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.library.framework.utils.ScreenUtil;
import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.dalverix.library.sharewidget.bean.ShareBottomBean;
import com.dalverix.library.sharewidget.config.CallBackParamConfig;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lib.sharedialog.R;
import com.lib.sharedialog.adapter.ShareMoreGoodsAdapter;
import com.lib.sharedialog.bean.GroupShareGoodsBean;
import com.lib.sharedialog.callback.SavePosterCallBack;
import com.lib.sharedialog.config.InParamConfig;
import com.lib.sharedialog.factory.BaseShareDialogFactory;
import com.lib.sharedialog.factory.ShareDialogFactory;
import com.lib.sharedialog.template.base.BaseShareDialog;
import com.lib.sharedialog.utils.FontUtils;
import com.lib.sharedialog.view.ShareBottomView;

import java.util.List;

/**
 * @desc：拼商品分享类型
 */
public class GroupShareDialog extends BaseShareDialog {

    private TextView mTagOneTv, mTagTwoTv;
    private FrameLayout groupPosterContainer;
    private NestedScrollView mGroupShareSrv;
    private ConstraintLayout mcl_group_share_content;
    private ImageView mShareDlgTopBgIv, mShareDlgBgIv, mSingleSavePriceIv, mMoreSavePriceIv, mSingleYhjBg, mMoreYhjBg, mScanIv, mUpScrollLl, mShareProductImgIv;
    private TextView mProductNumTv, mProductNameTv, mProductTasteTv, mSingleProductPriceTv, mSingleSjPriceTv, mSingleYhjPriceTv, mSingleYjsPriceTv;

    /**
     * Built in initData with DiskCacheStrategy.ALL and reused by the background, font and
     * price-image loads, so these must run after initData has created it.
     */
    private BaseRequestOptions mRequestOptions;

    /**
     * Becomes true only when the QR drawable is delivered; until then the moments and save actions
     * show a failure toast instead of rendering the poster.
     */
    private boolean isShowScan = false;

    /*多商品*/
    private TextView mMoreYhjPriceTv, mMoreSjPriceTv, mMoreSaverPriceTv;
    private TextView mMoreGoodsCountTv;
    private LinearLayout mGroupMoreLookLl;
    private RecyclerView mMoreGoodsRlv;
    private ConstraintLayout mSingleContainerCl, mMoreContainerCl;
    private ImageView mBtmFontIv;
    private FrameLayout mSingleProductImgContentFl;
    private ConstraintLayout mContainerCl;
    private ShareMoreGoodsAdapter mAdapter;
    /*高度（Pixel）*/
    private int mTargetH;
    /**
     * Width-to-height ratio of the poster container: width = height * 0.4616, so a 1400 px tall
     * poster is 646 px wide.
     */
    private final static float W_H_SCALE = 0.4616F;

    public GroupShareDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_sharedlg_dialog_group_share_sheet;
    }

    @Override
    protected ImageView getRgtCloseIv() {
        return findView(R.id.groupShareCloseIv);
    }

    @Override
    protected ShareBottomView getShareBottomView() {
        return findView(R.id.groupShareBottomView);
    }

    @Override
    protected void initViews() {
        // The base setup runs first, so mBusiness is read below only after super.initViews() has
        // returned.
        super.initViews();
        // Tapping the outer root dismisses the sheet.
        findView(R.id.cl_group_share_base).setOnClickListener(view -> cancel());
        groupPosterContainer = findView(R.id.groupPosterContainer);
        mGroupShareSrv = findView(R.id.groupShareSrv);
        mContainerCl = findView(R.id.cl_group_share_container);
        mcl_group_share_content = findView(R.id.cl_group_share_content);
        mShareDlgTopBgIv = findView(R.id.iv_group_share_top_bg);
        mShareDlgBgIv = findView(R.id.iv_group_share_bg);
        mSingleContainerCl = findView(R.id.cl_group_share_single);
        mSingleProductImgContentFl = findView(R.id.fl_single_product_img_content);
        mMoreContainerCl = findView(R.id.cl_group_share_more);
        mBtmFontIv = findView(R.id.iv_group_share_font);
        mScanIv = findView(R.id.iv_group_share_scan);
        mUpScrollLl = findView(R.id.ll_group_share_more_content);
        // Uses the same "more than one item" test as initData, so the bind method that runs later
        // always finds its own views already looked up. With a null business or an empty list,
        // neither container is toggled and neither set of view fields is filled.
        if (mBusiness != null && EmptyUtil.isNotEmpty(mBusiness.getGoodsList())) {
            if (mBusiness.getGoodsList().size() > 1) {
                mSingleContainerCl.setVisibility(View.GONE);
                mMoreContainerCl.setVisibility(View.VISIBLE);
                initMoreGoodsView();
            } else {
                mMoreContainerCl.setVisibility(View.GONE);
                mSingleContainerCl.setVisibility(View.VISIBLE);
                initSingleGoodsView();
            }
        }
    }

    /**
     * Only looks up views; called only when exactly one goods item is present, so these fields
     * stay null in the multi-goods case.
     */
    private void initSingleGoodsView() {
        mSingleSavePriceIv = findView(R.id.iv_single_save_price_bg);
        mSingleYhjBg = findView(R.id.iv_single_yhj_bg);
        mProductNumTv = findView(R.id.tv_group_share_num);
        mProductNameTv = findView(R.id.tv_group_share_product_name);
        mProductTasteTv = findView(R.id.tv_group_share_taste);
        mSingleYhjPriceTv = findView(R.id.tv_single_share_yhj_price);
        mSingleSjPriceTv = findView(R.id.tv_single_raw_price);
        mSingleYjsPriceTv = findView(R.id.tv_single_share_saver_price);
        mShareProductImgIv = findView(R.id.iv_group_share_img);
        mSingleProductPriceTv = findView(R.id.tv_single_product_price);
        mTagOneTv = findView(R.id.tv_tag_one);
        mTagTwoTv = findView(R.id.tv_tag_two);
    }

    private void initMoreGoodsView() {
        mMoreSavePriceIv = findView(R.id.iv_more_save_price);
        mMoreYhjBg = findView(R.id.iv_more_yhj_bg);
        mMoreYhjPriceTv = findView(R.id.tv_group_share_yhj_price);
        mMoreSjPriceTv = findView(R.id.tv_group_share_raw_price);
        mMoreSaverPriceTv = findView(R.id.tv_group_share_saver_price);
        mMoreGoodsCountTv = findView(R.id.tv_group_more_count);
        mGroupMoreLookLl = findView(R.id.ll_group_more_look);
        mMoreGoodsRlv = findView(R.id.rlv_group_share_more);
        // The default LinearLayoutManager lists the goods vertically inside the poster.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mMoreGoodsRlv.setLayoutManager(manager);
    }


    @Override
    protected void initData() {
        // Without business data nothing is sized or loaded, which also leaves mRequestOptions
        // null.
        if (mBusiness == null) return;
        mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        boolean isMoreGoods = EmptyUtil.isNotEmpty(mBusiness.getGoodsList()) && mBusiness.getGoodsList().size() > 1;
        ViewGroup.LayoutParams layoutParams = groupPosterContainer.getLayoutParams();
        // The multi-goods poster uses 67.61% of the screen height and the single one uses 70%. For
        // example, on a 2000 px screen the single poster is 1400 px tall and 646 px wide, and the
        // multi poster is 1352 px tall and 624 px wide.
        float groupPosterH = isMoreGoods ? 0.6761F : 0.70F;
        // mTargetH keeps this pixel height for the header and body background callbacks below.
        layoutParams.height = mTargetH = (int) (ScreenUtil.getScreenHeight() * groupPosterH);
        layoutParams.width = (int) (layoutParams.height * W_H_SCALE);
        groupPosterContainer.setLayoutParams(layoutParams);

        if (isMoreGoods) {
            bindMoreGoodsData();
        } else if (EmptyUtil.isNotEmpty(mBusiness.getGoodsList())) {
            ViewGroup.LayoutParams flLayoutParams = mSingleProductImgContentFl.getLayoutParams();
            // The single product image box is square: the poster width minus 44dp on each axis,
            // for example 646 px minus 44dp converted to pixels.
            flLayoutParams.width = layoutParams.width - DensityUtil.dipToPx(44);
            flLayoutParams.height = flLayoutParams.width;
            mSingleProductImgContentFl.setLayoutParams(flLayoutParams);
            bindSingleGoodsData();
        }

        AccessWebImage.with(mContext).load(mBusiness.getFontImg()).apply(mRequestOptions).imageSuffix(ImageSuffix.suffixOnlyQuality(90)).into(mBtmFontIv);

        // The header image starts a chain of posted steps. Each step measures views only after the
        // previous step has changed layout, and the body image is requested only once its target
        // height is known.
        AccessWebImage.with(mContext).load(mBusiness.getPosterHeaderImage()).asBitmap().apply(mRequestOptions).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // Posted so that mShareDlgTopBgIv has been laid out before its width is read;
                // before layout getWidth() returns 0 and the scale would be 0.
                mShareDlgTopBgIv.post(() -> {
                    int orgWidth = bitmap.getWidth();
                    // Scales the bitmap to the ImageView width while keeping its aspect ratio: a
                    // 750x300 image in a 600 px wide view gives scale 0.8, producing 600x240.
                    float scale = mShareDlgTopBgIv.getWidth() * 1.0f / orgWidth;
                    Bitmap bmp = Bitmap.createScaledBitmap(bitmap, Math.round(orgWidth * scale), Math.round(bitmap.getHeight() * scale), true);

                    mShareDlgTopBgIv.setImageBitmap(bmp);
                    // Posted again so that the header height read next reflects the scaled bitmap
                    // just set.
                    mcl_group_share_content.post(() -> {
                        int contentH = mcl_group_share_content.getHeight();
                        //如果contentH小于需要的高度，则需要修改为实际需要的高度
                        int dialogH_Sub = mTargetH - mShareDlgTopBgIv.getHeight() - DensityUtil.dipToPx(68) - DensityUtil.dipToPx(25);
                        // Only grows the content area, never shrinks it: with mTargetH 1400, a 240
                        // px header and 93dp of margins, content shorter than the remainder is
                        // stretched to fill it.
                        if (contentH < dialogH_Sub) {
                            ViewGroup.LayoutParams params = mcl_group_share_content.getLayoutParams();
                            params.height = dialogH_Sub;
                            mcl_group_share_content.setLayoutParams(params);
                        }
                        // Posted once more so the scroll check sees the content height that may
                        // just have been set.
                        mContainerCl.post(() -> {
                            // The content counts as scrollable if it can move in either direction;
                            // in that case the extra scroll hint is shown.
                            boolean isScroller = mGroupShareSrv.canScrollVertically(-1) || mGroupShareSrv.canScrollVertically(1);
                            mUpScrollLl.setVisibility(isScroller ? View.VISIBLE : View.GONE);
                            // A scrollable poster takes the container's measured height for the
                            // body background. Otherwise the background is set to fill what is
                            // left under the header, for example 1400 - 240 = 1160 px.
                            int targetH = isScroller ? mContainerCl.getHeight() : mTargetH - mShareDlgTopBgIv.getHeight();
                            if (!isScroller) {
                                ViewGroup.LayoutParams layoutParams = mShareDlgBgIv.getLayoutParams();
                                layoutParams.height = targetH;
                                Log.d("弹窗高度-前", mContainerCl.getHeight() + "!!!");
                                mShareDlgBgIv.setLayoutParams(layoutParams);
                            }
                            // Resets the scroll position so the poster is shown, and later
                            // captured, from the top.
                            mGroupShareSrv.scrollTo(0, 0);
                            // Copied into a local variable because the inner anonymous target
                            // needs a value that does not change.
                            int hgt = targetH;

                            AccessWebImage.with(mContext).load(mBusiness.getPosterBodyImage())
                                    .asBitmap()
                                    .imageSuffix(ImageSuffix.suffixTypeWebp(85))
                                    .apply(mRequestOptions).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    try {
                                        int orgWidth = resource.getWidth();
                                        // Scales the body image to the container width, then crops
                                        // the top part to width x hgt. If the scaled image is
                                        // shorter than hgt, Bitmap.createBitmap throws
                                        // IllegalArgumentException and the catch block is used.
                                        float scale = mContainerCl.getWidth() * 1.0f / orgWidth;
                                        Bitmap smp = Bitmap.createScaledBitmap(resource, Math.round(resource.getWidth() * scale), Math.round(resource.getHeight() * scale), true);
                                        Bitmap bmd = Bitmap.createBitmap(smp, 0, 0, mContainerCl.getWidth(), hgt);
                                        Log.d("弹窗高度-后", mContainerCl.getHeight() + "!!!");
                                        mShareDlgBgIv.setScaleType(ImageView.ScaleType.FIT_XY);
                                        mShareDlgBgIv.setImageBitmap(bmd);
                                        // Only the intermediate scaled bitmap is recycled; bmd
                                        // stays on screen and the loader's resource is left alone.
                                        if (!smp.isRecycled()) {
                                            //释放bitmap的内存空间
                                            smp.recycle();
                                        }
                                    } catch (Exception e) {
                                        // Fallback: shows the unscaled image stretched with
                                        // FIT_XY, so the background is still filled even though
                                        // its proportions may change.
                                        e.printStackTrace();
                                        Log.d("弹窗高度-异常", mContainerCl.getHeight() + "!!!");
                                        mShareDlgBgIv.setScaleType(ImageView.ScaleType.FIT_XY);
                                        mShareDlgBgIv.setImageBitmap(resource);
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                        });
                    });
                });
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

        // The QR URL is first passed through getYmHostToMiniCoder; nothing is loaded when the
        // result is empty, so isShowScan stays false.
        String mQrCodeUrl = getYmHostToMiniCoder(mBusiness.getQrCodeUrl());
        if (EmptyUtil.isNotEmpty(mQrCodeUrl)) {
            // The QR image is cropped to a circle and cached on disk; this load builds its own
            // options instead of mRequestOptions.
            AccessWebImage.with(mContext).load(mQrCodeUrl).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .imageSuffix(ImageSuffix.suffixTypeWebp(90)).into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // Set before the drawable is shown; this flag is the only condition the share
                    // and save actions check.
                    isShowScan = true;
                    mScanIv.setImageDrawable(resource);

                }
            });
        }
    }

    /**
     * Fills the single-goods views from the first list entry. It depends on initSingleGoodsView
     * having run, which the matching branch tests in initViews and initData ensure.
     */
    private void bindSingleGoodsData() {
        if (mBusiness == null) return;
        GroupShareGoodsBean shareGoodsBean = mBusiness.getGoodsList().get(0);
        mSingleYhjPriceTv.setText(mBusiness.getSpecialPrice());
        FontUtils.setFontStyle(mContext, mSingleYhjPriceTv);
        mSingleYjsPriceTv.setText(mBusiness.getExpectedSave());
        FontUtils.setFontStyle(mContext, mSingleYjsPriceTv);
        // Shows the quantity with an "x" prefix, for example "x2".
        mProductNumTv.setText("x" + shareGoodsBean.getCount());
        mProductNameTv.setText(shareGoodsBean.getTitle());
        String propertyText = shareGoodsBean.getSkuText();
        mProductTasteTv.setText(EmptyUtil.isEmpty(propertyText) ? "" : propertyText);
        mSingleSjPriceTv.setText("¥" + mBusiness.getMarketPrice());
        // Adds the strike-through flag while keeping the existing paint flags, so the market price
        // is drawn crossed out.
        mSingleSjPriceTv.setPaintFlags(mSingleSjPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mSingleProductPriceTv.setText("¥" + shareGoodsBean.getPrice());
        FontUtils.setFontStyle(mContext, mSingleProductPriceTv);
        // Up to two category tags are shown: the first name always fills tag one, and tag two is
        // made visible only when a second name exists. Any further names are ignored.
        if (EmptyUtil.isNotEmpty(shareGoodsBean.getNavCategoryNames())) {
            int size = shareGoodsBean.getNavCategoryNames().size();
            mTagOneTv.setText(shareGoodsBean.getNavCategoryNames().get(0));
            if (size > 1) {
                mTagTwoTv.setVisibility(View.VISIBLE);
                mTagTwoTv.setText(shareGoodsBean.getNavCategoryNames().get(1));
            }
        }

        // The price background images use quality 90 and 85 respectively; the product image also
        // uses 85.
        AccessWebImage.with(mContext).load(mBusiness.getPosterSavePriceImage()).apply(mRequestOptions).imageSuffix(ImageSuffix.suffixOnlyQuality(90)).into(mSingleSavePriceIv);
        AccessWebImage.with(mContext).load(mBusiness.getPosterSpecialPriceImage()).apply(mRequestOptions).imageSuffix(ImageSuffix.suffixOnlyQuality(85)).into(mSingleYhjBg);
        AccessWebImage.with(mContext).load(shareGoodsBean.getImage()).apply(mRequestOptions).imageSuffix(ImageSuffix.suffixOnlyQuality(85)).into(mShareProductImgIv);
    }

    /**
     * 多商品分享时调用
     */
    private void bindMoreGoodsData() {
        if (mBusiness == null) return;
        mMoreYhjPriceTv.setText(mBusiness.getSpecialPrice());
        FontUtils.setFontStyle(mContext, mMoreYhjPriceTv);
        mMoreSaverPriceTv.setText(mBusiness.getExpectedSave());
        FontUtils.setFontStyle(mContext, mMoreSaverPriceTv);
        mMoreSjPriceTv.setText("¥" + mBusiness.getMarketPrice());
        mMoreSjPriceTv.setPaintFlags(mMoreSjPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        List<GroupShareGoodsBean> goodsList = mBusiness.getGoodsList();
        if (EmptyUtil.isNotEmpty(goodsList)) {
            // Only the first 10 items go to the adapter; when there are more, the "see more" row
            // is shown. subList returns a view of the business list, not a copy.
            if (goodsList.size() > 10) {
                goodsList = goodsList.subList(0, 10);
                mGroupMoreLookLl.setVisibility(View.VISIBLE);
            }
            // The total comes from getImageGoodsCount, not from the list size, so it can differ
            // from the number of rows shown.
            mMoreGoodsCountTv.setText("共" + mBusiness.getImageGoodsCount() + "件商品");
            mAdapter = new ShareMoreGoodsAdapter(mContext);
            mAdapter.setData(goodsList);
            mMoreGoodsRlv.setAdapter(mAdapter);
        }

        // Both background images load through mRequestOptions, which initData sets before calling
        // this method.
        AccessWebImage.with(mContext).load(mBusiness.getPosterSpecialPriceImage()).apply(mRequestOptions).imageSuffix(ImageSuffix.suffixOnlyQuality(85)).into(mMoreYhjBg);
        AccessWebImage.with(mContext).load(mBusiness.getPosterSavePriceImage()).apply(mRequestOptions).imageSuffix(ImageSuffix.suffixOnlyQuality(90)).into(mMoreSavePriceIv);
    }

    @Override
    protected float POSTER_ASPECT_RATIO() {
        return 0;
    }

    @Override
    public void showDialog(InParamConfig config) {
        // The base class handles the config first; the short link is then replaced only when the
        // config supplies a non-empty one, and the sheet is shown last.
        super.showDialog(config);

        if (EmptyUtil.isNotEmpty(config.weChatMiniShortLink)) {
            mWeChatMiniShortLink = config.weChatMiniShortLink;
        }
        show();
    }

    @Override
    protected void createShareBottomBean() {
        // If either the business data or the mini program data is missing, no bottom bean is built
        // and mShareBottomBean keeps its previous value.
        if (mBusiness == null || mMiniProgramBean == null) return;
        ShareBottomBean bean = new ShareBottomBean();
        bean.setShareBarTitle("分享赚佣金，最高赚");
        bean.setMaxPrice("¥" + mBusiness.getShareEarnPrice());

        ShareBottomBean.ShareObj shareObj = new ShareBottomBean.ShareObj();
        shareObj.setShortLinkType(mInParamConfig.getShortLinkType());
        shareObj.setShareLink(mInParamConfig.weChatMiniShortLink);
        shareObj.setShareTitle(mMiniProgramBean.getShareTitle());
        bean.setShareObj(shareObj);

        // The factory fills in the share items for the "share_poster_template_goods_list" key and
        // returns the bean used by the bottom bar.
        mShareBottomBean = ShareDialogFactory.getInstance().setShareItemsData(bean, "share_poster_template_goods_list");

    }

    @Override
    protected void menuClkFrmWeChat(CallBackParamConfig config) {
        super.menuClkFrmWeChat(config);
        // The WeChat action shares the mini program card directly without rendering a poster, so
        // it does not depend on isShowScan.
        shareMiniProgram(mMiniProgramBean);
    }

    @Override
    protected void menuClkFrmPyq(CallBackParamConfig config) {
        super.menuClkFrmPyq(config);
        // A poster is rendered only after the QR image has loaded. On success with a non-empty
        // path, shareTech is set to "s2" and the file is handed to WXManager with this dialog as
        // the share listener.
        if (isShowScan) {
            savePoster((filePath) -> {
                if (EmptyUtil.isNotEmpty(filePath)) {
                    mDlgParamConfig.shareTech = "s2";
                    String wechatAppId = DataCenterManager.getInstance().getWeiXinAppId();
                    // Builds the WeChat request with the app id from DataCenterManager and the
                    // rendered file path, then starts the share.
                    WXManager.getInstance().builder().setWxAppId(wechatAppId).setFilePath(filePath)
                            .setShareType(4099).setWXType(4353)
                            .setOnShareListener(this).share();
                }
            });
        } else showToast("海报合成失败");
    }

    @Override
    protected void menuClkFrmSaveImgOrVideo(CallBackParamConfig config) {
        super.menuClkFrmSaveImgOrVideo(config);
        // Same gate as the moments action; the saved file is then copied to the album.
        if (isShowScan) {
            savePoster((filePath) -> {
                if (EmptyUtil.isNotEmpty(filePath)) {
                    mDlgParamConfig.shareTech = "s2";
                    // The success toast is shown before savePicToAlbum is called, so it does not
                    // reflect that call's result.
                    showToast("保存成功");
                    SaveMediaUtils.savePicToAlbum(filePath);
                }
            });
        } else showToast("海报合成失败");
    }

    /**
     * Requests storage permission and, once granted, renders mContainerCl to a file; callBack
     * receives the path on success. A denial does nothing and never reaches callBack.
     */
    private void savePoster(SavePosterCallBack callBack) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        DCPermissionUtil.request(mContext, permissions, new PermissionListener() {
            @Override
            public void granted() {
                // The listener is set on the shared factory before savePoster starts, so the
                // result of this render reaches this dialog. Both outcomes hide the loading
                // indicator, and only success calls callBack.
                ShareDialogFactory.getInstance().setFileCompoundListener(new BaseShareDialogFactory.FileCompoundListener() {
                    @Override
                    public void onSuccessFileCompound(String filePath) {
                        hideLoading();
                        if (callBack != null) {
                            callBack.onSuccess(filePath);
                        }
                    }

                    @Override
                    public void onError() {
                        hideLoading();
                        showToast("海报生成失败");
                    }
                });

                // Renders the container at its current measured size. The cast requires the dialog
                // to have been created with an Activity context, otherwise a ClassCastException is
                // thrown.
                ShareDialogFactory.getInstance().savePoster((Activity) mContext, mContainerCl, mContainerCl.getWidth(), mContainerCl.getHeight());
            }

            // A denial is ignored: no toast is shown and the callback is not called.
            @Override
            public void denied() {
            }
        });

    }
}
