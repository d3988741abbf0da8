package com.dalverix.library.oss.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dalverix.library.cloud.utils.RandomUtils;

import java.util.Locale;

/**
 * One file of an OSSCycleManager upload and its result. The object key is the given prefix, "/", the time in
 * seconds, a random part and the file's suffix; images get their size from the file's header.
 */
public class OSSFileEntity {
    private String fileKey;
    private String filePath = "";
    private FileType fileType = FileType.OTHER;
    private Bitmap bitmap;
    private int width;
    private int height;
    private String fileUrl = "";
    private float progress;

    public OSSFileEntity(String prefix, String filePath) {
        this(prefix, filePath, FileType.OTHER);
    }

    /** An explicit type other than OTHER is kept; OTHER is filled in from the suffix. */
    public OSSFileEntity(String prefix, String filePath, FileType fileType) {
        this.filePath = filePath;
        this.fileType = fileType;
        String suffix = "";
        if (filePath != null && filePath.contains(".")) {
            suffix = filePath.substring(filePath.lastIndexOf('.') + 1);
        }
        String type = suffix.toLowerCase(Locale.ROOT);
        if (type.matches("jpg|jpeg|png|gif|bmp|webp")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            width = Math.max(options.outWidth, 0);
            height = Math.max(options.outHeight, 0);
            if (this.fileType == FileType.OTHER) {
                this.fileType = FileType.IMAGE;
            }
        } else if (type.matches("mp4|avi|3gp|wmv|mov") && this.fileType == FileType.OTHER) {
            this.fileType = FileType.VIDEO;
        }
        this.fileKey = key(prefix, suffix);
    }

    /** A bitmap sent as PNG bytes (a video's cover). */
    public OSSFileEntity(String prefix, Bitmap bitmap, FileType fileType) {
        this.bitmap = bitmap;
        this.fileType = fileType;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.fileKey = key(prefix, "png");
    }

    private static String key(String prefix, String suffix) {
        String name = System.currentTimeMillis() / 1000 + RandomUtils.getRandomString();
        return prefix + "/" + (TextUtils.isEmpty(suffix) ? name : name + "." + suffix);
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public FileType getFileType() {
        return fileType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
