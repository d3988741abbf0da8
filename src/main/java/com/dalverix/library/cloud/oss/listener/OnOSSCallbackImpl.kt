/*
 * Gathers per-file callbacks from a batch of uploadCount files into one overall percentage and one
 * final report. Progress updates store each file's ratio in a map keyed by file key, and are
 * passed on roughly every 200 ms. Success and failure both stamp the entity, add it to its list
 * and bump a shared atomic counter. When that counter reaches uploadCount, the listener receives
 * both lists.
 */
package com.dalverix.library.cloud.oss.listener

import android.util.Log
import com.dalverix.library.cloud.bean.STSConfig
import com.dalverix.library.cloud.oss.model.OSSFileEntity
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.OSSResult
import java.util.concurrent.atomic.AtomicInteger

/**
 * @Description: 返回结果监听
 */
class OnOSSCallbackImpl(
    private val uploadCount: Int,
    private val ossListener: OnOSSListener<OSSFileEntity>,
    private val stsConfig: STSConfig
) : OnOSSCallback {
    /**
     * Holds the latest entity per fileKey; files that have not reported progress yet count as zero
     * in the total.
     */
    private val ossFileMap: HashMap<String, OSSFileEntity> = HashMap()
    private val completeFile: ArrayList<OSSFileEntity> = ArrayList()
    private val errFile: ArrayList<OSSFileEntity> = ArrayList()
    var finishCountBack = 0
    var time = System.currentTimeMillis()
    private val finishCount = AtomicInteger(0)
    override fun onProgress(entity: OSSFileEntity, currentSize: Long, totalSize: Long) {
        val progress = currentSize / (1.0f * totalSize)

        val nowTime = System.currentTimeMillis()
        // Sends at most one report per 200 ms, but always lets a finished file through, since a
        // progress of 1.0 truncates to 1.
        if (nowTime - time > 200 || progress.toInt() == 1) {
            time = nowTime
            entity.progress = progress
            synchronized(this) { ossFileMap[entity.fileKey] = entity }
            ossListener.onProgress(getUploadProgress(ossFileMap,uploadCount))
        }
    }


    override fun onComplete(result: OSSResult?, entity: OSSFileEntity) {
        finishCountBack++
        entity.fileUrl = stsConfig.bucketDomain + entity.fileKey
        entity.endTime = System.currentTimeMillis()
        synchronized(this) { completeFile.add(entity) }
        Log.d("素材发布", "完成数：非原子操作 = ${finishCountBack}" + ">>>原子操作 = $finishCount")
        // Successes and failures are counted together; the final report goes out when their sum
        // reaches uploadCount.
        if (finishCount.incrementAndGet() == uploadCount) {
            ossListener.onComplete(completeFile, errFile)
        }
    }

    override fun onFailure(
        request: OSSRequest?,
        entity: OSSFileEntity,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        finishCountBack++
        Log.i("OSSlOG","onFailure----2222")
        clientException?.message?.let {
            entity.exceptionMsg = it
        }
        // Runs after the client message, so a service message wins when both are present.
        serviceException?.message?.let {
            entity.exceptionMsg = it
        }
        entity.endTime = System.currentTimeMillis()
        synchronized(this) { errFile.add(entity) }
        Log.d("素材发布", "完成数：非原子操作 = ${finishCountBack}" + ">>>原子操作 = $finishCount")
        if (finishCount.incrementAndGet() == uploadCount) {
            Log.i("OSSlOG","onFailure----3333")
            ossListener.onComplete(completeFile, errFile)
        }
    }

    @Synchronized
    private fun <T : OSSFileEntity> getUploadProgress(
        ossFileMap: HashMap<String, T>,
        uploadCount: Int
    ): Int {
        var currentProgress = 0.0f
        for ((_, fileEntity) in ossFileMap) {
            currentProgress += fileEntity.progress
        }
        // Averages the ratios over the whole batch: for example, three files at 1.0, 0.5 and
        // unreported give 1.5 / 3 * 100 = 50.
        return ((currentProgress / (1.0f * uploadCount)) * 100).toInt()
    }
}
