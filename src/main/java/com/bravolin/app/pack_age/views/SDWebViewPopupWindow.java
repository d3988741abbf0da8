/*
 * Shows a web page in a dialog that spans the full screen width and 60% of its height. The dialog
 * is built on the given activity or, by default, on the activity SDActivityManager reports as
 * last. The constructor inflates the layout, configures the WebView and wires the close icon.
 * Callers then pass a URL with setLoadUrl and show the dialog, optionally docked to the bottom
 * with showBottom. Links clicked inside the page load in the same WebView.
 */
package com.bravolin.app.pack_age.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.manager.SDActivityManager;
import com.bravolin.app.pack_age.manager.SDDrawableManager;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;

public class SDWebViewPopupWindow extends Dialog
implements View.OnClickListener, DialogInterface.OnDismissListener
{

    private View mView;
    private Activity mActivity;
    private WebView mWb;
    private String mUrl;
    private SDDrawableManager mDrawableManager;
    private ImageView finish;

    public SDWebViewPopupWindow()
    {
        this(SDActivityManager.getInstance().getLastActivity());
    }

    public SDWebViewPopupWindow(Activity activity)
    {
        this(activity, R.style.dialogBaseBlur);
    }

    public SDWebViewPopupWindow(Activity activity, int styleResId)
    {
        super(activity, styleResId);
        mActivity = activity;
        baseInit();
    }

    private void baseInit()
    {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.abm_pop_web, null);
        // Example: on a 1080 x 1920 screen the content is 1080 wide and (int)(1920 * 0.6) = 1152
        // tall. These params are applied by setContentView at the end of baseInit.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(SDViewUtil.getScreenWidth(), (int)(SDViewUtil.getScreenHeight() * 0.6D));
        mWb = (WebView)mView.findViewById(R.id.wb);
        finish = (ImageView) mView.findViewById(R.id.finish);
        initWebView();
        setOnDismissListener(this);
        finish.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SDWebViewPopupWindow.this.dismiss();
            }
        });
        initDrawable();
        // Touching outside the content dismisses the dialog, just as the close icon does.
        setCanceledOnTouchOutside(true);
        setContentView(mView, params);
    }

    private void initDrawable()
    {
        mDrawableManager = new SDDrawableManager();
    }

    private void initWebView()
    {
        initSetting();
        mWb.setWebViewClient(new WebViewClient()
        {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initSetting()
    {
        WebSettings websetting = mWb.getSettings();
        websetting.setJavaScriptEnabled(true);
        websetting.setSupportZoom(false);
        websetting.setBuiltInZoomControls(true);
        websetting.setPluginState(WebSettings.PluginState.ON);
        websetting.setDomStorageEnabled(true);
        websetting.setCacheMode(2);
        // setDisplayZoomControls is only called when the reported build version is 11 or higher.
        // Built-in zoom stays enabled, but its on-screen controls are hidden.
        if (SDOtherUtil.getBuildVersion() >= 11)
        {
            websetting.setDisplayZoomControls(false);
        }
        websetting.setUseWideViewPort(true);
        websetting.setLoadWithOverviewMode(true);
    }

    /**
     * Gravity and the optional slide animation are set on the window before show, so the first
     * appearance already uses them.
     */
    public void showBottom(boolean isWithBottomAnimations)
    {
        setGrativity(Gravity.BOTTOM);
        if (isWithBottomAnimations)
        {
            setAnimations(R.style.anim_bottom_bottom);
        }
        show();
    }

    /**
     * An empty URL is stored but nothing is loaded. Returning this lets callers write
     * setLoadUrl(url).showBottom(true).
     */
    public SDWebViewPopupWindow setLoadUrl(String url)
    {
        this.mUrl = url;
        if (!StringUtils.isEmpty(mUrl))
        {
            mWb.loadUrl(mUrl);
        }
        return this;
    }

    public void setAnimations(int id)
    {
        getWindow().setWindowAnimations(id);
    }

    /**
     * Returns this for chaining. The gravity applies to the dialog window, for example
     * Gravity.BOTTOM from showBottom.
     */
    public SDWebViewPopupWindow setGrativity(int gravity)
    {
        getWindow().setGravity(gravity);
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {

    }

    @Override
    public void onClick(View v)
    {

    }


}
