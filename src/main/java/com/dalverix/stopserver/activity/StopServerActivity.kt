/*
 * Shows a web page while the service is stopped, loading the URL held by LibStopServerManager into
 * an X5WebView. Each resume marks the stopped state, but the view, the URL load and the tingFu
 * callback happen only on the first resume that finds a URL. onDestroy tears the web view down,
 * fires kaiFu and clears the stopped flag. The companion functions open the page from a given
 * context or the top activity. They close it either after a delay or after asking the server
 * whether service has come back.
 */
package com.dalverix.stopserver.activity

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dalverix.library.framework.helper.UIStackHelper
import com.dalverix.library.framework.utils.LogUtils
import com.dalverix.library.x5webview.bean.LeftTitleBean
import com.dalverix.library.x5webview.bean.RightTitleBean
import com.dalverix.library.x5webview.jshandler.JsHandlerApi
import com.dalverix.library.x5webview.x5.X5PageListener
import com.dalverix.library.x5webview.x5.X5WebProgress
import com.dalverix.library.x5webview.x5.X5WebView
import com.dalverix.stopserver.LibStopServerManager
import com.dalverix.stopserver.R
import com.dalverix.stopserver.callback.StatusApiCallBack
import com.dalverix.stopserver.mvvm.data.StopServerBean
import com.dalverix.stopserver.mvvm.viewmodel.StopServerVm
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executor

/**
 * 停服页面
 */
class StopServerActivity : AppCompatActivity() {

    private var x5Webview: X5WebView? = null
    private var mStopServerUrl: String? = null
    private var mIsInit: Boolean = false//是否初始化过
    private var vm: StopServerVm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_stopserver_activity_x5)
    }

    override fun onResume() {
        super.onResume()
        // The stopped flag is set on every resume, even when no URL is available and nothing gets
        // built.
        LibStopServerManager.instance!!.updateStopStatus(true)
        mStopServerUrl = LibStopServerManager.instance!!.stopServerUrl
        if (TextUtils.isEmpty(mStopServerUrl)) return

        // mIsInit keeps later resumes from adding a second web view, reloading the page or firing
        // tingFu again.
        if (mIsInit) return

        initView()
        initData()

        //调起停服回调
        if (LibStopServerManager.instance != null && LibStopServerManager.instance!!.callBack != null) {
            LibStopServerManager.instance!!.callBack!!.tingFu()
        }

    }

    fun initView() {
        window.setFormat(PixelFormat.TRANSLUCENT)
        // The web view is created in code and placed in the fl_web container from the layout.
        x5Webview = X5WebView(this, *booleanArrayOf(true))
        findViewById<FrameLayout>(R.id.fl_web)!!.addView(x5Webview)
        registerListener()
    }

    private fun registerListener() {
        x5Webview?.setmOnPageListener(object : X5PageListener {

            override fun onProgressChanged(progress: Int) {
                val webProgress = findViewById<X5WebProgress>(R.id.webProgress)
                webProgress?.setWebProgress(progress)
            }

            override fun onReceivedTitle(title: String) {
                val titleView = findViewById<TextView>(R.id.center_title)
                titleView?.text = title
            }

            override fun onPageStart(url: String) {
                val webProgress = findViewById<X5WebProgress>(R.id.webProgress)
                webProgress?.show()
            }

            override fun onPageFinish(url: String, canGoBack: Boolean, canGoForward: Boolean) {
                val webProgress = findViewById<X5WebProgress>(R.id.webProgress)
                webProgress?.hide()
            }
        })

        x5Webview?.setH5Params(object : JsHandlerApi.IH5ParamsCall {
            override fun resetTitle(title: String) {
                if (!TextUtils.isEmpty(title) && findViewById<TextView>(R.id.center_title) != null) {
                    // The JS bridge may call this off the main thread, so the TextView update is
                    // posted to the main looper.
                    mainExecutor.execute {
                        findViewById<TextView>(R.id.center_title)?.text = title
                    }
                }
            }

            override fun resetTitleLeft(titleBean: LeftTitleBean) {}

            override fun resetTitleRight(rightTitleBeans: MutableList<out RightTitleBean>) {
            }

        })

    }

    private fun initData() {
        mIsInit = true
        val centerTitle = findViewById<TextView>(R.id.center_title)
        centerTitle?.text = "加载中..."

        // onResume has already checked that the URL is non-empty. For example, ".../serverStatus/"
        // becomes ".../serverStatus?from=ABM&device=android", and "...?a=1" becomes
        // "...?a=1&from=ABM&device=android". Only one trailing slash is trimmed.
        var url = LibStopServerManager.instance!!.stopServerUrl!!
        if (url.endsWith("/")) {
            url = url.substring(0, url.length - 1)
        }
        url += if (url.contains("?")) {
            "&from=ABM&device=android"
        } else {
            "?from=ABM&device=android"
        }
        x5Webview!!.loadUrl(url)
    }

    /**
     * 调用停服检测接口用来检测是否恢复服务
     */
    private fun loadConfigApi() {
        // The view model is fetched on the first status check and reused for later checks.
        if (vm == null) {
            vm = ViewModelProvider(this).get(StopServerVm::class.java)
        }
        vm?.doStopServerConfig(object : StatusApiCallBack {
            override fun succ(bean: StopServerBean) {
                // Any code other than this value counts as service restored. The flag is cleared
                // and the page finishes, which leads to onDestroy and kaiFu. A failure is only
                // logged, and the page stays open.
                if (bean.code != 102069999) {
                    LibStopServerManager.instance?.updateStopStatus(false)
                    finish()
                }
            }

            override fun fail() {
                LogUtils.d("STOP_SERVER", "loadConfigApi->fail")
            }
        })
    }

    /**
     * Back only moves through web history. super is not called, so the back key never closes this
     * page.
     */
    override fun onBackPressed() {
        if (x5Webview != null && x5Webview!!.canGoBack()) {
            x5Webview?.goBack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is detached from its container before removeWebView and destroy run.
        findViewById<FrameLayout>(R.id.fl_web)!!.removeAllViews()
        if (x5Webview != null) {
            x5Webview?.removeWebView()
            x5Webview?.destroy()
            x5Webview = null
        }
        //调起开服回调
        if (LibStopServerManager.instance != null && LibStopServerManager.instance?.callBack != null) {
            // kaiFu fires whenever the page is destroyed, whatever caused it to finish.
            LibStopServerManager.instance?.callBack!!.kaiFu()
        }
        LibStopServerManager.instance?.updateStopStatus(false)
    }

    private val mainExecutor = MainExecutor()

    /**
     * Every runnable is posted to a Handler on the main looper, so commands run later on the UI
     * thread, in post order.
     */
    class MainExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    companion object {
        /**
         * 拉起停服页面
         */
        @JvmStatic
        fun executeStartActivity(context: Context? = null, isPush: Boolean) {
            Log.d("STOP_SERVER", "executeStartActivity...")
            // Without a context, the top activity from UIStackHelper is used. If neither exists,
            // nothing is started.
            val tmpActivity = context
                ?: UIStackHelper.getInstance().lastActivity ?: return
            val startIntent = Intent(tmpActivity, StopServerActivity::class.java)
            tmpActivity?.startActivity(startIntent)
        }

        /**
         * 结束停服页面
         * param isPush：是否需要推送通知的方式结束当前停服页面回到应用的真实页面
         */
        @JvmStatic
        fun executeFinishActivity(isPush: Boolean) {
            Log.d("STOP_SERVER", "executeFinishActivity...isPush = $isPush")
            val activity = UIStackHelper.getInstance().lastActivity
            // The call does nothing unless the top activity is this page.
            if (activity is StopServerActivity) {
                if (isPush) {
                    // With isPush, the page finishes 3500 ms later on the Timer's thread. The
                    // timer cancels itself inside run, so its thread ends afterwards.
                    val timer = Timer()
                    timer.schedule(
                        object : TimerTask() {
                            override fun run() {
                                activity.finish()
                                timer.cancel()
                            }
                        },
                        3500
                    )
                } else {
                    // Without isPush, a page still marked stopped asks the server first and closes
                    // only once service is confirmed. Otherwise it closes at once.
                    if (LibStopServerManager.instance!!.isStopStatus) {
                        activity.loadConfigApi()
                    } else {
                        activity.finish()
                    }
                }
            }
        }
    }
}
