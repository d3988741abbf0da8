/*
 * Weex fragment whose newInstance stores the page URL under the "url" argument key. onViewCreated
 * calls the inherited loadWX after the superclass has set up the view, and showLoading is
 * overridden to do nothing.
 */
package com.bravolin.app.pack_age.weex;

import android.os.Bundle;
import android.view.View;

//客制化的 weexfragment
public class WXFragment extends CustomWXFragment {
    private static final String TAG = "WXFragment";

    public static WXFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        WXFragment wxFragment = new WXFragment();
        bundle.putString("url", url);
        wxFragment.setArguments(bundle);
        return wxFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadWX();
    }

    @Override
    public void showLoading(CharSequence msg, int targetFrame, int nextFrame) {

    }
}
