/*
 * Builds a poster dialog for a special-section article on top of BaseShareDialog. initViews finds
 * the cover, title, description and QR views and posts a resize pass. initData copies the title
 * and description from mBusiness and starts the QR and cover loads. Sharing to a WeChat friend
 * sends a mini program card through shareMiniProgram and needs no poster. Moments and
 * save-to-album render the poster view through savePoster, and only after both image loads have
 * succeeded. The share bar carries the short link type and mini short link from the input config.
 */
package com.lib.sharedialog.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.library.sharewidget.bean.ShareBottomBean;
import com.dalverix.library.sharewidget.config.CallBackParamConfig;
import com.dalverix.library.sharewidget.view.BaseShareBottomView;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lib.sharedialog.R;
import com.lib.sharedialog.config.InParamConfig;
import com.lib.sharedialog.factory.ShareDialogFactory;
import com.lib.sharedialog.template.base.BaseShareDialog;
import com.elbevik.widget.toast.VTNToast;

/**
 * @Description:特色专区分享弹框
 */
public class ShareSpecialArticleDialog extends BaseShareDialog {
    /**
     * The poster root that savePoster renders for the Moments share and the album save.
     */
    private ViewGroup contentView;
    private ImageView qrIv;
    private ImageView coverIv;
    private TextView titleTv;
    private TextView contentTv;
    private String mQrCodeUrl; //二维码的内容
    private String imgUrl; //产品封面
    /**
     * Set only when the cover load succeeds; it stays false when imgUrl is empty, because no load
     * is started then.
     */
    private boolean mIsLoadCover;
    /**
     * Set only when the QR load succeeds; it stays false when the QR content or its converted URL
     * is empty.
     */
    private boolean mQrIsLoadFinish;

    public ShareSpecialArticleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_sharedlg_dialog_share_special_article;
    }

    @Override
    protected ImageView getRgtCloseIv() {
        return findView(R.id.iv_close);
    }

    @Override
    protected BaseShareBottomView getShareBottomView() {
        return findView(R.id.specialShareBottomView);
    }

    @Override
    protected void createShareBottomBean() {
        ShareBottomBean sBottomBean = new ShareBottomBean();
        ShareBottomBean.ShareObj shareObj = new ShareBottomBean.ShareObj();
        // This reads mInParamConfig, so that field must already be set when the method runs; the
        // short link type and mini short link feed the link-based share items.
        shareObj.setShortLinkType(mInParamConfig.getShortLinkType());
        shareObj.setShareLink(mInParamConfig.weChatMiniShortLink);
        sBottomBean.setShareObj(shareObj);
        mShareBottomBean = ShareDialogFactory.getInstance().setShareItemsData(sBottomBean, "share_poster_template_special");
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentView = findView(R.id.fl_poster);
        qrIv = findView(R.id.qr_code_view);
        coverIv = findView(R.id.iv_cover);
        titleTv = findView(R.id.tv_title);
        contentTv = findView(R.id.tv_content);

        // Tapping the area outside the poster dismisses the dialog.
        findView(R.id.constraint_content).setOnClickListener(v -> cancel());

        //获取 container 控件的实际尺寸后，据此自适应调整海报内控件大小
        getWindow().getDecorView().post(()->{
            // The runnable runs after initViews returns, so the views that autoCalcViewSize reads
            // are already assigned.
            ViewGroup container = findView(R.id.fl_container);
            autoCalcViewSize(container);
        });
    }

    @Override
    protected void autoCalcViewSize(ViewGroup container) {
        super.autoCalcViewSize(container);

        // Scales against a 514dp reference height, so a poster exactly that tall gives 1.0 and
        // leaves every margin unchanged.
        float heightScale = (float) mPosterH / DensityUtil.dipToPx(514);

        ImageView logoIv = findView(R.id.iv_logo);
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoIv.getLayoutParams();
        // Margins are ints, so each *= truncates: a 25px margin at scale 0.9 becomes 22px rather
        // than 22.5.
        logoParams.topMargin *= heightScale;
        logoParams.bottomMargin *= heightScale;
        logoIv.setLayoutParams(logoParams);

        RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) coverIv.getLayoutParams();
        // The cover is forced square at the full poster width, independent of heightScale; a
        // 300px-wide poster gives a 300x300 cover, and only its top margin is scaled.
        coverParams.width = mPosterW;
        coverParams.height = coverParams.width;
        coverParams.topMargin *= heightScale;
        coverIv.setLayoutParams(coverParams);

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
        titleParams.topMargin *= heightScale;
        titleTv.setLayoutParams(titleParams);

        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentTv.getLayoutParams();
        contentParams.topMargin *= heightScale;
        contentTv.setLayoutParams(contentParams);

        // The QR and tip views sit in a LinearLayout, unlike the RelativeLayout children above,
        // which is why the LayoutParams casts change here.
        LinearLayout.LayoutParams qrParams = (LinearLayout.LayoutParams) qrIv.getLayoutParams();
        qrParams.topMargin *= heightScale;
        qrIv.setLayoutParams(qrParams);

        TextView tvTip = findView(R.id.tv_tip);
        LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) tvTip.getLayoutParams();
        tipParams.topMargin *= heightScale;
        tvTip.setLayoutParams(tipParams);
    }

    @Override
    protected void initData() {
        super.initData();
        // Without business data no image load starts, so both poster actions show their failure
        // toasts.
        if (mBusiness == null) {
            return;
        }

        //二维码实际内容
        mQrCodeUrl = mBusiness.getQrCodeUrl();

        //商品封面
        imgUrl = mBusiness.getImageUrl();

        //标题
        titleTv.setText(mBusiness.getShareTitle() == null ? "": mBusiness.getShareTitle());

        //副标题
        contentTv.setText(mBusiness.getShareDesc() != null ? mBusiness.getShareDesc(): "");

        // loadQR and loadCover each return early on their own guards, and each sets its flag only
        // on success.
        loadQR();
        loadCover();
    }

    @Override
    public void showDialog(InParamConfig inParamConfig) {
        super.showDialog(inParamConfig);
        // A null or empty link leaves any earlier mWeChatMiniShortLink in place.
        if (EmptyUtil.isNotEmpty(inParamConfig.weChatMiniShortLink)) {
            mWeChatMiniShortLink = inParamConfig.weChatMiniShortLink;
        }
        show();
    }

    private void loadQR() {
        // The load is skipped when the page is already finished, so no Glide request is made for
        // it, or when there is no QR content.
        if (CommonUtil.pageIsFinished(mContext) || TextUtils.isEmpty(mQrCodeUrl)) {
            return;
        }
        // The image actually loaded is the result of getYmHostToMiniCoder on the QR content; an
        // empty result also skips the load.
        String miniCodeUrl = getYmHostToMiniCoder(mQrCodeUrl);
        if (EmptyUtil.isEmpty(miniCodeUrl)) {
            return;
        }
        Glide.with(mContext)
                .load(miniCodeUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        // Both callbacks return false, so Glide still delivers the drawable or the
                        // error to qrIv; only the success callback sets the flag.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        mQrIsLoadFinish = true;
                        return false;
                    }
                })
                .into(qrIv);
    }

    private void loadCover() {
        // These are the same guards as in loadQR: a finished page or an empty cover URL leaves
        // mIsLoadCover false.
        if (CommonUtil.pageIsFinished(mContext)) {
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        Glide.with(mContext).load(imgUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                // The flag is set before returning false, which lets Glide still place the
                // drawable on coverIv.
                mIsLoadCover = true;
                return false;
            }
        }).into(coverIv);
    }

    @Override
    protected float POSTER_ASPECT_RATIO() {
        return 0.5155642f;
    }

    @Override
    protected void menuClkFrmWeChat(CallBackParamConfig callBackParamConfig) {
        // The friend path sends mMiniProgramBean as a mini program share and skips the load flags,
        // since no poster is rendered here.
        shareMiniProgram(mMiniProgramBean,true);
    }

    @Override
    protected void menuClkFrmPyq(CallBackParamConfig callBackParamConfig) {
        // Both images must have loaded before the poster view is rendered.
        if(mIsLoadCover && mQrIsLoadFinish){
            savePoster((retPath) -> {
                if (EmptyUtil.isNotEmpty(retPath)) {

                    if (mDlgParamConfig != null) {
                        mDlgParamConfig.shareTech = "s2";
                    }

                    // The business name, or an empty string when there is no business data, goes
                    // to the clipboard before the image share starts.
                    copyClipBroadTxt(mBusiness == null? "": mBusiness.getName());

                    String wxAppId = DataCenterManager.getInstance().getWeiXinAppId();
                    WXManager.Builder wechatBuilder = WXManager.getInstance().builder()
                            .setWxAppId(wxAppId)
                            .setOnShareListener(this);

                    wechatBuilder.setImagePath(retPath).setShareType(4099);
                    // This is the same image share as the invite dialog's Moments path: share type
                    // 4099, WX type 4353, and this dialog as the listener.
                    wechatBuilder.setWXType(4353).share();
                }
            }, contentView);
        }else {
            showToast("海报生成失败");
        }

    }

    @Override
    protected void menuClkFrmSaveImgOrVideo(CallBackParamConfig callBackParamConfig) {
        if(mIsLoadCover && mQrIsLoadFinish){
            savePoster((retPath) -> {
                if (EmptyUtil.isNotEmpty(retPath)) {
                    // The success toast appears before savePicToAlbum is called, and this save is
                    // tagged "s2", unlike the invite dialog's "s5".
                    VTNToast.showToast("已保存至相册",false);

                    if (mDlgParamConfig != null) {
                        mDlgParamConfig.shareTech = "s2";
                    }
                    SaveMediaUtils.savePicToAlbum(retPath);
                }
            }, contentView);
        }else {
            // The failure message here names saving, unlike the message in the Moments branch.
            showToast("海报保存失败");
        }

    }
}
