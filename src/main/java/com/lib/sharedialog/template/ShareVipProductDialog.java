/*
 * Shows a gift share dialog whose poster holds a title, a description, a square cover image and a
 * QR code, all taken from the business data in the show parameters. The base showDialog stores
 * those parameters and may build the share-bar data; this class then records the mini-program
 * short link and shows the dialog. initViews posts the poster sizing to run later, and initData
 * fills the text and starts the two image loads. Flags set by the image listeners gate the
 * menuClkFrmPyq and save actions, which both render the poster view to a file through savePoster.
 * The WeChat-friend action shares the mini program without waiting for the images.
 */
package com.lib.sharedialog.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.library.sharewidget.bean.ShareBottomBean;
import com.dalverix.library.sharewidget.config.CallBackParamConfig;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lib.sharedialog.R;
import com.lib.sharedialog.config.InParamConfig;
import com.lib.sharedialog.factory.ShareDialogFactory;
import com.lib.sharedialog.template.base.BaseShareDialog;
import com.lib.sharedialog.view.ShareBottomView;
import com.elbevik.widget.toast.VTNToast;

/**
 * 礼包 分享弹窗
 */
public class ShareVipProductDialog extends BaseShareDialog {

    /**
     * Set true only when the cover image finishes loading. It stays false after a failure or when
     * there is no poster URL, and then both poster actions show a failure toast.
     */
    private boolean mIsLoadCover;

    /**
     * Plays the same role for the QR code. Both flags must be true before the poster is rendered.
     */
    private boolean mQrIsLoadFinish;

    private ImageView qrIv;

    private ImageView coverIv;

    private TextView titleTv;

    private TextView contentTv;

    /**
     * The poster frame handed to savePoster, so its current width and height become the size of
     * the rendered image.
     */
    private ViewGroup contentView;

    public ShareVipProductDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_sharedlg_dialog_share_vip_product;
    }

    @Override
    protected ImageView getRgtCloseIv() {
        return findView(R.id.iv_close);
    }

    @Override
    protected ShareBottomView getShareBottomView() {
        return findView(R.id.vipProductShareBottomView);
    }

    @Override
    protected void createShareBottomBean() {
        // With no mini-program bean, no share-bar data is built and mShareBottomBean keeps its
        // earlier value.
        if (mMiniProgramBean == null) return;
        ShareBottomBean shareBottomBean = new ShareBottomBean();
        ShareBottomBean.ShareObj shareObj = new ShareBottomBean.ShareObj();
        shareObj.setShareTitle(mMiniProgramBean.getShareTitle());
        // The title comes from the mini-program bean, while the link type and short link come from
        // mInParamConfig, which the base showDialog stores before calling this method.
        shareObj.setShortLinkType(mInParamConfig.getShortLinkType());
        shareObj.setShareLink(mInParamConfig.weChatMiniShortLink);
        shareBottomBean.setShareObj(shareObj);
        mShareBottomBean = ShareDialogFactory.getInstance()
                .setShareItemsData(shareBottomBean, "share_poster_template_gift_channel");
    }

    @Override
    protected float POSTER_ASPECT_RATIO() {
        // The base multiplies the poster height by this value to get the width; for example, a
        // height of 1374px gives (int)(1374 × 0.5155642) = 708px.
        return 0.5155642f;
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentView = findView(R.id.fl_poster);
        qrIv = findView(com.elbevik.widget.R.id.qr_code_view);
        coverIv = findView(com.elbevik.widget.R.id.iv_cover);
        titleTv = findView(com.elbevik.widget.R.id.tv_title);
        contentTv = findView(com.elbevik.widget.R.id.tv_content);
        View posterContent = findView(R.id.constraint_content);
        // Tapping the poster content area closes the dialog.
        posterContent.setOnClickListener(v -> cancel());

        Window window = getWindow();
        View decorView = window.getDecorView();
        // Posted so that it runs later on the UI thread instead of inside initViews, because the
        // base sizing reads the share bar's height, which needs the view to have been laid out.
        decorView.post(() -> autoCalcViewSize(findView(R.id.fl_container)));
    }

    @Override
    protected void autoCalcViewSize(ViewGroup flContainer) {
        // super must run first because it sets mPosterH and mPosterW, which the scale and the
        // cover size below read.
        super.autoCalcViewSize(flContainer);
        // The scale is the poster height divided by 514dp in pixels. With mPosterH = 1374 at
        // density 2 (1028px) it is about 1.337, so a 20px margin becomes (int)26.7 = 26. Each
        // margin is multiplied in place from the value it holds when this method runs.
        float widthScale = mPosterH / (float) DensityUtil.dipToPx(514);
        ImageView appLogoIv = findView(R.id.iv_logo);
        RelativeLayout.LayoutParams appLogoLayParams = (RelativeLayout.LayoutParams) appLogoIv.getLayoutParams();
        appLogoLayParams.topMargin = (int) (appLogoLayParams.topMargin * widthScale);
        appLogoLayParams.bottomMargin = (int) (appLogoLayParams.bottomMargin * widthScale);
        appLogoIv.setLayoutParams(appLogoLayParams);

        RelativeLayout.LayoutParams coverLayoutParams = (RelativeLayout.LayoutParams) coverIv.getLayoutParams();
        // The cover is made square, with the poster's full width.
        coverLayoutParams.width = mPosterW;
        coverLayoutParams.height = coverLayoutParams.width;
        coverLayoutParams.topMargin = (int) (coverLayoutParams.topMargin * widthScale);
        coverIv.setLayoutParams(coverLayoutParams);

        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
        titleLayoutParams.topMargin = (int) (titleLayoutParams.topMargin * widthScale);
        titleTv.setLayoutParams(titleLayoutParams);

        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentTv.getLayoutParams();
        contentLayoutParams.topMargin = (int) (contentLayoutParams.topMargin * widthScale);
        contentTv.setLayoutParams(contentLayoutParams);

        // The QR code and the tip sit in a LinearLayout, so their params are cast to
        // LinearLayout.LayoutParams; any other parent type in the layout would throw
        // ClassCastException.
        LinearLayout.LayoutParams qrIvLayParams = (LinearLayout.LayoutParams) qrIv.getLayoutParams();
        qrIvLayParams.topMargin = (int) (qrIvLayParams.topMargin * widthScale);
        qrIv.setLayoutParams(qrIvLayParams);

        TextView tips = findView(R.id.tv_tip);
        LinearLayout.LayoutParams tipsLayoutParams = (LinearLayout.LayoutParams) tips.getLayoutParams();
        tipsLayoutParams.topMargin = (int) (tipsLayoutParams.topMargin * widthScale);
        tipsLayoutParams.bottomMargin = (int) (tipsLayoutParams.bottomMargin * widthScale);
        tips.setLayoutParams(tipsLayoutParams);
    }

    @Override
    protected void initData() {
        // Without business data no text is set and neither image loads, so both load flags stay
        // false.
        if (mBusiness == null) return;
        // A null title or description is shown as empty text.
        titleTv.setText(mBusiness.getShareTitle() == null ? "" : mBusiness.getShareTitle());
        contentTv.setText(mBusiness.getShareDesc() == null ? "" : mBusiness.getShareDesc());
        loadQRCode();
        loadCover();
    }

    @Override
    public void showDialog(InParamConfig inParamConfig) {
        // super stores the parameters and the business data before show() is called.
        super.showDialog(inParamConfig);
        // An empty short link leaves any earlier mWeChatMiniShortLink value in place.
        if (EmptyUtil.isNotEmpty(inParamConfig.weChatMiniShortLink)) {
            mWeChatMiniShortLink = inParamConfig.weChatMiniShortLink;
        }
        show();
    }

    /**
     * 加载二维码
     */
    private void loadQRCode() {
        // Returns without loading when the context is missing or there is no QR URL, which leaves
        // mQrIsLoadFinish false.
        if (mContext == null || TextUtils.isEmpty(mBusiness.getQrCodeUrl())) {
            return;
        }
        // The URL is first converted by getYmHostToMiniCoder; an empty result means no QR image is
        // requested.
        String yuMiCoder = getYmHostToMiniCoder(mBusiness.getQrCodeUrl());
        if (EmptyUtil.isEmpty(yuMiCoder)) {
            return;
        }
        AccessWebImage.with(mContext)
                .load(yuMiCoder)
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false from either callback lets Glide go on to update the
                        // target view itself; only a successful load sets the flag.
                        mQrIsLoadFinish = true;
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }
                }).into(qrIv);
    }

    /**
     * 加载背景
     */
    private void loadCover() {
        // Returns without loading when the context is missing or there is no poster URL, which
        // leaves mIsLoadCover false.
        if (mContext == null || TextUtils.isEmpty(mBusiness.getSharePoster())) {
            return;
        }
        AccessWebImage.with(mContext)
                .load(mBusiness.getSharePoster())
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Only success marks the cover as ready; a failure leaves the poster
                        // actions blocked.
                        mIsLoadCover = true;
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }
                }).into(coverIv);
    }

    @Override
    protected void menuClkFrmWeChat(CallBackParamConfig paramConfig) {
        // Shares the mini-program bean, not the rendered poster, so this action does not depend on
        // the image flags.
        shareMiniProgram(mMiniProgramBean);
    }

    @Override
    protected void menuClkFrmPyq(CallBackParamConfig paramConfig) {
        // Both images must have loaded before the poster is rendered; otherwise a failure toast is
        // shown instead.
        if (mIsLoadCover && mQrIsLoadFinish) {
            // savePoster renders contentView to a file and passes its path to the callback; an
            // empty path skips the share.
            savePoster(path -> {
                if (EmptyUtil.isNotEmpty(path)) {
                    if (mDlgParamConfig != null) {
                        mDlgParamConfig.shareTech = "s2";
                    }
                    // Copies the business name to the clipboard, or an empty string when there is
                    // no business data.
                    copyClipBroadTxt(mBusiness == null ? "" : mBusiness.getName());
                    // The share uses the configured WeChat app id, the saved image path and this
                    // dialog as the share listener; the numeric type values are passed through
                    // unchanged.
                    String appId = DataCenterManager.getInstance().getWeiXinAppId();
                    WXManager.Builder builder = WXManager.getInstance().builder()
                            .setWxAppId(appId)
                            .setOnShareListener(this);
                    builder.setImagePath(path)
                            .setShareType(4099);
                    builder.setWXType(4353)
                            .share();
                }
            }, contentView);
        } else {
            showToast("海报生成失败");
        }
    }

    @Override
    protected void menuClkFrmSaveImgOrVideo(CallBackParamConfig paramConfig) {
        // Uses the same gate as the other poster action: both images must have loaded before the
        // poster is rendered to a file.
        if (mIsLoadCover && mQrIsLoadFinish) {
            savePoster(path -> {
                if (EmptyUtil.isNotEmpty(path)) {
                    // The toast is shown before savePicToAlbum is called with the file path.
                    VTNToast.showToast("已保存至相册", false);
                    if (mDlgParamConfig != null) {
                        mDlgParamConfig.shareTech = "s2";
                    }
                    SaveMediaUtils.savePicToAlbum(path);
                }
            }, contentView);
        } else {
            showToast("海报保存失败");
        }
    }
}
