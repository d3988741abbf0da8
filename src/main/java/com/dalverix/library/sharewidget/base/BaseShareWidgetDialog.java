package com.dalverix.library.sharewidget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalverix.library.framework.base.IView;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.sharewidget.LibShareWidgetManager;
import com.dalverix.library.sharewidget.bean.MiniProgramBean;
import com.dalverix.library.sharewidget.bean.ShareBottomBean;
import com.dalverix.library.sharewidget.bridge.BuriedPointBridge;
import com.dalverix.library.sharewidget.buriedpoint.ShareBPointAgent;
import com.dalverix.library.sharewidget.config.BaseShowDlgParamConfig;
import com.dalverix.library.sharewidget.config.CallBackParamConfig;
import com.dalverix.library.sharewidget.listener.ShareMenuClickListener;
import com.dalverix.library.sharewidget.mvp.p.SharePresenter;
import com.dalverix.library.sharewidget.view.BaseShareBottomView;
import com.dalverix.sdk.wechat.sharekit.reconstruction.OnShareListener;
import com.dalverix.sdk.wechat.sharekit.reconstruction.ShareType;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Base of the share sheets: a bottom-aligned dialog holding the page's poster/content (the subclass's
 * layout) and the share bar (getShareBottomView). showDialog(config) takes a share's config (the subclass
 * then shows the sheet); a tap on a bar item dispatches by the item's share action to menuClkFrmWeChat /
 * Pyq / SaveImgOrVideo / WhatsApp (or copies the clipboard text, or the short link of the share's link),
 * each recorded with the click analytics; the cancel item closes it.
 * WeChat share results come back through OnShareListener and go to the ShareStatusListener.
 */
public abstract class BaseShareWidgetDialog<T extends BaseShowDlgParamConfig> extends Dialog implements IView, OnShareListener {
    public static final String ACTION_WECHAT_SESSION = "shareToWechatSession";
    public static final String ACTION_WECHAT_TIMELINE = "shareToWechatTimeline";
    public static final String ACTION_SAVE_TO_ALBUM = "saveToAlbum";
    public static final String ACTION_WHATSAPP = "shareToWhatsApp";
    public static final String ACTION_COPY = "copyToClipboard";

    /** The outcome of a share started from the sheet. */
    public interface ShareStatusListener {
        void shareSuccess(ShareBottomBean.ShareBarItems currentClickItem);

        void shareError();

        void shareCancel();
    }

    protected Context mContext;
    protected T mDlgParamConfig;
    protected ShareBottomBean mShareBottomBean;
    protected BaseShareBottomView mShareBottomView;
    protected ShareBottomBean.ShareBarItems mCurrentClickItem;
    /** The mini-program card of the share and the short link of the page (from the config shown). */
    protected MiniProgramBean mMiniProgramBean;
    protected String mWeChatMiniShortLink;
    private ShareMenuClickListener mBaseShareDialogListener;
    private ShareStatusListener mShareStatusListener;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public BaseShareWidgetDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /** The sheet's layout. */
    protected abstract int getLayoutId();

    /** The share bar in the layout. */
    protected abstract BaseShareBottomView getShareBottomView();

    /** Builds mShareBottomBean (the bar's items) for the config; called by showDialog when asked for. */
    protected void createShareBottomBean() {
    }

    /** Whether showDialog builds the bar's items (createShareBottomBean). */
    protected boolean isInBaseUseCreateShareBottomBean() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        initViews();
        initData();
    }

    protected void initViews() {
        mShareBottomView = getShareBottomView();
        if (mShareBottomView != null) {
            mShareBottomView.setOnIconClickListener(new BaseShareBottomView.OnIconClickListener() {
                @Override
                public void onClickCancel() {
                    BuriedPointBridge bridge = LibShareWidgetManager.getInstance().getBuriedPointBridge();
                    if (bridge != null) {
                        ShareBPointAgent.onEvent(bridge.onClickCancel());
                    }
                    if (mBaseShareDialogListener != null) {
                        mBaseShareDialogListener.onClickCancel();
                    }
                    if (isShowing()) {
                        dismiss();
                    }
                }

                @Override
                public void onClick(int index) {
                    onMenuItemClick(index);
                }
            });
            if (mShareBottomBean != null) {
                mShareBottomView.setShareBottomData(mShareBottomBean);
            }
        }
    }

    protected void initData() {
        BuriedPointBridge bridge = LibShareWidgetManager.getInstance().getBuriedPointBridge();
        if (bridge != null) {
            ShareBPointAgent.onExpEvent(bridge.onShareDlgExp());
        }
    }

    /** Takes the config of a share; the sheet shows it once the subclass has taken its part (its show()). */
    public void showDialog(T config) {
        mDlgParamConfig = config;
        if (config != null) {
            mMiniProgramBean = config.miniProgramBean;
            mWeChatMiniShortLink = config.weChatMiniShortLink;
        }
    }

    private void onMenuItemClick(int index) {
        List<ShareBottomBean.ShareBarItems> items = mShareBottomBean == null ? null : mShareBottomBean.getItems();
        ShareBottomBean.ShareBarItems item = items != null && index >= 0 && index < items.size() ? items.get(index) : null;
        mCurrentClickItem = item;
        BuriedPointBridge bridge = LibShareWidgetManager.getInstance().getBuriedPointBridge();
        if (bridge != null) {
            ShareBPointAgent.onEvent(bridge.onMenuItemsClick());
        }
        if (mBaseShareDialogListener != null) {
            mBaseShareDialogListener.onClick(index);
        }
        if (item == null) {
            return;
        }
        CallBackParamConfig config = callBackParamConfig();
        String action = item.getShareAction();
        if (ACTION_WECHAT_SESSION.equals(action)) {
            menuClkFrmWeChat(config);
        } else if (ACTION_WECHAT_TIMELINE.equals(action)) {
            menuClkFrmPyq(config);
        } else if (ACTION_SAVE_TO_ALBUM.equals(action)) {
            menuClkFrmSaveImgOrVideo(config);
        } else if (ACTION_WHATSAPP.equals(action)) {
            menuClkFrmWhatsApp(config);
        } else if (ACTION_COPY.equals(action) && "link".equals(item.getShareContentType())) {
            copyShortLink();
        } else if (ACTION_COPY.equals(action)) {
            String text = config.clipBoardText;
            if (!TextUtils.isEmpty(text)) {
                CommonUtil.copyTxt(text, mContext);
                showToast("复制成功");
            }
        }
    }

    /** Copies the share's short link: the one the share came with, else one made now for the share's link. */
    private void copyShortLink() {
        if (!TextUtils.isEmpty(mWeChatMiniShortLink)) {
            CommonUtil.copyTxt(mWeChatMiniShortLink, mContext);
            showToast("复制成功");
            return;
        }
        new SharePresenter(this).generateShortLink(mDlgParamConfig == null ? null : mDlgParamConfig.shareUrl, link -> {
            if (!TextUtils.isEmpty(link)) {
                mWeChatMiniShortLink = link;
                CommonUtil.copyTxt(link, mContext);
                showToast("复制成功");
            }
        });
    }

    /** What the share of the clicked item works with: the config's links, images and texts. */
    protected CallBackParamConfig callBackParamConfig() {
        CallBackParamConfig.Builder builder = new CallBackParamConfig.Builder();
        if (mDlgParamConfig != null) {
            builder.setImageUrl(mDlgParamConfig.shareImage)
                    .setImageLinks(mDlgParamConfig.imageOrVideoLinks)
                    .setClipBoardText(mDlgParamConfig.autoClipboardText)
                    .setMiniAppId(mDlgParamConfig.appId);
        }
        if (mShareBottomBean != null && mShareBottomBean.getShareObj() != null) {
            ShareBottomBean.ShareObj obj = mShareBottomBean.getShareObj();
            if (!TextUtils.isEmpty(obj.getClipboardText())) {
                builder.setClipBoardText(obj.getClipboardText());
            }
            builder.setImages(obj.getShareImages()).setVideoLink(obj.getVideoLink());
        }
        return builder.build();
    }

    protected void menuClkFrmWeChat(CallBackParamConfig callbackParamConfig) {
    }

    protected void menuClkFrmPyq(CallBackParamConfig callbackParamConfig) {
    }

    protected void menuClkFrmSaveImgOrVideo(CallBackParamConfig callbackParamConfig) {
    }

    protected void menuClkFrmWhatsApp(CallBackParamConfig callbackParamConfig) {
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    /** The address of the mini-program code: a host-config address ("key://path") resolved to its host. */
    protected String getYmHostToMiniCoder(String qrCodeUrl) {
        if (TextUtils.isEmpty(qrCodeUrl)) {
            return qrCodeUrl;
        }
        return HostConfigManager.getInstance().getH5HostByRouter(qrCodeUrl);
    }

    protected void copyClipBroadTxt(String text) {
        if (!TextUtils.isEmpty(text)) {
            CommonUtil.copyTxt(text, mContext);
        }
    }

    /** The mini-program path with the share's unique id (for the share's analytics) as a query parameter. */
    protected String appendMiniPathByShareUniqueId(String shareUniqueId, String path) {
        if (TextUtils.isEmpty(shareUniqueId) || path == null) {
            return path;
        }
        return path + (path.contains("?") ? "&" : "?") + "shareUniqueId=" + shareUniqueId;
    }

    /** Shares the mini-program card to a WeChat friend; its thumb is the card's image address. */
    protected void shareMiniProgram(MiniProgramBean bean) {
        shareMiniProgram(bean, false);
    }

    /** As above; dismiss: the sheet closes once the card is handed to WeChat. */
    protected void shareMiniProgram(MiniProgramBean bean, boolean dismiss) {
        shareMiniProgram(bean, bean == null ? null : bean.getShareBitmapThumb(), dismiss);
    }

    /** Shares the mini-program card with the given thumb (the rendered poster). */
    protected void shareMiniProgramV2(MiniProgramBean bean, Bitmap thumb) {
        shareMiniProgram(bean, thumb, false);
    }

    private void shareMiniProgram(MiniProgramBean bean, Bitmap thumb, boolean dismiss) {
        if (bean == null || CommonUtil.pageIsFinished(mContext)) {
            return;
        }
        WXManager.Builder builder = WXManager.getInstance().builder()
                .setShareType(ShareType.MINI_PROGRAM)
                .setWXType(ShareType.WXType.WX_SESSION)
                .setTitle(bean.getShareTitle())
                .setDesc(bean.getShareDesc())
                .setMiniProgramUsername(bean.getMiniProgramUsername())
                .setMiniPath(bean.getMiniProgramPath())
                .setMiniProgramWebUrl(bean.getMiniProgramWebUrl())
                .setMiniProgramType(bean.getMiniProgramType())
                .setOnShareListener(this);
        if (thumb != null) {
            builder.setBitmap(thumb);
        } else if (!TextUtils.isEmpty(bean.getShareThumb())) {
            builder.setImageUrl(bean.getShareThumb());
        }
        builder.share();
        if (dismiss && isShowing()) {
            dismiss();
        }
    }

    public void setBaseShareDialogListener(ShareMenuClickListener listener) {
        mBaseShareDialogListener = listener;
    }

    public void setShareStatusListener(ShareStatusListener listener) {
        mShareStatusListener = listener;
    }

    // ---- WeChat results ----

    @Override
    public void onShareSuccess(int shareType) {
        if (mShareStatusListener != null) {
            mShareStatusListener.shareSuccess(mCurrentClickItem);
        }
    }

    @Override
    public void onShareFailed(int shareType, String reason) {
        if (mShareStatusListener != null) {
            mShareStatusListener.shareError();
        }
    }

    @Override
    public void onCancelShare(int shareType, String reason) {
        if (mShareStatusListener != null) {
            mShareStatusListener.shareCancel();
        }
    }

    // ---- IView ----

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void showLoading(CharSequence msg, int loadingType, int showLayoutId) {
        showLoading(msg);
    }

    @Override
    public void bindDisposable(Disposable disposable) {
        if (mDisposables == null || mDisposables.isDisposed()) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mDisposables != null) {
            mDisposables.clear();
        }
    }
}
