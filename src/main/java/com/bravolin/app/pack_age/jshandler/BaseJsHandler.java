package com.bravolin.app.pack_age.jshandler;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the JS-bridge objects a page's WebView gets (addJavascriptInterface): the name the page calls
 * it by and the activity that opens the screens it asks for.
 */
public class BaseJsHandler {
    protected final String mName;
    protected final Activity mActivity;

    public BaseJsHandler(String name, Activity activity) {
        this.mName = name;
        this.mActivity = activity;
    }

    public String getName() {
        return mName;
    }

    protected void startActivity(Intent intent) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.startActivity(intent);
        }
    }
}
