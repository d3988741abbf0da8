/*
 * Decides whether a web view shows a blank page by rendering it into a bitmap and counting white
 * pixels. isWhite passes the result of captureWebView into isWhiteImg. captureWebView draws the
 * view into an RGB_565 bitmap. isWhiteImg shrinks that bitmap to a quarter per side and reports
 * white when more than 98% of its pixels are exactly white. The two private region checks inspect
 * a thin top strip and a central cell of a snapshot, and set a status code and description on the
 * bean rather than the white flag.
 */
package com.dalverix.library.x5webview.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Base64;
import android.util.Log;

import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.x5webview.bean.WhiteLogBean;
import com.dalverix.library.x5webview.x5.X5WebView;

public class X5BitmapUtil {
    /**
     * Returns null, after printing the stack trace, when the text is not valid Base64;
     * BitmapFactory also returns null when the bytes are not a supported image.
     */
    public static Bitmap imgBase64ToBitmap(String imageString) {
        Bitmap bitmap;
        try {
            // Base64解码
            byte[] b = Base64.decode(imageString, Base64.DEFAULT);
            //生成位图
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Returns null instead of throwing on any exception or out-of-memory error, such as a zero
     * width, which createBitmap rejects. The canvas is shifted up by the getStatusBarHeight value,
     * which leaves the bottom rows undrawn; the second createBitmap keeps only the height minus
     * that value.
     */
    public static Bitmap captureWebView(X5WebView webView) {
        try {
            int width = webView.getWidth();
            int height = webView.getHeight();
            int statusBarHeight = X5CommonUtil.getStatusBarHeight(webView.getContext());
            Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(snapshot);
            canvas.translate(0, -statusBarHeight);
            webView.draw(canvas);
            Bitmap drawBitmap = Bitmap.createBitmap(snapshot, 0, 0, width, height - statusBarHeight);
            return drawBitmap;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The strip is a quarter of 50 dp tall, matching the 0.25 scale in isWhiteImg: at density 3
     * that is 150 * 0.25 = 37 rows. A pixel is non-white when R, G or B is below 255. Reaching 3%
     * non-white sets status "2"; otherwise the bean is untouched.
     */
    private static void topBarRectIsWhite(WhiteLogBean whiteLogBean, Bitmap snapshot) {
        if (null == whiteLogBean || null == snapshot) {
            return;
        }
        int width = snapshot.getWidth();
        int topBarHeight = (int) (DensityUtil.dipToPx(50.0f) * 0.25f);
        if (snapshot.getHeight() <= topBarHeight) {
            return;
        }
        Bitmap topBarRect = Bitmap.createBitmap(snapshot, 0, 0, width, topBarHeight);
        int topBarSize = topBarRect.getWidth() * topBarRect.getHeight();
        int[] topBarPixels = new int[topBarSize];
        topBarRect.getPixels(topBarPixels, 0, width, 0, 0, width, topBarHeight);
        int topBarCount = 0;
        // The target truncates toward zero, so a strip of under 34 pixels gets a target of 0 and
        // the first pixel already meets it.
        int topBarTarget = (int) (topBarSize * 0.03f);
        for (int i = 0; i < topBarSize; i++) {
            int color = topBarPixels[i];
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            // 判断是否为白色，即R、G、B值均为255
            if (red < 255 || green < 255 || blue < 255) {
                ++topBarCount;
            }
            if (topBarCount >= topBarTarget) {
                Log.d("白屏检测-topBar", "topBar区域为非白屏>>>topBarCount = " + topBarCount + ">>>topBarTarget = " + topBarTarget + ">>>topBarSize = " + topBarSize);
                whiteLogBean.setCheckStatus("2");
                whiteLogBean.setStatusDesc("内容空");
                break;
            }
        }
        if (topBarCount < topBarTarget) {
            Log.d("白屏检测-topBar", "topBar区域为白屏");
        }

        if (null != topBarRect && !topBarRect.isRecycled()) {
            topBarRect.recycle();
        }
    }

    /**
     * Checks the centre cell of a 5 x 5 grid: the crop starts at 40% of width and height and spans
     * 20% of each. A 270 x 480 snapshot gives 54 x 96 = 5184 pixels from (108, 192) and a target
     * of 15 non-white pixels, which sets status "4".
     */
    private static void loadRectIsWhite(WhiteLogBean whiteLogBean, Bitmap snapshot) {
        if (null == whiteLogBean || null == snapshot) {
            return;
        }
        int width = snapshot.getWidth();
        int height = snapshot.getHeight();
        int cropSize = (int) (width * 0.2f);
        int nonSize = (int) (height * 0.2f);

        Bitmap loadCenterRect = Bitmap.createBitmap(snapshot, cropSize * 2, nonSize * 2, cropSize, nonSize);
        int loadSize = loadCenterRect.getWidth() * loadCenterRect.getHeight();
        int[] centerPixels = new int[loadSize];
        loadCenterRect.getPixels(centerPixels, 0, cropSize, 0, 0, cropSize, nonSize);
        int loadCount = 0;
        int loadTarget = (int) (loadSize * 0.003f);
        for (int i = 0; i < loadSize; i++) {
            int color = centerPixels[i];
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            // 判断是否为白色，即R、G、B值均为255
            if (red < 255 || green < 255 || blue < 255) {
                ++loadCount;
            }
            if (loadCount >= loadTarget) {
                Log.d("白屏检测-load", "loading区域为非白屏>>>loadCount = " + loadCount + ">>>loadTarget = " + loadTarget + ">>>loadSize = " + loadSize);
                whiteLogBean.setCheckStatus("4");
                whiteLogBean.setStatusDesc("加载中");
                break;
            }
        }

        if (loadCount < loadTarget) {
            Log.d("白屏检测-load", "loading区域为白屏");
        }
        if (null != loadCenterRect && !loadCenterRect.isRecycled()) {
            loadCenterRect.recycle();
        }
    }

    public static WhiteLogBean isWhite(X5WebView webView) {
        return isWhiteImg(captureWebView(webView));
    }

    /**
     * When the scaled copy differs from the input, the input bitmap is recycled, so callers must
     * not reuse it. A null input gives white = false.
     */
    public static WhiteLogBean isWhiteImg(Bitmap snapshot) {
        WhiteLogBean whiteLogBean = new WhiteLogBean();
        if (null == snapshot) {
            whiteLogBean.setWhite(false);
            return whiteLogBean;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(0.25f, 0.25f); //长和宽放大缩小的比例
        Bitmap scaledSnapshot = Bitmap.createBitmap(snapshot, 0, 0, snapshot.getWidth(), snapshot.getHeight(), matrix, true);
        if (!snapshot.equals(scaledSnapshot) && !snapshot.isRecycled()) {
            snapshot.recycle();
        }
        snapshot = scaledSnapshot;
        if (null == snapshot) {
            whiteLogBean.setWhite(false);
            return whiteLogBean;
        }
        int totalSize = snapshot.getWidth() * snapshot.getHeight();
        int width = snapshot.getWidth();
        int height = snapshot.getHeight();
        int count = 0;
        // Only opaque Color.WHITE counts. A 1080 x 1920 view scaled to 270 x 480 has 129600 pixels
        // and is white once the count passes 127008, which returns early; otherwise the white
        // ratio is logged.
        int target = (int) (totalSize * 0.98f);
        for (int i = 0; i < width; i++) {
            for (int y = 0; y < height; y++) {
                if (snapshot.getPixel(i, y) == Color.WHITE) {
                    count++;
                    if (count > target) {
                        LogUtils.printLog("检测结果====", "检测到白屏了");
                        whiteLogBean.setWhite(true);
                        return whiteLogBean;
                    }
                }
            }
        }
        LogUtils.printLog("检测结果====", "" + count / (float) totalSize);
        whiteLogBean.setWhite(false);
        return whiteLogBean;
    }

}
