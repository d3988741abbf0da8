/*
 * Builds a share poster showing a user's name, avatar, optional member code, cover image and
 * download QR code. The user can send the poster as an image to a WeChat friend or to moments, or
 * save it to the album. The base dialog drives the flow: initViews finds the poster views and,
 * once the window is laid out, scales their heights and margins to the poster size, and initData
 * fills them from mBusiness. Each share menu callback first renders contentView to a file through
 * savePoster and acts only when a non-empty path comes back.
 */
package com.lib.sharedialog.template.dzh;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.library.sharewidget.bean.ShareBottomBean;
import com.dalverix.library.sharewidget.config.CallBackParamConfig;
import com.dalverix.library.sharewidget.view.BaseShareBottomView;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.transformation.RingTransformation;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.lib.sharedialog.R;
import com.lib.sharedialog.config.InParamConfig;
import com.lib.sharedialog.factory.ShareDialogFactory;
import com.lib.sharedialog.template.base.BaseShareDialog;
import com.lib.sharedialog.utils.FontUtils;
import com.elbevik.widget.toast.VTNToast;

public class ShareNiceNumDialog extends BaseShareDialog {

    /**
     * Default QR image, replaced in initData when the business data gives a non-empty download
     * URL; as an instance field, each new dialog starts again from this default.
     */
    private String QRCODE_URL = "http://img.shop.example/abmau/202104/a44a75b9eb15e4a4174fddec131d81bb.png";

    /**
     * Poster frame (fl_poster) that savePoster renders into the image file used by every share
     * callback.
     */
    private ViewGroup contentView;

    private ImageView mTopBg;

    private TextView mTopMemberCodeTv;

    private ImageView mHeaderIv;

    private TextView mUserNameTv;

    private ImageView mQrCodeIv;

    private TextView mDownloadDesc;

    public ShareNiceNumDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_sharedlg_dialog_share_nicenum;
    }

    @Override
    protected ImageView getRgtCloseIv() {
        return findView(R.id.iv_close);
    }

    @Override
    protected BaseShareBottomView getShareBottomView() {
        return findView(R.id.niceNumSBV);
    }

    @Override
    protected void createShareBottomBean() {
        ShareBottomBean shareBottomBean=new ShareBottomBean();
        ShareBottomBean.ShareObj shareObj = new ShareBottomBean.ShareObj();
        shareBottomBean.setShareObj(shareObj);
        // The factory supplies the share items keyed by this template name; the attached ShareObj
        // is left empty, and the content actually shared is the saved poster image built in the
        // menu callbacks.
        mShareBottomBean = ShareDialogFactory.getInstance().setShareItemsData(shareBottomBean,"share_poster_template_nice_num");
    }



    @Override
    protected void initViews() {
        super.initViews();
        contentView = findView(R.id.fl_poster);
        mTopBg = findView(R.id.iv_nice_num_top_bg);
        mTopMemberCodeTv = findView(R.id.tv_nice_num_member_code);
        mHeaderIv = findView(R.id.iv_nice_num_header);
        mUserNameTv = findView(R.id.tv_nice_num_user);
        mQrCodeIv = findView(R.id.iv_nice_num_qrcode);
        mDownloadDesc = findView(R.id.iv_nice_num_download_desc);
        // Posting to the decor view defers sizing until after layout, so the header height read in
        // autoCalcViewSize is a measured value rather than zero.
        getWindow().getDecorView().post(() -> autoCalcViewSize(findView(R.id.fl_container)));
        //点击内容区域时关闭弹窗
        findView(R.id.constraint_content).setOnClickListener(v -> {
            cancel();
        });
    }

    @Override
    protected void autoCalcViewSize(ViewGroup container) {
        super.autoCalcViewSize(container);
        //高度514
        float ratio = (float) mPosterH / DensityUtil.dipToPx(514f);
        FrameLayout flHeader = findView(R.id.nn_header_fl);
        ViewGroup.LayoutParams flBgParams = flHeader.getLayoutParams();
        // Scaling starts from the current values, so every call multiplies sizes and margins by
        // the ratio again.
        flBgParams.height = (int) (flHeader.getHeight()*ratio);
        flHeader.setLayoutParams(flBgParams);

        // The casts require the member code to sit in a FrameLayout and the avatar, name row and
        // bottom block to sit in LinearLayouts; any other parent type throws ClassCastException.
        FrameLayout.LayoutParams memCodeParams = (FrameLayout.LayoutParams) mTopMemberCodeTv.getLayoutParams();
        memCodeParams.topMargin = (int) (memCodeParams.topMargin*ratio);
        mTopMemberCodeTv.setLayoutParams(memCodeParams);

        LinearLayout.LayoutParams headerIvParams= (LinearLayout.LayoutParams) mHeaderIv.getLayoutParams();
        headerIvParams.topMargin = (int) (headerIvParams.topMargin*ratio);
        mHeaderIv.setLayoutParams(headerIvParams);

        LinearLayout nickNameLl = findView(R.id.nn_username_ll);
        LinearLayout.LayoutParams nickNameParams= (LinearLayout.LayoutParams) nickNameLl.getLayoutParams();
        nickNameParams.topMargin = (int) (nickNameParams.topMargin*ratio);
        nickNameLl.setLayoutParams(nickNameParams);

        LinearLayout contentLl = findView(R.id.nn_btm_ll);
        LinearLayout.LayoutParams btmParams= (LinearLayout.LayoutParams) contentLl.getLayoutParams();
        btmParams.topMargin = (int) (btmParams.topMargin*ratio);
        // Only the bottom block scales both margins; the int cast truncates, so 15px × 0.8 gives
        // 12px.
        btmParams.bottomMargin = (int) (btmParams.bottomMargin*ratio);
        contentLl.setLayoutParams(btmParams);
    }

    @Override
    protected void initData() {
        super.initData();
        // Without business data the views keep their layout defaults and no avatar or QR image is
        // loaded.
        if(mBusiness==null)
            return;

        if(EmptyUtil.isNotEmpty(mBusiness.getDownloadQrUrl())){
            QRCODE_URL=mBusiness.getDownloadQrUrl();
        }
        mUserNameTv.setText(mBusiness.getName());
        // A member code counts as absent when it is empty or the literal string "undefined". The
        // code text is then hidden and the no-code cover is used, falling back to the bundled
        // drawable when no cover URL is given.
        if(EmptyUtil.isEmpty(mBusiness.getCode())||"undefined".equals(mBusiness.getCode())) {
            mTopMemberCodeTv.setVisibility(View.GONE);
            if(EmptyUtil.isEmpty(mBusiness.getNoCodeCoverUrl())) {
                mTopBg.setImageResource(R.drawable.lib_widget_nicenum_share_wdz);
            }else {
                AccessWebImage.with(mContext).load(mBusiness.getNoCodeCoverUrl()).into(mTopBg);
            }
        }else {
            // With a code, the code is shown in the light font and the has-code cover is chosen
            // the same way, either its URL or the bundled drawable.
            mTopMemberCodeTv.setVisibility(View.VISIBLE);
            mTopMemberCodeTv.setText(mBusiness.getCode());
            FontUtils.setLightFontStyle(mContext,mTopMemberCodeTv);

            if(EmptyUtil.isEmpty(mBusiness.getHasCodeCoverUrl())) {
                mTopBg.setImageResource(R.drawable.lib_widget_nicenum_share_ydz);
            }else {
                AccessWebImage.with(mContext).load(mBusiness.getHasCodeCoverUrl()).into(mTopBg);
            }
        }

        // The download description keeps its layout text unless the business data supplies one.
        if(EmptyUtil.isNotEmpty(mBusiness.getDownloadDesc())) {
            mDownloadDesc.setText(mBusiness.getDownloadDesc());
        }
        // The avatar gets a white ring transformation and shows the default head drawable both
        // while loading and on error.
        AccessWebImage.with(mContext).load(mBusiness.getHeadimg()).transformation(new RingTransformation(0,null, Color.WHITE)).placeholder(R.drawable.lib_widget_vtn_head).error(R.drawable.lib_widget_vtn_head).into(mHeaderIv);
        // This must run after the override above so that a supplied download URL replaces the
        // default QR image.
        AccessWebImage.with(mContext).load(QRCODE_URL).into(mQrCodeIv);
    }

    @Override
    public void showDialog(InParamConfig inParamConfig) {
        super.showDialog(inParamConfig);
        // The config reaches the base class before the dialog is shown.
        this.show();
    }

    /**
     * 选中微信好友后回调
     * @param callBackParamConfig {@linkplain CallBackParamConfig}
     */
    @Override
    protected void menuClkFrmWeChat(CallBackParamConfig callBackParamConfig) {
        // An empty path leads to nothing happening: no share is started and shareTech is left
        // unchanged.
        savePoster(path -> {
            if(EmptyUtil.isNotEmpty(path)){
                // The share technique is recorded on the dialog params before the share starts.
                mDlgParamConfig.shareTech = "s5";
                String WeiXinAppId = DataCenterManager.getInstance().getWeiXinAppId();
                // Share type 4099 with WX type 4352 marks the friend target; the moments callback
                // uses the same share type with 4353, and that is the only difference between the
                // two paths. This dialog receives the share result.
                WXManager.Builder builder = WXManager.getInstance().builder().setWxAppId(WeiXinAppId).setShareType(4099).
                        setOnShareListener(ShareNiceNumDialog.this);
                builder.setImagePath(path);
                builder.setWXType(4352).share();
            }
        }, contentView);
    }

    /**
     * 选中微信朋友圈后回调
     * @param callBackParamConfig {@linkplain CallBackParamConfig}
     */
    @Override
    protected void menuClkFrmPyq(CallBackParamConfig callBackParamConfig) {
        savePoster(path -> {
            if(EmptyUtil.isNotEmpty(path)){
                mDlgParamConfig.shareTech = "s5";
                String WeiXinAppId = DataCenterManager.getInstance().getWeiXinAppId();
                WXManager.Builder builder = WXManager.getInstance().builder().setWxAppId(WeiXinAppId).setOnShareListener(ShareNiceNumDialog.this);
                builder.setImagePath(path).setShareType(4099);
                builder.setWXType(4353).share();
            }
        }, contentView);

    }

    /**
     * 选中保存图片/视频后回调
     * @param callBackParamConfig {@linkplain CallBackParamConfig}
     */
    @Override
    protected void menuClkFrmSaveImgOrVideo(CallBackParamConfig callBackParamConfig) {
        savePoster(path -> {
            if(EmptyUtil.isNotEmpty(path)){
                // The toast is shown before savePicToAlbum is called, so it appears whatever the
                // outcome of the album write.
                VTNToast.showToast("已保存至相册",false);
                mDlgParamConfig.shareTech = "s5";
                SaveMediaUtils.savePicToAlbum(path);
            }
        }, contentView);

    }

    @Override
    protected float POSTER_ASPECT_RATIO() {
        // Fixed poster aspect ratio handed to the base class through this override.
        return 0.4610895f;
    }


}
