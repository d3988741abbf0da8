/*
 * Carries the parameters for showing a share dialog. Callers fill a BaseBuilder through chained
 * setters, then pass it to the BaseShowDlgParamConfig(BaseBuilder) constructor, which copies every
 * builder field into the matching public field; there is no build() method. apm and from are fixed
 * by the builder's constructor and have no setters. Because the setters return the type parameter
 * T, a subclass builder declared as BaseBuilder<Sub> keeps its own type through a chain. The
 * resulting object's fields stay public and can still be changed after construction.
 */
package com.dalverix.library.sharewidget.config;

import com.dalverix.library.sharewidget.bean.MiniProgramBean;
import com.dalverix.library.sharewidget.bean.ShareBottomBean;

import java.util.List;

public class BaseShowDlgParamConfig {
    /**
     * 分享APM:用于埋点上报参数
     */
    public String apm;
    /**
     * 分享来源:用于埋点上报参数
     */
    public String from;

    /**
     * 分享链接
     */
    public String shareUrl;
    /**
     * 小程序码对应的H5链接
     */
    public String shareContentUrl;

    /**
     * 分享的标题
     */
    public String shareContentTitle;

    /**
     * 分享短链
     */

    public String shareLink;

    /**
     *微信小程序短链:用于微信小程序分享使用
     */
    public String weChatMiniShortLink;

    /**
     * 分享标识
     */
    public String shareUniqueId;

    /**
     * 分享技术
     */
    public String shareTech;

    /**
     * 分享自动复制分享文案
     */
    public String autoClipboardText;

    /**
     * 分享文件路径
     */
    public String filePath;

    /**
     * 分享图片或视频链接
     */
    public List<String> imageOrVideoLinks;

    /**
     * 分享图片链接
     */
    public String shareImage;

    /**
     * 分享小程序至  拥有者：小程序用户原始id  path：分享路径 query：自定义字段
     */
    public MiniProgramBean miniProgramBean;

    /**
     * 分享app至好友圈时 app的id
     */
    public String appId;

    /**
     * Bottom-bar data for the dialog; null unless setShareBottomBean was called on the builder.
     */
    public ShareBottomBean shareBottomBean;
    /**
     * 扩展使用
     */
    public String[] objs;
    /**
     * 服务端 Biz_id
     */
    public String biz_id;
    /**
     * 服务端 Biz_type
     */
    public String biz_type;

    /**
     * Leaves every field null, for callers that fill the public fields directly instead of using a
     * builder.
     */
    public BaseShowDlgParamConfig() {
    }

    /**
     * Copies each builder field by reference, so the imageOrVideoLinks list, the objs array and
     * the bean objects are shared with the builder, and changes made to them afterwards show up
     * here too. The constructor can read the builder's private fields because BaseBuilder is
     * nested in this class.
     */
    public <T extends BaseBuilder> BaseShowDlgParamConfig(BaseBuilder builder) {
        this.apm = builder.apm;
        this.from = builder.from;
        this.shareUrl = builder.shareUrl;
        this.shareContentUrl = builder.shareContentUrl;
        this.shareContentTitle = builder.shareContentTitle;
        this.shareLink = builder.shareLink;
        this.weChatMiniShortLink = builder.weChatMiniShortLink;
        this.shareUniqueId = builder.shareUniqueId;
        this.shareTech = builder.shareTech;
        this.autoClipboardText = builder.autoClipboardText;
        this.filePath = builder.filePath;
        this.shareImage = builder.shareImage;
        this.imageOrVideoLinks = builder.imageOrVideoLinks;
        this.miniProgramBean = builder.miniProgramBean;
        this.appId = builder.appId;
        this.shareBottomBean = builder.shareBottomBean;
        this.objs = builder.objs;
        this.biz_id = builder.biz_id;
        this.biz_type = builder.biz_type;
    }

    /**
     * For a chain to keep a subclass type, the subclass declares T as itself; the unchecked cast
     * in each setter is only checked where the result is used as a T.
     */
    public static class BaseBuilder<T extends BaseBuilder> {

        /**
         * 分享APM:用于埋点上报参数
         */
        private String apm;
        /**
         * 分享来源:用于埋点上报参数
         */
        private String from;

        /**
         * 分享链接
         */
        private String shareUrl;
        /**
         * 小程序码对应的H5链接
         */
        private String shareContentUrl;
        /**
         * 分享的标题
         */
        private String shareContentTitle;

        /**
         * 分享短链
         */

        private String shareLink;

        /**
         *微信小程序短链:用于微信小程序分享使用
         */
        private String weChatMiniShortLink;

        /**
         * 分享标识
         */
        private String shareUniqueId;

        /**
         * 分享技术
         */
        private String shareTech;

        /**
         * 分享自动复制分享文案
         */
        private String autoClipboardText;

        /**
         * 分享文件路径
         */
        private String filePath;

        /**
         * 分享图片链接
         */
        private String shareImage;

        /**
         * 分享图片或视频链接
         */
        private List<String> imageOrVideoLinks;
        /**
         * 分享小程序至  拥有者：小程序用户原始id  path：分享路径 query：自定义字段
         */
        private MiniProgramBean miniProgramBean;
        /**
         * 分享app至好友圈时 app的id
         */
        private String appId;

        private ShareBottomBean shareBottomBean;

        /**
         * Holds the exact array passed to setObjs, so calling setObjs() with no arguments stores
         * an empty array rather than null.
         */
        private String[] objs;

        private String biz_id;

        private String biz_type;

        /**
         * apm is stored as given, null included; from is the one field never left null when a
         * config is built from a builder, since it is always one of two fixed labels chosen by the
         * flag.
         */
        public BaseBuilder(String apm, boolean isHeaderRightMenu) {
            // 分享入口 true:右上角  false：正文
            this.apm = apm;
            this.from = isHeaderRightMenu ? "右上角" : "正文";
        }

        /**
         * 分享链接
         *
         * @param shareUrl 分享链接
         * @return 当前Builder
         */
        public T setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            // Returning this as T lets a chain of setters continue on the subclass builder; each
            // setter overwrites any earlier value, so the last call wins.
            return (T) this;
        }

        public T setShareContentUrl(String shareContentUrl) {
            this.shareContentUrl = shareContentUrl;
            return (T) this;
        }

        public T setShareContentTitle(String shareContentTitle) {
            this.shareContentTitle = shareContentTitle;
            return (T) this;
        }

        public T setShareLink(String shareLink) {
            this.shareLink = shareLink;
            return (T) this;
        }

        public T setShareImage(String shareImage) {
            this.shareImage = shareImage;
            return (T) this;
        }

        public T setBiz_id(String biz_id) {
            this.biz_id = biz_id;
            return (T) this;
        }

        public T setBiz_type(String biz_type) {
            this.biz_type = biz_type;
            return (T) this;
        }

        public T setShareTech(String shareTech) {
            this.shareTech = shareTech;
            return (T) this;
        }

        public T setWeChatMiniShortLink(String weChatMiniShortLink) {
            this.weChatMiniShortLink = weChatMiniShortLink;
            return (T) this;
        }
        public T setShareUniqueId(String shareUniqueId){
            this.shareUniqueId = shareUniqueId;
            return (T) this;
        }

        public T setAutoClipboardText(String autoClipboardText) {
            this.autoClipboardText = autoClipboardText;
            return (T) this;
        }

        /**
         * Stores the caller's list itself, so later changes to that list are seen by the built
         * config.
         */
        public T setImageOrVideoLinks(List<String> imageOrVideoLinks) {
            this.imageOrVideoLinks = imageOrVideoLinks;
            return (T) this;
        }

        public T setFilePath(String filePath) {
            this.filePath = filePath;
            return (T) this;
        }

        public T setMiniProgramBean(MiniProgramBean miniProgramBean) {
            this.miniProgramBean = miniProgramBean;
            return (T) this;
        }

        public T setAppId(String appId) {
            this.appId = appId;
            return (T) this;
        }

        public T setShareBottomBean(ShareBottomBean shareBottomBean) {
            this.shareBottomBean = shareBottomBean;
            return (T) this;
        }

        public T setObjs(String... objs) {
            this.objs = objs;
            return (T) this;
        }
    }
}
