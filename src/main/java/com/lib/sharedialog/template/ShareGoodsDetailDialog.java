/*
 * Builds and shows a goods-detail share poster dialog: it fills the price panel by the business
 * type, loads the background, QR, cover and point-icon images, and rescales the layout once it has
 * been measured. showDialog takes the input config, appends the share id to the mini-program path,
 * records any short link, builds the bottom share menu and shows the dialog. The menu handlers
 * either share the mini program directly, or render the poster view to a file and pass that file
 * to WeChat or to the album. Those poster actions read two flags that are set only when the QR and
 * cover images finish loading.
 */
package com.lib.sharedialog.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.library.sharewidget.bean.ShareBottomBean;
import com.dalverix.library.sharewidget.config.CallBackParamConfig;
import com.dalverix.library.sharewidget.view.BaseShareBottomView;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lib.sharedialog.R;
import com.lib.sharedialog.config.InParamConfig;
import com.lib.sharedialog.factory.ShareDialogFactory;
import com.lib.sharedialog.template.base.BaseShareDialog;
import com.lib.sharedialog.utils.FontUtils;
import com.elbevik.widget.toast.VTNToast;

public class ShareGoodsDetailDialog extends BaseShareDialog {

    private View top_hgt;
    private ViewGroup contentView;
    private TextView goodsDescTv;

    private TextView goodsTipTv;
    private TextView goodsPriceTv;
    private RelativeLayout pointerCl;
    private TextView pointerTv;
    private RelativeLayout pointerPriceRl;
    private TextView ppPointerTv;
    private ImageView ppPlusIv;
    private TextView ppPriceTv;
    private TextView ppTaxFeeTitleTv;
    private TextView ppTaxFeeTv;

    private ImageView coverIv;
    private ImageView backgroundIv;
    private ImageView qrIv;

    private ImageView pointIconIv;

    /**
     * Copied from mBusiness in initData and read only by the load methods, so they are empty until
     * initData has run with a business.
     */
    private String mBackgroundUrl;
    private String mQrCodeUrl;

    private String mImgUrl;
    private String mPointIconUrl;

    /**
     * Set to true only in the cover request's onResourceReady and never reset here; the moments
     * and save handlers refuse to render the poster while it is false.
     */
    private boolean mIsLoadCover = false;
    /**
     * Set to true only when the QR image has loaded; it gates the poster actions together with
     * mIsLoadCover.
     */
    private boolean mIsShowQr = false;
    /**
     * Decided in showDialog from whether the config carries a short link, and passed to the
     * factory when the bottom bean is built.
     */
    private boolean mIsCopyShortLink = false;



    public ShareGoodsDetailDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_sharedlg_dialog_share_goods_detail;
    }

    @Override
    protected ImageView getRgtCloseIv() {
        return findView(R.id.iv_close);
    }

    @Override
    protected BaseShareBottomView getShareBottomView() {
        return findView(R.id.goodsDetailShareBottomView);
    }

    @Override
    protected void createShareBottomBean() {
        // Without a business or mini-program bean, mShareBottomBean is left as it was, so the menu
        // depends on whatever the base class holds.
        if (null == mBusiness || null == mMiniProgramBean) {
            return;
        }
        ShareBottomBean shareBottomBean = new ShareBottomBean();
        ShareBottomBean.ShareObj shareObj = new ShareBottomBean.ShareObj();
        shareObj.setClipboardText(mBusiness.getTcommand());
        shareObj.setShortLinkType(mInParamConfig.getShortLinkType());
        shareObj.setShareLink(mInParamConfig.weChatMiniShortLink);
        shareBottomBean.setShareObj(shareObj);

        // The save-link item appears when either the stored short link or the command text is
        // present; for example, an empty link with a non-empty command still shows it.
        boolean showSaveLink = !EmptyUtil.isEmpty(mWeChatMiniShortLink) || !EmptyUtil.isEmpty(mBusiness.getTcommand());

        mShareBottomBean = ShareDialogFactory.getInstance().setShareItemsData(shareBottomBean, "share_poster_template_good_detail", showSaveLink,mIsCopyShortLink);
    }


    @Override
    protected void initViews() {
        super.initViews();
        top_hgt = findView(R.id.top_hgt);
        contentView = findView(R.id.fl_poster);
        goodsDescTv = findView(R.id.tv_goods_desc);
        goodsTipTv = findView(R.id.tv_goods_tip);
        pointIconIv = findView(R.id.iv_point_icon);
        goodsPriceTv = findView(R.id.tv_goods_normal_price);
        pointerCl = findView(R.id.cl_goods_pointer);
        pointerTv = findView(R.id.tv_goods_pointer);
        pointerPriceRl = findView(R.id.rl_goods_pointer_price);
        ppPointerTv = findView(R.id.tv_goods_pp_pointer);
        ppPlusIv = findView(R.id.iv_goods_pp_plus);
        ppPriceTv = findView(R.id.tv_goods_pp_price);
        ppTaxFeeTitleTv = findView(R.id.tv_goods_pp_tax_fee_title);
        ppTaxFeeTv = findView(R.id.tv_goods_pp_tax_fee);
        backgroundIv = findView(R.id.iv_background);
        qrIv = findView(R.id.iv_qr);
        coverIv = findView(R.id.iv_goods_cover);

        //布局完成后动态计算各视图尺寸
        getWindow().getDecorView().post(() -> autoCalcViewSize(findView(R.id.fl_container)));

        FontUtils.setFontStyle(mContext, goodsPriceTv);

        // Tapping the outer content area closes the dialog.
        findView(R.id.constraint_content).setOnClickListener(view -> cancel());

    }

    @Override
    protected float POSTER_ASPECT_RATIO() {
        return 0.4610895f;
    }

    @Override
    protected void autoCalcViewSize(ViewGroup fl_container) {
        super.autoCalcViewSize(fl_container);

        //设置背景
        ViewGroup.LayoutParams params = backgroundIv.getLayoutParams();
        params.width = mPosterW;
        params.height = mPosterH;
        backgroundIv.setLayoutParams(params);

        // k scales design spacing to the actual poster height, with 514dp as the reference. If
        // mPosterH equals 514dp then k is 1; if it is half that, then k is 0.5 and the 105dp top
        // spacer becomes about 52dp after int truncation. Margins are multiplied in place, so each
        // call scales them again.
        float k = mPosterH / (float) DensityUtil.dipToPx(514);
        //top
        params = top_hgt.getLayoutParams();
        params.height = (int) (SizeUtils.dp2px(105) * k);
        top_hgt.setLayoutParams(params);
        //cover
        RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) coverIv.getLayoutParams();
        // The cover is square: its width is the poster width minus 44dp, and its height copies
        // that width, not scaled by k.
        coverParams.width = mPosterW - SizeUtils.dp2px(44);
        coverParams.height = coverParams.width;
        coverParams.topMargin = (int) (k * coverParams.topMargin);
        coverIv.setLayoutParams(coverParams);
        //desc
        RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams) goodsDescTv.getLayoutParams();
        descParams.topMargin = (int) (descParams.topMargin * k);
        goodsDescTv.setLayoutParams(descParams);
        //pointer
        RelativeLayout.LayoutParams pointerParams = (RelativeLayout.LayoutParams) pointIconIv.getLayoutParams();
        pointerParams.topMargin = (int) (pointerParams.topMargin * k);
        pointIconIv.setLayoutParams(pointerParams);
        //二维码
        ConstraintLayout qrcode_cl = findView(R.id.cl_mini_qrcode);
        // These casts assume the parent layout types in the XML; changing a parent container would
        // throw a ClassCastException here.
        FrameLayout.LayoutParams qrParams = (FrameLayout.LayoutParams) qrcode_cl.getLayoutParams();
        qrParams.bottomMargin = (int) (qrParams.bottomMargin * k);
        qrcode_cl.setLayoutParams(qrParams);


    }

    @Override
    protected void initData() {
        // Without a business nothing is filled in or loaded, so both image flags stay false and
        // the poster actions show their failure toast.
        if (mBusiness == null) {
            return;
        }
        mBackgroundUrl = mBusiness.getBackgroundUrl();
        mQrCodeUrl = mBusiness.getQrCodeUrl();
        mImgUrl = mBusiness.getImageUrl();
        mPointIconUrl = mBusiness.getPointIconUrl();


        goodsTipTv.setText(mBusiness.getSharePriceTitle());
        goodsDescTv.setText(mBusiness.getName());

        // Text and visibility are set before the image requests start; the loads run
        // asynchronously and do not depend on the panel.
        switchPanel();

        loadBg();
        loadQR();
        loadCover();
        loadPointIcon();
    }

    private void switchPanel() {
        // The type is lower-cased and trimmed, so " Point " selects the point panel. A non-empty
        // type that matches no case leaves every price panel at its layout default. An empty type
        // falls to the normal-price branch below.
        if (EmptyUtil.isNotEmpty(mBusiness.getType())) {
            switch (mBusiness.getType().toLowerCase().trim()) {
                case "normal":
                    // This case sets no font because initViews already styled goodsPriceTv.
                    goodsPriceTv.setVisibility(View.VISIBLE);
                    goodsPriceTv.setText(String.format("¥%s", mBusiness.getSharePrice()));

                    break;
                case "point":
                    pointerCl.setVisibility(View.VISIBLE);
                    pointerTv.setText(mBusiness.getSharePointValue());
                    FontUtils.setFontStyle(mContext, pointerTv);
                    break;
                case "point-price":
                    pointerPriceRl.setVisibility(View.VISIBLE);
                    // The plus sign separates points from money, so it is shown only when a price
                    // or a tax fee exists.
                    ppPlusIv.setVisibility((EmptyUtil.isNotEmpty(mBusiness.getSharePrice()) || EmptyUtil.isNotEmpty(mBusiness.getShareTaxFee()))?View.VISIBLE:View.GONE);
                    ppPointerTv.setText(mBusiness.getSharePointValue());
                    FontUtils.setFontStyle(mContext, ppPointerTv);
                    if (EmptyUtil.isNotEmpty(mBusiness.getSharePrice())) {
                        ppPriceTv.setText(String.format("¥%s", mBusiness.getSharePrice()));
                        FontUtils.setFontStyle(mContext, ppPriceTv);
                    }
                    // With a title, the title and fee are wrapped in one pair of parentheses, e.g.
                    // title "Tax" and fee "5" give "(Tax" and "¥5)". Without a title, only the
                    // bare fee is shown.
                    if (EmptyUtil.isNotEmpty(mBusiness.getShareTaxFeeTitle())) {
                        ppTaxFeeTitleTv.setText(String.format("(%s", mBusiness.getShareTaxFeeTitle()));
                        ppTaxFeeTv.setText(String.format("¥%s)", mBusiness.getShareTaxFee()));
                    } else if (EmptyUtil.isNotEmpty(mBusiness.getShareTaxFee())) {
                        ppTaxFeeTv.setText(String.format("¥%s", mBusiness.getShareTaxFee()));
                    }
                    break;
            }
        } else {
            goodsPriceTv.setVisibility(View.VISIBLE);
            goodsPriceTv.setText(String.format("¥%s", mBusiness.getSharePrice()));
            FontUtils.setFontStyle(mContext, goodsPriceTv);
        }
    }

    @Override
    public void showDialog(InParamConfig inParamConfig) {
        super.showDialog(inParamConfig);
        // The base call runs first; a null config returns before the dialog is shown.
        if (inParamConfig == null) {
            return;
        }
        if (mMiniProgramBean != null) {
            // The share unique id is appended to the mini-program path so that the shared mini
            // program carries it.
            String path = appendMiniPathByShareUniqueId(inParamConfig.shareUniqueId, mMiniProgramBean.getMiniProgramPath());
            mMiniProgramBean.setMiniProgramPath(path);
        }
        // The short link is stored before createShareBottomBean, because showSaveLink and the copy
        // flag both read it.
        if (EmptyUtil.isNotEmpty(inParamConfig.weChatMiniShortLink)) {
            mWeChatMiniShortLink = inParamConfig.weChatMiniShortLink;
            mIsCopyShortLink = true;
        }else {
            mIsCopyShortLink = false;
        }
        createShareBottomBean();

        show();
    }



    private void loadBg() {
        // Each loader skips its request when the page owning mContext is finished, so no image
        // load is started for a closed page.
        if (CommonUtil.pageIsFinished(mContext)) {
            return;
        }
        if (!TextUtils.isEmpty(mBackgroundUrl)) {
            AccessWebImage.with(mContext)
                    .load(mBackgroundUrl)
                    .imageSuffix(ImageSuffix.suffixTypeWebp(90))
                    .into(backgroundIv);
        }
    }

    private void loadPointIcon(){
        if (CommonUtil.pageIsFinished(mContext)) {
            return;
        }
        if (!TextUtils.isEmpty(mPointIconUrl)) {
            AccessWebImage.with(mContext)
                    .load(mPointIconUrl)
                    .imageSuffix(ImageSuffix.suffixTypeWebp(90))
                    .into(pointIconIv);
        }
    }

    private void loadQR() {
        if (CommonUtil.pageIsFinished(mContext)) {
            return;
        }
        if (!TextUtils.isEmpty(mQrCodeUrl)) {
            // The QR URL is rewritten before loading; an empty result skips the load, which keeps
            // mIsShowQr false.
            String qrUrl = getYmHostToMiniCoder(mQrCodeUrl);
            if (EmptyUtil.isEmpty(qrUrl)) {
                return;
            }
            // Both callbacks return false, so Glide still sets the drawable or handles the failure
            // itself; only success flips the flag.
            Glide.with(mContext).load(qrUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    mIsShowQr = true;
                    return false;
                }
            }).into(qrIv);

        }
    }

    private void loadCover() {
        if (CommonUtil.pageIsFinished(mContext)) {
            return;
        }
        if (!EmptyUtil.isEmpty(mImgUrl)) {
            Glide.with(mContext).load(mImgUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    mIsLoadCover = true;
                    return false;
                }
            }).into(coverIv);
        }
    }

    @Override
    protected boolean isInBaseUseCreateShareBottomBean() {
        return false;
    }


    @Override
    protected void menuClkFrmWeChat(CallBackParamConfig callBackParamConfig) {
        // Sharing to a WeChat friend uses only the mini-program bean and does not wait for the
        // poster images.
        shareMiniProgram(mMiniProgramBean);
    }

    @Override
    protected void menuClkFrmPyq(CallBackParamConfig callBackParamConfig) {
        // Both the QR code and the cover must have loaded, or the rendered poster would be missing
        // them.
        if (!mIsShowQr || !mIsLoadCover) {
            showToast("海报生成失败");
            return;
        }
        // savePoster renders contentView (the poster frame) to a file and passes back its path; an
        // empty path makes the callback do nothing.
        savePoster((path) -> {
            if (EmptyUtil.isNotEmpty(path)) {
                //有短链走 s1 并复制商品名，无短链走 s2
                if (EmptyUtil.isNotEmpty(mWeChatMiniShortLink)){
                    mDlgParamConfig.shareTech = "s1";
                    // The copied text is the goods name, or an empty string when there is no
                    // business.
                    String text = null == mBusiness ? "" : mBusiness.getName();
                    copyClipBroadTxt(text);
                }  else {
                    mDlgParamConfig.shareTech = "s2";
                }

                String wxID = DataCenterManager.getInstance().getWeiXinAppId();
                WXManager.Builder builder = WXManager.getInstance().builder()
                        .setWxAppId(wxID).setOnShareListener(this);
                builder.setImagePath(path).setShareType(4099);
                builder.setWXType(4353).share();
            }
        },contentView);
    }

    @Override
    protected void menuClkFrmSaveImgOrVideo(CallBackParamConfig callBackParamConfig) {
        if (!mIsShowQr || !mIsLoadCover) {
            showToast("海报保存失败");
            return;
        }
        savePoster((path) -> {
            if (EmptyUtil.isNotEmpty(path)) {
                // The toast is shown before savePicToAlbum is called, so it appears whatever that
                // call does.
                VTNToast.showToast("已保存至相册", false);
                mDlgParamConfig.shareTech = "s2";
                SaveMediaUtils.savePicToAlbum(path);
            }
        },contentView);

    }


}
