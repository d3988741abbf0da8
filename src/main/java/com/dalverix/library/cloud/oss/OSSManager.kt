/*
 * Uploads local files, file-info lists, videos and in-memory thumbnail bitmaps to an Alibaba Cloud
 * OSS bucket, using the STS credentials, endpoint, bucket and folder from the STSConfig given at
 * construction. Each public upload method builds one OSSFileEntity per input under the configured
 * folder and stamps its start time. It then replaces the batch fields and creates a single
 * OnOSSCallbackImpl that the whole batch shares, before starting one asynchronous request per
 * entity. Plain files and bitmaps go through a single put request, while videos go through a
 * multipart request whose part size depends on the file size. Every request reports progress,
 * completion and failure back through that shared callback. The SDK client is built once in the
 * init block, so every batch reuses the same credentials, timeouts and concurrency limits.
 */
package com.dalverix.library.cloud.oss

import android.app.Application
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import com.dalverix.library.cloud.bean.FileUploadInfo
import com.dalverix.library.cloud.bean.STSConfig
import com.dalverix.library.cloud.enums.ValidPeriod
import com.dalverix.library.cloud.oss.listener.OnOSSCallback
import com.dalverix.library.cloud.oss.listener.OnOSSCallbackImpl
import com.dalverix.library.cloud.oss.listener.OnOSSListener
import com.dalverix.library.cloud.oss.model.OSSFileEntity
import com.dalverix.library.cloud.oss.model.OssFileType
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.Utils
import java.io.ByteArrayOutputStream
import java.util.ArrayList

/**
 * One instance owns one SDK client. The batch fields below are overwritten by each upload call, so
 * starting a new batch before the previous one finishes leaves them describing only the newest
 * batch.
 */
class OSSManager(private val stsConfig: STSConfig) {
    private var ossClient: OSS? = null
    private var uploadCount = 0
    /**
     * Task handles gathered by the upload methods. The shown code only ever adds to this list, so
     * it keeps growing across batches for the life of the instance.
     */
    private var ossTasks = ArrayList<OSSAsyncTask<*>?>()
    /**
     * Entities of the most recent batch, replaced wholesale at the start of each upload call
     * rather than appended to.
     */
    private var ossFiles: ArrayList<OSSFileEntity> = ArrayList()

    init {
        // Credentials are read from stsConfig only here, so picking up a new key pair or token
        // needs a new OSSManager.
        val stsTokenProvider = OSSStsTokenCredentialProvider(
            stsConfig.accessKeyId,
            stsConfig.accessKeySecret,
            stsConfig.stsToken
        )

        val clientConf = ClientConfiguration()
        // Both timeouts are in milliseconds, so 15 * 1000 gives 15000 ms.
        clientConf.connectionTimeout = 15 * 1000 // 连接超时15秒
        clientConf.socketTimeout = 15 * 1000 // socket超时15秒
        // At most 5 requests run at once, so a batch of 8 files has its remaining 3 started by the
        // SDK as earlier ones finish.
        clientConf.maxConcurrentRequest = 5 // 最大并发请求数5个
        clientConf.maxErrorRetry = 2 // 失败后最大重试次数2次

        ossClient = OSSClient(Utils.getApp(), stsConfig.endPoint, stsTokenProvider, clientConf)
    }

    /**
     * Builds the batch from FileUploadInfo objects. An empty list creates the shared callback with
     * a count of 0 and starts no request.
     */
    fun uploadFileByFileInfo(
        fileUploadInfos: ArrayList<FileUploadInfo>,
        validPeriod: ValidPeriod,
        ossListener: OnOSSListener<OSSFileEntity>
    ) {
        val ossFileList = ArrayList<OSSFileEntity>()
        for (uploadInfo in fileUploadInfos) {
            val ossFileEntity = OSSFileEntity(
                stsConfig.folder,
                uploadInfo
            )
            ossFileEntity.startTime = System.currentTimeMillis()
            ossFileList.add(ossFileEntity)
        }
        // The batch fields are set before any task starts, so the count handed to the callback
        // equals the number of entities built above.
        ossFiles = ossFileList
        uploadCount = ossFileList.size
        // All tasks in this batch report to this one callback instance, which is given the batch
        // size and the caller's listener.
        val onOSSProgressListener: OnOSSCallback = OnOSSCallbackImpl(
            uploadCount,
            ossListener,
            stsConfig
        )
        for (ossFile in ossFiles) {
            // A null task is dropped rather than stored. The entity still counts toward
            // uploadCount.
            val task: OSSAsyncTask<*>? = createOSSTask(ossFile, onOSSProgressListener, validPeriod)
            task?.let {
                ossTasks.add(it)
            }
        }
    }

    /**
     * Follows the same flow as uploadFileByFileInfo, except that each entity is built from a local
     * path string.
     */
    fun uploadFile(
        isPrivate: Boolean, imgPathList: ArrayList<String>,
        ossListener: OnOSSListener<OSSFileEntity>,
        validPeriod: ValidPeriod
    ) {
        val ossFileList = ArrayList<OSSFileEntity>()
        for (imgPath in imgPathList) {
            val ossFileEntity = OSSFileEntity(
                stsConfig.folder,
                imgPath
            )
            ossFileEntity.startTime = System.currentTimeMillis()
            ossFileList.add(ossFileEntity)
        }
        ossFiles = ossFileList
        uploadCount = ossFileList.size
        val onOSSProgressListener: OnOSSCallback = OnOSSCallbackImpl(
            uploadCount,
            ossListener,
            stsConfig
        )
        for (ossFile in ossFiles) {
            val task: OSSAsyncTask<*>? = createOSSTask(ossFile, onOSSProgressListener, validPeriod)
            task?.let {
                ossTasks.add(it)
            }
        }
    }

    /**
     * The video always goes through a multipart upload. The thumbnail joins the batch only when
     * its path is non-empty, so the count given to the callback is 1 or 2.
     */
    fun uploadVideo(
        videoPath: String,
        videoThumbPath: String,
        ossListener: OnOSSListener<OSSFileEntity>,
        validPeriod: ValidPeriod
    ) {
        val ossFileList = ArrayList<OSSFileEntity>()
        val ossFile = OSSFileEntity(
            stsConfig.folder,
            videoPath
        )
        ossFile.startTime = System.currentTimeMillis()
        ossFileList.add(ossFile)
        var thumbOssFile: OSSFileEntity? = null
        if (!TextUtils.isEmpty(videoThumbPath)) {
            thumbOssFile = OSSFileEntity(
                stsConfig.folder,
                videoThumbPath,
                OssFileType.VIDEO_THUMB
            )
            thumbOssFile.startTime = System.currentTimeMillis()
            ossFileList.add(thumbOssFile)
        }
        ossFiles = ossFileList
        uploadCount = ossFileList.size
        val onOSSProgressListener: OnOSSCallback = OnOSSCallbackImpl(
            uploadCount,
            ossListener,
            stsConfig
        )
        uploadOssByMultipart(ossFile, onOSSProgressListener, validPeriod)
        if (thumbOssFile != null) {
            // The thumbnail is sent as a plain put from its file path and shares the same callback
            // as the video.
            createOSSTask(thumbOssFile, onOSSProgressListener, validPeriod)
        }
    }

    /**
     * This overload always counts two entities. If createBitmapOSSTask returns null for a missing
     * or recycled bitmap, only the video request runs, even though the callback was given a count
     * of 2.
     */
    fun uploadVideo(
        videoPath: String,
        videoThumbBitmap: Bitmap,
        ossListener: OnOSSListener<OSSFileEntity>,
        validPeriod: ValidPeriod
    ) {
        val ossFileList = ArrayList<OSSFileEntity>()
        val ossFile = OSSFileEntity(
            stsConfig.folder,
            videoPath
        )
        val thumbOssFile = OSSFileEntity(
            stsConfig.folder,
            videoThumbBitmap,
            OssFileType.VIDEO_THUMB
        )
        ossFile.startTime = System.currentTimeMillis()
        thumbOssFile.startTime = System.currentTimeMillis()
        ossFileList.add(ossFile)
        ossFileList.add(thumbOssFile)
        ossFiles = ossFileList
        uploadCount = ossFileList.size
        val onOSSProgressListener: OnOSSCallback = OnOSSCallbackImpl(
            uploadCount,
            ossListener,
            stsConfig
        )
        val fileTask: OSSAsyncTask<*>? = uploadOssByMultipart(ossFile, onOSSProgressListener, validPeriod)
        fileTask?.let {
            ossTasks.add(it)
        }
        val thumbTask: OSSAsyncTask<*>? = createBitmapOSSTask(
            thumbOssFile,
            onOSSProgressListener,
            validPeriod
        )
        thumbTask?.let {
            ossTasks.add(it)
        }
    }

    /**
     * 创建OSS上传Task
     */
    private fun createOSSTask(
        entity: OSSFileEntity, listener: OnOSSCallback,
        validPeriod: ValidPeriod
    ): OSSAsyncTask<*>? {
        // Uploads the file at the entity's local path into the configured bucket under its
        // fileKey.
        val put = PutObjectRequest(stsConfig.bucket, entity.fileKey, entity.filePath)
        // For LIMITED validity the object is sent with an x-oss-tagging header carrying the fixed
        // tag string. Any other ValidPeriod sends no extra metadata.
        if (ValidPeriod.LIMITED == validPeriod) {
            val metadata = ObjectMetadata()
            metadata.setHeader("x-oss-tagging", "ExpirationDates=180")
            put.metadata = metadata
        }
        // Byte counts are forwarded together with the entity, so the shared callback can tell
        // which file in the batch they belong to.
        put.progressCallback =
            OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                listener.onProgress(entity, currentSize, totalSize)
            }
        return ossClient?.asyncPutObject(
            put,
            object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    // The SDK may pass a null result, and it is forwarded to the callback as
                    // received.
                    listener.onComplete(result, entity)
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    Log.i("OSSlOG", "onFailure----1111")
                    // The callback learns of the failure first; ossExceptionUpload is then invoked
                    // with a tag naming this method.
                    listener.onFailure(request, entity, clientException, serviceException)
                    ossExceptionUpload(request, clientException, serviceException, "createOSSTask")
                }
            }
        )
    }

    /**
     * 创建Bitmap OSS 上传Task
     */
    private fun createBitmapOSSTask(
        entity: OSSFileEntity, listener: OnOSSCallback,
        validPeriod: ValidPeriod
    ): OSSAsyncTask<*>? {
        // A missing or recycled bitmap cannot be compressed. In that case no request is made and
        // no callback fires for this entity.
        if (entity.bitmap == null || entity.bitmap!!.isRecycled) {
            return null
        }
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality value of 100. The whole encoded image is
        // held in memory as a byte array before the request starts.
        entity.bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val bs = baos.toByteArray()
        val put = PutObjectRequest(stsConfig.bucket, entity.fileKey, bs)
        if (ValidPeriod.LIMITED == validPeriod) {
            val metadata = ObjectMetadata()
            metadata.setHeader("x-oss-tagging", "ExpirationDates=180")
            put.metadata = metadata
        }
        put.progressCallback =
            OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                listener.onProgress(entity, currentSize, totalSize)
            }
        return ossClient?.asyncPutObject(
            put,
            object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    // The bitmap is recycled on both success and failure, so the caller must not
                    // draw or reuse it after handing it to this class.
                    if (entity.bitmap != null && !entity.bitmap!!.isRecycled) {
                        entity.bitmap!!.recycle()
                    }
                    listener.onComplete(result, entity)
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    if (entity.bitmap != null && !entity.bitmap!!.isRecycled) {
                        entity.bitmap!!.recycle()
                    }
                    listener.onFailure(request, entity, clientException, serviceException)
                    ossExceptionUpload(request, clientException, serviceException, "createBitmapOSSTask")
                }
            }
        )
    }

    /**
     * 分批上传
     */
    private fun uploadOssByMultipart(
        entity: OSSFileEntity,
        onOSSProgressListener: OnOSSCallback?, validPeriod: ValidPeriod
    ): OSSAsyncTask<CompleteMultipartUploadResult>? {
        val request =
            MultipartUploadRequest<MultipartUploadRequest<*>>(stsConfig.bucket, entity.fileKey, entity.filePath)
        if (ValidPeriod.LIMITED == validPeriod) {
            val metadata = ObjectMetadata()
            metadata.setHeader("x-oss-tagging", "ExpirationDates=180")
            request.metadata = metadata
        }
        // Files of up to 10 MiB (10485760 bytes) use 1 MiB parts, so a 4 MiB file goes in 4 parts.
        // A larger file is split into about 15 parts: 31457280 bytes / 15 gives 2097152-byte
        // parts.
        if (entity.fileSize in 0..1024 * 1024 * 10) {
            request.partSize = (1024 * 1024 * 1).toLong() // 每片大小1MB
        } else {
            //大文件单独设置上传大小
            request.partSize = entity.fileSize / 15
        }
        Log.i(
            "OSSlOG",
            "video size = " + entity.fileSize + "; request.partSize = " + request.partSize
        )
        // The listener is nullable here, unlike in the put helpers, so every callback below checks
        // it before use.
        request.progressCallback =
            OSSProgressCallback<MultipartUploadRequest<*>> { _, currentSize, totalSize ->
                if (onOSSProgressListener != null) {
                    onOSSProgressListener.onProgress(
                        entity,
                        currentSize,
                        totalSize
                    )
                }
            }
        return ossClient?.asyncMultipartUpload(
            request,
            object :
                OSSCompletedCallback<MultipartUploadRequest<*>?, CompleteMultipartUploadResult?> {
                override fun onSuccess(
                    request: MultipartUploadRequest<*>?,
                    result: CompleteMultipartUploadResult?
                ) {
                    // The callback receives the multipart completion result instead of a
                    // PutObjectResult, so it has to accept both result types.
                    if (onOSSProgressListener != null) {
                        onOSSProgressListener.onComplete(
                            result,
                            entity
                        )
                    }
                }

                override fun onFailure(
                    request: MultipartUploadRequest<*>?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    if (onOSSProgressListener != null) {
                        onOSSProgressListener.onFailure(
                            request,
                            entity,
                            clientException,
                            serviceException
                        )
                    }
                    // Runs even when no listener was supplied, so a failure still reaches
                    // ossExceptionUpload with this method's tag.
                    ossExceptionUpload(
                        request,
                        clientException,
                        serviceException,
                        "uploadOssByMultipart"
                    )
                }
            }
        )
    }

    /**
     * 根据应用区分不同的oss 存储base路径
     */
    private fun getPrefix(context: Application?): String {
        return when (context?.packageName) {
            "com.datatree.abm" -> {
                "resource_android/dt/"
            }
            "com.bravolin.app" -> {
                "resource_android/danchuang/"
            }
            "com.dt.abm" -> {
                "resource_android/abm/"
            }
            else -> {
                "resource_android/module/"
            }
        }
    }

    private fun ossExceptionUpload(
        request: OSSRequest?,
        clientException: ClientException?,
        serviceException: ServiceException?,
        method: String
    ) {
    }

}
