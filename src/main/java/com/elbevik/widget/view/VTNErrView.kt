/*
 * Shows a full-area placeholder over other content: one of several states (network error, service
 * error, empty data, empty search, or a caller-supplied image and texts), each filling the same
 * image, title, description and action button. Each show method fills its own parts and then makes
 * the layout visible. Tapping the action button first disables it and starts a one-second
 * countdown that restores it. The caller's listener runs only after that. The countdown's
 * subscriptions live in one shared CompositeDisposable, which hide() and detaching from the window
 * dispose; both also reset the button.
 */
package com.elbevik.widget.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.elbevik.widget.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class VTNErrView : ConstraintLayout {
    private val mTvAction: TextView
    private val mIvErr: ImageView
    private val mTvDesc: TextView
    private val mTvTitle: TextView
    /**
     * Created on the first action tap and set back to null whenever it is disposed, so the next
     * tap builds a fresh container rather than adding work to a disposed one.
     */
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Called with the tapped button after the countdown has already started, so the button is
     * disabled when the listener runs.
     */
    var onActionClickListener: View.OnClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.lib_widget_content_err, this)
        mTvAction = view.findViewById(R.id.tv_content_err_action)!!
        mIvErr = view.findViewById(R.id.iv_content_err)!!
        mTvTitle = view.findViewById(R.id.tv_content_err_title)!!
        mTvDesc = view.findViewById(R.id.tv_content_err_desc)!!
        // Hidden until one of the show methods is called; hide() returns it to this state.
        visibility = GONE
        setBackgroundColor(Color.WHITE)
        mTvAction.setOnClickListener {
            autoEnableAction()
            onActionClickListener?.onClick(it)
        }
    }

    /**
     * Copies the current constraints and changes only the image's top margin, in pixels. All other
     * constraints from the inflated layout stay as they are.
     */
    fun setContentTop(top: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.setMargin(mIvErr.id, ConstraintSet.TOP, top)
        constraintSet.applyTo(this)
    }

    fun showNetWorkView() {
        mIvErr.setImageResource(R.drawable.lib_widget_icon_network_err)
        mTvTitle.text = context.getString(R.string.lib_widget_network_err_title)
        mTvDesc.text = context.getString(R.string.lib_widget_network_err_desc)
        mTvAction.text = context.getString(R.string.lib_widget_network_err_btn_text)
        mTvAction.visibility = VISIBLE
        visibility = VISIBLE
    }

    fun showErrView() {
        mIvErr.setImageResource(R.drawable.lib_widget_icon_service_err)
        mTvTitle.text = context.getString(R.string.lib_widget_service_err_title)
        // Reuses the network description and button strings, so only the image and title differ
        // from showNetWorkView().
        mTvDesc.text = context.getString(R.string.lib_widget_network_err_desc)
        mTvAction.text = context.getString(R.string.lib_widget_network_err_btn_text)
        mTvAction.visibility = VISIBLE
        visibility = VISIBLE
    }

    /**
     * The description text is not touched, so whatever the last show call or caller set stays on
     * screen.
     */
    fun showErrViewKeepDesc() {
        mIvErr.setImageResource(R.drawable.lib_widget_icon_service_err)
        mTvTitle.text = context.getString(R.string.lib_widget_service_err_title)
        mTvAction.text = context.getString(R.string.lib_widget_network_err_btn_text)
        mTvAction.visibility = VISIBLE
        visibility = VISIBLE
    }

    fun showEmptyView(title: String, desc: String, action: String) {
        mIvErr.setImageResource(R.drawable.lib_widget_icon_data_empty)
        mTvTitle.text = title
        mTvDesc.text = desc
        // An empty action string hides the button, so no retry is offered for this state.
        if (TextUtils.isEmpty(action)) {
            mTvAction.visibility = GONE
        } else {
            mTvAction.text = action
            mTvAction.visibility = VISIBLE
        }
        visibility = VISIBLE
    }

    fun showCustomView(title: String, desc: String, errImage: Int, action: String) {
        mIvErr.setImageResource(errImage)
        mTvTitle.text = title
        mTvDesc.text = desc
        if (TextUtils.isEmpty(action)) {
            mTvAction.visibility = GONE
        } else {
            mTvAction.text = action
            mTvAction.visibility = VISIBLE
        }
        visibility = VISIBLE
    }

    /**
     * The button is always hidden here, regardless of earlier states.
     */
    fun showSearchEmptyView(title: String, desc: String) {
        mIvErr.setImageResource(R.drawable.lib_widget_icon_search_empty)
        mTvTitle.text = title
        mTvDesc.text = desc
        mTvAction.visibility = GONE
        visibility = VISIBLE
    }

    /**
     * Stops any running countdown and re-enables the button, so a later show call never starts
     * with a disabled, greyed button.
     */
    fun hide() {
        visibility = GONE
        mCompositeDisposable?.dispose()
        mCompositeDisposable = null
        restoreAction()
    }

    /**
     * Ends the interval subscription so its ticks no longer update this view after it leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mCompositeDisposable?.dispose()
        mCompositeDisposable = null
        restoreAction()
    }

    // Puts the action button back in its enabled state, when a countdown ends or is cut short
    private fun restoreAction() {
        // Does nothing when the button is already enabled. When it runs, it replaces any custom
        // action text with the default button string.
        if (!mTvAction.isEnabled) {
            RxView.enabled(mTvAction).accept(true)
            RxTextView.text(mTvAction)
                .accept(context.getString(R.string.lib_widget_network_err_btn_text))
            mTvAction.setBackgroundResource(R.drawable.lib_widget_vtn_blank_stroke_1)
            mTvAction.setTextColor(Color.BLACK)
        }
    }

    // Disables the action button and counts down before enabling it again
    private fun autoEnableAction() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }

        // The button is disabled immediately, before the first tick, so a second tap during the
        // countdown cannot start another one.
        RxView.enabled(mTvAction).accept(false)

        mTvAction.setBackgroundResource(R.drawable.lib_widget_vtn_grey_stroke_1)
        mTvAction.setTextColor(Color.parseColor("#D2D2D2"))

        mCompositeDisposable?.apply {
            // Ticks 0,1,2,3 arrive one second apart on the io scheduler and map to 4-(n+1): 3, 2,
            // 1, 0. The label shows 3, 2, then 1 second(s), and the fourth tick (value 0) restores
            // the button about four seconds after the tap.
            add(
                Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                    .take(MAX_COUNT_TIME)
                    .map { MAX_COUNT_TIME - (it + 1) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Values 3, 2 and 1 keep the button disabled and grey with the remaining
                        // seconds. Only 0 hands over to restoreAction().
                        if (it == null || it != 0L) {
                            RxView.enabled(mTvAction).accept(false)
                            RxTextView.text(mTvAction).accept("${it}s后刷新")
                            mTvAction.setBackgroundResource(R.drawable.lib_widget_vtn_grey_stroke_1)
                            mTvAction.setTextColor(Color.parseColor("#D2D2D2"))
                        } else {
                            restoreAction()
                        }
                    }
            )
        }
    }

    companion object {
        /**
         * Sets both the number of ticks taken and the starting value of the countdown, so changing
         * it changes the disabled time in whole seconds.
         */
        private const val MAX_COUNT_TIME = 4L
    }
}
