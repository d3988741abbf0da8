/*
 * Adds a save-image action to a WebView. A long press on an image opens a one-item bottom sheet,
 * and tapping the item asks for gallery write permission. Only when permission is granted is the
 * image URL handed to saveImage, which starts a background save task. The listener is installed
 * from every constructor, and nothing happens when the view's context is not an Activity.
 */
package com.bravolin.app.pack_age.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.bravolin.app.pack_age.entity.ImageList;
import com.bravolin.app.pack_age.manager.TaskAll;
import com.bravolin.app.pack_age.webview.dialog.sheet.SheetDialog;
import com.dalverix.library.framework.utils.PermissionCompatUtils;
import com.dalverix.library.permission.listener.PermissionListener;

import java.util.ArrayList;

public class ACGWebView extends WebView {


    public ACGWebView(Context context) {
        // Delegates to the two-argument constructor, so initWeb runs exactly once per instance
        // whichever constructor is used.
        this(context, null);
    }

    public ACGWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWeb();
    }

    public ACGWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWeb();
    }

    public ACGWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWeb();
    }

    private void initWeb() {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // getHitTestResult describes the last touched element; for IMAGE_TYPE its extra
                // holds the image URL that saveImage later receives.
                final HitTestResult hitTestResult = ACGWebView.this.getHitTestResult();
                if (hitTestResult != null && hitTestResult.getType() == HitTestResult.IMAGE_TYPE) {
                    Context context = ACGWebView.this.getContext();
                    // The sheet dialog is built on an Activity; with any other context the press
                    // falls through unhandled.
                    if (context != null && context instanceof Activity) {
                        final Activity activity = (Activity) context;
                        new SheetDialog.Builder(activity)
                                .setItem("保存图片")
                                .setOnItemClick((itemView, position) -> PermissionCompatUtils.hasWriteGalleryPermission(activity, new PermissionListener() {
                                    @Override
                                    public void granted() {
                                        saveImage(hitTestResult.getExtra());
                                    }

                                    @Override
                                    public void denied() {

                                    }
                                }))
                                .show();
                        // Returning true consumes the long press so default long-press handling
                        // does not also run; the false below leaves it to the default.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 保存图片
     *
     * @param url
     */
    private void saveImage(String url) {
        // A null or empty URL is dropped silently rather than starting a save task.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageList imageUrl = new ImageList();
        imageUrl.setImg_url(url);
        ArrayList<ImageList> imageLists = new ArrayList<>();
        imageLists.add(imageUrl);
        // The single URL is wrapped in a one-element list because the task takes a list of image
        // entries, and the save hint flag is switched on for this save.
        new TaskAll().setShowSaveHint(true).execute(imageLists);
    }

}
