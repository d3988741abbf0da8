/*
 * Static helpers for parsing strings to numbers with defaults, formatting money and byte sizes,
 * blank checks, Base64 and URL decoding, building customer-service user-info JSON, measuring and
 * clearing caches, and showing a bottom share dialog whose clicks send to WeChat or copy text. The
 * three path fields are computed once when the class loads, from the application objects, so those
 * must exist before any member is touched; getCacheSize and clearCacheDiskSelf work on these
 * paths. The share flow runs shareWx or shareWx2, then registerApp, then SDDialogShare, with
 * clicks handled by item position. Only the instance methods call the optional listener set
 * through setOnWeichatShareClickListener, just before a WeChat share.
 */
package com.bravolin.app.pack_age.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.view.View;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.entity.ShareActModel;
import com.bravolin.app.pack_age.listener.OnWeichatShareClickListener;
import com.bravolin.app.pack_age.netstate.TANetWorkUtil;
import com.bravolin.app.pack_age.views.dialog.SDDialogShare;
import com.dalverix.base.utils.SDCollectionUtil;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.sdk.wechat.sharekit.WXShareManager;
import com.blankj.utilcode.util.Utils;
import com.qiyukf.unicorn.api.YSFOptions;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elbevik.widget.toast.VTNToast;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Function: 字符串相关辅助类
 * </p>
 */
public class StringUtils {
    /**
     * These are static initialisers: the first use of any member runs these calls on the
     * application instances, so the class must not be loaded before the application is set up.
     * getCacheSize sums the video and Glide directories, and clearCacheDiskSelf empties the video
     * one.
     */
    public static String WEEX_FILE_PATH = VtnApplicationLike.getAppInstance().getFilesDir().getAbsolutePath() + "/wx/";
    public static String VIDEO_FILE_PATH = VtnApplicationLike.getAppInstance().getCacheDir().getAbsolutePath() + "/video-cache/";
    /**
     * Concatenating a File with a String uses the File's path, giving the cache dir followed by
     * /image_manager_disk_cache.
     */
    public static String GLIDE_FILE_PATH = Utils.getApp().getCacheDir() + "/image_manager_disk_cache";

    public StringUtils() {
    }

    /**
     * Parses date_str with the given pattern in the default time zone and returns whole seconds
     * since the epoch as text, dropping the milliseconds. A null input, a bad pattern or an
     * unparseable date all give an empty string.
     */
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatMoney(double money) {
        String s_money = "" + money;
        // Going through the double's string form keeps 12.345 as 12.345 instead of its binary
        // expansion, so half-up rounding gives 12.35. A value that rounds to 0.00, such as 0.004,
        // gives a bare '0' with no ¥ sign. Others get ¥ and two decimals, e.g. 3 gives ¥3.00.
        BigDecimal mmoney = new BigDecimal(s_money).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (mmoney.toString().startsWith("0.00")) {
            return "0";
        } else {
            return "¥" + mmoney.toString();
        }
    }

    /**
     * Same rounding as formatMoney(double) without the ¥ prefix: 5.5 gives '5.50' and 0.001 gives
     * '0'.
     */
    public static String format(double money) {
        String s_money = "" + money;
        BigDecimal mmoney = new BigDecimal(s_money).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (mmoney.toString().startsWith("0.00")) {
            return "0";
        }
        return mmoney.toString();
    }

    /**
     * There is no zero special case and no input check: '0' gives '0.00', and a null or
     * non-numeric string makes the BigDecimal constructor throw.
     */
    public static String format(String money) {
        BigDecimal mmoney = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP);
        return mmoney.toString();
    }

    /**
     * 判断字符串是否为空
     *
     * @param s
     * @return
     */
    public static boolean isEmpty(String s) {
        // Null, empty and strings made only of spaces, tabs, carriage returns and newlines count
        // as empty. Any other character, including other Unicode whitespace, makes the string
        // non-empty.
        if (null == s) {
            return true;
        }
        if (s.length() == 0 || "".equals(s)) {
            return true;
        } else {
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * @param numberStr
     * @return 小数点后两位 科学计数判断
     */
    public static boolean NumberLimited(String numberStr) {

        // Checks money typed so far, and a leading dot is rejected. A null string throws at this
        // first startsWith.
        if (numberStr.startsWith(".")) {
            return false;
        }
        // With a leading 0, '00' is rejected. Length minus the dot index of 4 or more means three
        // or more decimals: '0.123' gives 5 - 1 = 4 and is rejected, while '0.12' gives 3 and is
        // allowed.
        if (numberStr.startsWith("0")) {
            // 禁止连续输入0
            if (numberStr.startsWith("00")) {
                return false;
            }

            // 小数点后两位进行一个判断
            if (numberStr.length() - numberStr.indexOf(".") >= 4) {
                return false;
            }
        } else {
            // Without a leading 0 only the decimals are checked. A trailing dot such as '12.'
            // passes, '12.34' gives 5 - 2 = 3 and passes, and '12.345' gives 4 and is rejected.
            if (numberStr.contains(".")) {
                // 已点结尾
                if (numberStr.endsWith(".")) {
                } else if (numberStr.length() - numberStr.indexOf(".") >= 4) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 将字符串转为int
     *
     * @param text         字符串
     * @param defaultvalue 当转换出现异常时采用的默认值
     * @return <ul>
     * <li>if values is null or "", return defaultValue</li>
     * <li>if value can convert to int, return int value</li>
     * <li>if cannot convert to int, return defaultValue</li>
     * </ul>
     */
    public static int toInt(String text, int defaultvalue) {
        // Any failure falls back to defaultvalue, including null (NumberFormatException), values
        // outside the int range and surrounding spaces, since parseInt doesn't trim.
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
        }
        return defaultvalue;
    }

    /**
     * 将对象转为int
     *
     * @param value 需要转化为int的对象
     * @return <ul>
     * <li>if value is null, return 0</li>
     * <li>if value can convert to int, return int value</li>
     * <li>if cannot convert to int, return 0</li>
     * </ul>
     */
    public static int toInt(Object value) {
        if (value == null)
            return 0;
        // Goes through toString, so an Integer works, but a Double such as 3.0 becomes '3.0',
        // which doesn't parse and yields 0.
        return toInt(value.toString(), 0);
    }

    public static String formatMoney(String s_money) {


        // Null, the literal text 'null' and blank strings are all treated as 0.00 and so give '0'.
        // Any other non-numeric text makes BigDecimal throw.
        if (s_money == null || s_money.equals("null") || isEmpty(s_money)) {
            s_money = "0.00";
        }

        BigDecimal mmoney = new BigDecimal(s_money).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (mmoney.toString().startsWith("0.00")) {
            return "0";
        } else {
            return "¥" + mmoney.toString();
        }
    }

    /** The customer-service SDK's options, with its status-bar notifications on. */
    public static YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new YSFOptions.StatusBarNotificationConfig();
        return options;
    }

    /**
     * The customer-service entries come in a fixed order. Name, avatar and phone carry no index or
     * label; user id gets index 0, level name index 1, and app version a label only.
     */
    public static List<JSONObject> userInfoData(String name, String phone, int code, String avatar, String pName, String praddress, String pPhone, String linkManName, String linkManPhone, String appVersion) {
        List<JSONObject> data = new ArrayList<>();
        data.add(userInfoDataItem("real_name", name, false, -1, null, null));
        data.add(userInfoDataItem("avatar", avatar, false, -1, null, null));
        data.add(userInfoDataItem("mobile_phone", phone, false, -1, null, null));
        data.add(userInfoDataItem("user_id", code, false, 0, "用户ID", null));
        data.add(userInfoDataItem("level_name", pName, false, 1, "代理级别", null));
        data.add(userInfoDataItem("app_version", appVersion, false, -1, "App版本号", null));
        return data;
    }

    /**
     * Returns 0 for null, non-numeric or out-of-range text, so a real 0 and a failure can't be
     * told apart.
     */
    public static long toLong(String s) {
        long a = 0;
        try {
            a = Long.parseLong(s);
        } catch (Exception e) {
        }
        return a;
    }

    /**
     * Same fallback to 0 as toLong. Float.parseFloat trims surrounding whitespace, unlike the
     * integer parsers, and also accepts texts such as 'NaN'.
     */
    public static float toFloat(String s) {
        float a = 0;
        try {
            a = Float.parseFloat(s);
        } catch (Exception e) {
        }
        return a;
    }

    /**
     * The optional keys are added only when set: hidden only when true, index only when 0 or more
     * (callers pass -1 to leave it out), label and href only when non-empty. With org.json, a null
     * value passed to put removes the key, so such an entry has no 'value' key.
     */
    private static JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String href) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("value", value);
            if (hidden)
                json.put("hidden", true);
            if (index >= 0)
                json.put("index", index);
            if (!TextUtils.isEmpty(label))
                json.put("label", label);
            if (!TextUtils.isEmpty(href))
                json.put("href", href);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same parsing and 0 fallback as toFloat, at double precision.
     */
    public static double toDouble(String s) {
        double a = 0;
        try {
            a = Double.parseDouble(s);
        } catch (Exception e) {
        }
        return a;
    }

    /**
     * Returns the smaller of a and b divided by the larger, rounded half-up to two places, so for
     * positive inputs the result is in (0, 1] whatever the argument order. A zero input is
     * replaced by 1, so percent(0, 4) = 1/4 = 0.25 and percent(0, 0) = 1.0.
     */
    public static double percent(int a, int b) {
        double ratio = 0;
        double a_ = a == 0 ? 1*1.0 : a*1.0;
        double b_ = b == 0 ? 1*1.0 : b*1.0;
        if (a_ > b_) {
            ratio = b_ / a_;
        } else {
            ratio = a_ / b_;
        }
        // new BigDecimal(double) takes the exact binary value before rounding, e.g. 2/3 ends up as
        // 0.67.
        return new BigDecimal(ratio).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String encode(String text) {
        try {
            // Base64.DEFAULT inserts line breaks, including a trailing newline, into the result. A
            // null text throws inside the try and gives null.
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decode(String text) {
        try {
            // Percent-decodes URL-encoded text, with '+' becoming a space, so it is not the
            // reverse of encode. The UnsupportedEncodingException branch returns the input.
            // Malformed escapes throw IllegalArgumentException out of the method.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text;
        }
    }

    public static String getCacheSize(Context context) {
        String cacheSize = "";
        try {
            // Sums the byte lengths of the Glide and video cache directories and formats the
            // total; any exception leaves the empty string.
            cacheSize = StringUtils.getFormatSize(com.blankj.utilcode.util.FileUtils.getLength(GLIDE_FILE_PATH)
                    + com.blankj.utilcode.util.FileUtils.getLength(VIDEO_FILE_PATH));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    /**
     * Picks the largest unit in which the value is at least 1, dividing by 1024 at each step. For
     * example, 1536 bytes is 1.5 KB and gives '1.50KB', while 3 * 1024 * 1024 bytes gives
     * '3.00MB'. Values under 1 KB are still shown in KB, so 512 bytes gives '0.50KB'.
     */
    private static String getFormatSize(double size) {

        double kiloByte = size / 1024;

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString comes first so the BigDecimal rounds the printed decimal, not the
            // binary expansion; the TB branch builds from the double directly.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    public static boolean clearCacheDiskSelf() {
        // Deletion runs on the io scheduler, which Glide's clearDiskCache needs, since it must not
        // run on the main thread. The method returns true at once, before the files are gone, so a
        // getCacheSize call right after may still see the old total.
        Observable.create(emitter -> {
            com.blankj.utilcode.util.FileUtils.deleteAllInDir(VIDEO_FILE_PATH);
            Glide.get(VtnApplicationLike.getAppInstance()).clearDiskCache();
        }).subscribeOn(Schedulers.io()).subscribe();
        return true;
    }

    public static void registerApp(String appId) {
        // Blank app ids, as judged by isEmpty, are skipped; any other id is passed to the
        // application's registerWeiXinAppId.
        if (isEmpty(appId))
            return;
        VtnApplicationLike.getLikeInstance().registerWeiXinAppId(appId);
    }

    /**
     * Optional hook called just before a WeChat or Moments share in shareWx and shareWx2; the
     * static shareWxResources can't reach it.
     */
    private OnWeichatShareClickListener weichatShareListener;

    public void shareWx(Activity mActivity, List<ShareActModel> list) {
        // Nothing is shown for an empty list or a null or finishing activity. Otherwise the app id
        // is registered, then a bottom share dialog is shown whose item positions are expected to
        // follow getShareLv's order.
        if (SDCollectionUtil.isEmpty(list) || mActivity == null || mActivity.isFinishing())
            return;
        registerApp(DataCenterManager.getInstance().getWeiXinAppId());
        SDDialogShare sdDialogShare = new SDDialogShare();
        sdDialogShare.setItems(list, mActivity);
        sdDialogShare.setmListener(new SDDialogShare.SDDialogMenuListener() {

            @Override
            public void onItemClick(int position, String shareUrl, String shareImg, String shareTitle, String shareDes, String copyValue, String inviteLink, String picSharePath, String shareDescText, SDDialogShare dialog) {
                // Positions 0 and 1 set WeChat share content, passing 0 or 1 as the second
                // argument. A WXShareManager Task then loads shareImg only when the network is up;
                // otherwise a toast is shown. Position 2 copies copyValue, and other positions do
                // nothing.
                switch (position) {
                    case 0:
                        if (weichatShareListener != null) {
                            weichatShareListener.onWeichatShare();
                        }
                        // The activity is checked again because the click can come after it
                        // started finishing.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(mActivity, DataCenterManager.getInstance().getWeiXinAppId(), false);
                            WXShareManager.getInstance().setShareContent(wxapi, 0, shareTitle, shareDes, shareUrl);
                            if (TANetWorkUtil.isNetworkAvailable(VtnApplicationLike.getAppInstance())) {
                                WXShareManager.getInstance().new Task().execute(shareImg);
                            } else {
                                VTNToast.showToast("您的网络好像不太给力，请稍后再试");
                            }
                        }
                        break;
                    case 1:
                        if (weichatShareListener != null) {
                            weichatShareListener.onWeichatShare();
                        }
                        if (mActivity != null && !mActivity.isFinishing()) {
                            IWXAPI wxapi2 = WXAPIFactory.createWXAPI(mActivity, DataCenterManager.getInstance().getWeiXinAppId(), false);
                            WXShareManager.getInstance().setShareContent(wxapi2, 1, shareTitle, shareDes, shareUrl);
                            if (TANetWorkUtil.isNetworkAvailable(VtnApplicationLike.getAppInstance())) {
                                WXShareManager.getInstance().new Task().execute(shareImg);
                            } else {
                                VTNToast.showToast("您的网络好像不太给力，请稍后再试");
                            }
                        }
                        break;
                    case 2:
                        if (mActivity != null && !mActivity.isFinishing()) {
                            CopytextUtil.copy(copyValue, mActivity);
                            VTNToast.showToast("复制成功");
                        }
                        break;
                }
            }

            @Override
            public void onDismiss(SDDialogShare mShareDialog) {
            }

            @Override
            public void onCancelClick(View v, SDDialogShare mShareDialog) {
            }
        });
        sdDialogShare.showBottom();
    }

    public void shareWx2(Activity mActivity, List<ShareActModel> list) {
        if (SDCollectionUtil.isEmpty(list) || mActivity == null || mActivity.isFinishing())
            return;
        registerApp(DataCenterManager.getInstance().getWeiXinAppId());
        // Same checks and click handling as shareWx; only the dialog is built with the activity
        // and 3.
        SDDialogShare sdDialogShare = new SDDialogShare(mActivity, 3);
        sdDialogShare.setItems(list, mActivity);
        sdDialogShare.setmListener(new SDDialogShare.SDDialogMenuListener() {

            @Override
            public void onItemClick(int position, String shareUrl, String shareImg, String shareTitle, String shareDes, String copyValue, String inviteLink, String picSharePath, String shareDescText, SDDialogShare dialog) {
                switch (position) {
                    case 0:
                        if (weichatShareListener != null) {
                            weichatShareListener.onWeichatShare();
                        }
                        if (mActivity != null && !mActivity.isFinishing()) {
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(mActivity, DataCenterManager.getInstance().getWeiXinAppId(), false);
                            WXShareManager.getInstance().setShareContent(wxapi, 0, shareTitle, shareDes, shareUrl);
                            if (TANetWorkUtil.isNetworkAvailable(VtnApplicationLike.getAppInstance())) {
                                WXShareManager.getInstance().new Task().execute(shareImg);
                            } else {
                                VTNToast.showToast("您的网络好像不太给力，请稍后再试");
                            }
                        }
                        break;
                    case 1:
                        if (weichatShareListener != null) {
                            weichatShareListener.onWeichatShare();
                        }
                        if (mActivity != null && !mActivity.isFinishing()) {
                            IWXAPI wxapi2 = WXAPIFactory.createWXAPI(mActivity, DataCenterManager.getInstance().getWeiXinAppId(), false);
                            WXShareManager.getInstance().setShareContent(wxapi2, 1, shareTitle, shareDes, shareUrl);
                            if (TANetWorkUtil.isNetworkAvailable(VtnApplicationLike.getAppInstance())) {
                                WXShareManager.getInstance().new Task().execute(shareImg);
                            } else {
                                VTNToast.showToast("您的网络好像不太给力，请稍后再试");
                            }
                        }
                        break;
                    case 2:
                        if (mActivity != null && !mActivity.isFinishing()) {
                            CopytextUtil.copy(copyValue, mActivity);
                            VTNToast.showToast("复制成功");
                        }
                        break;
                }
            }

            @Override
            public void onDismiss(SDDialogShare mShareDialog) {
            }

            @Override
            public void onCancelClick(View v, SDDialogShare mShareDialog) {
            }
        });
        sdDialogShare.showBottom();
    }

    public static void shareWxResources(Activity mActivity, List<ShareActModel> list) {
        // Unlike shareWx, this method doesn't register the app id, check the activity or check the
        // network, and it shares with the launcher icon bitmap instead of downloading an image.
        // Its copy entry copies shareUrl, not copyValue, and does nothing for a blank URL.
        if (SDCollectionUtil.isEmpty(list))
            return;
        SDDialogShare sdDialogShare = new SDDialogShare();
        sdDialogShare.setItems(list, mActivity);
        sdDialogShare.setmListener(new SDDialogShare.SDDialogMenuListener() {

            @Override
            public void onItemClick(int position, String shareUrl, String shareImg, String shareTitle, String shareDes, String copyValue, String inviteLink, String picSharePath, String shareDescText, SDDialogShare dialog) {
                // The icon is decoded on every click, including copy clicks that don't use it.
                Bitmap icon = BitmapDecoder.decodeResource(mActivity.getResources(), R.mipmap.ic_launcher);
                switch (position) {
                    case 0:
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(mActivity, DataCenterManager.getInstance().getWeiXinAppId(), false);
                        WXShareManager.getInstance().setWxResources(wxapi, 0, shareTitle, shareDes, shareUrl, icon);
                        break;
                    case 1:
                        IWXAPI wxapi2 = WXAPIFactory.createWXAPI(mActivity, DataCenterManager.getInstance().getWeiXinAppId(), false);
                        WXShareManager.getInstance().setWxResources(wxapi2, 1, shareTitle, shareDes, shareUrl, icon);
                        break;
                    case 2:
                        if (isEmpty(shareUrl))
                            return;
                        CopytextUtil.copy(shareUrl, mActivity);
                        break;
                }
            }

            @Override
            public void onDismiss(SDDialogShare mShareDialog) {
            }

            @Override
            public void onCancelClick(View v, SDDialogShare mShareDialog) {
            }
        });
        sdDialogShare.showBottom();
    }

    /**
     * 设置SpannableString
     *
     * @param cash_back_rate
     * @return
     */
    public static SpannableString setSpannableString(String cash_back_rate) {
        // A blank rate gives null. Non-numeric text makes BigDecimal throw.
        if (isEmpty(cash_back_rate)) {
            return null;
        }
        // The rate is rounded half-up to one decimal, e.g. '8.75' gives '8.8' and the text
        // '8.8折起'. The first character '8' keeps full size, '.8' is half size and the suffix
        // quarter size. Only the first character is full size, so '10' becomes '10.0' and shows
        // just '1' at full size.
        String result = new BigDecimal(cash_back_rate).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        String text = result + "折起";
        SpannableString string = new SpannableString(text);
        string.setSpan(new RelativeSizeSpan(1.0f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new RelativeSizeSpan(0.5f), 1, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new RelativeSizeSpan(0.25f), result.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * 分享微信的监听
     *
     * @param listener
     */
    public void setOnWeichatShareClickListener(OnWeichatShareClickListener listener) {
        this.weichatShareListener = listener;
    }

}
