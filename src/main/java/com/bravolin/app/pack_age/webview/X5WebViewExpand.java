/*
 * Holds one shared instance, created when the class loads, with a helper that wraps a non-empty
 * image URL in a one-item ImageList list and hands it to a new TaskAll with the save hint enabled.
 */
package com.bravolin.app.pack_age.webview;

import android.text.TextUtils;

import com.bravolin.app.pack_age.entity.ImageList;
import com.bravolin.app.pack_age.manager.TaskAll;

import java.util.ArrayList;
import java.util.List;

public class X5WebViewExpand {

    private static X5WebViewExpand x5WebViewExpand = new X5WebViewExpand();

    public static X5WebViewExpand getInstance(){


        return x5WebViewExpand;
    }

    private void saveImage(String mImgUrl) {

        if(TextUtils.isEmpty(mImgUrl)){

            return ;
        }

        ImageList mImageinfo = new ImageList();
        mImageinfo.setImg_url(mImgUrl);

        List<ImageList> mImageinfos = new ArrayList<>();
        mImageinfos.add(mImageinfo);

        new TaskAll().setShowSaveHint(true).execute(mImageinfos);
    }
}
