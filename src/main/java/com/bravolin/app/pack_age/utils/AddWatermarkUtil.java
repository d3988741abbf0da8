package com.bravolin.app.pack_age.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * The app's side of the watermark helpers of the web library (com.dalverix.library.x5webview.utils
 * .AddWatermarkUtil): the same pictures, and a save that answers only on success. A refused or
 * failed save throws, so the caller's own error path answers the page.
 */
public class AddWatermarkUtil {

    public interface ICallBack {
        void saveSuccess();
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        return com.dalverix.library.x5webview.utils.AddWatermarkUtil.drawable2Bitmap(drawable);
    }

    public static Bitmap imgBase64ToBitmap(Context context, String imgBase64, Bitmap watermark, int width, boolean water) {
        return com.dalverix.library.x5webview.utils.AddWatermarkUtil.imgBase64ToBitmap(context, imgBase64, watermark, width, water);
    }

    public static void saveScreenShot(Context context, Bitmap bitmap, ICallBack callBack) {
        com.dalverix.library.x5webview.utils.AddWatermarkUtil.saveScreenShot(context, bitmap,
                new com.dalverix.library.x5webview.utils.AddWatermarkUtil.ICallBack() {
                    @Override
                    public void saveSuccess() {
                        if (callBack != null) {
                            callBack.saveSuccess();
                        }
                    }

                    @Override
                    public void saveFail(String errMessage) {
                        throw new IllegalStateException(errMessage);
                    }

                    @Override
                    public void noPermission() {
                        throw new IllegalStateException("no permission to save the picture");
                    }
                });
    }
}
