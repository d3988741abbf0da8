/*
 * Uploads batches of local files to an OSS bucket through the client held by OSSManager: a list of
 * images, or a video plus its cover given as a path or a Bitmap. Each public upload method first
 * calls cancel() to stop the previous batch and free its bitmaps, then builds OSSFileEntity
 * objects, stores them in ossFiles, and wraps the caller's listener in one OnOSSCallbackImpl sized
 * to the batch. Images and covers go up as single put requests and the video as a multipart
 * upload, and the returned tasks are kept in ossTasks so the next call can cancel them. Failures
 * go to the listener and are logged through AliLogStore. Because there is one shared instance,
 * starting any upload ends whatever batch was still running.
 */
package com.dalverix.library.oss

import android.graphics.Bitmap
import com.dalverix.library.logcollect.plate_cloud.AliLogStore
import com.dalverix.library.oss.listener.OnOSSCallback
import com.dalverix.library.oss.listener.OnOSSCallbackImpl
import com.dalverix.library.oss.listener.OnOSSListener
import com.dalverix.library.oss.model.FileType
import com.dalverix.library.oss.model.OSSFileEntity
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.HashMap

/**
 * @Description: 循环上传
 */
class OSSCycleManager private constructor() {
    /**
     * Tasks of the current batch, read only by cancel(); a task is added only when the client
     * returned one, so nulls are never stored.
     */
    private var ossTasks: ArrayList<OSSAsyncTask<*>> = ArrayList()
    /**
     * Entities of the current batch, kept so cancel() can recycle any cover bitmap still held when
     * a new batch replaces it.
     */
    private var ossFiles: ArrayList<OSSFileEntity> = ArrayList()
    private var uploadCount = 0 // 增加计数器，判断oss单次上传回调

    /**
     * 描述：上传图片
     * @param  imgPathList 图片路径集合
     * @param ossListener 注册监听
     * @param objectMetadata key信息
     */
    fun uploadFile(imgPathList: ArrayList<String>, ossListener: OnOSSListener<OSSFileEntity>, vararg objectMetadata: ObjectMetadata) {
        // Stops and clears the previous batch before anything new is built, so ossTasks and
        // ossFiles only ever describe one batch.
        cancel()
        val list = ArrayList<OSSFileEntity>()
        val cal = Calendar.getInstance()
        // Date part of the key, built without zero padding; Calendar months start at 0, hence the
        // +1, so month index 0 appends "1" and index 10 appends "11".
        val key =
            (cal[Calendar.YEAR].toString()
                .plus((cal[Calendar.MONTH] + 1).toString()
                    .plus(cal[Calendar.DATE].toString())))
        for (path in imgPathList) {
            // Every path gets the same key, the app prefix followed by the date part; with a null
            // OSSManager.instance the StringBuilder appends the text "null" instead of a prefix.
            val fileKey = StringBuilder().append(OSSManager.instance?.appPrefix).append(key).toString()
            list.add(OSSFileEntity(fileKey, path))
        }
        ossFiles = list
        // Taken from the list just built, so an empty imgPathList gives 0 and starts no task.
        uploadCount = ossFiles.size
        // One callback object is shared by every task in the batch and is told how many files it
        // covers.
        val ossCallback = OnOSSCallbackImpl(uploadCount, ossListener)
        for (model in ossFiles) {
            // Only the first metadata element is ever applied; further elements are ignored.
            createOSSTask(model, ossCallback, *objectMetadata)?.let { ossTasks.add(it) }
        }
    }

    /**
     * 描述：上传视频
     * @param videoPath 视频路径
     * @param videoThumbPath 视频封面路径
     * @param ossListener 注册监听
     * @param objectMetadata key信息
     */
    fun uploadVideo(videoPath: String, videoThumbPath: String, ossListener: OnOSSListener<OSSFileEntity>, vararg objectMetadata: ObjectMetadata) {
        cancel()
        val list = ArrayList<OSSFileEntity>()
        val cal = Calendar.getInstance()
        val key = (cal[Calendar.YEAR].toString().plus((cal[Calendar.MONTH] + 1).toString().plus(cal[Calendar.DATE].toString())))
        val videoModel = OSSFileEntity(StringBuilder().append(OSSManager.instance?.appPrefix).append(key).toString(), videoPath)
        // The cover shares the video's key and is marked VIDEO_THUMB so the two entities can be
        // told apart in callbacks.
        val videoThumbModel = OSSFileEntity(StringBuilder().append(OSSManager.instance?.appPrefix).append(key).toString(), videoThumbPath, FileType.VIDEO_THUMB)
        list.add(videoModel)
        list.add(videoThumbModel)
        ossFiles = list
        uploadCount = ossFiles.size
        val ossCallback = OnOSSCallbackImpl(uploadCount, ossListener)
        // The video goes through multipart upload while the cover uses a plain put; both report to
        // the same callback.
        uploadOssByMultipart(videoModel, ossCallback, *objectMetadata)?.let { ossTasks.add(it) }
        createOSSTask(videoThumbModel, ossCallback, *objectMetadata)?.let { ossTasks.add(it) }
    }

    /**
     * 描述：上传视频
     * @param videoPath 视频路径
     * @param videoThumbBitmap 视频封面Bitmap
     * @param ossListener 注册监听
     */
    fun uploadVideo(videoPath: String, videoThumbBitmap: Bitmap, ossListener: OnOSSListener<OSSFileEntity>, vararg objectMetadata: ObjectMetadata) {
        cancel()
        val list = ArrayList<OSSFileEntity>()
        val cal = Calendar.getInstance()
        val key = (cal[Calendar.YEAR].toString().plus((cal[Calendar.MONTH] + 1).toString().plus(cal[Calendar.DATE].toString())))
        val videoModel = OSSFileEntity(StringBuilder().append(OSSManager.instance?.appPrefix).append(key).toString(), videoPath)
        // Holds the Bitmap itself instead of a path; it is recycled once its upload ends or when
        // cancel() runs.
        val videoThumbModel = OSSFileEntity(StringBuilder().append(OSSManager.instance?.appPrefix).append(key).toString(), videoThumbBitmap, FileType.VIDEO_THUMB)
        list.add(videoModel)
        list.add(videoThumbModel)
        ossFiles = list
        uploadCount = ossFiles.size
        val ossCallback = OnOSSCallbackImpl(uploadCount, ossListener)
        uploadOssByMultipart(videoModel, ossCallback, *objectMetadata)?.let { ossTasks.add(it) }
        // Gives null when the bitmap is missing or already recycled, and then no cover task is
        // added.
        createBitmapOSSTask(videoThumbModel, ossCallback, *objectMetadata)?.let { ossTasks.add(it) }
    }

    /**
     * 描述：上传oss
     * @param model oss上传的对象
     * @param listener 监听
     */
    private fun createOSSTask(model: OSSFileEntity, listener: OnOSSCallback, vararg objectMetadata: ObjectMetadata): OSSAsyncTask<PutObjectResult>? {
        var task: OSSAsyncTask<PutObjectResult>? = null
        val request = PutObjectRequest(OSSManager.instance?.bucketName, model.fileKey, model.filePath)
        if (objectMetadata.isNotEmpty()) {
            request.metadata = objectMetadata[0]
        }
        // Progress is forwarded with the entity so a batch listener can tell which file the byte
        // counts belong to.
        request.progressCallback = OSSProgressCallback { request, currentSize, totalSize -> listener.onProgress(model, currentSize, totalSize) }
        // Yields null without starting anything when OSSManager.instance or its client is null.
        task = OSSManager.instance?.getOssClient()?.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                listener.onComplete(result, model)
            }

            override fun onFailure(request: PutObjectRequest, clientException: ClientException, serviceException: ServiceException) {
                listener.onFailure(request, model, clientException, serviceException)
                // The listener hears of the failure before it is logged.
                ossExceptionUpload(request, clientException, serviceException, "createOSSTask")
            }
        })
        return task
    }

    /**
     * 描述：上传bitmap
     * @param model oss上传的对象
     * @param listener 监听
     */
    private fun createBitmapOSSTask(model: OSSFileEntity, listener: OnOSSCallback, vararg objectMetadata: ObjectMetadata): OSSAsyncTask<PutObjectResult>? {
        var task: OSSAsyncTask<PutObjectResult>? = null
        // Both checks are needed because compressing a recycled Bitmap throws.
        if (model.bitmap != null && model.bitmap?.isRecycled == false) {
            //bitmap转成byte
            val baos = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 100 does not change the bytes; the whole
            // encoded image is held in memory.
            model.bitmap?.compress(Bitmap.CompressFormat.PNG, 100, baos) //压缩位数
            val datas = baos.toByteArray()
            //构造上传请求
            val request = PutObjectRequest(OSSManager.instance?.bucketName, model.fileKey, datas)
            if (objectMetadata.isNotEmpty()) {
                request.metadata = objectMetadata[0]
            }
            request.progressCallback =
                OSSProgressCallback { request, currentSize, totalSize -> listener.onProgress(model, currentSize, totalSize) }
            task = OSSManager.instance?.getOssClient()?.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    // The bitmap is recycled before the listener runs, so listeners cannot use
                    // model.bitmap; the isRecycled check keeps a later cancel() from recycling it
                    // twice.
                    if (model.bitmap != null && model.bitmap?.isRecycled == false) {
                        model.bitmap?.recycle()
                    }
                    listener.onComplete(result, model)
                }

                override fun onFailure(request: PutObjectRequest, clientException: ClientException, serviceException: ServiceException) {
                    if (model.bitmap != null && model.bitmap?.isRecycled == false) {
                        model.bitmap?.recycle()
                    }
                    listener.onFailure(request, model, clientException, serviceException)
                    ossExceptionUpload(request, clientException, serviceException, "createBitmapOSSTask")
                }
            })
        }
        return task
    }

    /**
     * 描述：上传到OSS
     * @param model oss上传的对象
     * @param onOSSProgressListener 监听
     */
    private fun uploadOssByMultipart(
        model: OSSFileEntity, onOSSProgressListener: OnOSSCallback?, vararg objectMetadata: ObjectMetadata
    ): OSSAsyncTask<CompleteMultipartUploadResult>? {
        var task: OSSAsyncTask<CompleteMultipartUploadResult>? = null
        val multipartUploadRequest = MultipartUploadRequest<MultipartUploadRequest<*>>(OSSManager.instance?.bucketName, model.fileKey, model.filePath)
        if (objectMetadata.isNotEmpty()) {
            multipartUploadRequest.metadata = objectMetadata[0]
        }
        // A 5.5 MB video, for example, goes up as 6 parts, the last one 0.5 MB.
        multipartUploadRequest.partSize = 1024 * 1024 //分片上传片段大小1MB
        multipartUploadRequest.progressCallback =
            OSSProgressCallback { request, currentSize, totalSize -> onOSSProgressListener?.onProgress(model, currentSize, totalSize) }
        task = OSSManager.instance?.getOssClient()?.asyncMultipartUpload(multipartUploadRequest, object : OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult> {
            override fun onSuccess(request: MultipartUploadRequest<*>, result: CompleteMultipartUploadResult) {
                onOSSProgressListener?.onComplete(result, model)
            }

            override fun onFailure(request: MultipartUploadRequest<*>, clientException: ClientException, serviceException: ServiceException) {
                onOSSProgressListener?.onFailure(request, model, clientException, serviceException)
                ossExceptionUpload(request, clientException, serviceException, "uploadOssByMultipart")
            }
        })
        return task
    }

    /**
     * 清楚缓存
     */
    private fun cancel() {
        if (ossTasks.isNotEmpty()) {
            for (task in ossTasks) {
                // A task is skipped only when it is both canceled and completed; every other task
                // gets cancel(), even one that already finished.
                if (task.isCanceled && task.isCompleted) {
                    continue
                }
                task.cancel()
            }
        }
        // Frees cover bitmaps whose upload has not yet recycled them, since the entities are
        // dropped next.
        for (mo in ossFiles) {
            if (mo.bitmap != null && mo.bitmap?.isRecycled == false) {
                mo.bitmap?.recycle()
            }
        }
        ossFiles.clear()
        ossTasks.clear()
    }

    private fun ossExceptionUpload(request: OSSRequest, clientException: ClientException, serviceException: ServiceException, realMethod: String) {
        try {
            val builder = AliLogStore.Builder()
            builder.setLogType("business-native")
            // When both exceptions carry a message, the service values are set last and replace
            // the client message and keyword.
            if (clientException.message != null) {
                builder.setErrorMsg(clientException.message)
                builder.setKeyword("OSS ClientException")
            }
            if (serviceException.message != null) {
                builder.setErrorMsg(serviceException.message)
                builder.setHttpCode(serviceException.statusCode.toString())
                builder.setErrorCode(serviceException.errorCode)
                builder.setKeyword("OSS ServiceException")
            }
            val other = HashMap<String, String>()
            // Only the two request types built in this class add path, key and bucket to the extra
            // fields.
            if (request is PutObjectRequest) {
                other["uploadFilePath"] = request.uploadFilePath
                other["objectKey"] = request.objectKey
                other["bucketName"] = request.bucketName
            }
            if (request is MultipartUploadRequest<*>) {
                other["uploadFilePath"] = request.uploadFilePath
                other["objectKey"] = request.objectKey
                other["bucketName"] = request.bucketName
            }

            builder.setOther(other)
            builder.setMethod(realMethod)
            // The host is a fixed value, not read from the request or from OSSManager.
            builder.setRequestHost("https://img.example")
            builder.build().e()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The holder object creates the single instance once; every caller shares its task and
         * file lists.
         */
        val instance = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = OSSCycleManager()
    }
}
