/*
 * Static helpers for screens: masking phone and card numbers, reading a class's generic type
 * arguments, building year and month strings, building the share-menu entry lists a share dialog
 * shows, reading a contact row, opening goods pages and wiping WebView storage. The methods keep
 * no state, and the only call between them is clearCache handing the WebView cache directory to
 * the recursive deleteFile. The share-list builders give every ShareActModel the same share data
 * and vary only icon, label and, in getLinkShare, share type. So an entry's position in the
 * returned list is what a dialog's click handler goes by.
 */
package com.bravolin.app.pack_age.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.ShareActModel;
import com.bravolin.app.pack_age.entity.TagAliasBean;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.router.RouterHelper;
import com.dalverix.router.provider.IMultipleIntentProvider;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SDOtherUtil {
    public static int getBuildVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Opens a goods page: its own URL when it has one (through the app's multiple-intent router, which
     * handles web, weex and route addresses), else the goods detail page for the goods id.
     */
    public static void jumpGD(Context context, String url, int goodsId) {
        // A null context is ignored silently, so neither router is called.
        if (context == null) {
            return;
        }
        // A non-empty URL wins over goodsId; goodsId is only used when url is null or empty.
        if (!TextUtils.isEmpty(url)) {
            CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(context, url);
        } else {
            RouterHelper.getInstance().findRouterServer(IMultipleIntentProvider.class).executeIntentToGoods(context, String.valueOf(goodsId));
        }
    }

    /**
     * 隐藏手机号中间数字
     * @param mobile
     * @return
     */
    public static String hideMobile(String mobile) {
        // Null, empty or any input with a non-digit character (a leading '+', spaces, dashes) is
        // returned as it was, without masking.
        if (TextUtils.isEmpty(mobile) || !TextUtils.isDigitsOnly(mobile))
            return mobile;

        // 前三后四
        if (mobile.length() == 11)
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        // Digit strings of any length other than 11 reach here and come back unmasked; an 11-digit
        // one such as 13812345678 was returned above as 138****5678.
        return mobile;
    }

    /**
     * 隐藏银行卡中间数字
     * @param cardNumber
     * @return
     */
    public static String hideBank(String cardNumber) {
        // Unlike hideMobile, bad input gives null rather than the input. Valid input keeps the
        // first four and last four digits around a fixed masked middle, so 6222000011112222 gives
        // '6222 **** **** 2222' whatever the real length.
        if (TextUtils.isEmpty(cardNumber) || !TextUtils.isDigitsOnly(cardNumber))
            return null;

        // 前4后4
        return cardNumber.substring(0, 4) + " **** **** " + cardNumber.substring(cardNumber.length() - 4);
    }

    /**
     * Splits an 11-digit number into 3-4-4 groups with spaces, e.g. 13812345678 gives '138 1234
     * 5678'. Empty, non-digit or other-length input gives null rather than the input.
     */
    public static String showMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || !TextUtils.isDigitsOnly(mobile))
            return null;

        // 前3中间4后4
        if (mobile.length() == 11)
            return mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7);
        return null;
    }

    /**
     * Reads the type arguments of the class's direct generic superclass, e.g. for class A extends
     * Base<String, Integer> it returns [String, Integer]. Only the immediate superclass is looked
     * at. A null class, or a superclass that is not parameterized, gives null.
     */
    public static Type[] getType(Class<?> class_) {
        Type[] types = null;
        if (null != class_ && class_.getGenericSuperclass() instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) class_
                    .getGenericSuperclass();
            types = parameterizedType.getActualTypeArguments();
        }
        return types;
    }

    /**
     * Picks one argument from getType(Class); a null array, a negative position or one past the
     * end gives null instead of an exception.
     */
    public static Type getType(Class<?> class_, int position) {
        Type[] types = getType(class_);
        if (null != types && position >= 0 && types.length > position) {
            return types[position];
        }
        return null;
    }

    /**
     * 获取日历当前的年
     *
     * @return
     */
    public static String getCalendarYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) + "";
    }

    /**
     * 获取日历当前的月
     *
     * @return
     */
    public static String getCalendarMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. Months below 10 are zero-padded, so March
        // (MONTH 2) gives '03' and November gives '11'.
        String durl = (calendar.get(Calendar.MONTH) + 1) < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1) + "";
        return durl;
    }

    /**
     * 获取推送Bean
     *
     * @param action
     * @param isAliasAction
     * @param alias
     * @return
     */
    public static TagAliasBean getTagAliasBean(int action, boolean isAliasAction, String alias) {
        // Plain copy of the three arguments into a new bean; nothing is checked.
        TagAliasBean mTagAliasBean = new TagAliasBean();
        mTagAliasBean.action = action;
        mTagAliasBean.isAliasAction = isAliasAction;
        mTagAliasBean.alias = alias;
        return mTagAliasBean;
    }

    /**
     * 获取分享弹出框布局数据
     */
    public static List<ShareActModel> getShareLv(String shareUrl, String shareImg, String shareTitle, String shareDes, String copyValue) {
        // Builds three entries in a fixed order: index 0 WeChat, 1 Moments, 2 copy link. The
        // StringUtils.shareWx click handlers switch on these same positions.
        int size = 3;
        List<ShareActModel> mList = new ArrayList<ShareActModel>();
        for (int i = 0; i < size; i++) {
            ShareActModel mShareActModel = new ShareActModel();
            if (i == 0) {
                mShareActModel.setResId(R.drawable.icon_share_wechat);
                mShareActModel.setValue("微信");
            }
            if (i == 1) {
                mShareActModel.setResId(R.drawable.icon_share_wechat_friend);
                mShareActModel.setValue("朋友圈");
            }
            if (i == 2) {
                mShareActModel.setResId(R.drawable.icon_share_copy_url);
                mShareActModel.setValue("复制链接");
            }
            // The share data is set on every entry regardless of index, so all three carry the
            // same URL, image, title, description and copy value.
            mShareActModel.setShareUrl(shareUrl);
            mShareActModel.setShareImg(shareImg);
            mShareActModel.setShareDes(shareDes);
            mShareActModel.setShareTitle(shareTitle);
            mShareActModel.setCopyValue(copyValue);
            mList.add(mShareActModel);
        }
        return mList;
    }

    /**
     * 分享到链接地址
     *
     * @param shareUrl
     * @param shareImg
     * @param shareTitle
     * @param shareDes
     * @param copyValue
     * @param inviteLink
     * @param picSharePath
     * @param shareDescText
     * @return
     */
    public static List<ShareActModel> getLinkShare(String shareUrl, String shareImg, String shareTitle, String shareDes, String copyValue, String inviteLink, String picSharePath, String shareDescText) {
        List<ShareActModel> mList = new ArrayList<ShareActModel>();
        // Two entries are built from the same arguments and differ only in share type (5, then 1),
        // icon and label. The list order is WeChat, then Moments.
        ShareActModel mShareActModel = new ShareActModel(shareUrl, shareImg, shareTitle, shareDes, copyValue, inviteLink, picSharePath, shareDescText);
        mShareActModel.setShareType(5);
        mShareActModel.setResId(R.drawable.icon_wechat);
        mShareActModel.setValue("微信");
        mList.add(mShareActModel);

        ShareActModel mShareActModel2 = new ShareActModel(shareUrl, shareImg, shareTitle, shareDes, copyValue, inviteLink, picSharePath, shareDescText);
        mShareActModel2.setShareType(1);
        mShareActModel2.setResId(R.drawable.icon_moments);
        mShareActModel2.setValue("朋友圈");
        mList.add(mShareActModel2);
        return mList;
    }

    /**
     * 邀请分享
     *
     * @param shareUrl
     * @param shareImg
     * @param shareTitle
     * @param shareDes
     * @param copyValue
     * @param inviteLink
     * @param picSharePath
     * @param shareDescText
     * @return
     */
    public static List<ShareActModel> getShareInvite(String shareUrl, String shareImg, String shareTitle, String shareDes, String copyValue, String inviteLink, String picSharePath, String shareDescText) {
        // Five candidate entries are built, each with the full share data, and the loop index
        // picks icon and label. The order is 0 mini program, 1 Moments, 2 app download QR code, 3
        // share link, 4 copy coupon code.
        int size = 5;
        List<ShareActModel> mList = new ArrayList<ShareActModel>();
        for (int i = 0; i < size; i++) {
            ShareActModel mShareActModel = new ShareActModel(shareUrl, shareImg, shareTitle, shareDes, copyValue, inviteLink, picSharePath, shareDescText);
            if (i == 0) {
                mShareActModel.setResId(R.drawable.icon_wechat);
                mShareActModel.setValue("微信小程序");
            }
            if (i == 1) {
                mShareActModel.setResId(R.drawable.icon_moments);
                mShareActModel.setValue("朋友圈");
            }
            if (i == 2) {
                mShareActModel.setResId(R.drawable.icon_invite_qr);
                mShareActModel.setValue("APP下载二维码");
            }
            if (i == 3) {
                // With empty inviteLink the link entry is skipped, so the list has four entries and
                // the copy entry moves to position 3.
                if (TextUtils.isEmpty(inviteLink))
                    continue;
                mShareActModel.setResId(R.drawable.icon_invite_url);
                mShareActModel.setValue("分享链接");
            }
            if (i == 4) {
                mShareActModel.setResId(R.drawable.icon_invite_copy);
                mShareActModel.setValue("复制优惠码");
            }
            mList.add(mShareActModel);
        }
        return mList;
    }

    /**
     * 获取手机联系人
     *
     * @param context
     * @return
     */
    public static String[] getPhoneContacts(Context context, Uri uri) {
        // 联系人电话号码和姓名
        String[] fromContactNumber = new String[2];
        // 得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        // 取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);

        // A null cursor makes the method return null. Otherwise an array is returned, holding
        // nulls when the query found no rows.
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                // Each row overwrites both slots, so with several rows the result is the name and
                // number of the last one.
                do {
                    fromContactNumber[0] = cursor.getString(0);
                    fromContactNumber[1] = cursor.getString(1);
                } while (cursor.moveToNext());
            }
            // The cursor is closed before the array is returned on the non-null path.
            cursor.close();
            return fromContactNumber;
        }
        return null;
    }

    /**
     * 清空 webiview 网页缓存
     *
     * @param context
     */
    public static void clearCache(Context context) {
        // Cookies are removed first, with no callback, then the WebView database files by name,
        // then the Chromium cache directory under the app cache dir. A database name that doesn't
        // exist is simply not deleted.
        CookieManager.getInstance().removeAllCookies(null);
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        context.deleteDatabase("webviewCookiesChromium.db");
        context.deleteDatabase("webviewCookiesChromiumPrivate.db");
        File file = new File(context.getCacheDir().getAbsoluteFile() + "/webviewCacheChromium");
        if (file.exists())
            deleteFile(file);
    }

    /**
     * Depth-first recursive delete: a directory's children are removed before the directory
     * itself, because a non-empty directory can't be deleted. A path that does not exist is only
     * logged.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            LogUtils.e("file", "delete file no exists " + file.getAbsolutePath());
        }
    }
}
