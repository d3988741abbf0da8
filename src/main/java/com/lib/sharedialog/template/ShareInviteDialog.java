/*
 * Builds an invite-a-friend poster dialog on top of BaseShareDialog. initViews finds the poster
 * views and posts a resize pass, and initData fills in the name, avatar, product cover and QR
 * code. The share menu callbacks turn the rendered poster into an image file. Two flags are set
 * only from the cover and QR success callbacks, and together they gate every poster action: until
 * both are true, WeChat, Moments and save-to-album each show the same failure toast instead of
 * calling savePoster. The layout, close button and share bar ids come through the base class
 * hooks.
 */
package com.lib.sharedialog.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.library.sharewidget.bean.ShareBottomBean;
import com.dalverix.library.sharewidget.config.CallBackParamConfig;
import com.dalverix.library.sharewidget.view.BaseShareBottomView;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lib.sharedialog.R;
import com.lib.sharedialog.config.InParamConfig;
import com.lib.sharedialog.factory.ShareDialogFactory;
import com.lib.sharedialog.template.base.BaseShareDialog;
import com.elbevik.widget.toast.VTNToast;

/**
 * @Description:邀请好友分享弹框
 */
public class ShareInviteDialog extends BaseShareDialog {
    /**
     * The poster root, passed to savePoster as the view that is rendered into the shared or saved
     * image.
     */
    private ViewGroup contentView;
    private ImageView ivHead;
    private TextView tvName;
    private ImageView ivQr;
    private ImageView ivCover;
    private boolean mCoverIsLoadFinish;  //产品封面是否加载成功标志：true=加载成功
    private boolean mQrIsLoadFinish;  //二维码图片是否加载成功标志：true=加载成功

    public ShareInviteDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_sharedlg_invite_dialog_share;
    }

    @Override
    protected ImageView getRgtCloseIv() {
        return findView(R.id.iv_close);
    }

    @Override
    protected BaseShareBottomView getShareBottomView() {
        return findView(R.id.inviteSBV);
    }

    @Override
    protected void createShareBottomBean() {
        ShareBottomBean sBottomBean = new ShareBottomBean();
        sBottomBean.setShareObj(new ShareBottomBean.ShareObj());
        // The factory fills the share items for this template key; the ShareObj carries no link,
        // because every share path in this dialog sends an image file instead.
        mShareBottomBean = ShareDialogFactory.getInstance().setShareItemsData(sBottomBean,
                "share_poster_template_invitation");
    }

    @Override
    protected void autoCalcViewSize(ViewGroup container) {
        super.autoCalcViewSize(container);

        // Ratio of the current poster height to a 535dp reference height, so a poster 428dp tall
        // gives 0.8. The base call runs first, and the scale uses mPosterH as it stands after it.
        float heightScale = (float) mPosterH / DensityUtil.dipToPx(535);

        ViewGroup.LayoutParams coverParams = ivCover.getLayoutParams();
        // The compound assignment casts back to int and truncates, so a 101px cover height scaled
        // by 0.8 becomes 80px rather than 80.8.
        coverParams.height *= heightScale;
        ivCover.setLayoutParams(coverParams);

        // view_content is looked up here instead of being kept in a field, and only its top margin
        // is scaled.
        ConstraintLayout clContent = findView(R.id.view_content);
        ConstraintLayout.LayoutParams contentParams = (ConstraintLayout.LayoutParams) clContent.getLayoutParams();
        contentParams.topMargin *= heightScale;
        clContent.setLayoutParams(contentParams);

        ConstraintLayout.LayoutParams qrParams = (ConstraintLayout.LayoutParams) ivQr.getLayoutParams();
        // The QR height and both of its vertical margins shrink by the same factor, so the QR
        // block keeps its proportions inside the smaller poster.
        qrParams.height *= heightScale;
        qrParams.topMargin *= heightScale;
        qrParams.bottomMargin *= heightScale;
        ivQr.setLayoutParams(qrParams);
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentView = findView(R.id.fl_poster);
        ivHead = findView(R.id.iv_head);
        tvName = findView(R.id.tv_name);
        ivQr = findView(R.id.iv_qr);
        ivCover = findView(R.id.iv_goods_cover);

         //获取 container 控件的实际尺寸后，据此自适应调整海报内控件大小
        getWindow().getDecorView().post(()->{
            // The runnable runs after initViews has returned, so ivCover and ivQr are already
            // assigned when autoCalcViewSize reads their layout params.
            ViewGroup container = findView(R.id.fl_container);
            autoCalcViewSize(container);
        });

        // Tapping the area around the poster dismisses the dialog.
        findView(R.id.constraint_content).setOnClickListener(v -> cancel());
    }

    @Override
    protected void initData() {
        super.initData();
        // Without business data nothing is loaded, so both load flags stay false and every poster
        // action falls through to the failure toast.
        if (mBusiness == null) {
            return;
        }

        //名字加载
        String name = mBusiness.getName();
        // Names longer than six characters keep their first five plus an ellipsis, so a
        // seven-character name becomes five characters followed by "...".
        if (name.length() > 6) {
            name = name.substring(0, 5) + "...";
        }
        tvName.setText(name);

        //头像加载
        if (!TextUtils.isEmpty(mBusiness.getHeadimg())) {
            // A non-empty avatar URL is loaded circle-cropped with the default head as
            // placeholder; an empty one shows the default head directly.
            AccessWebImage.with(mContext).load(mBusiness.getHeadimg())
                    .placeholder(R.drawable.lib_widget_vtn_head)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivHead);
        } else {
            ivHead.setImageResource(R.drawable.lib_widget_vtn_head);
        }

        //产品封面加载
        Glide.with(ivCover).asDrawable().load(mBusiness.getSharePoster()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves the failure to Glide's normal handling, and
                // mCoverIsLoadFinish stays false.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The flag is set before returning false, which lets Glide still place the
                // drawable into ivCover.
                mCoverIsLoadFinish = true;
                return false;
            }
        }).into(ivCover);

        //二维码加载
        AccessWebImage.with(mContext).asDrawable().load(mBusiness.getQrCodeUrl()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // A custom target draws nothing by itself, so the drawable is set on ivQr here.
                // There is no failure override, so a failed load simply leaves the flag false.
                mQrIsLoadFinish = true;
            ivQr.setImageDrawable(resource);
            }
        });
    }

    @Override
    public void showDialog(InParamConfig inParamConfig) {
        // show() runs only after the base showDialog has returned.
        super.showDialog(inParamConfig);
        show();
    }

    @Override
    protected void menuClkFrmWeChat(CallBackParamConfig callBackParamConfig) {
        // Both images must have loaded first; otherwise the rendered poster would lack the cover
        // or the QR code.
        if(mCoverIsLoadFinish && mQrIsLoadFinish){
            // savePoster is given contentView and a callback that receives the file path; an empty
            // path ends the callback without sharing or any message.
            savePoster((retPath) -> {
                if (EmptyUtil.isNotEmpty(retPath)) {
                    if (mDlgParamConfig != null) {
                        // This share is tagged "s5", while the Moments path below tags it "s2".
                        mDlgParamConfig.shareTech = "s5";
                    }

                    String wxAppId = DataCenterManager.getInstance().getWeiXinAppId();
                    WXManager.Builder wechatBuilder = WXManager.getInstance().builder()
                            .setWxAppId(wxAppId)
                            .setShareType(4099)
                            .setOnShareListener(this);
                    wechatBuilder.setImagePath(retPath);
                    // The friend and Moments paths differ only in this WX type value (4352 here,
                    // 4353 there) and the share tag. Both send the image at retPath with share
                    // type 4099 and this dialog as the listener.
                    wechatBuilder.setWXType(4352).share();
                }
            }, contentView);
        }else {
            showToast("海报生成失败");
        }

    }

    @Override
    protected void menuClkFrmPyq(CallBackParamConfig callBackParamConfig) {
        if(mCoverIsLoadFinish && mQrIsLoadFinish){
            savePoster((retPath) -> {
                if (EmptyUtil.isNotEmpty(retPath)) {
                    if (mDlgParamConfig != null) {
                        mDlgParamConfig.shareTech = "s2";
                    }

                    String wxAppId = DataCenterManager.getInstance().getWeiXinAppId();
                    WXManager.Builder wechatBuilder = WXManager.getInstance().builder()
                            .setWxAppId(wxAppId)
                            .setOnShareListener(this);
                    // This is the same image share as the WeChat path, with the share type set in
                    // a different call order.
                    wechatBuilder.setImagePath(retPath).setShareType(4099);
                    wechatBuilder.setWXType(4353).share();
                }
            }, contentView);
        }else {
            showToast("海报生成失败");
        }

    }

    @Override
    protected void menuClkFrmSaveImgOrVideo(CallBackParamConfig callBackParamConfig) {
        if(mCoverIsLoadFinish && mQrIsLoadFinish){
            savePoster(retPath -> {
                if (EmptyUtil.isNotEmpty(retPath)) {
                    // The success toast is shown before savePicToAlbum is called, so it appears
                    // whatever the album save then does.
                    VTNToast.showToast("已保存至相册",false);

                    if (mDlgParamConfig != null) {
                        mDlgParamConfig.shareTech = "s5";
                    }
                    SaveMediaUtils.savePicToAlbum(retPath);
                }
            }, contentView);
        }else {
            showToast("海报生成失败");
        }

    }

    @Override
    protected float POSTER_ASPECT_RATIO() {
        return 0.46168223f;
    }
}
