/*
 * Describes one file or bitmap to upload and the outcome recorded for it. Each constructor builds
 * an object key under the given prefix from the current time in seconds plus a random string. It
 * keeps the source and fills size and dimensions where it can. The path-based constructors also
 * infer image or video type from the suffix, which only replaces OTHER. The upload callbacks later
 * write progress, end time, URL and error message into the same object.
 */
package com.dalverix.library.cloud.oss.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.TextUtils
import com.dalverix.library.cloud.bean.FileUploadInfo
import com.dalverix.library.cloud.utils.RandomUtils
import java.io.File
import java.util.Locale

open class OSSFileEntity {
    var startTime: Long = 0 //开始时间
    var endTime: Long = 0 //结束时间
    var progress:Float = 0f //当前上传进度比值，百分比则100换算
    var fileUrl: String?   = "" //上传后返回文件路径
    var fileKey: String   = "" //自定义文件名
    var filePath: String   = ""  //本地路径
    var fileType: OssFileType   = OssFileType.OTHER //文件类型

    var bitmap: Bitmap? = null  //图片转bitmap上传
    var width: Int = 0
    var height: Int = 0

    /**
     * 上传失败时的异常信息
     */
    var exceptionMsg: String? = null
    /**
     * Stays 0 when the size cannot be determined.
     */
    var fileSize: Long = 0 //文件大小

    constructor(prefix: String, fileUploadInfo: FileUploadInfo) {
        this.filePath = fileUploadInfo.filePath
        // For example, prefix "doc", a clock of 1234567 ms and suffix "pdf" give "doc/1234" +
        // random + ".pdf". Type and dimensions stay at their defaults.
        this.fileKey = prefix + "/" + (System.currentTimeMillis() / 1000) + RandomUtils.getRandomString() + "." + fileUploadInfo.suffix
    }

    constructor(prefix: String, bitmap: Bitmap, fileType: OssFileType) {
        this.fileType = fileType
        this.bitmap = bitmap
        this.width = bitmap.width
        this.height = bitmap.height
        this.fileKey = getBitmapName(prefix)
        try {
            // allocationByteCount needs API 19, so on older devices fileSize stays 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                fileSize = bitmap.allocationByteCount.toLong()
            }
        } catch (e: Exception) {
        }
    }

    constructor(prefix: String, filePath: String) {
        this.fileKey = getFileName(prefix, filePath)
        this.filePath = filePath

        try {
            if (!TextUtils.isEmpty(filePath)){
                val file = File(filePath)
                // Only regular files that exist get a size; directories and missing paths leave 0.
                if (file.exists() && file.isFile) {
                    fileSize = file.length()
                }
            }
        } catch (e: Exception) {
        }
    }

    constructor(prefix: String, filePath: String, fileType: OssFileType) {
        // fileType is set before getFileName so that suffix detection, which only upgrades OTHER,
        // keeps the explicit type.
        this.fileType = fileType
        this.fileKey = getFileName(prefix, filePath)
        this.filePath = filePath

        try {
            if (!TextUtils.isEmpty(filePath)) {
                val file = File(filePath)
                if (file.exists() && file.isFile) {
                    fileSize = file.length()
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun getBitmapName(prefix: String): String {
        // Unlike file keys, bitmap keys put a hyphen before the random part and always end in
        // .jpg, whatever fileType says.
        return prefix + "/" + System.currentTimeMillis() / 1000 + "-" + RandomUtils.getRandomString() + ".jpg"
    }

    private fun getFileName(prefix: String, path: String): String {
        var fileSuf = ""
        // The suffix is the text after the last dot, so "a.tar.gz" yields "gz", and a name ending
        // in a dot yields an empty suffix.
        if (File(path).name.contains(".")) {
            val list = File(path).name.split(".")
            fileSuf = list[list.size - 1]
        }
        //判断是否为图片文件
        if (isImageFileType(fileSuf)) {
            val options = BitmapFactory.Options()
            // Reads only the header, so width and height are filled without allocating pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path,options)
            this.width = options.outWidth
            this.height = options.outHeight
            if (fileType == OssFileType.OTHER)
                this.fileType =  OssFileType.IMAGE
        } else if (isVideoFileType(fileSuf)) {//判断是否为视频文件
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(path)
                // Dimensions come from a decoded frame, which is recycled at once; any failure
                // leaves width and height at 0.
                val bitmap = mmr.getFrameAtTime()
                if (bitmap != null){
                    width = bitmap.width
                    height = bitmap.height

                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                }
            } catch (e: Exception) {
            } finally {
                // Released in finally so the retriever is freed even when reading the frame
                // throws.
                try {
                    mmr.release()
                } catch (e: Exception) {
                }
            }

            if (fileType == OssFileType.OTHER)
                fileType = OssFileType.VIDEO
        }

        // Without a suffix the key gets no trailing dot.
        return if (TextUtils.isEmpty(fileSuf)) {
            prefix + "/" + System.currentTimeMillis() / 1000 + RandomUtils.getRandomString()
        } else {
            prefix + "/" + System.currentTimeMillis() / 1000 + RandomUtils.getRandomString() + "." + fileSuf
        }
    }


    /**
     * 是否为图片文件
     * @param type 类型后缀
     * @return true/false
     */
    private fun isImageFileType(type: String): Boolean {
        // Lowercasing makes the check case-insensitive, so "JPG" matches.
        val fixType = type.lowercase(Locale.getDefault())
        return fixType == "jpg" || fixType == "gif" || fixType == "png" || fixType == "jpeg" || fixType == "bmp"
    }

    /**
     * 是否为视频文件
     * @param type 类型后缀
     * @return true/false
     */
    private fun isVideoFileType(type: String): Boolean {
        val fixType = type.lowercase(Locale.getDefault())
        return fixType == "mp4" || fixType == "avi" || fixType == "3gp" || fixType == "wmv"
    }

}
