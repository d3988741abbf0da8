/*
 * Copies files on local storage and saves bitmaps as JPEG files in a public folder, then registers
 * them in the album. copy moves the bytes through NIO file channels in one transfer. copy signals
 * failure by returning false, and saveBitmapFile only prints the stack trace of an IOException, so
 * neither method throws.
 */
package com.elbevik.widget.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalverix.library.filemanager.utils.FileOperateUtil;
import com.dalverix.library.framework.utils.SaveMediaUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class SDFileUtil {
    /**
     * Returns true only after transferTo finishes; TextUtils.isEmpty treats null and empty paths
     * alike, so either skips straight to the final false.
     */
    public static boolean copy(String filePathFrom, String destFileName) {
        if (!TextUtils.isEmpty(filePathFrom) && !TextUtils.isEmpty(destFileName)) {
            File src = new File(filePathFrom);
            File target = new File(destFileName);
            // The existing target is deleted only after the source is confirmed to exist and to be
            // a different path, so it is kept when false is returned here.
            if (!src.exists() || src.getAbsoluteFile().equals(target.getAbsoluteFile())) {
                return false;
            }
            if (target.exists()) {
                target.delete();
            }
            FileInputStream srcStream = null;
            FileOutputStream dstStream = null;
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                srcStream = new FileInputStream(src);
                dstStream = new FileOutputStream(target);
                inChannel = srcStream.getChannel();
                outChannel = dstStream.getChannel();
                // 将源的内容全部都复制到目标文件中
                long size = inChannel.size();
                inChannel.transferTo(0, size, outChannel);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // Runs whether the copy returned true or false, so both files are released on
                // every path through the try.
                try {
                    srcStream.close();
                    inChannel.close();
                    dstStream.close();
                    outChannel.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 保存文件到本地
     */
    public static void saveBitmapFile(Bitmap bitmap, final Context mContext) {
        try {
            // The name is the current time in milliseconds plus .jpg, so two saves within the same
            // millisecond resolve to the same path.
            String filePath = FileOperateUtil.createPublicFilePath("material_images", System.currentTimeMillis() + ".jpg");
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            SaveMediaUtils.savePicToAlbum(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
