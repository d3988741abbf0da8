/*
 * Shows a series of home-screen dialogs one after another, in the order their types were added to
 * the Builder. load numbers each queued Type and hands it to the presenter. onChainResult collects
 * the answered types into mShowChainData, keeps them sorted by that number, and starts showing
 * once as many have arrived as were queued. showChainType takes the head of that list and either
 * shows the matching dialog or skips it; each dialog's close, cancel or dismiss callback calls
 * showChainType again to move on. When the list runs dry, types marked isOnlyOnce are dropped from
 * the builder's list and mIsRunning is cleared, so a later load runs only the remaining types.
 */
package com.bravolin.app.pack_age.utils

import android.content.Context
import android.content.DialogInterface
import android.os.AsyncTask
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.bravolin.app.R
import com.bravolin.app.pack_age.app.VtnApplicationLike
import com.bravolin.app.pack_age.business.RouterUtils
import com.bravolin.app.pack_age.entity.HomeIntegralResponse
import com.bravolin.app.pack_age.entity.ProcessEntity
import com.bravolin.app.pack_age.entity.UpgradeBlackPlusUpgradeEntity
import com.bravolin.app.pack_age.entity.UpgradeRemindInfo
import com.bravolin.app.pack_age.entity.VTNSeaNewUserCouponPopInfo
import com.bravolin.app.pack_age.entity.VersionBean
import com.bravolin.app.pack_age.entity.splash.PolicyUpgradeVersionBean
import com.bravolin.app.pack_age.entity.splash.ResourcesContentBean
import com.bravolin.app.pack_age.listener.OnPolicyCallBackListener
import com.bravolin.app.pack_age.mvp.p.AppHomeProcessStackPresenter
import com.bravolin.app.pack_age.mvp.v.HomeProcessStackView
import com.bravolin.app.pack_age.policy.PolicyPresenter
import com.bravolin.app.pack_age.policy.UpgradePolicyHelper
import com.bravolin.app.pack_age.views.dialog.SDDialogAdvertise
import com.bravolin.app.pack_age.widget.GuideUserUpgradeBlackPlusDialog
import com.bravolin.app.pack_age.widget.HomeUserUpgradeDialog
import com.bravolin.app.pack_age.widget.UpgradePinkCardDialog
import com.bravolin.app.pack_age.widget.VTNHomeIntegralDialog
import com.dalverix.base.constant.EnumEventTag
import com.dalverix.buriedpoint.agent.BuriedPointAgent
import com.dalverix.buriedpoint.constants.EventEnum
import com.dalverix.buriedpoint.constants.ExposureEnum
import com.dalverix.buriedpoint.constants.PageEnum
import com.dalverix.library.datacenter.febase.DataCenterManager
import com.dalverix.library.framework.toast.DCToastUtils
import com.dalverix.library.framework.utils.NotificationPermissionUtil
import com.dalverix.library.router.CRouterHelper
import com.dalverix.library.router.provider.IVTNMultipleIntentProvider
import com.blankj.utilcode.util.AppUtils
import com.dc.cache.SPFactory
import com.sunday.eventbus.SDEventManager
import com.elbevik.widget.dialog.VTNNotificationDialog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * @Description dialog链式展示管理类
 */
class APPHomeDialogChainManager private constructor(p: Params) : HomeProcessStackView, DialogInterface.OnCancelListener {
    
    /**
     * Holds the context and the builder's list of types; clipDialogChainData shrinks that list in
     * place, so later load calls see fewer types.
     */
    private var mParams: Params = p
    /**
     * The presenter gets this manager as its view, so its toasts, disposables and trial or upgrade
     * results come back through the overrides below.
     */
    private val mPresenter: AppHomeProcessStackPresenter = AppHomeProcessStackPresenter(this)
    /**
     * True from load until showChainType finds the queue empty; while set, further load calls do
     * nothing, so one chain cannot be started twice.
     */
    private var mIsRunning: Boolean = false
    /**
     * Collects the presenter's subscriptions through bindDisposable so destroy can cancel them all
     * at once.
     */
    private var mCompositeDisposable: CompositeDisposable? = CompositeDisposable()
    /**
     * Types waiting to be shown, kept in ascending index order; showChainType removes each one as
     * it is taken.
     */
    private var mShowChainData: MutableList<Type> = ArrayList()

    /**
     * 方法说明：开始加载
     */
    fun load() {
        // Guards against restarting while an earlier chain is still being shown.
        if (!mIsRunning) {
            mIsRunning = true
            var i = 0
            for (type in mParams.chainData) {
                // The index records the type's position in the builder list; onChainResult sorts
                // by it so dialogs appear in that order whatever order the results come back in.
                type.index = i
                mPresenter.actionShow(type)
                i++
            }
        }
    }

    /**
     * 方法说明：释放回收所有资源
     */
    fun destroy() {
        mCompositeDisposable?.let {
            // After dispose the field is set to null, so a second destroy call does nothing and
            // later bindDisposable calls are skipped by the safe call.
            it.dispose()
            mCompositeDisposable = null
        }

    }

    fun resetFirstLoginCouponHandledState() {
        mPresenter.resetFirstLoginCouponHandledState()
    }
    
    override fun showToast(toast: String?) {
        if (!TextUtils.isEmpty(toast)) {
            DCToastUtils.show(toast)
        }
    }

    /**
     * Assembles the show queue. Example with three queued types whose results arrive as index 2,
     * 0, 1: index 2 on an empty list is appended giving [2]; index 0 is less than size 1, so it is
     * inserted at 0 giving [0,2]; index 1 is less than size 2, so it is inserted at 1 giving
     * [0,1,2]. The size now equals 3, so the type with index 0 is shown.
     */
    override fun onChainResult(type: Type?) {
        type?.run {
            // An index past the current end cannot be used as an insert position, so such types
            // are appended and put in place by the sort below.
            if (index >= mShowChainData.size) {
                mShowChainData.add(this)
            } else {
                mShowChainData.add(index, this)
            }

            if (mShowChainData.size > 1) {
                mShowChainData.sortBy { it.index }
            }

            // Nothing is shown until every queued type has reported, so the first dialog always
            // belongs to the lowest index.
            if (mShowChainData.size == mParams.chainData.size) {
                showChainType(mShowChainData[0])
            }
        }
    }

    /**
     * 方法说明：剔除弹窗链数据中 只展示一次的弹窗
     */
    private fun clipDialogChainData() {
        // Uses the list iterator so entries can be removed during the walk without a
        // concurrent-modification error.
        val it = mParams.chainData.listIterator()
        while (it.hasNext()) {
            if (it.next().isOnlyOnce) {
                it.remove()
            }
        }
    }

    /**
     * Only ever dismissed in upgradeToVipSuccess; the safe call makes that dismiss do nothing when
     * no dialog is held.
     */
    private var upgradePinkCardDialog: UpgradePinkCardDialog? = null
    /**
     * Set whenever the black-plus guide dialog is about to show; the reused dialog's listener and
     * receiveTrialVIPSuccess both read this field, so they always use the latest link.
     */
    private lateinit var pinkCardLink: String
    private var isBindCodeBeforeTryPinkCard = false
    /**
     * Created once and reused, so its click listener is attached only the first time.
     */
    private var mGuideUserUpgradeBlackPlusDialog: GuideUserUpgradeBlackPlusDialog? = null

    /**
     * Called with no argument to advance: the next queued type is shown, or, when none is left,
     * the chain is closed. Called with a type, it removes it from the queue and either shows its
     * dialog or advances straight away.
     */
    private fun showChainType(type: Type? = null) {
        if (type == null) {
            if (mShowChainData.isNotEmpty()) {
                showChainType(mShowChainData[0])
            } else {
                // Only-once types are removed only here, after the whole chain has been shown.
                clipDialogChainData()
                mIsRunning = false
            }
            return
        }

        mShowChainData.remove(type)
        // A type with no data is skipped, so a missing result never blocks the rest of the chain.
        if (type.data == null) {
            showChainType()
            return
        }
        // Without a context no dialog can be built, so the method returns without advancing.
        val context = mParams.context ?: return
        when (type.type) {
            ACTION_SHOW_POLICY -> { // 升级协议
                val data = type.data as PolicyUpgradeVersionBean
                UpgradePolicyHelper.showUpdatePolicy(context, data, object : OnPolicyCallBackListener {
                    override fun onNothing() {
                        showChainType()
                    }

                    override fun onPositionBtnClick() {
                        // Only agreement is logged; the nothing and negative paths just move on.
                        upgradePolicyAgreeStatus()
                        showChainType()
                    }

                    override fun onNegativeBtnClick() {
                        showChainType()
                    }
                })
            }

            ACTION_CHECK_VERSION -> { // 版本更新弹窗
                val data = type.data as VersionBean.DataBean
                if (data.isShowUpdateDialog) {
                    // The manager itself is passed along; as an OnCancelListener its onCancel
                    // advances the chain.
                    CheckVersionUtil.showUpdateVersionDialog(context, data, this)
                } else {
                    showChainType()
                }
            }

            ACTION_VTN_SEA_NEW_USER_COUPON -> { // 新用户入海神券
                val newUserCouponPopInfo = type.data as VTNSeaNewUserCouponPopInfo
                if (newUserCouponPopInfo.isNeedShowPop) {
                    showNewUserCouponPop(context, newUserCouponPopInfo)
                } else {
                    showChainType()
                }
            }

            ACTION_INTEGRAL -> { // 积分弹窗
                val entity = type.data as HomeIntegralResponse
                // An empty data string counts as nothing to show, and the chain moves on.
                if (entity == null || TextUtils.isEmpty(entity.data)) {
                    showChainType()
                } else {
                    val homeIntegralDialog = VTNHomeIntegralDialog(context)
                    homeIntegralDialog.setData(type.data as HomeIntegralResponse)
                    // Cancelling the dialog calls onCancel below, which advances the chain.
                    homeIntegralDialog.setOnCancelListener(this)
                    homeIntegralDialog.show()
                }
            }

            ACTION_NOTIFICATION -> { // 开启通知弹窗
                val preferences = SPFactory.createOtherSP()
                val currentCode = preferences.getIntValue("notification_version", 0) //本地存储通知弹窗的版本
                val isOn = NotificationPermissionUtil.isNotificationPermissionOpen(VtnApplicationLike.getAppInstance())//是否开启通知
                val version = 704
                // Example: with permission off and no stored value, currentCode is 0, so the
                // dialog shows and 704 is stored; on later runs currentCode equals 704 and the
                // dialog is skipped while that constant is unchanged.
                if (isOn || currentCode == version) {
                    //不弹窗
                    showChainType()
                } else {
                    // The value is saved before showing, so the dialog counts as seen even if the
                    // user leaves it without choosing.
                    preferences.saveIntValue("notification_version", version)//保存通知弹窗的版本
                    VTNNotificationDialog
                            .Builder(context)
                            .setOrientation(LinearLayout.VERTICAL)
                            .setOnCancelListener(this)
                            .setPositiveButton(R.string.go_setting) { _, _ -> AppUtils.launchAppDetailsSettings() }
                            .setWeakButton(R.string.not_open, null)
                            .show()
                }
            }

            ACTION_SHOW_AD -> { // 渠道广告弹窗
                val data = type.data as ResourcesContentBean
                if (!data.isNeedShowAd) {
                    showChainType()
                } else {
                    val channel = DataCenterManager.getInstance().appSiteInfo.channel //渠道号
                    // The preferences map each channel to the last niche line id shown for it,
                    // written in showADDialog's onDismiss.
                    val nicheId = SPFactory.createOtherSP().getValue(channel, "")
                    // The same ad is not shown twice for a channel; a new nichelineId makes it
                    // show again.
                    if (TextUtils.equals(data.nichelineId, nicheId)) {
                        showChainType()
                    } else {
                        showADDialog(context, data, false)
                    }
                }
            }
            ACTION_GUIDE_USER_UPGRADE_BLACK_PLUS -> {
                if (type.data == null) {
                    showChainType()
                } else {
                    val data = type.data as UpgradeBlackPlusUpgradeEntity
                    if (!data.needPopWin) {
                        showChainType()
                    } else {

                        pinkCardLink = data.link
                        // The listener set here lives as long as the dialog, which is why it reads
                        // pinkCardLink at click time instead of capturing data.link.
                        if (mGuideUserUpgradeBlackPlusDialog == null) {
                            mGuideUserUpgradeBlackPlusDialog = GuideUserUpgradeBlackPlusDialog(context)
                            mGuideUserUpgradeBlackPlusDialog!!.setImageUrl(data.imgUrl)
                            mGuideUserUpgradeBlackPlusDialog!!.setOnPinkCardOnclickListener(object : GuideUserUpgradeBlackPlusDialog.PinkCardOnclickListener {
                                override fun onCancel() {
                                    showChainType()
                                }

                                override fun onNext() {
                                    // Going on to the link does not advance the chain; only
                                    // onCancel does.
                                    BuriedPointAgent.onEvent(EventEnum.DC_VTN_000322, PageEnum.DC_HOME)
                                    val routerServer = CRouterHelper.getInstance().findMultipleIntentProvider()
                                    routerServer.executeIntent(context, pinkCardLink)
                                }
                            })
                        } else {
                            // On reuse only the image changes; the existing listener stays.
                            mGuideUserUpgradeBlackPlusDialog!!.setImageUrl(data.imgUrl)
                        }
                        mGuideUserUpgradeBlackPlusDialog!!.show()
                        BuriedPointAgent.onExposure(ExposureEnum.DC_VTN_000322, PageEnum.DC_HOME)

                    }

                }


            }

            ACTION_GUIDE_USER_UPGRADE_DIALOG -> {
                if (type.data == null) {
                    showChainType()
                } else {
                    val remindInfo = type.data as UpgradeRemindInfo
                    if (!remindInfo.needPopWin) {//不展示
                        showChainType()
                    } else {
                        // A new dialog is built for each show, so its listener can capture
                        // remindInfo directly.
                        val dialog = HomeUserUpgradeDialog(context, remindInfo.imgUrl)
                        dialog.setOnPinkCardOnclickListener(object : GuideUserUpgradeBlackPlusDialog.PinkCardOnclickListener {
                            override fun onCancel() {
                                showChainType()
                            }

                            override fun onNext() {
                                BuriedPointAgent.onEvent(EventEnum.DC_VTN_000412, PageEnum.DC_HOME)
                                // Reaches the same provider interface as the guide dialog, but
                                // through findRouterServer with the interface class.
                                val routerServer = CRouterHelper.getInstance().findRouterServer(IVTNMultipleIntentProvider::class.java)
                                routerServer.executeIntent(context, remindInfo.link)
                            }
                        })
                        dialog.show()

                        BuriedPointAgent.onExposure(ExposureEnum.DC_VTN_000412, PageEnum.DC_HOME)
                    }
                }
            }
        }
    }

    /**
     * 新用户入海神券弹窗
     */
    private fun showNewUserCouponPop(context: Context, newUserCouponPopInfo: VTNSeaNewUserCouponPopInfo) {
        val genericDialog = SDDialogAdvertise(context)
        genericDialog.setValue(newUserCouponPopInfo.popImageUrl)
        genericDialog.setmListener(object : SDDialogAdvertise.SDDialogVersionListener {
            override fun onClickConfirm(v: View, dialog: SDDialogAdvertise, payment: String) {
                // A draw-type popup asks the presenter to claim the coupon; any other type just
                // opens popJumpUrl.
                if (newUserCouponPopInfo.isDrawType) {
                    // Posting to the view runs the request after the current click has been
                    // handled on the UI thread.
                    v.post {
                        mPresenter.requestFirstLoginCouponDraw(
                                newUserCouponPopInfo.activityId,
                                newUserCouponPopInfo.toastText)
                    }
                } else {
                    RouterUtils.commonJump(context, newUserCouponPopInfo.popJumpUrl)
                }
            }

            // The chain advances only on dismiss, so the next dialog waits until this popup is
            // gone whatever button was used.
            override fun onDismiss(dialog: SDDialogAdvertise) {
                showChainType()
            }

            override fun onClickCancel(v: View, dialog: SDDialogAdvertise) {

            }

        })
        genericDialog.showSlide()
    }

    override fun bindDisposable(disposable: Disposable?) {
        // Null disposables are ignored, and after destroy the safe call drops new ones as well.
        if (null != disposable) {
            mCompositeDisposable?.add(disposable)
        }
    }

    /**
     * This advances to the next queued type; with an empty queue it runs the end-of-chain step.
     */
    override fun onCancel(dialog: DialogInterface?) {
        showChainType()
    }

    /** 试用资格弹窗dialog **/
    fun generateDialog(context: Context, isShowTrialDialog: Boolean): SDDialogAdvertise {
        // false gives a plain SDDialogAdvertise; true gives an anonymous subclass of it with no
        // overrides.
        if (!isShowTrialDialog) {
            return SDDialogAdvertise(context)
        } else {
            return object : SDDialogAdvertise(context) {}
        }
    }

    /** 展示是否是cms广告弹窗 **/
    fun showADDialog(context: Context, data: ResourcesContentBean, isShowTrialDialog: Boolean) {
        val genericDialog = generateDialog(context, isShowTrialDialog)
        genericDialog.setValue(data.imageUrl)
        val jumpUrl: String = data.jumpUrl
        genericDialog.setmListener(object : SDDialogAdvertise.SDDialogVersionListener {
            override fun onClickConfirm(v: View, dialog: SDDialogAdvertise, payment: String) {
                // Records the click after jumping; the chain still advances only when the dialog
                // is dismissed.
                RouterUtils.commonJump(context, jumpUrl)
                clickAdPoint(jumpUrl, data.name)

            }

            override fun onDismiss(dialog: SDDialogAdvertise) {
                // Saving the nichelineId under the channel key is what lets the ACTION_SHOW_AD
                // branch skip this ad next time.
                SPFactory.createOtherSP().saveValue(DataCenterManager.getInstance().appSiteInfo.channel, data.nichelineId)
                showChainType()
            }

            override fun onClickCancel(v: View, dialog: SDDialogAdvertise) {
            }

        })
        genericDialog.showSlide()
        // The exposure is recorded once per call, right after the dialog is shown.
        expAdPoint(jumpUrl, data.name)
    }


    /**
     * 升级策略
     *
     */
    private fun upgradePolicyAgreeStatus() {
        // Maps the pending policy type to the article ids to log: UPDATE_ALL logs both the service
        // and the privacy article, the other two log one each, and any other value logs nothing.
        when (UpgradePolicyHelper.policyType) {
            UpgradePolicyHelper.PolicyUpdateType.UPDATE_ALL -> {
                //服务协议
                val serverPolicyArticleId = UpgradePolicyHelper.getServerPolicyArticleId()
                uploadLog(serverPolicyArticleId)

                //隐私协议
                val privatePolicyArticleId = UpgradePolicyHelper.getPrivatePolicyArticleId()
                uploadLog(privatePolicyArticleId)
            }

            UpgradePolicyHelper.PolicyUpdateType.UPDATE_PRIVACY -> {
                //隐私协议
                val privatePolicyArticleId = UpgradePolicyHelper.getPrivatePolicyArticleId()
                uploadLog(privatePolicyArticleId)
            }
            UpgradePolicyHelper.PolicyUpdateType.UPDATE_SERVICE -> {
                //服务协议
                val serverPolicyArticleId = UpgradePolicyHelper.getServerPolicyArticleId()
                uploadLog(serverPolicyArticleId)
            }
            else -> {
            }
        }
    }

    private fun uploadLog(articleId: String) {
        // AsyncTask.execute runs the log call off the UI thread; each call builds its own
        // PolicyPresenter with this manager as its view.
        AsyncTask.execute { PolicyPresenter(this).collectPolicyLog(articleId) }
    }

    /**
     * Sends the ad click event with two fields; a null title is sent as an empty string so the
     * name key is always present.
     */
    fun clickAdPoint(jumpUrl: String?, title: String?) {
        val hashMap = HashMap<String, Any?>(2)
        hashMap["jump_url"] = jumpUrl
        hashMap["name"] = title ?: ""
        BuriedPointAgent.onEvent(EventEnum.DC_253, PageEnum.DC_HOME, hashMap)
    }

    /**
     * Same two-field payload as clickAdPoint, sent as an exposure instead of a click.
     */
    private fun expAdPoint(jumpUrl: String?, title: String?) {
        val hashMap = HashMap<String, Any?>(2)
        hashMap["jump_url"] = jumpUrl
        hashMap["name"] = title ?: ""
        BuriedPointAgent.onExposure(ExposureEnum.DC_253, PageEnum.DC_HOME, hashMap)
    }

    override fun upgradeToVipFail(msg: String?) {
        DCToastUtils.show(msg)
    }

    override fun receiveTrialVIPSuccess() {

        // Without a context no route can be opened, so nothing is shown.
        if (mParams.context != null) {

            // The toast and the jump only happen when a pink card link has been set;
            // isBindCodeBeforeTryPinkCard picks which of the two messages is shown.
            if (!TextUtils.isEmpty(pinkCardLink)) {
                if (isBindCodeBeforeTryPinkCard) {
                    DCToastUtils.show("粉卡试用资格领取成功")
                } else {
                    DCToastUtils.show("优惠码绑定成功，\n粉卡试用资格领取成功")
                }
                val provider = CRouterHelper.getInstance().findMultipleIntentProvider()
                provider.executeIntent(mParams.context, pinkCardLink)
            }

        }
    }

    /**
     * On success a refresh event is posted, the pink card dialog closed if present, the message
     * shown, and the chain advanced.
     */
    override fun upgradeToVipSuccess(msg: String?) {
        SDEventManager.post(EnumEventTag.REFRESH_ALL_TABLE_WEEX.ordinal)
        upgradePinkCardDialog?.dismiss()
        DCToastUtils.show(msg)
        showChainType()
    }
    fun tryPinkCard() {
        // The outcome comes back through receiveTrialVIPSuccess or upgradeToVipFail.
        mPresenter.receiveTrialVIP()
    }

    override fun hideLoading() {}

    override fun showHomePrecess(data: ProcessEntity<*>?) {}

    override fun showLoading() {}

    override fun showLoading(text: CharSequence?) {}

    override fun showLoading(text: CharSequence?, bgColor: Int, textColor: Int) {}

    /**
     * ==================================================================================================
     * 构造类
     */
    private class Params {
        /**
         * Nullable so showChainType can stop when it is missing.
         */
        var context: Context? = null
        /**
         * The order of addType calls sets each type's index in load, and so the showing order.
         */
        val chainData: MutableList<Type> = ArrayList()
    }

    class Builder(context: Context) {
        private val params: Params = Params()

        init {
            params.context = context
        }

        fun addType(type: Type): Builder {
            params.chainData.add(type)
            return this
        }

        fun build(): APPHomeDialogChainManager {
            return APPHomeDialogChainManager(params)
        }
    }

    /**
     * isOnlyOnce types are shown in the first chain only; clipDialogChainData removes them
     * afterwards.
     */
    class Type(val type: Int, val isOnlyOnce: Boolean) {
        /**
         * Read by showChainType, which casts it to the entity class that matches the type code.
         */
        var data: Any? = null
        var index: Int = 0
    }


    /**
     * The codes here are matched by the when in showChainType to pick the dialog for each Type.
     */
    companion object {
        const val ACTION_SHOW_POLICY = 1 //升级协议
        const val ACTION_CHECK_VERSION = 2 //版本更新
        const val ACTION_VTN_SEA_NEW_USER_COUPON = 3 //新用户入海神券
        const val ACTION_GUIDE_USER_UPGRADE_BLACK_PLUS = 4 //粉卡会员弹窗
        const val ACTION_GUIDE_USER_UPGRADE_DIALOG = 5 //粉卡会员弹窗
        const val ACTION_INTEGRAL = 6 //积分弹窗
        const val ACTION_NOTIFICATION = 7 //通知开启
        const val ACTION_SHOW_AD = 8 //渠道广告
        const val SP_KEY_SHOW_TRIAL_ACTIVITY = "SP_KEY_SHOW_TRIAL_ACTIVITY"
    }
}
