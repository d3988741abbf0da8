/*
 * Inspects every HTTP response body without consuming it and drives StopServerActivity from the
 * code it carries. The body is parsed as a BaseRespEntity. A code equal to STOP_SERVER_CODE starts
 * the activity, unless the URL is the app-start or version-config endpoint. Any other parsed code
 * asks the activity to finish. The response is always returned unchanged, and parse or charset
 * errors are only printed.
 */
package com.dalverix.stopserver.intercept

import com.dalverix.library.framework.utils.GsonUtil
import com.dalverix.library.framework.utils.LogUtils
import com.dalverix.library.network.base.entity.BaseRespEntity
import com.dalverix.stopserver.activity.StopServerActivity
import com.dalverix.stopserver.constants.StopServerConstants
import com.google.gson.JsonSyntaxException

import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class CodeInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
//        拦截请求
        val request = chain.request()
//        拦截响应
        val response: Response = chain.proceed(request)
//        拦截响应体
        val body: ResponseBody? = response.body
//        以String形式获取body内容
        var content = ""
        if (body != null) {
            val source = body.source()
            // Buffers the whole body in memory so the buffer holds the complete content before it
            // is read.
            source.request(Long.MAX_VALUE)
            try {
                source.buffer.use { buffer ->
                    var charset = Charset.forName("UTF-8")
//                    通过响应头获取媒体类型
                    val contentType = body.contentType()
                    if (contentType != null) {
                        // Uses the charset declared in Content-Type, falling back to UTF-8 when
                        // none is given.
                        charset = contentType.charset(charset)
                    }
                    // Reads from a copy so the original buffer keeps its bytes and later readers
                    // of the response still get the full body.
                    val mBufferClone = buffer.clone()
//                    以String形式获取body
                    content = mBufferClone.readString(charset!!)
                    val baseRespEntity = GsonUtil.gsonToBean(content, BaseRespEntity::class.java)
                    baseRespEntity?.run {
                        val code = baseRespEntity.code
                        LogUtils.d(TAG, "code = $code>>>url = ${request.url}")
                        if (code == StopServerConstants.STOP_SERVER_CODE) {
                            val url = request.url.toString()
                            // These two endpoints never open the stop-server screen, even when
                            // they return the stop code.
                            if (!url.contains("api/ucenter/appStart")
                                && !url.contains("v2j/getVersionConfig") //新版本更新接口
                            ) {
                                StopServerActivity.executeStartActivity(null, false)
                            }
                        } else {
                            // Runs for any parsed code other than the stop code, so a normal
                            // response dismisses the screen.
                            StopServerActivity.executeFinishActivity(false)
                        }
                    }
                }
            } catch (e: UnsupportedCharsetException) {
                e.printStackTrace()
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return response
    }

    companion object {
        private const val TAG = "CodeInterceptor"
    }

}
