/*
 * Static entry points that build a share dialog from an activity and a share config, then show it
 * at once. One opens the lucky-draw share dialog, the other the channel share dialog.
 */
package com.elbevik.widget.share;

import android.app.Activity;

import com.elbevik.widget.share.config.ShareInfoConfig;
import com.elbevik.widget.share.dialog.ShareChannelDialog;
import com.elbevik.widget.share.dialog.ShareLuckyDrawDialog;

public class CommShareUtils {

    /**
     * 抽奖分享
     */
    public static void showShareLuckyDialog(Activity activity, ShareInfoConfig entity) {
        new ShareLuckyDrawDialog(activity,entity).show();
    }

    public static void showShareChannelDialog(Activity activity, ShareInfoConfig entity) {
        new ShareChannelDialog(activity,entity).show();
    }

}
