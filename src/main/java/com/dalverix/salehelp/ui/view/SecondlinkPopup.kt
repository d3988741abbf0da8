/*
 * Presents a full-width dialog pinned to the bottom of the screen for picking from a two-level
 * list, with items of type L on the left and items of type T on the right. Callers chain
 * setLeftData, setRightData, setPopupTitle and setPopupCallBack before showing it, because
 * onCreate builds the title and both adapters from those fields. The right lists are keyed by left
 * position, so tapping a left entry either swaps in its list or, when it has none, finishes at
 * once. Each selection is reported through PopupCallBack.obtainCallBack, and then the dialog is
 * cancelled.
 */
package com.dalverix.salehelp.ui.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalverix.salehelp.R
import com.dalverix.salehelp.ui.adapter.SecondlinkLeftAdapter
import com.dalverix.salehelp.ui.adapter.SecondlinkRightAdapter

class SecondlinkPopup<L, T> : Dialog, View.OnClickListener {

    private var leftAdapter: SecondlinkLeftAdapter<L>? = null
    /**
     * Starts at 0 so that the right column first shows rightData[0], matching the first left
     * entry.
     */
    private var leftSelectP: Int = 0

    private var rightAdapter: SecondlinkRightAdapter<T>? = null
    private var rightSelectP: Int = -1

    private var leftData: List<L> = mutableListOf()
    /**
     * Keys are indexes into leftData. For example, key 2 holds the choices shown after tapping the
     * third left entry.
     */
    private var rightData: Map<Int, List<T>> = HashMap()

    private var popupCallBack: PopupCallBack<L, T>? = null
    private var popupTitle: String? = null

    constructor(context: Context) : this(context, R.style.module_salehelp_dialogStyle)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    fun setPopupTitle(value: String): SecondlinkPopup<L, T> {
        this.popupTitle = value
        return this
    }

    fun setPopupCallBack(value: PopupCallBack<L, T>): SecondlinkPopup<L, T> {
        this.popupCallBack = value
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_salehelp_second_link_select)
        // Stretch the window across the screen width, size it to its content and anchor it to the
        // bottom edge.
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.BOTTOM
        window?.attributes = attributes
        initView()
        initData()
    }

    private fun initView() {
        findViewById<View>(R.id.img_closeSelectTime).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.recycleView_left).layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycleView_right).layoutManager =
            LinearLayoutManager(context)
        // Falls back to a fixed default text when no title was set before the dialog was created.
        findViewById<TextView>(R.id.tv_popupTitle).text = popupTitle ?: "标题"
    }

    private fun initData() {
        // Both adapters are built once, here, from the current fields. Data set through the
        // setters after the dialog is created does not reach them.
        leftAdapter = object : SecondlinkLeftAdapter<L>(context, leftData) {
            override fun onBindView(position: Int, leftData: L, textView: TextView) {
                popupCallBack?.bindLeftView(position, leftData, textView)
            }
        }
        findViewById<RecyclerView>(R.id.recycleView_left).adapter = leftAdapter
        leftAdapter?.leftClick = (object : SecondlinkLeftAdapter.SecondlinkLeftClick {
            override fun leftClick(position: Int) {
                leftSelectP = position
                val dataRight = rightData[position]
                // No second level for this entry: report the left choice alone
                if (dataRight.isNullOrEmpty()) {
                    popupCallBack?.obtainCallBack(leftData[leftSelectP], null)
                    cancel()
                } else {
                    rightAdapter?.setRightData(dataRight)
                    rightAdapter?.resetPosition()
                }
            }
        })
        rightAdapter = object : SecondlinkRightAdapter<T>(context) {
            override fun onBindView(position: Int, data: T, textView: TextView) {
                popupCallBack?.bindRightView(position, data, textView)
            }
        }
        findViewById<RecyclerView>(R.id.recycleView_right).adapter = rightAdapter
        // Fill the right column with the second level of left position 0. A missing key passes
        // null to setRightData.
        rightAdapter?.setRightData(rightData[0])
        rightAdapter?.rightClick = (object : SecondlinkRightAdapter.SecondlinkRightClick<T> {
            override fun rightClick(position: Int, data: T) {
                rightSelectP = position
                // The reported left item is the one last tapped, or index 0 if the user picks on
                // the right without tapping the left column first.
                popupCallBack?.obtainCallBack(leftData[leftSelectP], data)
                cancel()
            }

        })
    }

    fun setLeftData(leftData: List<L>): SecondlinkPopup<L, T> {
        this@SecondlinkPopup.leftData = leftData
        return this@SecondlinkPopup
    }

    fun setRightData(rightData: Map<Int, List<T>>): SecondlinkPopup<L, T> {
        this@SecondlinkPopup.rightData = rightData
        return this@SecondlinkPopup
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.img_closeSelectTime) {
            cancel()
        }
    }

    /**
     * Implemented by the caller. The bind methods fill each row's TextView as the adapters bind
     * rows, and obtainCallBack receives the final choice, with rightData null when the chosen left
     * entry has no second level.
     */
    interface PopupCallBack<L, T> {
        fun bindLeftView(position: Int, leftData: L, textView: TextView?)

        fun bindRightView(position: Int, data: T, textView: TextView?)

        fun obtainCallBack(leftData: L, rightData: T?)
    }

}
