/*
 * Describes one uploaded file for publishing: its pixel size, byte size, type code, key, local
 * path, remote and preview urls and upload progress. MaterialPublishModel fills its public fields
 * directly from a cloud upload result.
 */
package com.dalverix.community.publish.model;

import android.graphics.BitmapFactory;

public class OSSImgFileEntity {
    public float progress = 0;// 当前进度
    public int width;
    public int height;
    public String fileKey;
    public int fileType = 1;// 文件类型，1：文件，2：图片，3：视频
    public String filePath;
    public String fileUrl;
    public String filePreviewUrl;
    public long fileSize;

    public OSSImgFileEntity() {

    }

    public OSSImgFileEntity(String filePath) {
        if (filePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 只读取图片尺寸，不加载像素
            options.inJustDecodeBounds = true;
            // Only the header is decoded, so decodeFile returns no bitmap; if the file can't be
            // decoded, outWidth and outHeight are -1, and a null path leaves both at 0.
            BitmapFactory.decodeFile(filePath, options);
            width = options.outWidth;
            height = options.outHeight;
        }
    }

    @Override
    public String toString() {
        return "OSSImgFileEntity{" +
                "progress=" + progress +
                ", width=" + width +
                ", height=" + height +
                ", fileKey='" + fileKey + '\'' +
                ", fileType=" + fileType +
                ", filePath=" + filePath +
                ", fileUrl='" + fileUrl + '\'' +
                ", filePreviewUrl='" + filePreviewUrl + '\'' +
                '}';
    }
}
