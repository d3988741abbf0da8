/*
 * Carries what the share bar needs from its caller: the item list returned by the server, the
 * content to share, a bottom tip, an amount as text and whether the bar accepts clicks.
 * ShareBarItems describes one entry of that list, and ShareObj describes the content, covering
 * links, clipboard text, multiple images, video and mini program fields. Every member is plain
 * state with a getter and setter and no checks. Int fields that may be left unset start at -1,
 * except miniProgramType, which starts at 0.
 */
package com.dalverix.library.sharewidget.bean;

import java.util.List;

public class ShareBottomBean {

    /**
     * Starts true, so a bean that never calls setClickable is clickable.
     */
    private boolean isClickable = true;
    //外部传入后台返回的item list
    private List<ShareBarItems> shareBarItems;
    //外部传入的分享对象
    private ShareObj shareObj;
    //外部传入的底部tips
    private String shareBarTitle;
    //外部传入的分享金额
    private String maxPrice;

    public String getShareBarTitle() {
        return shareBarTitle;
    }

    public void setShareBarTitle(String shareBarTitle) {
        this.shareBarTitle = shareBarTitle;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public ShareObj getShareObj() {
        return shareObj;
    }

    public void setShareObj(ShareObj shareObj) {
        this.shareObj = shareObj;
    }

    /**
     * Reports the stored flag only; this class does not act on it itself.
     */
    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    /**
     * Exposed under the name items rather than shareBarItems; returns null until setItems is
     * called.
     */
    public List<ShareBarItems> getItems() {
        return shareBarItems;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through here.
     */
    public void setItems(List<ShareBarItems> shareBarItems) {
        this.shareBarItems = shareBarItems;
    }

    /**
     * One entry of the item list; each field is set independently, and any field never set stays
     * null, -1 or false.
     */
    public static class ShareBarItems {
        //item 类型，未设置时为 -1
        private int itemIndex = -1;
        private String itemIcon;
        /**
         * Also -1 when never set, the same sentinel used for itemIndex.
         */
        private int subscriptIcon = -1;
        private String itemTitle;
        private String shareAction;
        private String shareContentType;

        private boolean showAutoIcon = false;

        public int getSubscriptIcon() {
            return subscriptIcon;
        }

        public void setSubscriptIcon(int subscriptIcon) {
            this.subscriptIcon = subscriptIcon;
        }

        public int getItemIndex() {
            return itemIndex;
        }

        public void setItemIndex(int itemIndex) {
            this.itemIndex = itemIndex;
        }

        public String getItemIcon() {
            return itemIcon;
        }

        public void setItemIcon(String itemIcon) {
            this.itemIcon = itemIcon;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public String getShareAction() {
            return shareAction;
        }

        public void setShareAction(String shareAction) {
            this.shareAction = shareAction;
        }

        public String getShareContentType() {
            return shareContentType;
        }

        public void setShareContentType(String shareContentType) {
            this.shareContentType = shareContentType;
        }

        public boolean isShowAutoIcon() {
            return showAutoIcon;
        }

        public void setShowAutoIcon(boolean showAutoIcon) {
            this.showAutoIcon = showAutoIcon;
        }
    }

    /**
     * Content to share; which fields are used depends on the kind of share, and the class itself
     * requires none of them.
     */
    public static class ShareObj {
        //用户需要传递的基本信息：

        private String shareLink;
        //短链类型，未设置时为 -1
        private int shortLinkType = -1;
        /**
         * Stored separately from shareLink and shareDesc; nothing here derives one from the other.
         */
        private String clipboardText;
        private String shareTitle;
        private String shareDesc;
        private String shareThumb;

        //多图分享时，需要传递图片url
        private List<String> shareImages;
        /**
         * A list separate from shareImages; this class neither fills one from the other nor
         * compares their sizes.
         */
        private List<String> imageLinks;

        /**
         * Separate from the app id in MiniProgramBean; both are plain fields, and neither is
         * copied into the other here.
         */
        private String appId;

        public String getClipboardText() {
            return clipboardText;
        }

        public void setClipboardText(String clipboardText) {
            this.clipboardText = clipboardText;
        }

        //小程序分享时，需要传递小程序路径、小程序原始id
        private String miniProgramPath;
        private String miniProgramUsername;
        //小程序分享时，可传递小程序webUrl
        private String miniProgramWebUrl;
        //小程序分享 0:正式版Release  1：开发版Develop 2：体验版Trial
        private int miniProgramType;

        private String videoLink;


        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareThumb() {
            return shareThumb;
        }

        public void setShareThumb(String shareThumb) {
            this.shareThumb = shareThumb;
        }

        public String getShareLink() {
            return shareLink;
        }

        public int getShortLinkType() {
            return shortLinkType;
        }

        public void setShortLinkType(int shortLinkType) {
            this.shortLinkType = shortLinkType;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        public List<String> getShareImages() {
            return shareImages;
        }

        /**
         * Stores the caller's list by reference, as setImageLinks does.
         */
        public void setShareImages(List<String> shareImages) {
            this.shareImages = shareImages;
        }

        public List<String> getImageLinks() {
            return imageLinks;
        }

        public void setImageLinks(List<String> imageLinks) {
            this.imageLinks = imageLinks;
        }

        public String getVideoLink() {
            return videoLink;
        }

        public void setVideoLink(String videoLink) {
            this.videoLink = videoLink;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getMiniProgramPath() {
            return miniProgramPath;
        }

        public void setMiniProgramPath(String miniProgramPath) {
            this.miniProgramPath = miniProgramPath;
        }

        public String getMiniProgramUsername() {
            return miniProgramUsername;
        }

        public void setMiniProgramUsername(String miniProgramUsername) {
            this.miniProgramUsername = miniProgramUsername;
        }

        public String getMiniProgramWebUrl() {
            return miniProgramWebUrl;
        }

        public void setMiniProgramWebUrl(String miniProgramWebUrl) {
            this.miniProgramWebUrl = miniProgramWebUrl;
        }

        public int getMiniProgramType() {
            return miniProgramType;
        }

        public void setMiniProgramType(int miniProgramType) {
            this.miniProgramType = miniProgramType;
        }
    }

}
