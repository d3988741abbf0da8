/*
 * Launches the system picker for images or videos, then resolves the picked content URI to a file
 * path by querying the media store's data column. select must be called first, because it stores
 * the media type that onActivityResult later uses to choose the column. The caller forwards its
 * activity result into onActivityResult.
 */
package com.dalverix.salehelp.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import java.util.Objects

/**
 * 选择图片工具类。
 */
class SelectMediaUtil {

    private var activity: Activity? = null
    /**
     * Kept between calls, so a result that does not match returns the last resolved path, or null
     * if none was resolved.
     */
    private var path: String? = null
    /**
     * Defaults to image. Each select call overwrites it, and onActivityResult reads it back.
     */
    private var selectType = SelectType.image
    /**
     * Used both when launching the picker and when matching the returned result.
     */
    private val REQUEST_CODE_SELECT = 17

    /**
     * 选择图片，会跳转系统相册。 在 [Activity.onActivityResult] 中监听
     * [.REQUEST_CODE_SELECT]，然后将对应的 [Intent]
     * 传入 [.onActivityResult] 方法，将会返回选择图片的绝对路径。
     */
    fun select(activity: Activity, selectType: SelectType) {
        this.activity = activity
        this.selectType = selectType
        val intent = Intent(Intent.ACTION_PICK, selectType.externalContentUri)
        intent.setDataAndType(selectType.externalContentUri, selectType.mediaType)
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT)
    }

    /**
     * 根据监听到的 [Intent] 获取绝对路径。
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): String? {
        if (requestCode == REQUEST_CODE_SELECT && resultCode == Activity.RESULT_OK && data != null
                && data.data != null) {
            val uri = data.data!!
            val ss = arrayOf(selectType.data)
            val resolver = activity.contentResolver
            // Only the data column is requested. If there is no row or the column is absent, the
            // path becomes null, and use closes the cursor either way.
            val cursor = resolver.query(uri, ss, null, null, null)!!
            cursor.use {
                val index = it.getColumnIndex(ss[0])
                path = if (it.moveToFirst() && index >= 0) it.getString(index) else null
            }
        }
        return path
    }

    /**
     * Each constant bundles the media-store collection, the data column to read back and the MIME
     * filter for the picker.
     */
    enum class SelectType(internal var externalContentUri: Uri, internal var data: String, internal var mediaType: String) {
        video(Objects.requireNonNull<Uri>(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "EXTERNAL_CONTENT_URI must not be null"), MediaStore.Video.Media.DATA, "video/*"), image(Objects.requireNonNull<Uri>(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "EXTERNAL_CONTENT_URI must not be null"), MediaStore.Images.Media.DATA, "image/*")
    }

}
