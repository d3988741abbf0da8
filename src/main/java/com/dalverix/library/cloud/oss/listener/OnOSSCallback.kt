/*
 * Declares the three callbacks an upload job reports through for each file: progress as byte
 * counts, success with the service result, and failure with whichever client or service exception
 * occurred.
 */
package com.dalverix.library.cloud.oss.listener

import com.dalverix.library.cloud.oss.model.OSSFileEntity
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.OSSResult

interface OnOSSCallback {

    /**
     * 返回结果
     */
    fun onComplete(result: OSSResult?, entity: OSSFileEntity)

    /**
     * 上传失败
     */
    fun onFailure(request: OSSRequest?, entity: OSSFileEntity, clientException: ClientException?, serviceException: ServiceException?)

    /**
     * 上传进度
     */
    fun onProgress(entity: OSSFileEntity, currentSize: Long, totalSize: Long)
}
