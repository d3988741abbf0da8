/*
 * Answers web page permission requests by mapping them to Android runtime permissions through
 * DCPermissionUtil. The work moves to the UI thread, and only the first requested resource is
 * examined. Audio capture leads to a RECORD_AUDIO request; other resources get no answer from this
 * class.
 */
package com.dalverix.library.x5webview.manager;

import android.Manifest;
import android.content.Context;
import android.util.Log;

import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.blankj.utilcode.util.ThreadUtils;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * 重写WebChromeClient用于处理网页的权限请求
 **/
public class WebChromeClientVariants extends WebChromeClient {

    private Context mContext;

    public WebChromeClientVariants(Context context) {
        this.mContext = context;
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        super.onPermissionRequest(request);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //麦克风权限
                String[] resources = request.getResources();
                // An empty resource list is left unanswered.
                if (resources.length > 0) {
                    String permissionKey = resources[0];
                    Log.d("WebView请求授权", permissionKey);
                    // The resource string is trimmed before comparing, so surrounding spaces do
                    // not prevent a match.
                    switch (permissionKey.trim()) {
                        case "android.webkit.resource.AUDIO_CAPTURE":
                            DCPermissionUtil.request(mContext, new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionListener() {
                                @Override
                                public void granted() {
                                    // On grant, every requested resource is granted, not only the
                                    // first one that was checked.
                                    request.grant(request.getResources());
                                    request.getOrigin();
                                    Log.d("WebView请求授权", "麦克风权限已授权");
                                }

                                @Override
                                public void denied() {
                                    // Denial is only logged; the request is never explicitly
                                    // denied.
                                    Log.d("WebView请求授权", "麦克风权限被拒绝");
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        });

    }

}
