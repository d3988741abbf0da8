/*
 * Holds back a route whose "link" extra names a channel different from the current site channel,
 * and asks the user in a SwitchChannelDialog whether to switch. The route continues at once for
 * the Vtn product, when there is no current channel or no channel in the link, when the channels
 * match, or when the target is missing from the channel list or lacks a name, currencies or
 * languages. Otherwise the dialog appears on the top activity after a 1 s delay, and the route
 * waits for the user's choice. Confirming posts CHANGE_SITE, finishes every activity except
 * MainActivity and continues the route; the back button interrupts it.
 */
package com.dalverix.login.interceptor;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalverix.base.constant.EnumEventTag;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.bean.AppChannelInfo;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.login.R;
import com.dalverix.login.widgets.dialog.SwitchChannelDialog;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.blankj.utilcode.util.ThreadUtils;
import com.sunday.eventbus.SDEventManager;
import com.elbevik.widget.dialog.VTNDialog;

import java.util.Arrays;
import java.util.List;

public class SwitchChannelInterceptor implements IInterceptor {
    /**
     * Dialog and callback of the route now waiting for the user; a new route replaces both.
     */
    private VTNDialog mChangeChannelDialog;
    private InterceptorCallback mPendingCallback;

    /**
     * Nothing to prepare; all state is created in process.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (ACGAppProduct.current().isVtn()) {
            callback.onContinue(postcard);
            return;
        }

        // A dialog left from an earlier route is closed, and that route interrupted, before this route is checked.
        if (mChangeChannelDialog != null && mChangeChannelDialog.isShowing()) {
            mChangeChannelDialog.dismiss();
            if (mPendingCallback != null) {
                mPendingCallback.onInterrupt(null);
            }
        }

        if (TextUtils.isEmpty(DataCenterManager.getInstance().getAppSiteInfo().channel)) {
            callback.onContinue(postcard);
            return;
        }

        String targetChannel = getChannelCodeFromRouterUrl(postcard);
        if (TextUtils.isEmpty(targetChannel)) {
            callback.onContinue(postcard);
            return;
        }

        if (TextUtils.equals(targetChannel, DataCenterManager.getInstance().getAppSiteInfo().channel)) {
            callback.onContinue(postcard);
            return;
        }

        List<AppChannelInfo> channelInfoList = DataCenterManager.getInstance().getAppChannelList();
        AppChannelInfo targetChannelInfo = findChannelInfoByChannelCode(channelInfoList, targetChannel);
        if (targetChannelInfo == null || TextUtils.isEmpty(targetChannelInfo.plateChannelName) ||
                targetChannelInfo.currencyList == null || targetChannelInfo.currencyList.isEmpty() ||
                targetChannelInfo.accessLangList == null || targetChannelInfo.accessLangList.isEmpty()) {
            callback.onContinue(postcard);
            return;
        }

        // Runs on the UI thread after 1000 ms and takes the top Activity that exists at that
        // moment.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {

                Activity topActivity = UIStackHelper.getInstance().getStackTopActivity(Arrays.asList("AppLinkJumpActivity","SplashActivity"));
                // If no activity is found, the route continues without asking.
                if (topActivity == null) {
                    callback.onContinue(postcard);
                    return;
                }

                mPendingCallback = callback;
                mChangeChannelDialog = new SwitchChannelDialog.Builder(topActivity)
                        .setChannel(targetChannel, channelInfoList)
                        .setPositiveButton((dialog, which) -> {
                            // The site-change event is posted before the activities close, and the
                            // route continues last, so it opens on top of MainActivity.
                            mChangeChannelDialog.dismiss();
                            SDEventManager.post(EnumEventTag.CHANGE_SITE.ordinal());
                            for (Activity activity : UIStackHelper.getInstance().getListAll()) {
                                if (!TextUtils.equals(activity.getClass().getSimpleName(),
                                        "MainActivity")) {
                                    activity.finish();
                                    activity.overridePendingTransition(0, 0);
                                }
                            }
                            callback.onContinue(postcard);
                        })
                        .setNegativeButton(R.string.module_user_area_back, (dialog, which) -> {
                            callback.onInterrupt(null);
                            mChangeChannelDialog.dismiss();
                        })
                        .show();
            }
        }, 1000);
    }

    /**
     * Linear search on plateChannelCode that returns the first match; a null list or no match
     * returns null, which makes process continue the route.
     */
    private AppChannelInfo findChannelInfoByChannelCode(List<AppChannelInfo> channelInfoList, String targetChannelCode) {
        if (channelInfoList == null) {
            return null;
        }
        for (AppChannelInfo channelInfo : channelInfoList) {
            if (TextUtils.equals(channelInfo.plateChannelCode, targetChannelCode)) {
                return channelInfo;
            }
        }
        return null;
    }

    private String getChannelCodeFromRouterUrl(Postcard postcard) {
        return getChannelFromLink(postcard);
    }

    private String getChannelFromLink(Postcard postcard) {
        if (postcard.getExtras() == null) {
            return null;
        }
        String link = postcard.getExtras().getString("link");
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        return Uri.parse(link).getQueryParameter("channel");
    }
}
