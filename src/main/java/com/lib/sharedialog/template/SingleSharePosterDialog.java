/*
 * Shows a share sheet with a single poster image and runs save or share actions on that poster.
 * After the base class sets up views, sizing is posted to run later, then loadPic fetches the
 * poster from the first template bean and scales the image view to a width from the screen and
 * bottom view. Each menu handler first calls savePoster with the image view, then acts only when
 * the returned path is non-empty: save to album, system share, or a WeChat share builder.
 */
package com.lib.sharedialog.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.library.framework.utils.ScreenUtil;
import com.dalverix.library.sharewidget.bean.ShareBottomBean;
import com.dalverix.library.sharewidget.config.CallBackParamConfig;
import com.dalverix.library.sharewidget.view.BaseShareBottomView;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.dalverix.library.x5webview.utils.WebViewShareUtil;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lib.sharedialog.R;
import com.lib.sharedialog.bean.WeexShareDialogBean;
import com.lib.sharedialog.config.InParamConfig;
import com.lib.sharedialog.factory.ShareDialogFactory;
import com.lib.sharedialog.template.base.BaseShareDialog;
import com.elbevik.widget.toast.VTNToast;

import java.util.ArrayList;
import java.util.List;

public class SingleSharePosterDialog extends BaseShareDialog {
    /**
     * Target of the loaded poster; its layout params are rewritten on every load and it is the
     * view passed to savePoster by all menu handlers.
     */
    private ImageView imageViewPosterIv;
    /**
     * Shown only when the scaled poster is taller than mPosterH, otherwise removed from layout.
     */
    private ImageView imageViewShowMore;

    public SingleSharePosterDialog(@NonNull Context context) {
        super(context);
    }

    public SingleSharePosterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void initViews() {
        super.initViews();

        imageViewPosterIv = findViewById(R.id.linkPosterIv);
        imageViewShowMore =  findView(R.id.show_more);
        // Sizing is posted rather than run inline so that it runs later on the UI thread, after
        // layout has had a chance to give the share bottom view a real height, which
        // getImageViewWith subtracts.
        getWindow().getDecorView().post(() -> autoCalcViewSize(findView(R.id.fl_container)));

    }

    @Override
    protected void autoCalcViewSize(ViewGroup viewFl) {
        super.autoCalcViewSize(viewFl);

        // The poster is loaded only after the base sizing step, so the loading chain depends on
        // the posted call in initViews.
        loadPic(mInParamConfig.posterTemplateBeans);
    }

    @Override
    public void showDialog(InParamConfig lastUrlBean) {
        super.showDialog(lastUrlBean);
        // The base class receives the config before the dialog becomes visible, so fields such as
        // mInParamConfig are set before the posted sizing reads them.
        show();
    }

    /**
     * 加载图片
     */
    private void loadPic(List<WeexShareDialogBean.ExtraDataBean.PosterTemplateBean> posterTemplateBeans){
        AccessWebImage.with(mContext)
                .load(getPicUrlOrBase64(posterTemplateBeans))
                .imageSuffix(ImageSuffix.suffixTypeWebp(90))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Height keeps the drawable's aspect ratio at the computed width, e.g. a
                        // 1000x2000 image at width 400 gives (2000/1000)*400 = 800.
                        int imageHeight = (int) ((float)resource.getIntrinsicHeight() / resource.getIntrinsicWidth() * getImageViewWith());
                        ViewGroup.LayoutParams layoutParams = imageViewPosterIv.getLayoutParams();
                        layoutParams.height = imageHeight;
                        // Width is recomputed here rather than read from the view, so it matches
                        // the value used for the height above.
                        layoutParams.width = getImageViewWith();
                        imageViewPosterIv.setLayoutParams(layoutParams);
                        imageViewPosterIv.setImageDrawable(resource);

                        //超过显示最大高度
                        imageViewShowMore.setVisibility(imageHeight > mPosterH ? View.VISIBLE : View.GONE);

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * 获取 imageView 宽度
     */
    private int getImageViewWith(){
        // Available height minus the bottom view and a 12dp gap, scaled by 0.82 and the aspect
        // ratio. With a 2000px screen, a 300px bottom view and 12dp = 36px:
        // (2000-300-36)*0.82*0.46168223 ≈ 629.96, truncated to 629.
        return (int)( (ScreenUtil.getScreenHeight() - getShareBottomView().getHeight() - DensityUtil.dipToPx(12)) * 0.82f * POSTER_ASPECT_RATIO());
    }

    private String getPicUrlOrBase64(List<WeexShareDialogBean.ExtraDataBean.PosterTemplateBean> posterTemplateBeans ){
        String posterUrlOrBase64 = "";
        // Only the first template bean is read. A null or empty list, a null first bean or missing
        // business data leaves the result as an empty string.
        if(posterTemplateBeans != null && !posterTemplateBeans.isEmpty() && posterTemplateBeans.get(0) != null &&
                posterTemplateBeans.get(0).getBusinessData() != null){
            // A poster URL wins over inline poster data; if both are empty the empty string is
            // returned.
            if(!TextUtils.isEmpty( posterTemplateBeans.get(0).getBusinessData().getPosterUrl() )){
                posterUrlOrBase64 = posterTemplateBeans.get(0).getBusinessData().getPosterUrl();
            }else if(!TextUtils.isEmpty( posterTemplateBeans.get(0).getBusinessData().getPosterData() )){
                posterUrlOrBase64 = posterTemplateBeans.get(0).getBusinessData().getPosterData();
            }
        }
        return posterUrlOrBase64;
    }

    @Override
    protected ImageView getRgtCloseIv() {
       return findView(R.id.iv_close);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_sharedlg_dialog_link_poster_share_sheet;
    }

    @Override
    protected BaseShareBottomView getShareBottomView() {
        return findView(R.id.shareBottomView);
    }

    @Override
    protected void createShareBottomBean() {
        ShareBottomBean bottomBean = new ShareBottomBean();
        ShareBottomBean.ShareObj shareObj = new ShareBottomBean.ShareObj();
        bottomBean.setShareObj(shareObj);
        // The share object starts empty; the factory fills the menu items for the
        // "share_template_single" key.
        mShareBottomBean = ShareDialogFactory.getInstance().setShareItemsData(bottomBean, "share_template_single", false);
    }

    @Override
    protected void menuClkFrmSaveImgOrVideo(CallBackParamConfig callBackParam) {
        // The toast, the share tech flag and the album save all happen only when savePoster yields
        // a non-empty path.
        savePoster(posterPath -> {
            if (EmptyUtil.isNotEmpty(posterPath)) {
                VTNToast.showToast(StringUtils.getString(R.string.lib_sharedlg_save_album), false);
                // The flag is set on the shared dialog config before the album save call.
                mDlgParamConfig.shareTech = "s2";
                SaveMediaUtils.savePicToAlbum(posterPath);
            }
        }, imageViewPosterIv);
    }
    @Override
    protected void menuClkFrmWhatsApp(CallBackParamConfig bean) {
        savePoster(imagePath->{
            if(EmptyUtil.isNotEmpty(imagePath)){
                List<String> list = new ArrayList<>();
                list.add(imagePath);
                // The saved image goes to the system share sheet as a one-element list with no
                // text.
                WebViewShareUtil.startSystemShare(mContext,null,list);
            }
        },imageViewPosterIv);
    }

    @Override
    protected void menuClkFrmWeChat(CallBackParamConfig bean) {
        savePoster(imagePath->{
            if(EmptyUtil.isNotEmpty(imagePath)){
                String appId = DataCenterManager.getInstance().getWeiXinAppId();
                // This chain differs from the one in menuClkFrmPyq only in the value passed to
                // setWXType; this dialog is registered as the share listener.
                WXManager.getInstance().builder()
                        .setWxAppId(appId)
                        .setOnShareListener(this)
                        .setImagePath(imagePath)
                        .setShareType(4099)
                        .setWXType(4352)
                        .share();
            }
        },imageViewPosterIv);
    }


    @Override
    protected void menuClkFrmPyq(CallBackParamConfig bean) {
        savePoster(imagePath->{
            if(EmptyUtil.isNotEmpty(imagePath)){
                String appId = DataCenterManager.getInstance().getWeiXinAppId();
                // Same builder chain as menuClkFrmWeChat except for the setWXType value.
                WXManager.getInstance()
                        .builder()
                        .setWxAppId(appId)
                        .setOnShareListener(this)
                        .setImagePath(imagePath)
                        .setShareType(4099)
                        .setWXType(4353)
                        .share();
            }
        },imageViewPosterIv);
    }

    @Override
    protected float POSTER_ASPECT_RATIO() {
        // Fixed ratio fed into getImageViewWith to turn the available height into the poster
        // width.
        return 0.46168223F;
    }
}
