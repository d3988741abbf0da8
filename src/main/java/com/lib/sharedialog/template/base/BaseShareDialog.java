/*
 * Shared base for poster share dialogs. It stores the show parameters and business data, sizes the
 * poster container to fit above the share bar, wires the close icon, and saves or sends posters.
 * Subclasses supply the close icon, the share bar, the aspect ratio and the share-bar data.
 * showDialog sets mInParamConfig and mBusiness before createShareBottomBean runs, and
 * autoCalcViewSize writes mPosterW and mPosterH, which subclasses read afterwards. Loading
 * indicators and toasts go through a widget provider looked up in initViews and do nothing when
 * that provider is absent.
 */
package com.lib.sharedialog.template.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.router.IWidgetProvider;
import com.dalverix.library.framework.utils.BitmapUtil;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.DialogHelper;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.PermissionCompatUtils;
import com.dalverix.library.framework.utils.ScreenUtil;
import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.dalverix.library.sharewidget.base.BaseShareWidgetDialog;
import com.dalverix.library.utils.BitmapUtils;
import com.dalverix.sdk.wechat.sharekit.WXShareManager;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lib.sharedialog.R;
import com.lib.sharedialog.bean.WeexShareDialogBean;
import com.lib.sharedialog.callback.SavePosterCallBack;
import com.lib.sharedialog.config.InParamConfig;
import com.lib.sharedialog.factory.BaseShareDialogFactory;
import com.lib.sharedialog.factory.ShareDialogFactory;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public abstract class BaseShareDialog extends BaseShareWidgetDialog<InParamConfig> {

    /**
     * Poster size in pixels; it stays 0 until autoCalcViewSize runs.
     */
    protected int mPosterW;

    protected int mPosterH;

    /**
     * Taken from InParamConfig.businessData in showDialog; it stays null until then or when the
     * parameters are null.
     */
    protected WeexShareDialogBean.ExtraDataBean.BusinessData mBusiness;

    protected InParamConfig mInParamConfig;

    /**
     * 菊花加载
     */
    private IWidgetProvider mWidgetProvider;

    /**
     * 右侧关闭入口，确保每个子类必须实现
     */
    protected ImageView mRgtCloseIv;

    public BaseShareDialog(Context context) {
        this(context, R.style.lib_sharedlg_dialogStyle);
    }

    public BaseShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 计算宽高比
     */
    protected abstract float POSTER_ASPECT_RATIO();

    /**
     * 函数名：getRgtCloseIv
     * 功能描述：获取右侧关闭图标控件
     */
    protected abstract ImageView getRgtCloseIv();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the dialog closes it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mWidgetProvider = ARouter.getInstance().navigation(IWidgetProvider.class);
        mRgtCloseIv = getRgtCloseIv();
        // Cancels only while the dialog is showing, but always notifies the share bar's listener
        // through onClickCancel when one is set.
        mRgtCloseIv.setOnClickListener(v -> {
            if (isShowing()) {
                cancel();
            }
            if (mShareBottomView.getOnIconClickListener() != null) {
                mShareBottomView.getOnIconClickListener().onClickCancel();
            }
        });
    }

    /**
     * 自动计算试图大小
     *
     * @param flContainer
     */
    protected void autoCalcViewSize(ViewGroup flContainer) {
        // 可用高度：屏幕高度减去底部分享栏高度及12dp间距
        int posterH = ScreenUtil.getScreenHeight() - getShareBottomView().getHeight() - DensityUtil.dipToPx(12f);

        // 关闭图标的上边距随可用高度调整
        ImageView appRightCloseImg = getRgtCloseIv();
        RelativeLayout.LayoutParams appRightCloseLayParams = (RelativeLayout.LayoutParams) appRightCloseImg.getLayoutParams();
        // The close icon's top margin is 18% of the available height minus 23dp and 15dp. For
        // example, on a 2000px screen with a 300px bar at density 2, the available height is 1676
        // and the margin is (int)(301.68 − 76) = 225.
        float h = ((posterH * 0.18f) - DensityUtil.dipToPx(23.0f) - DensityUtil.dipToPx(15.0f));
        appRightCloseLayParams.topMargin = (int) h;
        appRightCloseImg.setLayoutParams(appRightCloseLayParams);

        // The poster takes the remaining 82% of the height and its width follows from the subclass
        // ratio. In the same example, mPosterH = 1374 and the width is 708 at ratio 0.5155642.
        mPosterH = (int) (posterH * 0.82f);
        mPosterW = (int) (mPosterH * POSTER_ASPECT_RATIO());
        ViewGroup.LayoutParams layoutParams = flContainer.getLayoutParams();
        layoutParams.width = mPosterW;
        layoutParams.height = mPosterH;
        flContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void showDialog(InParamConfig inParamConfig) {
        super.showDialog(inParamConfig);
        // Null parameters leave mInParamConfig and mBusiness unchanged and skip building the
        // share-bar data.
        if (inParamConfig == null) return;
        mInParamConfig = inParamConfig;
        mBusiness = mInParamConfig.businessData;
        // mInParamConfig is set first so that subclasses can read it in createShareBottomBean,
        // which runs only when isInBaseUseCreateShareBottomBean allows it.
        if (isInBaseUseCreateShareBottomBean()) {
            createShareBottomBean();
        }
    }

    @Override
    public void showLoading() {
        if (mWidgetProvider != null) {
            mWidgetProvider.showLoading("处理中...");
        }
    }

    @Override
    public void showLoading(CharSequence loadTxt) {
        // Empty text or a missing provider shows nothing.
        if (mWidgetProvider == null || EmptyUtil.isEmpty(loadTxt)) {
            return;
        }
        mWidgetProvider.showLoading(loadTxt.toString());
    }

    @Override
    public void showLoading(CharSequence loadTxt, int xOffset, int yOffset) {
        if (mWidgetProvider == null || EmptyUtil.isEmpty(loadTxt)) {
            return;
        }
        mWidgetProvider.showLoading(loadTxt.toString(), xOffset, yOffset);
    }

    @Override
    public void hideLoading() {
        if (mWidgetProvider != null) {
            mWidgetProvider.hideLoading();
        }
    }

    @Override
    public void showToast(String txt) {
        // Empty text or a missing provider shows no toast.
        if (mWidgetProvider == null || EmptyUtil.isEmpty(txt)) {
            return;
        }
        mWidgetProvider.showToast(txt);
    }

    /**
     * 分享海报-图片形式
     *
     * @param bitmap
     */
    protected void sharePoster(Bitmap bitmap) {
        // Stops when the page is finished, when WeChat is not installed or when mini programs are
        // not supported; the last two cases show a prompt.
        if (CommonUtil.pageIsFinished(mContext)) {
            return;
        }
        if (!WXApiImpl.getInstance().isWXAppInstalled()) {
            DialogHelper.showPromptToast("没有安装微信");
            return;
        }

        if (!WXApiImpl.getInstance().isSupportMiniProgram()) {
            DialogHelper.showPromptToast("当前微信版本不支持打开");
            return;
        }

        if (mDlgParamConfig != null) {
            mDlgParamConfig.shareTech = "s2";
        }

        try {
            //将该app注册到微信
            String appId = DataCenterManager.getInstance().getWeiXinAppId();
            WXApiImpl.getInstance().registerApp(mContext, appId);

            WXImageObject imageObject = new WXImageObject(bitmap);

            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = imageObject;

            // The thumbnail is 150px wide and its height keeps the aspect ratio, so 600×1200 gives
            // 150×300. A zero dimension is replaced by 150, which avoids dividing by zero.
            int bitmapWidth = bitmap.getWidth() == 0 ? 150 : bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight() == 0 ? 150 : bitmap.getHeight();
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmapHeight / bitmapWidth, true);
            byte[] thumbData = BitmapUtils.bmpToByteArray(thumb, false);
            // A thumbnail over 64 KB once encoded is passed to compressImageToMiniProgram with
            // 128; a smaller one is encoded again with bmpToByteArray(thumb, true).
            if (thumbData.length > 64 * 1024) {
                message.thumbData = BitmapUtil.compressImageToMiniProgram(thumb, 128);
            } else {
                message.thumbData = BitmapUtils.bmpToByteArray(thumb, true);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WXShareManager.buildTransaction("img");
            req.message = message;
            // Sent to the timeline scene. The dialog is dismissed only after sendReq returns; any
            // exception is printed and the dialog stays open.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            WXApiImpl.getInstance().sendReq(req);
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 函数名：savePoster
     * 功能描述：保存图片并获取图片地址
     *
     * @param contentView 生成图片的View：View
     */
    protected void savePoster(SavePosterCallBack callBack, View contentView) {
        // Returns without calling the callback when the page is finished or there is no view.
        if (CommonUtil.pageIsFinished(mContext) || contentView == null) {
            return;
        }
        // On denial nothing happens and the callback never runs.
        DCPermissionUtil.request(mContext, PermissionCompatUtils.getWriteExternalStoragePermission(),
                new PermissionListener() {
                    @Override
                    public void granted() {
                        showLoading("");
                        // The listener is set on the factory singleton before the save starts, so
                        // this save's result reaches this dialog. Success hides the loading and
                        // passes the path on; an error hides the loading and shows a toast.
                        ShareDialogFactory.getInstance().setFileCompoundListener(new BaseShareDialogFactory.FileCompoundListener() {
                            @Override
                            public void onSuccessFileCompound(String compoundImagePath) {
                                hideLoading();
                                if (callBack != null) {
                                    callBack.onSuccess(compoundImagePath);
                                }
                            }

                            @Override
                            public void onError() {
                                hideLoading();
                                showToast("海报生成失败");
                            }
                        });
                        // The cast requires mContext to be an Activity. The image size is the
                        // view's current laid-out width and height.
                        ShareDialogFactory.getInstance().savePoster((Activity) mContext, contentView, contentView.getWidth(),
                                contentView.getHeight());
                    }

                    @Override
                    public void denied() {
                    }
                });
    }

    /**
     * 分享图片到微信好友
     *
     * @param bitmap
     */
    protected void sharePicToWeChat(Bitmap bitmap) {
        // Null or recycled bitmaps are ignored.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        WXManager.getInstance().builder()
                .setBitmap(bitmap)
                .setShareType(4099)
                .setOnShareListener(this)
                .setWXType(4352)
                .share();
    }
}
