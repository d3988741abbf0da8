package com.dalverix.library.cloud.oss.listener

import java.util.ArrayList

/**
 * Aggregate listener. Progress is a percent over all files, and onComplete comes after every file
 * has finished.
 */
interface OnOSSListener<OSSFileEntity> {
    /**
     * 上传进度，
     * @param progress: 总进度
     */
    fun onProgress(progress: Int)
    /**
     * 上传完成，
     * @param completeFile:返回成功的文件列表
     * @param errFile: 返回上传失败的文件列表
     */
    fun onComplete(completeFile: ArrayList<OSSFileEntity>?, errFile: ArrayList<OSSFileEntity>?)
}
