/*
 * Hosts the live web page in an activity that can shrink into picture-in-picture (PiP). onCreate
 * makes the system bars transparent, builds the 9:16 PiP parameters and subscribes to four page
 * messages: one arms PiP, one disarms it or closes an activity already in PiP, one asks for PiP
 * now, and one closes the page. entryPiPMode is the single gate that decides whether to enter PiP,
 * and it is reached from that message, from onUserLeaveHint and from onBackPressed. Each
 * subscription is keyed by toString(), and onDestroy removes them by that same key.
 */
package com.bravolin.app.pack_age.activitys.live;

import android.app.PictureInPictureParams;
import android.app.PictureInPictureUiState;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Rational;

import androidx.lifecycle.Lifecycle;

import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.library.mq.subscriber.NativeMsgResultCallback;
import com.dalverix.library.mq.subscriber.NativeSubscriber;
import com.dalverix.library.x5webview.manager.AndroidBug5497Workaround;
import com.dalverix.library.x5webview.manager.H5TxDataManager;
import com.dalverix.library.x5webview.x5.X5Activity;
import com.dalverix.library.x5webview.x5.base.BaseX5WebFragment;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.module.login.outin.IAccountProvider;
import com.blankj.utilcode.util.ScreenUtils;

public class LiveActivity extends X5Activity {
    /**
     * Set true only by the floating-window-init message and cleared by the destroy message or by a
     * new link, so PiP stays off until the current page has announced it.
     */
    private boolean isNeedEntryPIPMode;
    /**
     * Stays null below API 29 because initPIPParams returns early there; entryPiPMode checks
     * isSupportPIP before it passes this on.
     */
    private PictureInPictureParams pipParams;

    @Override
    protected BaseX5WebFragment createFragment() {
        return LiveX5Fragment.newInstance(mOriginalUrl, mFullScreen, mDefaultTitle, mDefaultRightIcon,mExtras);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String mNewOriginalUrl = intent.getStringExtra("link");
        // TextUtils.equals treats two nulls as equal, so the same link keeps the running page as
        // it is. A different link clears the PiP flag, because the new page must send its own init
        // message first.
        if(!TextUtils.equals(mNewOriginalUrl, mOriginalUrl)){
            isNeedEntryPIPMode = false;
            mOriginalUrl = mNewOriginalUrl;
            ((LiveX5Fragment)mWebFragment).reloadUrlByLiveUrl(mNewOriginalUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACGSystemBarUtils.setSystemBarTransparent(this);
        initPIPParams();
        // toString() serves as the page id for all four subscriptions, which lets onDestroy remove
        // them with one call.
        ACGMsgManager.getInstance().subscribe(new NativeSubscriber(toString(), "entry_pip_mode", new NativeMsgResultCallback() {
            @Override
            public void result(String s) {
                entryPiPMode();
            }
        }));

        ACGMsgManager.getInstance().subscribe(new NativeSubscriber(toString(), "close_live_page", new NativeMsgResultCallback() {
            @Override
            public void result(String s) {
                finish();
            }
        }));

        ACGMsgManager.getInstance().subscribe(new NativeSubscriber(toString(), "native_live_floating_window_init", new NativeMsgResultCallback() {
            @Override
            public void result(String s) {
                isNeedEntryPIPMode = true;
            }
        }));

        ACGMsgManager.getInstance().subscribe(new NativeSubscriber(toString(), "native_live_floating_window_destroy", new NativeMsgResultCallback() {
            @Override
            public void result(String s) {
                if(isInPictureInPictureMode()){
                    finish();
                }else{
                    isNeedEntryPIPMode = false;
                }
            }
        }));
        AndroidBug5497Workaround.assistActivity(this);
    }


    private void initPIPParams(){
        if(!isSupportPIP()){
            return;
        }
        // 画中画默认按 9:16 竖屏比例
        int height = ScreenUtils.getScreenWidth() * 16 / 9;
        Rect rect = new Rect(0, 0, ScreenUtils.getScreenWidth(), height);
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        builder.setAspectRatio(new Rational(9, 16)).setSourceRectHint(rect);
        // setSeamlessResizeEnabled exists only from API 31 (S), so older devices keep the default
        // resize behaviour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            builder.setSeamlessResizeEnabled(true);
        }
        pipParams = builder.build();
        setPictureInPictureParams(pipParams);
    }


    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        Log.i("LiveActivity", isInPictureInPictureMode+"=======");
        // Lifecycle.State is ordered DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED, so this
        // finishes only an activity that leaves PiP while it is no longer started; one that
        // expands back to full screen keeps running.
        if(!isInPictureInPictureMode && getLifecycle().getCurrentState().ordinal() < Lifecycle.State.STARTED.ordinal()){
            finish();
        }
    }

    /**
     * API 29 (Q) is the lowest level this class uses for PiP.
     */
    public boolean isSupportPIP(){
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }

    @Override
    public boolean isNeedHandleStatusBar() {
        return false;
    }

    /**
     * Returns true when PiP is already active or has just been entered. It returns false for a
     * visitor account, when the page has not armed PiP, below API 29, or when the shared switch
     * value is missing or contains "off". Only onBackPressed uses the result.
     */
    private boolean entryPiPMode(){
        IAccountProvider mAccountProvider = ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class);
        if(mAccountProvider.isVisitor()){
            return false;
        }
        if(!isNeedEntryPIPMode){
            return false;
        }
        if(!isSupportPIP()){
            return false;
        }
        if(isInPictureInPictureMode()){
            return true;
        }
        // A null value means the switch was never stored, and it counts the same as "off".
        String pipSwitchValue = H5TxDataManager.getInstance().h5TxGetValueFrmShare("liveFloatingWindowOpenInApp");
        if(pipSwitchValue != null && !pipSwitchValue.contains("off")){
            enterPictureInPictureMode(pipParams);
            return true;
        }
        return false;
    }

    @Override
    protected void onUserLeaveHint() {
        // Called when the user leaves the activity on their own, for example with the home button,
        // so the page can keep playing in a PiP window.
        entryPiPMode();
        super.onUserLeaveHint();
    }

    @Override
    public void onPictureInPictureUiStateChanged(PictureInPictureUiState pipState) {
        super.onPictureInPictureUiStateChanged(pipState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            pipState.isTransitioningToPip();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    @Override
    public void onBackPressed() {
        // Back enters PiP where entryPiPMode allows it, and only otherwise runs the default back
        // handling.
        if(!entryPiPMode()){
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every subscription registered in onCreate under the same toString() id.
        ACGMsgManager.getInstance().unSubscribeByPageId(toString());
    }
}
