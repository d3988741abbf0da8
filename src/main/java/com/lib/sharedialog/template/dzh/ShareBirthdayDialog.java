/*
 * Builds a birthday greeting poster inside a share dialog and lets the user send it to WeChat or
 * save it to the album. initViews binds the views and posts a resize of the poster to the window's
 * decor view. initData fills the greeting texts from mBusiness and loads the background and QR
 * images. The QR image's load callback sets mQrIsLoadFinish, and all three menu handlers check
 * that flag before passing contentView to savePoster and acting on the returned image path.
 */
package com.lib.sharedialog.template.dzh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.library.sharewidget.bean.ShareBottomBean;
import com.dalverix.library.sharewidget.config.CallBackParamConfig;
import com.dalverix.library.sharewidget.view.BaseShareBottomView;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lib.sharedialog.R;
import com.lib.sharedialog.config.InParamConfig;
import com.lib.sharedialog.factory.ShareDialogFactory;
import com.lib.sharedialog.template.base.BaseShareDialog;
import com.elbevik.widget.toast.VTNToast;

public class ShareBirthdayDialog extends BaseShareDialog {

    private ImageView ivBackgroundIcon;
    private TextView tvTopTip;
    private TextView tvBirthdayTitle;
    private TextView tvBirthdayDes;
    private ImageView ivQrCode;

    /**
     * Poster area (fl_poster) that every menu handler passes to savePoster as the view to capture.
     */
    private ViewGroup contentView;

    /**
     * Set to true only in the QR image callback and never cleared; while it is false, each menu
     * handler shows a failure toast instead of capturing the poster.
     */
    private boolean mQrIsLoadFinish;

    public ShareBirthdayDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_sharedlg_dialog_share_birthday;
    }

    @Override
    protected ImageView getRgtCloseIv() {
        return findView(R.id.iv_close);
    }

    @Override
    protected BaseShareBottomView getShareBottomView() {
        return findView(R.id.birthdaySBV);
    }

    @Override
    protected void createShareBottomBean() {
        ShareBottomBean shareBottomBean = new ShareBottomBean();
        shareBottomBean.setShareObj(new ShareBottomBean.ShareObj());
        // The factory fills the share items for the birthday template key, and its returned bean,
        // not the local one, becomes mShareBottomBean.
        mShareBottomBean = ShareDialogFactory.getInstance().setShareItemsData(shareBottomBean, "share_poster_template_birthday");
    }

    @Override
    protected void initViews() {
        super.initViews();

        contentView = findView(R.id.fl_poster);

        tvTopTip = findView(R.id.tv_topTip);
        ivBackgroundIcon = findView(R.id.img_backgroundIcon);
        tvBirthdayTitle = findView(R.id.tv_birthdayTitle);
        tvBirthdayDes = findView(R.id.tv_birthdayDes);
        ivQrCode = findView(R.id.img_qrCode);

        // Posted to the decor view so the resize runs after the current main-thread work, once the
        // window has been attached and laid out.
        getWindow().getDecorView().post(() -> {
            autoCalcViewSize(findView(R.id.fl_container));
        });

        View constraint = findView(R.id.constraint_content);
        // A click on constraint_content cancels the dialog.
        constraint.setOnClickListener(view -> {
            cancel();
        });
    }

    @Override
    protected void autoCalcViewSize(ViewGroup flContainer) {
        super.autoCalcViewSize(flContainer);

        // scale relative to the 514dp design height
        float mPosterScaleFactor = (float) mPosterH / DensityUtil.dipToPx(514f);

        RelativeLayout birthHeaderLayout = findView(R.id.birth_header_rl);
        ViewGroup.LayoutParams params = birthHeaderLayout.getLayoutParams();
        params.height = (int)(params.height*mPosterScaleFactor);
        birthHeaderLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) tvTopTip.getLayoutParams();
        tipParams.topMargin = (int)(tipParams.topMargin *mPosterScaleFactor);
        tvTopTip.setLayoutParams(tipParams);
    }

    @Override
    protected void initData() {
        super.initData();

        // Without mBusiness the texts and images keep their layout defaults and the QR flag stays
        // false, so later share taps only toast.
        if (mBusiness == null) {
            return;
        }

        tvTopTip.setText("亲爱的"+mBusiness.getName());
        tvBirthdayTitle.setText(mBusiness.getTitle());
        tvBirthdayDes.setText(mBusiness.getContent());

        String url = mBusiness.getBackgroundUrl();
        AccessWebImage.with(mContext)
                .placeholder(R.drawable.lib_widget_icon_default_placeholder)
                .load(url)
                .into(ivBackgroundIcon);

        // A custom target is used instead of loading into ivQrCode directly, so the flag is set in
        // the same callback that hands the drawable to the view.
        AccessWebImage.with(mContext).placeholder(R.drawable.lib_widget_icon_default_placeholder)
                .asDrawable().load(mBusiness.getQrCodeUrl()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                mQrIsLoadFinish = true;
                ivQrCode.setImageDrawable(resource);
            }
        });
    }

    @Override
    public void showDialog(InParamConfig inParamConfig) {
        super.showDialog(inParamConfig);

        show();
    }

    @Override
    protected void menuClkFrmWeChat(CallBackParamConfig callbackParamConfig) {
        // 图片类型的分享传本地图片路径
        if (mQrIsLoadFinish) {
            // savePoster captures contentView and calls back with an image path; an empty path
            // skips the share entirely.
            savePoster(imgPath -> {
                if (EmptyUtil.isNotEmpty(imgPath)) {
                    mDlgParamConfig.shareTech = "s2";

                    String appId = DataCenterManager.getInstance().getWeiXinAppId();
                    // Uses share type 4099, as the moments handler below does; the two handlers
                    // differ only in the WX type value (4352 here, 4353 there).
                    WXManager.Builder builder =   WXManager.getInstance().builder()
                            .setWxAppId(appId).setShareType(4099)
                            .setOnShareListener(ShareBirthdayDialog.this);

                    builder.setImagePath(imgPath);
                    builder.setWXType(4352).share();
                }
            }, contentView);
        } else {
            showToast("海报生成失败");
        }
    }

    @Override
    protected void menuClkFrmPyq(CallBackParamConfig callbackParamConfig) {
        // 图片类型的分享传本地图片路径
        if (mQrIsLoadFinish) {
            savePoster(imgPath -> {
                if (EmptyUtil.isNotEmpty(imgPath)) {
                    mDlgParamConfig.shareTech = "s2";

                    String appId = DataCenterManager.getInstance().getWeiXinAppId();
                    WXManager.Builder builder =   WXManager.getInstance().builder()
                            .setWxAppId(appId)
                            .setOnShareListener(ShareBirthdayDialog.this);

                    builder.setImagePath(imgPath).setShareType(4099);
                    builder.setWXType(4353).share();
                }
            }, contentView);
        } else {
            showToast("海报生成失败");
        }
    }

    @Override
    protected void menuClkFrmSaveImgOrVideo(CallBackParamConfig callbackParamConfig) {
        // 保存分享的海报图片
        if (mQrIsLoadFinish) {
            // Same capture step as the share handlers, but the resulting file is written to the
            // album instead of being shared.
            savePoster(imgPath -> {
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
        // Template-specific constant returned to BaseShareDialog; the goods combine dialog returns
        // a different value.
        return 0.4610895F;
    }
}
