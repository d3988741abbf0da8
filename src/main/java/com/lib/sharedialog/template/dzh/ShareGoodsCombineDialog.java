/*
 * Builds a shareable poster for a bundle of goods, showing one of four cover layouts chosen by the
 * number of items. initData fills the titles and description from the card info of mBusiness.
 * loadCover then shows the matching container and loads its images, and loadQR fetches the QR
 * code. autoCalcViewSize, posted to the decor view, stretches the background to the poster height
 * and makes the covers of the same layout square. mQrIsLoadFinish is set when the QR image arrives
 * and gates the moments and save-to-album actions. The WeChat action shares a mini program and
 * does not need the poster.
 */
package com.lib.sharedialog.template.dzh;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.library.sharewidget.bean.ShareBottomBean;
import com.dalverix.library.sharewidget.config.CallBackParamConfig;
import com.dalverix.library.sharewidget.view.BaseShareBottomView;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lib.sharedialog.R;
import com.lib.sharedialog.config.InParamConfig;
import com.lib.sharedialog.factory.ShareDialogFactory;
import com.lib.sharedialog.template.base.BaseShareDialog;
import com.elbevik.widget.share.model.GoodsCombineBean;
import com.elbevik.widget.toast.VTNToast;

import java.util.List;

public class ShareGoodsCombineDialog extends BaseShareDialog {
    private ImageView firstCoverIv;
    private LinearLayout secondContainerLl;
    private ImageView secondGoodsLeftIv;
    private ImageView secondGoodsRightIv;
    private LinearLayout thirdContainerLl;
    private ImageView thirdGoodsLeftIv;
    private ImageView thirdGoodsRightTopIv;
    private ImageView thirdGoodsRightBtmIv;
    private LinearLayout fourthContainerLl;
    private TextView fourthMoreCountTv;
    private ImageView fourthGoodsLeftTopIv;
    private ImageView fourthGoodsLeftBtmIv;
    private ImageView fourthGoodsRightTopIv;
    private ImageView fourthGoodsRightBtmIv;
    private ImageView qrIv;
    private TextView titleTv;
    private TextView subTitleTv;
    private TextView contentTv;
    private TextView contentSingleTv;//单个商品时显示

    /**
     * Poster area (fl_poster) captured by savePoster in the moments and save handlers.
     */
    private ViewGroup contentView;

    /**
     * Card info taken from mBusiness. Both initData and autoCalcViewSize assign it, each after its
     * own emptiness check.
     */
    private GoodsCombineBean.CardInfo mCardInfo;

    /**
     * Set to true only in the QR request listener's success branch and never cleared; while it is
     * false, the poster actions show a failure toast.
     */
    private boolean mQrIsLoadFinish;

    public ShareGoodsCombineDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_sharedlg_dialog_goods_combine;
    }

    @Override
    protected ImageView getRgtCloseIv() {
        return findView(R.id.iv_close);
    }

    @Override
    protected BaseShareBottomView getShareBottomView() {
        return findView(R.id.combineSBV);
    }

    @Override
    protected void createShareBottomBean() {
        ShareBottomBean shareBottomBean = new ShareBottomBean();
        shareBottomBean.setShareObj(new ShareBottomBean.ShareObj());
        // The factory fills the share items for the combine template key, and its returned bean
        // becomes mShareBottomBean.
        mShareBottomBean = ShareDialogFactory.getInstance().setShareItemsData(shareBottomBean, "share_poster_template_combine");
    }

    @Override
    protected void initViews() {
        super.initViews();

        contentView = findView(R.id.fl_poster);
        qrIv = findView(R.id.iv_qr);
        firstCoverIv = findView(R.id.iv_first_goods_cover);
        secondContainerLl = findView(R.id.ll_second_goods_cover);
        secondGoodsLeftIv = findView(R.id.iv_second_goods_left_cover);
        secondGoodsRightIv = findView(R.id.iv_second_goods_right_cover);
        thirdContainerLl = findView(R.id.ll_third_goods_cover);
        thirdGoodsLeftIv = findView(R.id.iv_third_goods_left_cover);
        thirdGoodsRightTopIv = findView(R.id.iv_third_goods_right_top_cover);
        thirdGoodsRightBtmIv = findView(R.id.iv_third_goods_right_btm_cover);
        fourthContainerLl = findView(R.id.ll_fourth_goods_cover);
        fourthMoreCountTv = findView(R.id.iv_fourth_more_count_tv);
        fourthGoodsLeftTopIv = findView(R.id.iv_fourth_goods_left_top_cover);
        fourthGoodsLeftBtmIv = findView(R.id.iv_fourth_goods_left_btm_cover);
        fourthGoodsRightTopIv = findView(R.id.iv_fourth_goods_right_top_cover);
        fourthGoodsRightBtmIv = findView(R.id.iv_fourth_goods_right_btm_cover);

        titleTv = findView(R.id.tv_program_title);
        subTitleTv = findView(R.id.tv_sub_title);
        contentTv = findView(R.id.tv_goods_desc);
        contentSingleTv = findView(R.id.tv_goods_single_desc);

        // Posted so that sizing runs after the current main-thread work, when the layout params of
        // the cover views are available.
        getWindow().getDecorView().post(() -> {
            autoCalcViewSize(findView(R.id.fl_container));
        });

        View constraint = findView(R.id.constraint_content);
        constraint.setOnClickListener(view -> {
            cancel();
        });
    }

    @Override
    protected void autoCalcViewSize(ViewGroup flContainer) {
        super.autoCalcViewSize(flContainer);

        // The background height is set to mPosterH before the early return below, so it applies
        // even when there are no goods.
        ImageView combineBgIv = findView(R.id.combine_bg_iv);

        ViewGroup.LayoutParams layoutParams = combineBgIv.getLayoutParams();
        layoutParams.height = mPosterH;
        combineBgIv.setLayoutParams(layoutParams);

        // With no business data, no card info or no items, the covers keep their layout sizes.
        if (mBusiness == null || EmptyUtil.isEmpty(mBusiness.getCardInfo()) || EmptyUtil.isEmpty(mBusiness.getCardInfo().getItems())) {
            return;
        }

        mCardInfo = mBusiness.getCardInfo();

        // make the goods covers square
        int size = mCardInfo.getItems().size();
        // The case must match the container that loadCover shows for the same count. For example,
        // three items resize only the thirdGoods views.
        switch (size) {
            case 1: {
                ViewGroup.LayoutParams layoutParams1 = firstCoverIv.getLayoutParams();
                layoutParams1.height = layoutParams1.width;
                firstCoverIv.setLayoutParams(layoutParams1);
                break;
            }
            case 2: {
                ViewGroup.LayoutParams layoutParams1 = secondGoodsLeftIv.getLayoutParams();
                layoutParams1.height = layoutParams1.width;
                secondGoodsLeftIv.setLayoutParams(layoutParams1);
                ViewGroup.LayoutParams layoutParams2 = secondGoodsRightIv.getLayoutParams();
                // The right cover takes the left cover's width as its height, so both end up as
                // tall as the left cover is wide.
                layoutParams2.height = layoutParams1.width;
                secondGoodsRightIv.setLayoutParams(layoutParams2);
                break;
            }
            case 3: {
                ViewGroup.LayoutParams layoutParams1 = thirdGoodsLeftIv.getLayoutParams();
                layoutParams1.height = layoutParams1.width;
                thirdGoodsLeftIv.setLayoutParams(layoutParams1);
                ViewGroup.LayoutParams layoutParams2 = thirdGoodsRightTopIv.getLayoutParams();
                layoutParams2.height = layoutParams2.width;
                thirdGoodsRightTopIv.setLayoutParams(layoutParams2);
                ViewGroup.LayoutParams layoutParams3 = thirdGoodsRightBtmIv.getLayoutParams();
                // The bottom-right cover takes its height from the top-right cover's width, not
                // from the left cover.
                layoutParams3.height = layoutParams2.width;
                thirdGoodsRightBtmIv.setLayoutParams(layoutParams3);
                break;
            }
            // Any count of four or more lands here. All four covers take the left-top cover's
            // width as their height: a left-top width of 300 px gives four covers 300 px tall.
            default: {
                ViewGroup.LayoutParams layoutParams1 = fourthGoodsLeftTopIv.getLayoutParams();
                layoutParams1.height = layoutParams1.width;
                fourthGoodsLeftTopIv.setLayoutParams(layoutParams1);
                ViewGroup.LayoutParams layoutParams2 = fourthGoodsLeftBtmIv.getLayoutParams();
                layoutParams2.height = layoutParams1.width;
                fourthGoodsLeftBtmIv.setLayoutParams(layoutParams2);
                ViewGroup.LayoutParams layoutParams3 = fourthGoodsRightTopIv.getLayoutParams();
                layoutParams3.height = layoutParams1.width;
                fourthGoodsRightTopIv.setLayoutParams(layoutParams3);
                ViewGroup.LayoutParams layoutParams4 = fourthGoodsRightBtmIv.getLayoutParams();
                layoutParams4.height = layoutParams1.width;
                fourthGoodsRightBtmIv.setLayoutParams(layoutParams4);
                break;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // The items list is not checked here; loadCover returns early when it is empty, leaving
        // every cover container in its layout state.
        if (mBusiness == null || EmptyUtil.isEmpty(mBusiness.getCardInfo())) {
            return;
        }

        mCardInfo = mBusiness.getCardInfo();

        titleTv.setText(mCardInfo.getProgramTitle());
        contentTv.setText(mCardInfo.getEfficacys());
        contentSingleTv.setText(mCardInfo.getEfficacys());
        subTitleTv.setText(mCardInfo.getNextTitle());
        // The subtitle is hidden when nextTitle is empty, so it takes no space.
        subTitleTv.setVisibility(EmptyUtil.isEmpty(mCardInfo.getNextTitle()) ? View.GONE : View.VISIBLE);

        // When backgroundUrl is empty, combine_bg_iv keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(mCardInfo.backgroundUrl)) {
            AccessWebImage.with(mContext).load(mCardInfo.backgroundUrl).into((ImageView) findView(R.id.combine_bg_iv));
        }

        loadCover(mCardInfo.getItems());

        loadQR();
    }

    @Override
    public void showDialog(InParamConfig inParamConfig) {
        super.showDialog(inParamConfig);

        show();

    }

    private void loadQR() {
        // loadQR is only called from initData after its null check, so mBusiness is non-null here.
        // A finished page or an empty QR URL leaves the flag false.
        if (CommonUtil.pageIsFinished(mContext) || EmptyUtil.isEmpty(mBusiness.getQrCodeUrl())) {
            return;
        }

        // The URL is converted by getYmHostToMiniCoder before loading. An empty result aborts, so
        // the poster actions stay blocked.
        String qr = getYmHostToMiniCoder(mBusiness.getQrCodeUrl());
        if (EmptyUtil.isEmpty(qr)) {
            return;
        }

        AccessWebImage.with(mContext).load(qr).listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure on qrIv as usual, and the flag
                // stays false.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                mQrIsLoadFinish = true;
                // Returning false lets Glide still put the image into qrIv after the flag is set.
                return false;
            }
        }).into(qrIv);
    }

    private void loadCover(List<GoodsCombineBean.CardInfo.ItemInfo> list) {
        if (CommonUtil.pageIsFinished(mContext) || EmptyUtil.isEmpty(list)) {
            return;
        }

        int size = list.size();
        // One item shows contentSingleTv and hides contentTv; two or more do the reverse. Both
        // views hold the same efficacy text.
        contentTv.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        contentSingleTv.setVisibility(size < 2 ? View.VISIBLE : View.GONE);

        switch (size) {
            case 1: {
                firstCoverIv.setVisibility(View.VISIBLE);
                // Only the single-cover case adds the quality-95 image suffix; the multi-cover
                // cases load with the default request.
                AccessWebImage.with(mContext).load(list.get(0).getImgSrc())
                        .imageSuffix(ImageSuffix.suffixOnlyQuality(95))
                        .into(firstCoverIv);
                break;
            }
            case 2: {
                secondContainerLl.setVisibility(View.VISIBLE);
                AccessWebImage.with(mContext).load(list.get(0).getImgSrc()).into(secondGoodsLeftIv);
                AccessWebImage.with(mContext).load(list.get(1).getImgSrc()).into(secondGoodsRightIv);
                break;
            }
            case 3: {
                thirdContainerLl.setVisibility(View.VISIBLE);
                AccessWebImage.with(mContext).load(list.get(0).getImgSrc()).into(thirdGoodsLeftIv);
                AccessWebImage.with(mContext).load(list.get(1).getImgSrc()).into(thirdGoodsRightTopIv);
                AccessWebImage.with(mContext).load(list.get(2).getImgSrc()).into(thirdGoodsRightBtmIv);
                break;
            }
            default: {
                fourthContainerLl.setVisibility(View.VISIBLE);
                // With more than four items, the total is shown: seven items give the label
                // "共7个商品". Only the first four images are loaded either way.
                if (size > 4) {
                    fourthMoreCountTv.setVisibility(View.VISIBLE);
                    fourthMoreCountTv.setText("共" + list.size() + "个商品");
                }
                // Images go in reading order: index 0 left-top, 1 right-top, 2 left-bottom, 3
                // right-bottom.
                AccessWebImage.with(mContext).load(list.get(0).getImgSrc()).into(fourthGoodsLeftTopIv);
                AccessWebImage.with(mContext).load(list.get(1).getImgSrc()).into(fourthGoodsRightTopIv);
                AccessWebImage.with(mContext).load(list.get(2).getImgSrc()).into(fourthGoodsLeftBtmIv);
                AccessWebImage.with(mContext).load(list.get(3).getImgSrc()).into(fourthGoodsRightBtmIv);
                break;
            }
        }
    }

    @Override
    protected void menuClkFrmWeChat(CallBackParamConfig callbackParamConfig) {
        // Shares mMiniProgramBean directly, with no QR check and no poster capture.
        shareMiniProgram(mMiniProgramBean);
    }

    @Override
    protected void menuClkFrmPyq(CallBackParamConfig callbackParamConfig) {
        // 图片类型的分享传本地图片路径
        if (mQrIsLoadFinish) {
            // The captured poster's path is shared with share type 4099 and WX type 4353, the same
            // values as the birthday dialog's moments handler.
            savePoster(imgPath -> {
                mDlgParamConfig.shareTech = "s2";

                String appId = DataCenterManager.getInstance().getWeiXinAppId();
                WXManager.Builder builder =   WXManager.getInstance().builder()
                        .setWxAppId(appId)
                        .setOnShareListener(ShareGoodsCombineDialog.this);

                builder.setImagePath(imgPath).setShareType(4099);
                builder.setWXType(4353).share();
            }, contentView);
        } else {
            showToast("海报生成失败");
        }
    }

    @Override
    protected void menuClkFrmSaveImgOrVideo(CallBackParamConfig callbackParamConfig) {
        // 保存分享的海报图片
        if (mQrIsLoadFinish) {
            savePoster(imgPath -> {
                // An empty path skips the toast, the shareTech update and the album write.
                if (EmptyUtil.isNotEmpty(imgPath)) {
                    VTNToast.showToast("已保存至相册", false);
                    mDlgParamConfig.shareTech = "s2";

                    SaveMediaUtils.savePicToAlbum(imgPath);
                }
            }, contentView);
        } else {
            showToast("海报生成失败");
        }
    }

    @Override
    protected float POSTER_ASPECT_RATIO() {
        // Template-specific constant returned to BaseShareDialog; it differs from the birthday
        // template's value.
        return 0.53457946F;
    }
}
