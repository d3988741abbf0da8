/*
 * Builds share requests for the messaging app's open SDK and sends them through WXApiImpl's shared
 * instance. The webpage shares setWx and setWxFriend read static state: setShareContent or
 * setWxImg fill the text fields and scene, then Task downloads the thumbnail image into the static
 * bitmap and picks the share by scene. setWxResources, setWxBitmap and sendShareText take
 * everything as arguments instead, and the remaining helpers download bitmaps and save them to the
 * device gallery.
 */
package com.dalverix.sdk.wechat.sharekit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.dalverix.sdk.wechat.R;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class WXShareManager {

    /**
     * Created lazily by getInstance; since every other field is static, all instances share the
     * same share state.
     */
    private static WXShareManager wxShareManager;
    private static IWXAPI api;
    /**
     * Passed as req.scene; Task maps 0 to setWx and 1 to setWxFriend.
     */
    private static int wxSceneSession;
    private static String title;
    private static String des;
    private static String url;
    private static String mKey;
    private static int goodId;

    /**
     * Set by Task and recycled by each webpage share, so it is valid for one share only.
     */
    private static Bitmap bitmap;
    private static List<File> filePath;

    public static WXShareManager getInstance() {
        if (wxShareManager == null) {
            wxShareManager = new WXShareManager();

        }
        return wxShareManager;
    }

    /**
     * Assigns the static fields through this, so the values reach the static share methods and
     * persist until overwritten.
     */
    public void setShareContent(IWXAPI api, int wxSceneSession, String title, String des, String url) {

        this.api = api;
        this.wxSceneSession = wxSceneSession;
        this.title = title;
        this.des = des;
        this.url = url;
        Log.e("----api", url + "");
    }

    /**
     * Type plus current milliseconds: type img at 12345 ms gives img12345, and a null type gives
     * just 12345.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Needs bitmap already downloaded by Task; apart from not logging the send result it matches
     * setWx.
     */
    public static void setWxFriend() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = des;

        // The 100x100 thumbnail is a scaled copy unless the bitmap is already that size. The shared
        // bitmap is recycled either way, so each share needs a new download.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        if (thumb != bitmap) {
            bitmap.recycle();
        }
        // bmpToByteArray recycles the thumbnail after encoding, leaving no usable bitmap from this
        // share.
        msg.thumbData = bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = wxSceneSession;
        WXApiImpl.getInstance().sendReq(req);
    }

    /**
     * Encodes losslessly as PNG into memory and returns the bytes; with needRecycle the input is
     * recycled afterwards, so callers must not draw it again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] result = output.toByteArray();
        if (needRecycle) {
            bmp.recycle();
        }

        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setWx() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = des;
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);

        // The identity check avoids recycling the source here when it is also the thumbnail, since
        // bmpToByteArray recycles the thumbnail itself.
        if (thumb != bitmap) {
            bitmap.recycle();
        }
        msg.thumbData = bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = wxSceneSession;
        // The logged value is whether sendReq accepted the request.
        Log.e("----api", WXApiImpl.getInstance().sendReq(req) + "");
    }


    //分享资源
    public static void setWxResources(final IWXAPI wxapi, final int resSceneType,
                                      String resTitle, String resDesc, String mUrl, Bitmap image) {
        // Same webpage share as setWx but built from arguments; image is recycled, so callers must
        // not reuse it.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = resTitle;
        msg.description = resDesc;
        Bitmap thumb = Bitmap.createScaledBitmap(image, 100, 100, true);

        if (thumb != image) {
            image.recycle();
        }
        msg.thumbData = bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = resSceneType;

        WXApiImpl.getInstance().sendReq(req);
    }

    /**
     * Sends the full image plus a 100x100 thumbnail and returns sendReq's result; the source is
     * not recycled here unless it is already 100x100, when the thumbnail is the same object.
     */
    public static boolean setWxBitmap(final IWXAPI wxapi, final int sceneType, final Bitmap image) {
        WXImageObject imgObject = new WXImageObject(image);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObject;
        Bitmap thumb = Bitmap.createScaledBitmap(image, 100, 100, true);
        msg.thumbData = bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = sceneType;
        return WXApiImpl.getInstance().sendReq(req);
    }

    /**
     * Text-only share: the text is also the description, and the transaction id is bare
     * milliseconds with no type prefix.
     */
    public static void sendShareText(final IWXAPI wxapi, final String text, final int flag) {
        //init text object
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        //init WXMediaMessage
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        //build req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag;
        WXApiImpl.getInstance().sendReq(req);
    }

    /**
     * Updates only the text fields; api and scene keep the values from an earlier setShareContent.
     */
    public void setWxImg(String title, String des, String url, String mKey, int goodId, Activity activity) {
        this.des = des;
        this.title = title;
        this.url = url;
        this.mKey = mKey;
        this.goodId = goodId;
    }


    /**
     * Blocking download, so it must run off the main thread as Task does. Any failure, such as a
     * bad URL, a connect timeout after 6000 ms or undecodable data, returns null.
     */
    public static Bitmap GetImageInputStream(String imageurl) {
        Bitmap bitmap = null;
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(6000);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            in = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }

    //保存图片到本地相册
    public static File saveBitmapFile(final Context context, final Bitmap bitmap) {

        long currentTime = System.currentTimeMillis();
        File filePic = null;
        File path = Environment.getExternalStorageDirectory();
        if (path != null) {
            File f = new File(path, context.getResources().getString(R.string.sdk_wechat_app_name));
            f.mkdirs();
            filePic = f;
        }
        File file = new File(filePic, currentTime + ".jpg");

        BufferedOutputStream stream = null;
        try {

            stream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            //保存图片后发送广播通知更新数据库
            try {
                // Registers the image with MediaStore and asks the media scanner to index the file
                // so it shows in the gallery; a FileNotFoundException here is logged without
                // affecting the returned File.
                MediaStore.Images.Media.insertImage(context.getApplicationContext().getContentResolver(),
                        file.getAbsolutePath(), currentTime + ".jpg", context.getResources().getString(R.string.sdk_wechat_app_name));
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The File is returned whether or not writing succeeded.
        return file;
    }

    /**
     * Downloads the image at the URL given as the first execute argument on a background thread,
     * then on the main thread stores it and shares it.
     */
    public class Task extends AsyncTask<Object, Integer, Bitmap> {

        private OnShareDownloadListener listener;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        protected Bitmap doInBackground(Object... objects) {

            // Only the first argument is read, and it must be a String.
            String url = (String) objects[0];

            return GetImageInputStream(url);

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Stored even when null, replacing any earlier bitmap; the listener's second argument
            // is true when the download failed.
            bitmap = result;
            if (listener != null) {
                listener.onExecute(result, result == null);
            }

            if (bitmap != null) {
                // Scene 0 shares with setWx and 1 with setWxFriend; any other value downloads the
                // image but sends nothing.
                if (wxSceneSession == 0) {
                    setWx();
                } else if (wxSceneSession == 1) {
                    setWxFriend();
                }
            }
        }
    }
}
