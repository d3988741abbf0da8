/*
 * Background job that turns a filled WXManager.Builder into a WeChat SendMessageToWX request and
 * reports the outcome. doInBackground calls executeShare, which checks that WeChat is installed
 * and loads one image source into bytes or a bitmap. performShare then builds the media object for
 * the share type, attaches a size-limited thumbnail and sends the request. The ShareResp reaches
 * onPostExecute on the main thread, which registers the default app id and calls the builder's
 * listener. Success here means only that sendReq returned true; WeChat's own answer arrives later
 * through WXManager.performWechatShareResult.
 */
package com.dalverix.sdk.wechat.sharekit.reconstruction;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.sdk.wechat.sharekit.reconstruction.utils.BitmapUtil;
import com.dalverix.sdk.wechat.sharekit.reconstruction.utils.ImageCompress;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXShareTask extends AsyncTask<WXManager.Builder, Integer, ShareResp> {
    /**
     * Thumbnail byte limit for shares other than mini programs: 32 * 1024 = 32768 bytes. A larger
     * thumbnail fails the share.
     */
    private static final int IMAGE_MAX_SIZE = 32 * 1024;

    /**
     * Target thumbnail width and height, in pixels, passed to getThumbImageData.
     */
    private static final int THUMB_SIZE = 300;

    private ShareResp executeShare(WXManager.Builder builder) throws Exception {

        // Checked before any image loading, so a missing WeChat app fails without decoding or
        // downloading anything.
        if (!WXApiImpl.getInstance().isWXAppInstalled()) {
            return new ShareResp(false, "未检测到微信", builder);
        }
        // Only the first image source present is used, in the order bitmap, mImagePath,
        // mImageBytes, mImageUrl, mFilePath. With none, the share goes ahead without image data.
        Bitmap bitmap;
        if (builder.bitmap != null) {
            bitmap = builder.bitmap;
            return performShare(null, bitmap, builder);
        } else if (!TextUtils.isEmpty(builder.mImagePath)) {
            // decodeFile returns null for an unreadable path; a picture share then ends in the
            // empty-image failure.
            bitmap = BitmapFactory.decodeFile(builder.mImagePath);
            return performShare(null, bitmap, builder);
        } else if (builder.mImageBytes != null && builder.mImageBytes.length > 0) {
            // Raw bytes go in without a bitmap; performShare decodes one from them only for
            // picture shares.
            return performShare(builder.mImageBytes, null, builder);
        } else if (!TextUtils.isEmpty(builder.mImageUrl)) {
            // 这个是bitmap
            bitmap = BitmapUtil.getUrlBitmap(builder.mImageUrl);
            // 压缩到500k
            final byte[] bytes = ImageCompress.getImageDataByScale(bitmap, 500 * 1024);

            // When compression yields data, the bitmap is decoded again from those bytes so that
            // image and thumbnail match. Otherwise the downloaded bitmap is used with whatever
            // bytes came back.
            if (bytes != null && bytes.length > 0) {
                Bitmap compressedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                return performShare(bytes, compressedBitmap, builder);
            } else {
                return performShare(bytes, bitmap, builder);
            }
        } else if (!TextUtils.isEmpty(builder.mFilePath)) {
            // Only picture shares make use of a path given alone, with no bytes or bitmap.
            return performShare(builder.mFilePath, builder);
        } else {
            return performShare(null, null, builder);
        }
    }

    // 文件分享，bitmap为null
    private ShareResp performShare(String filePath, WXManager.Builder builder) {
        return performShare(null, null, filePath, builder);
    }

    // 分享不是文件，有bitmap
    private ShareResp performShare(byte[] bytes, Bitmap bitmap, WXManager.Builder builder) {
        // The empty path marks a non-file share, and the isEmpty check treats it like null.
        return performShare(bytes, bitmap, "", builder);
    }

    /**
     * 执行分享
     *
     * @param filePath 有值是文件分享，没有值不是文件分享
     */
    private ShareResp performShare(byte[] bytes, Bitmap bitmap, String filePath, WXManager.Builder builder) {
        int type = builder.mShareType; // 分享类型
        WXMediaMessage.IMediaObject shareMediaObject = null;
        // A share type outside the four constants leaves shareMediaObject null and ends in the
        // generic failure below.
        switch (type) {
            case ShareType.TYPE_DEFAULT:// 默认分享，就是网页类型的分享
                WXWebpageObject webpageObject = new WXWebpageObject();
                String url = builder.mWebUrl;
                if (!TextUtils.isEmpty(url)) {
                    webpageObject.webpageUrl = url;
                    shareMediaObject = webpageObject;
                } else {
                    return new ShareResp(false, "分享的链接不能为空", builder);
                }
                break;

            case ShareType.TYPE_PICTURE:
                // Bytes win over a bitmap and a file path. When only bytes exist, a bitmap is
                // decoded from them so that a thumbnail can still be built.
                if (bytes != null) {
                    WXImageObject wxImageObject = new WXImageObject(bytes);
                    shareMediaObject = wxImageObject;
                    if (bitmap == null) {
                        bitmap = BitmapUtil.byteArrayToBmp(bytes);
                    }
                } else if (bitmap != null) {
                    WXImageObject wxImageObject = new WXImageObject(bitmap);
                    shareMediaObject = wxImageObject;

                } else if (!TextUtils.isEmpty(filePath)) {
                    WXImageObject wxImageObject = new WXImageObject();
                    wxImageObject.setImagePath(filePath);
                    shareMediaObject = wxImageObject;
                } else {
                    return new ShareResp(false, "分享的图片不能为空", builder);
                }

                break;

            case ShareType.TYPE_TXT:
                final String txt = builder.mDesc;
                if (!TextUtils.isEmpty(txt)) {
                    WXTextObject textObject = new WXTextObject();
                    textObject.text = txt;
                    shareMediaObject = textObject;
                } else {
                    return new ShareResp(false, "分享的文本不能为空", builder);
                }
                break;
            // These fields get no local checks; checkArgs below decides whether they are accepted.
            case ShareType.MINI_PROGRAM:
                WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                miniProgramObject.webpageUrl = builder.miniProgramWebUrl;
                miniProgramObject.miniprogramType = builder.miniProgramType;
                // 小程序的userName
                miniProgramObject.userName = builder.miniProgramUsername;
                // 小程序页面路径
                miniProgramObject.path = builder.miniPath;

                shareMediaObject = miniProgramObject;
                break;
        }

        // The unknown-type case and the open SDK's own checkArgs validation share this one failure
        // message.
        if (shareMediaObject == null || !shareMediaObject.checkArgs()) {
            return new ShareResp(false, "数据有误", builder);
        }

        WXMediaMessage msg = new WXMediaMessage(shareMediaObject);
        msg.title = builder.mTitle;// 消息标题
        msg.description = builder.mDesc; // 描述内容

        // Without a bitmap, the message is sent with no thumbnail.
        if (bitmap != null) {
            byte[] bitmapBytes = null;
            // Mini program covers may take up to 128 * 1024 = 131072 bytes. They are encoded as
            // they are first and compressed only when larger.
            if (ShareType.MINI_PROGRAM == type) {
                // minpic 不超过128k的大小
                bitmapBytes = com.dalverix.library.framework.utils.BitmapUtil.bmpToByteArray(bitmap, false);
                if (bitmapBytes.length > 128 * 1024) {
                    bitmapBytes = com.dalverix.library.framework.utils.BitmapUtil.compressImageToMiniProgram(bitmap);
                }

                if (bitmapBytes == null || bitmapBytes.length > 128 * 1024) {
                    return new ShareResp(false, "分享的缩略图过大", builder);
                }
            } else {
                // 压缩缩略图的大小，设置大小是300*300
                bitmapBytes = ImageCompress.getThumbImageData(bitmap, IMAGE_MAX_SIZE, THUMB_SIZE, THUMB_SIZE);
                // 缩略图不能超过32K，否则失败。
                if (bitmapBytes != null && bitmapBytes.length > IMAGE_MAX_SIZE) {
                    return new ShareResp(false, "分享的缩略图过大", builder);
                }
            }

            msg.thumbData = bitmapBytes;

            // The bitmap the caller gave to setBitmap is left alone, so it can still be drawn after
            // share().
            if (bitmap != null && bitmap != builder.bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }

        final SendMessageToWX.Req req = new SendMessageToWX.Req();

        String transaction = buildDiffTransaction(builder.mShareType);
        // The id is also stored on the builder, so the caller can see which request was sent.
        builder.setTransaction(transaction);
        req.transaction = transaction;
        req.message = msg;
        int wxType = builder.mWXType;
        req.scene = wxType == ShareType.WXType.WX_SESSION ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // isSuccess is the return value of sendReq, sent under the builder's app id or the default
        // one.
        return new ShareResp(WXApiImpl.getInstance().sendReq(req, builder.getWxAppId()), "", builder);
    }

    /**
     * Puts a word for the share type before the current time in milliseconds: TYPE_PICTURE gives
     * "image" followed by the millisecond digits, and an unknown type gives the digits alone. Two
     * shares of the same type in the same millisecond get the same id.
     */
    private static String buildDiffTransaction(final int shareType) {
        String typeStr = "";
        if (shareType == ShareType.TYPE_DEFAULT) {
            typeStr = "default";
        } else if (shareType == ShareType.TYPE_PICTURE) {
            typeStr = "image";
        } else if (shareType == ShareType.TYPE_TXT) {
            typeStr = "text";
        } else if (shareType == ShareType.MINI_PROGRAM) {
            typeStr = "miniProgram";
        }

        return typeStr + System.currentTimeMillis();
    }

    @Override
    protected ShareResp doInBackground(WXManager.Builder... params) {
        // With no builder, the response carries none, and onPostExecute returns without calling
        // any listener.
        if (params == null || params.length == 0) {
            return new ShareResp(false, "", null);
        }

        try {
            return executeShare(params[0]);
        } catch (Exception e) {
            // The exception is reported to the caller's listener as a failure.
            e.printStackTrace();
            return new ShareResp(false, "", params[0]);
        }
    }

    @Override
    protected void onPostExecute(ShareResp resp) {
        super.onPostExecute(resp);

        // A response without a builder has no listener to call.
        if (resp.builder == null) {
            return;
        }

        final WXManager.Builder builder = resp.builder;

        IWXAPI api = WXApiImpl.getInstance().getWXApi();
        if (api != null) {
            // Registers after every attempt that has a builder, using the default app id even when
            // the builder set its own.
            api.registerApp(DataCenterManager.getInstance().getWeiXinAppId()); // 将app的id注册到微信中
        }

        OnShareListener onShareListener = builder.mOnShareListener;
        if (onShareListener == null) {
            return;
        }

        if (resp.isSuccess) {
            onShareListener.onShareSuccess(builder.mShareType);
        } else {
            // The reason is empty when doInBackground caught an exception.
            onShareListener.onShareFailed(builder.mShareType, resp.msg);
        }
    }
}
