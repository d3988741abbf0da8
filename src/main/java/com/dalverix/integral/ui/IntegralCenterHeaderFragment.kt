/*
 * Drives the points header: a rolling points total, up to three floating reward bubbles with a
 * receive-all button, and a daily sign-in strip whose container slides up when no bubbles are
 * shown. initData registers on EventBus and asks UserIntegralPresenter for the total, the
 * unclaimed bubble list and the sign-in list, and the presenter answers through the
 * UserIntegralView callbacks, which fill the views. Bubbles live in two lists, the shown ones and
 * a waiting queue, and when a shown bubble's fly animation ends its slot is refilled from the
 * queue. The local total is raised either per bubble or all at once by receive-all, and
 * isAutoRelease selects which. Hosts observe the header height, slide offsets and every formatted
 * total through the two listener interfaces.
 */
package com.dalverix.integral.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalverix.buriedpoint.agent.BuriedPointAgent
import com.dalverix.buriedpoint.constants.EventEnum
import com.dalverix.buriedpoint.constants.PageEnum
import com.dalverix.integral.R
import com.dalverix.integral.adapter.SignedInAdapter
import com.dalverix.integral.bean.BubbleEntity
import com.dalverix.integral.bean.DoSignResponse
import com.dalverix.integral.bean.IntegralBubbleResponse
import com.dalverix.integral.bean.IntegralEventModel
import com.dalverix.integral.bean.SignedInBean
import com.dalverix.integral.bean.SignedInResponse
import com.dalverix.integral.bean.UserIntegralResponse
import com.dalverix.integral.mvp.p.UserIntegralPresenter
import com.dalverix.integral.mvp.v.UserIntegralView
import com.dalverix.integral.util.bubble.IntegralBubbleViewUtil
import com.dalverix.integral.util.bubble.OnIntegralBubbleAnimListener
import com.dalverix.integral.util.bubble.OnIntegralBubbleClickListener
import com.dalverix.integral.widget.CenterLayoutManager
import com.dalverix.integral.widget.RollingTextLayout
import com.dalverix.library.framework.base.BaseFragment
import com.dalverix.library.framework.utils.NotificationPermissionUtil
import com.dalverix.library.router.CRouterHelper
import com.dalverix.library.router.provider.IVTNMultipleIntentProvider
import com.dalverix.router.ProviderRouterHelper
import com.dalverix.router.provider.IFontProvider
import com.blankj.utilcode.util.SizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's view, the bubble click and animation listener, and the sign-click target
 * of its own adapter, so all these callbacks share the fields below.
 */
class IntegralCenterHeaderFragment : BaseFragment<UserIntegralPresenter>(), UserIntegralView,
        OnIntegralBubbleClickListener, OnIntegralBubbleAnimListener, SignedInAdapter.ISignClick {

    /**
     * Set by the host and receives the measured header height and each slide of the sign-in
     * container.
     */
    var onViewContentListener: OnViewContentListener? = null
    /**
     * Set by the host and gets each fetched entity plus every string produced by numberFormat,
     * including intermediate 0.00 steps.
     */
    var onIntegralListener: OnIntegralListener? = null
    private var mContainerHeader: ConstraintLayout? = null
    private var mContainerSignIn: ConstraintLayout? = null
    private var mtvReceiveAll: TextView? = null
    /**
     * Top of view_header_bottom, measured on the first translationYSignView call; 0 means not yet
     * measured, so the measurement is retried on each call until it is non-zero.
     */
    private var mBottomHeight = 0
    private var mIntegralData: UserIntegralResponse.Entity? = null
    private var mRollLayout: RollingTextLayout? = null
    /**
     * Bubbles currently attached to mContainerHeader; onBubbleResult places at most three, and
     * onResetBubble keeps a freed slot's position by inserting the replacement at the same index.
     */
    private val mShowBubbleEntityPool = mutableListOf<BubbleEntity>()
    /**
     * Queue of created bubbles that are not yet shown; its first entry refills the next freed
     * slot.
     */
    private val mBubbleEntityPool = mutableListOf<BubbleEntity>()
    /**
     * Locally tracked total, seeded from the server in onIntegralResult and then raised by bubble
     * amounts; it can be negative.
     */
    private var currentIntegral = 0f
    /**
     * True from a receive-all click until both pools are empty and 500 ms have passed; while it is
     * set, per-bubble total updates and receivePoint calls are skipped because the click already
     * added every amount and sent the batch request.
     */
    private var isAutoRelease: Boolean = false

    private var mTvSignInDay: TextView? = null
    private var mTvSignInIntegralWithDesc: TextView? = null
    private var mTvSignInIntegralWithDay: TextView? = null
    private var mRecyclerSignIn: RecyclerView? = null
    private var isCanOffsetSignIn: Boolean = false //是否可以平移
    private val mSignInAdapter: SignedInAdapter = SignedInAdapter()

    private var isCreated = false //是否创建完成
    private var signData: DoSignResponse.Entity? = null//签到数据对象

    override fun getLayoutId(): Int {
        return R.layout.lib_integral_fragment_integral_center_header
    }

    override fun initPresenter(): UserIntegralPresenter {
        return UserIntegralPresenter(this)
    }

    override fun initView() {
        mContainerHeader = findView(R.id.container_header)
        mtvReceiveAll = findView(R.id.tv_receive_all)
        mContainerSignIn = findView(R.id.constraint_sign_in)
        mTvSignInDay = findView(R.id.tv_signed_in_day)
        mTvSignInIntegralWithDay = findView(R.id.tv_signed_in_desc_end)
        mTvSignInIntegralWithDesc = findView(R.id.tv_signed_in_desc)
        ProviderRouterHelper.getInstance().findRouterServer(IFontProvider::class.java)
                .setRegularText(mTvSignInDay)
        mRecyclerSignIn = findView(R.id.recycler_sign_in)
        val tvSignInRule: TextView = findView(R.id.tv_sign_in_rule)
        mRecyclerSignIn?.layoutManager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mSignInAdapter.setSignClickCallback(this)
        mRecyclerSignIn?.adapter = mSignInAdapter
        mRollLayout = findView(R.id.roll)
        // Shows 0.00 until the server total arrives.
        mRollLayout?.setText(numberFormat(currentIntegral), isCreated = true)
        // Sums the amounts of waiting and shown bubbles, starts the shown bubbles' fly animations
        // 300 ms apart (0, 300 and 600 ms for three), and sets the total to the sum at once, so
        // onAnimEnd must not add these amounts again.
        mtvReceiveAll?.setOnClickListener {
            BuriedPointAgent.onEvent(EventEnum.DC_313, PageEnum.DC_POINTS)
            isAutoRelease = true
            var addedIntegral = 0f
            mBubbleEntityPool.forEach { addedIntegral += it.entity.num.toFloat() }
            var index = 0
            for (bubble in mShowBubbleEntityPool) {
                addedIntegral += bubble.entity.num.toFloat()
                if (null != mRollLayout) {
                    IntegralBubbleViewUtil.addIntegralAnim(bubble, mRollLayout!!, delay = (index++) * 300L, onIntegralAnim = this)
                }
            }
            // Crossing from negative to positive first shows 0.00: a total of -5 with 12 added
            // shows 0.00 and then 7.00, with 3000 passed as the second argument.
            if (currentIntegral < 0 && currentIntegral + addedIntegral > 0) {
                mRollLayout?.setText(numberFormat(0f))
                currentIntegral += addedIntegral
                mRollLayout?.setText(numberFormat(currentIntegral), 3000)
            } else {
                currentIntegral += addedIntegral
                mRollLayout?.setText(numberFormat(currentIntegral), 3000)
            }
            hideViewWithAlphaAnim(it)
            presenter.batchReceivePoint()
        }
        tvSignInRule.setOnClickListener {
            CRouterHelper.getInstance().findRouterServer(IVTNMultipleIntentProvider::class.java)
                    .executeIntentH5WithId(context, "VTN_1346")
        }
    }

    override fun initData() {
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this)
        // Requests are sent only while a context exists, and the bubble request carries the
        // notification-permission state.
        context?.let {
            presenter.getUserIntegral()
            presenter.getAppUnclaimedList(NotificationPermissionUtil.isNotificationPermissionOpen(it))
            presenter.getSignInList()
        }
    }

    /**
     * Replaces the local total with the server value, which discards any amounts added locally.
     */
    override fun onIntegralResult(data: UserIntegralResponse.Entity) {
        this.mIntegralData = data
        currentIntegral = data.total
        mRollLayout?.setText(numberFormat(currentIntegral))
        onIntegralListener?.onIntegralResult(data)
    }

    /**
     * An empty list leaves no bubbles, so the sign-in container slides up into their space.
     */
    override fun onBubbleResult(data: List<IntegralBubbleResponse.Entity>) {
        if (data.isEmpty()) {
            translationYSignView()
            return
        }
        // Old bubble views are detached before both pools are rebuilt, so a repeated result does
        // not stack views.
        if (mShowBubbleEntityPool.isNotEmpty()) {
            mShowBubbleEntityPool.forEach {
                it.view.clearAnimation()
                mContainerHeader?.removeView(it.view)
            }
        }
        mShowBubbleEntityPool.clear()
        mBubbleEntityPool.clear()
        data.forEachIndexed { index, entity ->
            context?.let {
                mBubbleEntityPool.add(IntegralBubbleViewUtil.createBubbleEntity(it, entity, this).apply {
                    // Each view gets a distinct id: lib_integral_bubble offset by its list index.
                    view.id = R.id.lib_integral_bubble + index
                })
            }
        }
        // Only the first three entries are placed, each in the layout slot for its index given the
        // total count; odd slots start their appear animation 200 ms later.
        for ((i, item) in mBubbleEntityPool.withIndex()) {
            if (i == 3) {
                break
            }
            context?.let { context ->
                item.view.let {
                    it.layoutParams = IntegralBubbleViewUtil.getBubbleViewLayoutParams(context, i, mBubbleEntityPool.size)
                    mContainerHeader?.addView(it)
                    IntegralBubbleViewUtil.showBubbleViewAnim(it, delay = if (i % 2 == 0) 0L else 200L)
                }
                mShowBubbleEntityPool.add(item)
            }
        }

        // Leaves every entry after the first three in the waiting queue.
        mBubbleEntityPool.removeAll(mShowBubbleEntityPool.toSet())
        if (mShowBubbleEntityPool.size >= 1) {
            mtvReceiveAll?.apply {
                alpha = 0f
                visibility = View.VISIBLE
                animate().alpha(1f).setDuration(100).setListener(null)
            }
        }
        // With bubbles shown, the container returns to offset 0; otherwise it slides up.
        if (mShowBubbleEntityPool.isEmpty()) {
            translationYSignView()
        } else {
            translationYSignView(true)
        }
    }

    /**
     * A failed bubble request slides the container up, just as an empty list does.
     */
    override fun onBubbleErr() {
        translationYSignView()
    }

    /**
     * signFlag true means today is already signed, and the adapter's sign animation is enabled
     * only when it is false.
     */
    override fun onSignInResult(data: SignedInResponse.Entity) {
        mContainerSignIn?.visibility = View.VISIBLE
        data.let { signInData ->
            mSignInAdapter.currentSignInDay = signInData.continueDay
            mSignInAdapter.setIsShowSignAnim(!signInData.signFlag)
            mSignInAdapter.setData(signInData.signDetailDTOs)

            if (signInData.signFlag) { //已签到后 checkin 装变化
                showSignedView(signInData)
            } else {
                //未签到
                mTvSignInDay?.visibility = View.GONE
                mTvSignInIntegralWithDay?.visibility = View.GONE
                // On day one the prompt quotes maxSignDetail's value; on other days it quotes the
                // entry whose dayNum equals continueDay, with an empty string when nothing matches
                // or the value is null.
                if (signInData.continueDay == 1 && !signInData.signFlag) { //未签到第一天提示
                    mTvSignInIntegralWithDesc?.text = getString(R.string.lib_integral_first_sign_in_desc, signInData.maxSignDetail?.typeValue
                            ?: "")
                } else {
                    var data: SignedInBean? = null
                    for (item in signInData.signDetailDTOs) {
                        if (item.dayNum == signInData.continueDay) {
                            data = item
                            break
                        }
                    }
                    mTvSignInIntegralWithDesc?.text = getString(R.string.lib_integral_today_sign_in_desc, data?.typeValue
                            ?: "")
                }
            }
        }
    }

    /**
     * Reloads the sign-in list and the total, so the strip switches to its signed state and the
     * number follows the server.
     */
    override fun onDoSignSuccess(data: DoSignResponse.Entity?) {
        showToast("签到成功")
        signData = data //签到返回数据，进行赋值
        //重新签到列表请求
        presenter.getSignInList()
        presenter.getUserIntegral()
    }

    //已签到
    @SuppressLint("SetTextI18n")
    private fun showSignedView(data: SignedInResponse.Entity) {
        mTvSignInDay?.visibility = View.VISIBLE
        mTvSignInIntegralWithDay?.visibility = View.VISIBLE
        mTvSignInIntegralWithDesc?.text = getString(R.string.lib_integral_sign_in_desc_header)
        mTvSignInDay?.text = "${data.continueDay}"
        // Posted so the scroll runs after the recycler has handled the new data; continueDay 3
        // scrolls to zero-based position 2.
        mRecyclerSignIn?.post {
            mRecyclerSignIn?.scrollToPosition(data.continueDay - 1)
        }//滚动到将要签的那一天
        // Quotes the next day's reward: with continueDay 3 it shows the typeValue of dayNum 4, and
        // if there is no such entry the text keeps its previous value.
        for (item in data.signDetailDTOs) {
            if (item.dayNum == data.continueDay + 1) {
                mTvSignInIntegralWithDay?.text = getString(R.string.lib_integral_sign_in_desc_day_integral, item.typeValue)
                break
            }
        }
    }

    /**
     * Broadcasts action 2 after a receive request succeeds; onEvent here handles only action 1, so
     * this fragment ignores its own post.
     */
    override fun onReceiveResult() {
        EventBus.getDefault().post(IntegralEventModel(2, null))
    }

    /**
     * The first resume only sets isCreated; each later resume refreshes the total and the bubbles
     * but not the sign-in list.
     */
    override fun onResume() {
        super.onResume()
        if (isCreated) {
            context?.let {
                presenter.getUserIntegral()
                presenter.getAppUnclaimedList(NotificationPermissionUtil.isNotificationPermissionOpen(it))
            }
        }
        isCreated = true
    }

    /**
     * A tap flies the bubble to the rolling number; during receive-all the flight waits 500 ms and
     * no single claim is sent.
     */
    override fun onBubbleClick(data: BubbleEntity) {
        mRollLayout?.let {
            val paramsBury = HashMap<String, Any?>(1)
            paramsBury["id"] = data.entity.id
            BuriedPointAgent.onEvent(EventEnum.DC_312, PageEnum.DC_POINTS, paramsBury)
            val interval = if (isAutoRelease) 500L else 0L
            IntegralBubbleViewUtil.addIntegralAnim(data, it, delay = interval, onIntegralAnim = this)
            if (!isAutoRelease) {
                presenter.receivePoint(data.entity.id)
            }
        }
    }

    /**
     * Frees a finished bubble's slot and refills it with the head of the waiting queue at the same
     * position: with shown [A, B, C] and B reset, index 1 goes to waiting bubble D, giving [A, D,
     * C]. A bubble that is not in the shown list counts as index 0.
     */
    override fun onResetBubble(data: BubbleEntity) {
        var index = mShowBubbleEntityPool.indexOf(data)
        if (index == -1) {
            index = 0
        }
        mShowBubbleEntityPool.remove(data)
        context?.let { context ->
            if (mBubbleEntityPool.isNotEmpty()) {
                val nextEntity = mBubbleEntityPool[0]
                mBubbleEntityPool.remove(nextEntity)
                val view = nextEntity.view
                // After the removal the index can equal the list size, as when the last of three
                // is reset, so the replacement is appended.
                if (index >= mShowBubbleEntityPool.size) {
                    mShowBubbleEntityPool.add(nextEntity)
                } else {
                    mShowBubbleEntityPool.add(index, nextEntity)
                }
                // The slot layout uses the remaining total count, and the appear animation
                // receives isAutoRelease.
                view.layoutParams = IntegralBubbleViewUtil.getBubbleViewLayoutParams(context, index, mBubbleEntityPool.size + mShowBubbleEntityPool.size)
                mContainerHeader?.addView(view)
                IntegralBubbleViewUtil.showBubbleViewAnim(view, isAutoRelease)
            }
        }
        // Once no bubble remains in either pool, the receive-all button fades out.
        if (mBubbleEntityPool.size + mShowBubbleEntityPool.size <= 0) {
            hideViewWithAlphaAnim(mtvReceiveAll)
        }
    }

    /**
     * Detaches the flown view; outside receive-all the bubble's amount is added to the total, with
     * the same 0.00 step when the total crosses from negative to positive.
     */
    override fun onAnimEnd(data: BubbleEntity) {
        data.view.clearAnimation()
        mContainerHeader?.removeView(data.view)
        if (!isAutoRelease) {
            if (currentIntegral < 0 && currentIntegral + data.entity.num > 0) {
                mRollLayout?.setText(numberFormat(0f))
            }
            currentIntegral += data.entity.num
            mRollLayout?.setText(numberFormat(currentIntegral))
        }
        // When the last bubble is gone, the container slides up after 500 ms and receive-all mode
        // ends, so later bubbles are claimed one by one.
        if (mShowBubbleEntityPool.isEmpty() && mBubbleEntityPool.isEmpty()) {
            mContainerHeader?.postDelayed({
                translationYSignView()
                isAutoRelease = false
            }, 500)
        }
    }

    /**
     * Fades out over 250 ms and sets GONE only at the end, so the view keeps its space during the
     * fade.
     */
    private fun hideViewWithAlphaAnim(view: View?) {
        view?.let {
            it.animate().alpha(0f).setDuration(250).setListener(object : AnimatorListenerAdapter() {
                //淡出结束后隐藏
                override fun onAnimationEnd(animation: Animator) {
                    it.visibility = View.GONE
                }
            })
        }
    }

    /**
     * Formats with two decimals in the default locale, so 12.5 becomes 12.50 and the decimal
     * separator follows that locale; every call also reports the string to onIntegralListener.
     */
    private fun numberFormat(integral: Float): String {
        val result = String.format("%.2f", integral)
        onIntegralListener?.onIntegralChange(result)
        return result
    }

    //平移签到View
    private fun translationYSignView(isRest: Boolean = false) {
        // isRest true returns the sign-in container to offset 0, and false moves it 250 px up;
        // both the move and the listener call wait 300 ms and then animate over 300 ms.
        mContainerHeader?.let {
            // The first successful measurement reports a height 8 dp short of the header bottom's
            // top, with width 0.
            if (mBottomHeight == 0) {
                mBottomHeight = findView<View>(R.id.view_header_bottom).top
                onViewContentListener?.onViewContent(0, mBottomHeight - SizeUtils.dp2px(8f))
            }
            it.postDelayed({
                mContainerSignIn?.apply {
                    val offsetY = if (isRest) 0f else -250f
                    animate().translationY(offsetY).setDuration(300L).start()
                    onViewContentListener?.onTranslationY(offsetY, 300L)
                }
            }, 300L)
        }
    }

    //处理偏移量
    fun showOffsetSignInView() {
        // Clears the flag before sliding, so one set flag produces one slide.
        if (isCanOffsetSignIn) {
            isCanOffsetSignIn = false
            translationYSignView()
        }
    }

    /**
     * Delivered on the main thread. Action 1 carries an id as its message: a shown bubble with
     * that id flies toward its own view, a waiting bubble with that id is dropped from the queue,
     * and only the first match is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: IntegralEventModel) {
        if (data.action == 1) {
            val appKey = data.message as String
            for (bubble in mShowBubbleEntityPool) {
                if (TextUtils.equals(bubble.entity.id, appKey)) {
                    IntegralBubbleViewUtil.addIntegralAnim(bubble, bubble.view, delay = if (isAutoRelease) 500L else 0L, onIntegralAnim = this)
                    return
                }
            }
            for (bubble in mBubbleEntityPool) {
                if (TextUtils.equals(bubble.entity.id, appKey)) {
                    mBubbleEntityPool.remove(bubble)
                    return
                }
            }
        }
    }

    /**
     * Unregisters from EventBus and releases the rolling text layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        mRollLayout?.destroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(): IntegralCenterHeaderFragment {
            // The arguments Bundle stays empty, and nothing reads it here.
            val args = Bundle()
            val fragment = IntegralCenterHeaderFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Receives the measured header height, always with width 0, and each slide offset with its
     * duration.
     */
    interface OnViewContentListener {
        fun onViewContent(width: Int, height: Int)
        fun onTranslationY(offset: Float, duration: Long)
    }

    /**
     * Receives each server total and every formatted total string.
     */
    interface OnIntegralListener {
        fun onIntegralResult(data: UserIntegralResponse.Entity)
        fun onIntegralChange(integral: String)
    }

    /**
     * Called by SignedInAdapter through the callback set in initView; success arrives in
     * onDoSignSuccess.
     */
    override fun onSign() {
        presenter.doSign()
    }

}
