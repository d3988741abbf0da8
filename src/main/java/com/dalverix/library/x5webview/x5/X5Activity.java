/*
 * Activity that hosts one web page. createFragment builds an X5WebFragment from the inherited
 * fields mOriginalUrl, mFullScreen, mDefaultTitle, mDefaultRightIcon and mExtras. Back presses go
 * only to the fragment, and super.onBackPressed is not called here. Each static
 * executeStartActivity overload puts the URL under "link", adds at most one extra ("intercept",
 * "defaultRightIcon" or "default_title"), starts the activity and then calls showDevelopTips.
 */
package com.dalverix.library.x5webview.x5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalverix.library.x5webview.utils.LogUtils;
import com.dalverix.library.x5webview.x5.base.BaseX5Activity;
import com.dalverix.library.x5webview.x5.base.BaseX5WebFragment;

public class X5Activity extends BaseX5Activity {


    /***容器标识*/
    public String containerLabel="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.printLog("X5webView_activityCre",""+System.currentTimeMillis());
    }

    @Override
    protected BaseX5WebFragment createFragment() {
        return X5WebFragment.newInstance(
                mOriginalUrl,
                mFullScreen,
                mDefaultTitle,
                mDefaultRightIcon,
                mExtras);
    }

    @Override
    public void onBackPressed() {
        // With no fragment the press is consumed and the activity stays open.
        if (mWebFragment != null) {
            mWebFragment.onBackPressed();
        }
    }

    public static void executeStartActivity(String url, Context context) {
        // A null context starts nothing and skips showDevelopTips.
        if (context == null) return;
        Intent intent = new Intent(context, X5Activity.class);
        intent.putExtra("link", url);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires a new task, or
            // Android rejects the start.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        showDevelopTips();
    }

    public static void executeStartActivity(String url, boolean inGrey, Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, X5Activity.class);
        intent.putExtra("link", url);
        intent.putExtra("intercept", inGrey);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        showDevelopTips();
    }

    public static void executeStartActivity(String url, Context context, int defaultRightIcon) {
        if (context == null) return;
        Intent intent = new Intent(context, X5Activity.class);
        intent.putExtra("link", url);
        intent.putExtra("defaultRightIcon", defaultRightIcon);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        showDevelopTips();
    }

    public static void executeStartActivity(String url, Context context, String defaultTitle) {
        if (context == null) return;
        Intent intent = new Intent(context, X5Activity.class);
        intent.putExtra("link", url);
        intent.putExtra("default_title", defaultTitle);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        showDevelopTips();
    }
}
