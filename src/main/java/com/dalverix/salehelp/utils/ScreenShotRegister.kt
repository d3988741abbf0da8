/*
 * Watches for new screenshots and, when one is taken while the top activity is visible and the app
 * is not the overseas product, shows a small popup previewing it with share and feedback actions.
 * The singleton from instance holds the listener manager, the popup, the activity it was shown
 * over and the screenshot path. startListen must run first, and it wires the listener only once
 * the media-read permission is granted. A screenshot callback stores the activity and path, then
 * onClick reads them to either open the share dialog or route to the feedback page, and each
 * action records a tracking event.
 */
package com.dalverix.salehelp.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import com.dalverix.buriedpoint.agent.BuriedPointAgent
import com.dalverix.buriedpoint.constants.EventEnum
import com.dalverix.buriedpoint.constants.PageEnum
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct
import com.dalverix.library.framework.helper.UIStackHelper
import com.dalverix.library.framework.toast.DCToastUtils
import com.dalverix.library.framework.utils.CommonUtil
import com.dalverix.library.permission.DCPermissionUtil
import com.dalverix.salehelp.R
import com.dalverix.salehelp.ui.dialog.ScreenDialogShare
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import me.jessyan.autosize.utils.ScreenUtils

/**
 * APP 注册截屏监听Util
 */
class ScreenShotRegister private constructor() : View.OnClickListener {
    /**
     * Created by startListen and replaced on each call that passes the permission check.
     */
    private var mManager: ScreenShotListenManager? = null
    /**
     * Bound to the main looper, so the delayed dismiss always runs on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Kept so a screenshot that arrives while the preview is up is not shown again, and so
     * dismissPop can close it.
     */
    private var mPopWnd: PopupWindow? = null
    /**
     * Together with imagePath, set by every screenshot callback even while the popup is already
     * showing, so share and feedback act on the latest screenshot.
     */
    private var lastActivity: Activity? = null
    private var screenDialogShare: ScreenDialogShare? = null
    private var builder: WXManager.Builder? = null
    private var imagePath: String? = null

    companion object {

        /**
         * Volatile so the unsynchronized first null check sees a fully constructed instance.
         */
        @Volatile
        private var sInstance: ScreenShotRegister? = null

        /**
         * Double-checked locking: the lock is taken only while no instance exists, and the second
         * check inside it stops two threads from both constructing one.
         */
        val instance: ScreenShotRegister
            get() {
                if (sInstance == null) {
                    synchronized(ScreenShotRegister::class.java) {
                        if (sInstance == null) {
                            sInstance = ScreenShotRegister()
                        }
                    }
                }
                return sInstance as ScreenShotRegister
            }
    }

    /**
     * 开始监听
     */
    fun startListen(context: Context): ScreenShotListenManager? {
        // When the permission check fails, no new manager is made and whatever mManager already
        // holds is returned. An exception during setup is printed and null is returned.
        try {
            // 权限校验
            if (DCPermissionUtil.checkPermission(context, generatePermissions())) {

                mManager = ScreenShotListenManager.newInstance(
                        context)
                // The callback looks up the top activity at the moment of capture. It skips the
                // popup when there is no activity, when the activity's decor view is not visible,
                // or when the current product is overseas.
                mManager?.setListener { path ->
                    val lastActivity = UIStackHelper.getInstance().lastActivity
                    if (lastActivity != null && lastActivity.window.decorView.visibility == View.VISIBLE && !ACGAppProduct.current().isOverseas) {
                        showScreenShot(lastActivity, path!!)
                    }
                }
                mManager?.startListen()
            }
            return mManager
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * From Android 13 (TIRAMISU) image reads need READ_MEDIA_IMAGES. Older versions use
     * READ_EXTERNAL_STORAGE.
     */
    private fun generatePermissions(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }


    private fun showScreenShot(lastActivity: Activity, path: String) {
        this.lastActivity = lastActivity
        imagePath = path
        if (mPopWnd != null && mPopWnd!!.isShowing) {
            return
        }
        //页面未结束
        if (!CommonUtil.pageIsFinished(lastActivity)) {
            val context: Context = lastActivity
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.module_salehelp_pop_screenshot, null)
            // The popup is focusable (last argument true) and sized to its content. Both buttons
            // are handled by this class's onClick.
            mPopWnd = PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                true)
            val imageView = contentView.findViewById<ImageView>(R.id.iv_screenshot)
            val llShare = contentView.findViewById<LinearLayout>(R.id.ll_screenshot_share)
            val rlFeedback = contentView.findViewById<RelativeLayout>(R.id.rl_screenshot_feedback)
            llShare.setOnClickListener(this)
            rlFeedback.setOnClickListener(this)
            // Glide is tied to the activity so the load follows its lifecycle. The placeholder
            // image also stands in when loading fails.
            Glide.with(lastActivity)
                .load(path)
                .apply(
                    RequestOptions().error(R.drawable.icon_default_placeholder)
                        .placeholder(R.drawable.icon_default_placeholder)
                )
                .into(imageView)
            val width = ScreenUtils.getScreenSize(context)[0]
            mPopWnd?.isOutsideTouchable = false
            mPopWnd?.isTouchable = true
            try {
                // The popup is shown only when the decor view is attached to a window. Any
                // exception from showing it is printed and swallowed.
                if (lastActivity.window.decorView.isAttachedToWindow) {
                    mPopWnd?.showAtLocation(lastActivity.window.decorView, Gravity.CENTER,
                        width, 0)
                    // 5秒后自动关闭
                    mHandler.removeCallbacksAndMessages(null)
                    // Pending dismisses are cleared first, so a timer left over from an earlier
                    // popup closed by a button cannot shorten the new one's delay.
                    mHandler.postDelayed({ dismissPop() }, 5000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Does nothing when no popup exists or it is already closed.
     */
    private fun dismissPop() {
        if (mPopWnd != null && mPopWnd!!.isShowing) {
            mPopWnd!!.dismiss()
        }
    }

    /**
     * Share closes the popup and opens the dialog even if state is missing, leaving
     * showShareDialog to toast. Feedback does nothing unless both the activity and the path are
     * present.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.ll_screenshot_share) {
            dismissPop()
            showShareDialog()
            BuriedPointAgent.onEvent(EventEnum.DC_9, PageEnum.CAPTURE)
        } else if (v.id == R.id.rl_screenshot_feedback) {
            if (lastActivity != null && !TextUtils.isEmpty(imagePath)) {
                dismissPop()
                val bundle = Bundle()
                // The path is passed under the key "imagePath" inside a bundle named "bundle", so
                // the feedback route must read it from there.
                bundle.putString("imagePath", imagePath)
                //跳转意见反馈
                ARouter.getInstance().build("/helpCenter/feedback").withBundle("bundle", bundle).navigation()
                BuriedPointAgent.onEvent(EventEnum.DC_244, PageEnum.CAPTURE)
            }
        }
    }

    /**
     * The dialog's callback reports a type. Types 0 and 1 each set a different WX type, then share
     * the image, close the dialog and log their own event. Other types do nothing.
     */
    private fun showShareDialog() {
        if (lastActivity == null || TextUtils.isEmpty(imagePath)) {
            DCToastUtils.show("截屏图片丢失，无法分享")
            return
        }
        screenDialogShare =
            ScreenDialogShare(lastActivity!!) { view: View?, type: Int ->
                builder = WXManager.getInstance().builder().setImagePath(imagePath)
                    .setShareType(4099)
                when (type) {
                    0 -> {
                        builder!!.setWXType(4353)
                        builder!!.share()
                        screenDialogShare?.dismiss()
                        BuriedPointAgent.onEvent(EventEnum.DC_11, PageEnum.CAPTURE)
                    }

                    1 -> {
                        builder!!.setWXType(4352)
                        builder!!.share()
                        screenDialogShare?.dismiss()
                        BuriedPointAgent.onEvent(EventEnum.DC_12, PageEnum.CAPTURE)
                    }
                    else -> {}
                }
            }
        screenDialogShare?.show()
    }


}
