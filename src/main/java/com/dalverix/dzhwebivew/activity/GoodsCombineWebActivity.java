/*
 * Starts the goods-combine guide page in an X5 screen. executeStartActivity puts the address in
 * the "link" extra and starts this activity. createFragment builds the page fragment from the
 * address, the extras and the full-screen flag, without the default title or icon. Back presses go
 * to the fragment, which decides whether to close.
 */
package com.dalverix.dzhwebivew.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalverix.dzhwebivew.fragment.GoodsCombineWebFragment;
import com.dalverix.library.x5webview.x5.base.BaseX5Activity;
import com.dalverix.library.x5webview.x5.base.BaseX5WebFragment;

/**
 * Host of the goods-combine guide page (X5), started by VTNRouterBusiness.
 */
public class GoodsCombineWebActivity extends BaseX5Activity {

    public static void executeStartActivity(String url, Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, GoodsCombineWebActivity.class);
        intent.putExtra("link", url);
        // A context that is not an Activity, such as an application context, needs the new-task
        // flag before it can start a screen.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected BaseX5WebFragment createFragment() {
        return GoodsCombineWebFragment.newInstance(mOriginalUrl, mExtras, mFullScreen);
    }

    @Override
    public void onBackPressed() {
        // Back is the page's: the fragment decides whether the screen closes.
        if (mWebFragment != null) {
            // With no fragment, Back is swallowed, because the base handling is never called.
            mWebFragment.onBackPressed();
        }
    }
}
