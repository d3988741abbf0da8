/*
 * Groups the share dialog's string constants by role: action names, content types, display labels
 * and icon names. Members of an interface are implicitly public static final, and nested
 * interfaces are implicitly static, so each value is read as, for example,
 * ShareDialogConstant.ShareBottomAction.SAVE_ALBUM.
 */
package com.dalverix.library.sharewidget.constant;

public interface ShareDialogConstant {

    interface ShareBottomAction {
        /**
         * 自定义格式类型
         */
        String SHARE_CUSTOM = "custom";

        String SHARE_WECHAT_SESSION = "shareToWechatSession";

        String SHARE_WECHAT_TIMELINE = "shareToWechatTimeline";

        String SHARE_WHATSAPP = "shareToWhatsApp";

        String SAVE_ALBUM = "saveToAlbum";

        String COPY_CLIPBOARD = "copyToClipboard";
    }

    interface ShareBottomContentType {
        String TEXT = "text";
        /**
         * Holds the same literal as ShareBottomContentTxt.WHATS_APP, so an equals check across the
         * two groups would match.
         */
        String WHATSAPP = "WhatsApp";
        String LINK = "link";
        String IMAGES = "images";
        String CMD = "cmd";
        String VIDEO_LINK = "videoLink";
        String IMAGE_LINKS = "imageLinks";
        String MINI_PROGRAM = "miniProgram";
    }

    interface ShareBottomContentTxt {
        String COPY_TEXT = "复制文本";
        String COPY_LINK = "复制链接";
        String COPY_CMD = "复制口令";
        String SAVE_IMG = "保存图片";
        String WECHAT = "微信";
        String PYQ = "朋友圈";
        String WHATS_APP = "WhatsApp";
        String SAVE_VIDEO = "保存视频";
    }

    interface ShareBottomIconName {
        String COPY_LINK = "icon_copy_to_clipboard";
        String COPY_CMD = "icon_copy_cmd_to_clipboard";
        String WECHAT = "icon_share_to_wechat_session";
        String PYQ = "icon_share_to_wechat_timeline";
        String WHATSAPP = "icon_share_to_whatsapp";
        String SAVE_ALBUM = "icon_save_to_album";
    }
}
