/*
 * Process-wide singleton that starts WeChat shares and mini program launches, and turns WeChat's
 * share responses into listener callbacks. A caller gets a Builder from builder() on the instance,
 * fills it with chained setters and calls share(). share() records that builder as the current one
 * and hands it to a WXShareTask that runs in the background. When WeChat later delivers its
 * BaseResp, performWechatShareResult reads the recorded builder's share type and listener, so only
 * the most recent share() hears the response. The jump methods build a mini program launch request
 * whose path carries an extra ym parameter and whose type comes from the optional
 * IMiniProgramType.
 */
package com.dalverix.sdk.wechat.sharekit.reconstruction;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalverix.library.accelerate.AccelerateManager;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.dalverix.sdk.wechat.wxapi.listener.IMiniProgramType;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXManager {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile WXManager wxManager;

    private Builder mShareBuilder;
    /**
     * Optional; while it is null, the jump methods send mini program type 0.
     */
    private IMiniProgramType iMiniProgramType;

    private WXManager() {
    }

    public static WXManager getInstance() {
        if (wxManager == null) {
            synchronized (WXManager.class) {
                // Checked again under the lock so that two threads racing past the first check
                // create only one instance.
                if (wxManager == null) {
                    wxManager = new WXManager();
                }
            }
        }
        return wxManager;
    }

    /**
     * 设置小程序类型，不是必须
     */
    public void setMiniProgramType(IMiniProgramType miniProgramType) {
        this.iMiniProgramType = miniProgramType;
    }

    public Builder builder() {
        return new Builder();
    }

    /**
     * 处理微信结果
     */
    public void performWechatShareResult(BaseResp resp) {
        // No share() has run in this process, so there is no listener to notify.
        if (mShareBuilder == null) {
            return;
        }

        final int shareType = mShareBuilder.mShareType;
        final OnShareListener onShareListener = mShareBuilder.mOnShareListener;
        if (onShareListener == null || resp == null) {
            return;
        }

        // Maps each open SDK error code to a callback: ERR_OK goes to success, user cancel goes to
        // onCancelShare, and every other code, known or not, goes to onShareFailed with a Chinese
        // reason.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // WXShareTask.onPostExecute may already have called onShareSuccess when sendReq
            // returned true, so a listener can see success at both points.
            onShareListener.onShareSuccess(shareType);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_SENT_FAILED) {
            onShareListener.onShareFailed(shareType, "发送失败");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            onShareListener.onShareFailed(shareType, "认证被否决");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_UNSUPPORT) {
            onShareListener.onShareFailed(shareType, "版本不支持");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
            onShareListener.onShareFailed(shareType, "一般错误");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            onShareListener.onCancelShare(shareType, "取消分享");
        } else {
            onShareListener.onShareFailed(shareType, "未知错误");
        }
    }

    public void jumpLive(Context context, String appId, String userName, String liveUrl) {
        WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // Appends the accelerate host code as a ym parameter: liveUrl "pages/live?id=7" becomes
        // "pages/live?id=7&ym=" followed by that code. The ampersand is added whether or not a
        // query is present.
        req.path = liveUrl + "&ym=" + AccelerateManager.getInstance().getAccelerateHostCode();
        req.miniprogramType = iMiniProgramType != null ? iMiniProgramType.getMiniProgramType() : 0;
        WXApiImpl.getInstance().sendReq(req);
    }

    /**
     * Builds the same request as jumpLive, with subPath in place of the live URL.
     */
    public void jumpMiniProgram(Context context, String appId, String userName, String subPath) {
        WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = subPath + "&ym=" + AccelerateManager.getInstance().getAccelerateHostCode();
        req.miniprogramType = iMiniProgramType != null ? iMiniProgramType.getMiniProgramType() : 0;
        WXApiImpl.getInstance().sendReq(req);
    }

    /**
     * Needs no Context or app id; the request goes out through WXApiImpl's shared instance.
     */
    public void jumpMiniProgram(IWXAPI wxapi, String userName, String subPath) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = subPath + "&ym=" + AccelerateManager.getInstance().getAccelerateHostCode();
        req.miniprogramType = iMiniProgramType != null ? iMiniProgramType.getMiniProgramType() : 0;
        WXApiImpl.getInstance().sendReq(req);
    }

    /**
     * Non-static inner class, so share() can record itself in the owning WXManager; obtain it
     * through getInstance().builder(). WXShareTask reads its public fields directly.
     */
    public final class Builder {
        /**
         * The default kind is a web page share, which fails unless mWebUrl is set.
         */
        public int mShareType = ShareType.TYPE_DEFAULT;
        /**
         * Any value other than WX_SESSION is sent to the Moments timeline scene.
         */
        public int mWXType = ShareType.WXType.WX_SESSION;

        /**
         * 标题
         */
        public String mTitle;
        /**
         * 描述信息
         */
        public String mDesc;
        /**
         * 分享的图片
         */
        public Bitmap bitmap;
        public String mImageUrl;// 图片URL，需要联网下载的
        public String mImagePath; // 图片的存储路径,地址
        /**
         * Used only by picture shares, as the image path handed to WeChat, and only when no other
         * image source is set.
         */
        public String mFilePath; // 文件分享路径
        public byte[] mImageBytes;

        /**
         * 链接地址
         */
        public String mWebUrl;

        /**
         * Used only by MINI_PROGRAM shares, and copied as they are into the mini program object.
         */
        public int miniProgramType;
        public String miniProgramUsername;
        public String miniPath;
        public String miniProgramWebUrl;
        /**
         * WXShareTask overwrites this with the id of the request it sends.
         */
        public String transaction;

        public OnShareListener mOnShareListener;

        private String mWxAppId; // 分享id可以在setWxAppId方法设置。

        public Builder() {
        }

        public Builder setShareType(int type) {
            mShareType = type;
            return this;
        }

        public Builder setWXType(int WXtype) {
            mWXType = WXtype;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setDesc(String desc) {
            mDesc = desc;
            return this;
        }

        public Builder setWebUrl(String webUrl) {
            mWebUrl = webUrl;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setImageUrl(String url) {
            mImageUrl = url;
            return this;
        }

        public Builder setImagePath(String path) {
            mImagePath = path;
            return this;
        }

        /**
         * 当是文件分享的时候，可以使用这个文件
         */
        public Builder setFilePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        public Builder setImageBytes(byte[] imgBytes) {
            mImageBytes = imgBytes;
            return this;
        }

        /**
         * @param wxAppId 分享app 的id，为空时使用默认的appid
         */
        public Builder setWxAppId(String wxAppId) {
            this.mWxAppId = wxAppId;
            return this;
        }

        public String getWxAppId() {
            // A null or empty id falls back to the app id held by DataCenterManager.
            if (!TextUtils.isEmpty(mWxAppId)) {
                return mWxAppId;
            } else {
                return DataCenterManager.getInstance().getWeiXinAppId();
            }
        }

        public Builder setMiniProgramWebUrl(String miniProgramWebUrl) {
            this.miniProgramWebUrl = miniProgramWebUrl;
            return this;
        }

        public Builder setMiniProgramType(int miniProgramType) {
            this.miniProgramType = miniProgramType;
            return this;
        }

        public Builder setMiniProgramUsername(String miniProgramUsername) {
            this.miniProgramUsername = miniProgramUsername;
            return this;
        }

        public Builder setMiniPath(String miniPath) {
            this.miniPath = miniPath;
            return this;
        }

        public void setTransaction(String transaction) {
            this.transaction = transaction;
        }


        public Builder setOnShareListener(OnShareListener onShareListener) {
            mOnShareListener = onShareListener;
            return this;
        }

        /**
         * 分享的总动作，调用就分享到微信
         */
        public void share() {
            // Recorded before the task starts so that performWechatShareResult can reach this
            // listener; a later share() on any builder replaces it. AsyncTask needs execute on the
            // main thread, so call share() there.
            mShareBuilder = this;
            new WXShareTask().execute(this);
        }
    }
}
