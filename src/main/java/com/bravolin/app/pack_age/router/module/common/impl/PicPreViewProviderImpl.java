/*
 * Implements the picture preview provider by starting PreviewActivity with the image paths and the
 * start position as intent extras; init does nothing here.
 */
package com.bravolin.app.pack_age.router.module.common.impl;

import android.content.Context;
import android.content.Intent;

import com.bravolin.app.pack_age.activitys.PreviewActivity;
import com.dalverix.router.provider.IPicPreViewProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PicPreViewProviderImpl implements IPicPreViewProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void showPicView(Context context, List<String> path, int curPos, Map<String,String> headers, OnPreViewListener listener) {
        // The paths are copied into an ArrayList because putStringArrayListExtra accepts only that
        // type; a null path list throws here.
        ArrayList<String> urls = new ArrayList<>(path);

        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putStringArrayListExtra("image_data", urls);
        intent.putExtra("image_current", curPos);
        if (context != null) context.startActivity(intent);
    }
}
