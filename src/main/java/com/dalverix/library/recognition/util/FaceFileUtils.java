/*
 * Resolves a face folder under the app cache directory and the original JPEG file path inside it.
 */
package com.dalverix.library.recognition.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class FaceFileUtils {

    public static final String FACE_IMG_BASE_PATH = Utils.getApp().getCacheDir() + File.separator + "face";


    /**
     * 得到原始图片路径
     */
    public static String getOriginalFacePath() {
        return FACE_IMG_BASE_PATH + File.separator + "original.jpeg";
    }
}
