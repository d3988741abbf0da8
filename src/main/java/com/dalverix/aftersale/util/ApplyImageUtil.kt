/*
 * Compresses a batch of image paths with Luban into a cache subfolder and reports the output paths
 * once, through OnApplyImageCompressListener. A shared counter is bumped by both the success and
 * the error callback. The listener fires when that counter reaches the input size, so the result
 * list holds only successful outputs, in callback order.
 */
package com.dalverix.aftersale.util

import android.content.Context
import android.text.TextUtils
import com.bravolin.luban.Luban
import com.bravolin.luban.OnCompressListener
import com.dalverix.library.framework.utils.CommonUtil
import java.io.File
import java.util.Locale

class ApplyImageUtil {
    companion object {
        /**
         * Both callbacks return early without counting once the page tied to context is finished,
         * so the listener is then never called.
         */
        fun loadCompressPath(context: Context, data: List<String>, listener: OnApplyImageCompressListener) {
            val size = data.size
            val afterData: ArrayList<String> = ArrayList()
            var i = 0
            Luban.with(context)
                .load(data) // 传人要压缩的图片
                .ignoreBy(1536) // 忽略不压缩图片的大小 单位为kb
                .setFocusAlpha(true) // 设置压缩后的图片是否保留透明通道
                .setTargetDir(FileUtil.getCacheDirectory(context, "zipImage"))
                .filter { path: String? ->
                    !(TextUtils.isEmpty(path) || path!!.lowercase(
                        Locale.ROOT
                    ).endsWith(".gif"))
                }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {}
                    override fun onSuccess(file: File) {
                        if (CommonUtil.pageIsFinished(context)) {
                            return
                        }
                        i += 1
                        afterData.add(file.absolutePath)
                        if (i == size) {
                            listener.onCompressResult(afterData)
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (CommonUtil.pageIsFinished(context)) {
                            return
                        }
                        i += 1
                        if (i == size) {
                            listener.onCompressResult(afterData)
                        }
                    }
                }).launch()
        }
    }
}
