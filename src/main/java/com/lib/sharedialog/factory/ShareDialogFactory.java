/*
 * Lazily created singleton that maps a template string to two things: the share actions listed in
 * the bottom bar (setShareItemsData) and the dialog class that renders the poster
 * (createShareDialog). Each list builder creates new ShareBarItems with an icon key, a title, an
 * action and a content type. It stores them on the ShareBottomBean passed in and returns that same
 * bean. The icon keys match the ones ShareBottomViewAdapter maps to drawables. An unknown template
 * yields null from both methods.
 */
package com.lib.sharedialog.factory;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.sharewidget.bean.ShareBottomBean;
import com.blankj.utilcode.util.StringUtils;
import com.lib.sharedialog.R;
import com.lib.sharedialog.template.ShareGoodsDetailDialog;
import com.lib.sharedialog.template.ShareHealthReportDialog;
import com.lib.sharedialog.template.ShareInviteDialog;
import com.lib.sharedialog.template.ShareSpecialArticleDialog;
import com.lib.sharedialog.template.ShareVipProductDialog;
import com.lib.sharedialog.template.SingleSharePosterDialog;
import com.lib.sharedialog.template.base.BaseShareDialog;
import com.lib.sharedialog.template.dzh.ShareBirthdayDialog;
import com.lib.sharedialog.template.dzh.ShareGoodsCombineDialog;
import com.lib.sharedialog.template.dzh.ShareNiceNumDialog;
import com.lib.sharedialog.template.group.GroupShareDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogFactory extends BaseShareDialogFactory {

    /**
     * Created on the first getInstance call and kept afterwards; it also carries the listener and
     * permission state of BaseShareDialogFactory.
     */
    private static ShareDialogFactory mInstance;

    public static ShareDialogFactory getInstance() {
        if (mInstance == null) {
            synchronized (ShareDialogFactory.class) {
                // The second check inside the lock stops a thread that waited on the lock from
                // creating another instance.
                if (mInstance == null) {
                    mInstance = new ShareDialogFactory();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置不同模版分享卡底部列表数据
     *
     * @param shareBottomBean 组装好分享项数据的对象
     * @param template        分享卡片模版
     * @param extra           附加参数
     * @return 设置好列表ui数据显示的对象
     */
    public ShareBottomBean setShareItemsData(ShareBottomBean shareBottomBean, String template, boolean... extra) {
        // These three templates get the list with an optional copy-link slot that depends on the
        // short-link type.
        if ("share_poster_template_goods_list".equals(template) || "share_poster_template_gift_channel".equals(template)
                || "share_poster_template_special".equals(template)) {
            return setNormalListItemsDataWidthShortLink(shareBottomBean);
        } else if ("share_poster_template_invitation".equals(template) || "share_poster_template_nice_num".equals(template)
                || "share_poster_template_birthday".equals(template) || "share_poster_template_combine".equals(template)
                || "share_poster_template_health_report".equals(template)) {
            // These five templates get the fixed list of WeChat, Moments and save image.
            return setNormalListItemsData(shareBottomBean);
        } else if ("share_template_single".equals(template)) {
            //海外只有 WhatsApp 和保存图片
            if (ACGAppProduct.current().isOverseas()) {
                return generateShareBottomBean(shareBottomBean);
            } else {
                return setNormalListItemsData(shareBottomBean);
            }
        } else if ("share_poster_template_good_detail".equals(template)) {
            // extra must hold at least two values here (shortLinkNeedShow, then needCopyWebLink);
            // fewer throws ArrayIndexOutOfBoundsException.
            return setGoodsDetailItemsData(shareBottomBean, extra[0], extra[1]);
        }

        // A null or unknown template returns null and leaves the bean unchanged.
        return null;

    }

    /**
     * =====微信、 朋友圈、 保存图片
     */
    private ShareBottomBean setNormalListItemsData(ShareBottomBean shareBottomBean) {
        List<ShareBottomBean.ShareBarItems> shareItems = new ArrayList<>(3);
        for (int i = 0; i < 3; i++) {
            ShareBottomBean.ShareBarItems item = new ShareBottomBean.ShareBarItems();
            // itemIndex follows the loop position 0 to 2; only index 0 shares as a miniProgram,
            // and the other two share images.
            item.setItemIndex(i);
            if (i == 0) {
                item.setItemIcon("icon_share_to_wechat_session");
                item.setItemTitle("微信");
                item.setShareAction("shareToWechatSession");
                item.setShareContentType("miniProgram");
            } else if (i == 1) {
                item.setItemIcon("icon_share_to_wechat_timeline");
                item.setItemTitle("朋友圈");
                item.setShareAction("shareToWechatTimeline");
                item.setShareContentType("images");
            } else {
                item.setItemIcon("icon_save_to_album");
                item.setItemTitle("保存图片");
                item.setShareAction("saveToAlbum");
                item.setShareContentType("images");
            }

            shareItems.add(item);
        }

        shareBottomBean.setItems(shareItems);
        return shareBottomBean;
    }

    /**
     * 生成底部分享需要的参数
     */
    private ShareBottomBean generateShareBottomBean(ShareBottomBean shareBottomBean) {
        List<ShareBottomBean.ShareBarItems> shareItems = new ArrayList<>();
        // Neither of these two items gets setItemIndex, and the save title comes from a string
        // resource rather than a literal.
        ShareBottomBean.ShareBarItems item = new ShareBottomBean.ShareBarItems();
        item.setItemIcon("icon_share_to_whatsapp");
        item.setItemTitle("WhatsApp");
        item.setShareAction("shareToWhatsApp");
        item.setShareContentType("WhatsApp");
        shareItems.add(item);

        ShareBottomBean.ShareBarItems bean = new ShareBottomBean.ShareBarItems();
        bean.setItemIcon("icon_save_to_album");
        bean.setItemTitle(StringUtils.getString(R.string.lib_sharedlg_save_image));
        bean.setShareAction("saveToAlbum");
        bean.setShareContentType("images");
        shareItems.add(bean);

        shareBottomBean.setItems(shareItems);
        return shareBottomBean;
    }

    /**
     * =====微信、 朋友圈、 复制链接、 保存图片
     */
    private ShareBottomBean setNormalListItemsDataWidthShortLink(ShareBottomBean shareBottomBean) {
        List<ShareBottomBean.ShareBarItems> shareItems = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {
            ShareBottomBean.ShareBarItems item = new ShareBottomBean.ShareBarItems();
            item.setItemIndex(i);

            if (i == 0) {
                item.setItemIcon("icon_share_to_wechat_session");
                item.setItemTitle("微信");
                item.setShareAction("shareToWechatSession");
                item.setShareContentType("miniProgram");
            } else if (i == 1) {
                item.setItemIcon("icon_share_to_wechat_timeline");
                item.setItemTitle("朋友圈");
                item.setShareAction("shareToWechatTimeline");
                item.setShareContentType("images");
            } else if (i == 2) {
                //-1没有短链
                if (shareBottomBean.getShareObj().getShortLinkType() == -1) {
                    continue;
                }
                item.setItemIcon("icon_copy_to_clipboard");
                item.setItemTitle("复制链接");
                item.setShareAction("copyToClipboard");
                item.setShareContentType("link");
            } else {
                item.setItemIcon("icon_save_to_album");
                item.setItemTitle("保存图片");
                item.setShareAction("saveToAlbum");
                item.setShareContentType("images");
            }
            shareItems.add(item);
        }

        shareBottomBean.setItems(shareItems);
        return shareBottomBean;
    }

    /**
     * =====微信、 朋友圈、 复制链接/复制口令、 保存图片
     */
    private ShareBottomBean setGoodsDetailItemsData(ShareBottomBean shareBottomBean, boolean shortLinkNeedShow, boolean needCopyWebLink) {
        List<ShareBottomBean.ShareBarItems> shareItems = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {
            ShareBottomBean.ShareBarItems item = new ShareBottomBean.ShareBarItems();
            item.setItemIndex(i);

            if (i == 0) {
                item.setItemIcon("icon_share_to_wechat_session");
                item.setItemTitle("微信");
                item.setShareAction("shareToWechatSession");
                // Unlike the normal list, the WeChat entry here shares images instead of a
                // miniProgram.
                item.setShareContentType("images");
            } else if (i == 1) {
                item.setItemIcon("icon_share_to_wechat_timeline");
                item.setItemTitle("朋友圈");
                item.setShareAction("shareToWechatTimeline");
                item.setShareContentType("images");
            } else if (i == 2) {
                // Without shortLinkNeedShow, slot 2 becomes save image and break ends the loop,
                // giving WeChat, Moments and save with indexes 0, 1 and 2.
                if (!shortLinkNeedShow) {
                    item.setItemIcon("icon_save_to_album");
                    item.setItemTitle("保存图片");
                    item.setShareAction("saveToAlbum");
                    item.setShareContentType("images");
                    shareItems.add(item);
                    break;
                }
                //-1没有短链
                if (shareBottomBean.getShareObj().getShortLinkType() == -1) {
                    // With short links shown but type -1, slot 2 is skipped and slot 3 adds save
                    // image, so the indexes are 0, 1 and 3.
                    continue;
                }

                // needCopyWebLink chooses between copying the link (content type link) and copying
                // the command (cmd); both use the copyToClipboard action.
                item.setItemIcon(needCopyWebLink ? "icon_copy_to_clipboard" : "icon_copy_cmd_to_clipboard");
                item.setItemTitle(needCopyWebLink ? "复制链接" : "复制口令");
                item.setShareAction("copyToClipboard");
                item.setShareContentType(needCopyWebLink ? "link" : "cmd");
            } else {
                item.setItemIcon("icon_save_to_album");
                item.setItemTitle("保存图片");
                item.setShareAction("saveToAlbum");
                item.setShareContentType("images");
            }

            shareItems.add(item);
        }

        shareBottomBean.setItems(shareItems);
        return shareBottomBean;
    }

    public BaseShareDialog createShareDialog(Context context, String template, String... extra) {
        // Returns null for a finished page or an empty template before any dialog is built, so
        // callers must handle null.
        if (CommonUtil.pageIsFinished(context)) {
            return null;
        }
        if (TextUtils.isEmpty(template)) {
            return null;
        }
        // Each case builds a new dialog on every call; goods_list is the one template served by
        // GroupShareDialog.
        switch (template) {
            case "share_template_single":
                return new SingleSharePosterDialog(context);

            case "share_poster_template_health_report":
                return new ShareHealthReportDialog(context);

            case "share_poster_template_nice_num":
                return new ShareNiceNumDialog(context);

            case "share_poster_template_birthday":
                return new ShareBirthdayDialog(context);

            case "share_poster_template_combine":
                return new ShareGoodsCombineDialog(context);

            case "share_poster_template_special":
                return new ShareSpecialArticleDialog(context);

            case "share_poster_template_invitation":
                return new ShareInviteDialog(context);

            case "share_poster_template_gift_channel":
                return new ShareVipProductDialog(context);

            case "share_poster_template_good_detail":
                return new ShareGoodsDetailDialog(context);

            case "share_poster_template_goods_list":
                return new GroupShareDialog(context);

            default:
                // An unknown template leaves the switch and reaches the null return.
                break;
        }

        return null;
    }

}
