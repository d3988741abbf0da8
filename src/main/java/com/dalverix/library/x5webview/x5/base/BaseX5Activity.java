/*
 * Hosts a web page fragment in a container layout and configures it from the launch intent's
 * "link" extra. getLayoutId reads the link's fullScreen, hideHeader and intercept query values to
 * set the full-screen and intercept flags. initView resolves mOriginalUrl, gets the fragment from
 * the subclass's createFragment and adds it to fl_container. initData reports the intercept flag
 * to the manager's user hook. mOriginalUrl also serves as the tracking page id and the source of
 * the source-app tag, and activity results are passed on to the fragment.
 */
package com.dalverix.library.x5webview.x5.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.library.bigdata.buriedpoint.base.BaseH5BpActivity;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.base.IPresenter;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.x5webview.R;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.dalverix.library.x5webview.x5.LinkHandler;
import com.dalverix.library.x5webview.x5.interfaces.base.OnNativeListener;

import java.net.URLDecoder;

public abstract class BaseX5Activity<T extends IPresenter> extends BaseH5BpActivity<T> {

    protected String mDefaultTitle;
    /**
     * Resolved once from the "link" extra in initView; it stays null until then, so getBpPageId
     * returns null and getSourceAppTag returns null before that.
     */
    protected String mOriginalUrl;
    protected int mDefaultRightIcon;
    protected boolean mFullScreen;//是否是全屏
    /**
     * The link's intercept query value can only turn this on, never off, so a true intent extra
     * always wins.
     */
    protected boolean mIsIntercept;
    protected Bundle mExtras;
    /**
     * Created at most once and reused, so a repeated initView re-adds the same instance instead of
     * building a new one.
     */
    protected BaseX5WebFragment mWebFragment;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String link = intent.getStringExtra("link");
        // When the extra is present its value replaces the default, including an explicit false,
        // which the link check below may still override to true.
        if (intent.hasExtra("intercept")) {
            mIsIntercept = intent.getBooleanExtra("intercept", false);
        }
        if (!TextUtils.isEmpty(link)) {
            String fullScreen = LinkHandler.getInstance().getQueryParams(link,"fullScreen");
            String hideHeader = LinkHandler.getInstance().getQueryParams(link,"hideHeader");
            // Either flag set to exactly "1" gives full screen with transparent system bars, e.g.
            // "?hideHeader=1"; a value such as "true" leaves mFullScreen false.
            if ("1".equals(fullScreen) || "1".equals(hideHeader)) {
                mFullScreen = true;
                ACGSystemBarUtils.setSystemBarTransparent(this);
            } else {
                mFullScreen = false;
            }
            if (!mIsIntercept){
                String intercept = LinkHandler.getInstance().getQueryParams(link,"intercept");
                // Only the exact string "true" enables interception here; "1" does not, unlike the
                // full-screen flags above.
                if ("true".equals(intercept)){
                    mIsIntercept = true;
                }
            }
        }
        return R.layout.lib_x5_activity_container;
    }

    @Override
    public void initView() {
        initSwipeBackFinish();
        Intent intent = getIntent();
        mDefaultRightIcon = intent.getIntExtra("defaultRightIcon", -1);
        mDefaultTitle = intent.getStringExtra("default_title");
        mExtras = intent.getExtras();
        if (null == mOriginalUrl){
            mOriginalUrl = getIntent().getStringExtra("link");
            try {
                // A link whose scheme LinkHandler reports as empty is treated as percent-encoded
                // and decoded as UTF-8; any exception is printed and the undecoded value is kept.
                if (EmptyUtil.isEmpty(LinkHandler.getInstance().getScheme(mOriginalUrl))) {
                    mOriginalUrl = URLDecoder.decode(mOriginalUrl,"UTF-8");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (null == mWebFragment) {
            mWebFragment = createFragment();
        }
        addFragment(R.id.fl_container, mWebFragment, false);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Both the manager and its user hook may be absent, in which case the intercept flag is
        // not reported anywhere.
        if (null != X5WebViewManager.getInstance() && null != X5WebViewManager.getInstance().getIX5User())
            X5WebViewManager.getInstance().getIX5User().isIntercept(this, mIsIntercept);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    protected abstract BaseX5WebFragment createFragment();

    @Override
    public String getBpPageId() {
        return mOriginalUrl;
    }

    @Override
    public String getSourceAppTag() {
        if (TextUtils.isEmpty(mOriginalUrl)) {
            return null;
        } else {
            try {
                Uri uri = Uri.parse(mOriginalUrl);
                String key = "_source_app";
                return uri.getQueryParameter(key);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Empty hook that subclasses can override; initView calls it before anything else.
     */
    protected void initSwipeBackFinish() {

    }

    @Override
    public T initPresenter() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mWebFragment) {
            mWebFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Delegates to the OnNativeListener registered on the manager and does nothing when none is
     * set.
     */
    protected static void showDevelopTips() {
        OnNativeListener onNativeListener = X5WebViewManager.getInstance().getOnNativeListener();
        if (null != onNativeListener) {
            onNativeListener.showDevelopTips();
        }
    }

}
