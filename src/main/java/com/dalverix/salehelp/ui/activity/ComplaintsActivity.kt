/*
 * Shows a complaint and suggestion form where the user picks a feedback type from a two-level
 * popup, writes a description, gives a contact phone and attaches pictures. initView wires the
 * views: an RxJava combineLatest over the type and description fields sets the submit state, and
 * throttled submit clicks build a ComplaintsSubmitRequest. With pictures attached, they are
 * uploaded first and their URLs, matched back to mList in order, go into the request as JSON
 * before the presenter submits it. Without pictures, the request is submitted directly. The
 * presenter reports back through the ComplaintsView callbacks getSecType, complaintsSubmitSuccess
 * and showRedDot, while mList is shared with the adapter so picks, removals and the upload all act
 * on one list.
 */
package com.dalverix.salehelp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalverix.base.bean.UserInfoBean
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity
import com.dalverix.library.cloud.bean.CloudFileBean
import com.dalverix.library.cloud.callback.CloudCallBack
import com.dalverix.library.cloud.enums.ValidPeriod
import com.dalverix.library.cloud.manager.CloudTransManager
import com.dalverix.library.core.util.ACGSystemBarUtils
import com.dalverix.library.framework.utils.CommonUtil
import com.dalverix.library.framework.utils.NetWorkUtil
import com.dalverix.library.framework.utils.PermissionCompatUtils
import com.dalverix.library.permission.listener.PermissionListener
import com.dalverix.salehelp.R
import com.dalverix.salehelp.im.bookline.interfaces.AppointmentTextWatcher
import com.dalverix.salehelp.mvp.p.ComplaintsPresenter
import com.dalverix.salehelp.mvp.v.ComplaintsView
import com.dalverix.salehelp.ui.adapter.ComplaintsAdapter
import com.dalverix.salehelp.ui.entity.ComplaintsPicBean
import com.dalverix.salehelp.ui.entity.ComplaintsSubmitRequest
import com.dalverix.salehelp.ui.entity.SecTypeBean
import com.dalverix.salehelp.ui.view.SecondlinkPopup
import com.dalverix.salehelp.utils.InputMobileHelper
import com.dalverix.salehelp.utils.SelectMediaUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.dc.cache.SPFactory
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.elbevik.widget.toast.VTNToast

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 投诉建议界面
 */
class ComplaintsActivity : BaseBuriedPointLinkActivity<ComplaintsPresenter>(), ComplaintsView, View.OnClickListener, View.OnTouchListener {

    /**
     * Shows the untrimmed character count of the introduction field, refreshed after every edit.
     */
    private var mTv_count: TextView? = null
    private var mTv_mailbox: TextView? = null
    private var mTv_mailbox_copy: TextView? = null
    private var mRl_feedback_type: RelativeLayout? = null
    private var mEt_feedback_type: EditText? = null
    private var mEt_introduction: EditText? = null
    private var mEt_contact_phone: EditText? = null
    private var mIv_clear: ImageView? = null
    private var mBtn_sumbit: Button? = null
    private var mRv_description: RecyclerView? = null
    /**
     * 是否激活提交按钮
     */
    private var isBackEnable = false
    /**
     * Local paths of the attached pictures, in display order; the same list object is handed to
     * the adapter, the preview route and the uploader.
     */
    var mList: ArrayList<String> = ArrayList()
    private var mComplaintsAdapter: ComplaintsAdapter? = null
    @JvmField
    var bundle: Bundle? = null
    private var imagePath: String? = null
    /**
     * Mirrors the phone field's focus so the text watcher can decide whether the clear icon may
     * show.
     */
    private var mHasFocus = false
    /**
     * Stays -1 until the popup returns a second-level item; -1 means the request's questionType is
     * left unset.
     */
    private var questionType = -1
    /**
     * Stays 0 until a first-level type is picked in the popup.
     */
    private var belongType = 0

    /**
     * Adjusts the system bar area for the ll_container view after the base activity's own creation
     * steps have run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ACGSystemBarUtils.setContentViewArea(findViewById<View>(R.id.ll_container), false, false)
    }

    override fun initView() {
        ARouter.getInstance().inject(this)
        // A non-empty imagePath passed by the caller becomes the first attached picture, before
        // the adapter is built from mList.
        imagePath = bundle?.getString("imagePath")
        if (!TextUtils.isEmpty(imagePath)) {
            mList.add(imagePath!!)
        }
        mTv_count = findViewById(R.id.tv_count)
        mTv_mailbox = findViewById(R.id.tv_mailbox)
        mTv_mailbox_copy = findViewById(R.id.tv_mailbox_copy)
        mTv_mailbox_copy!!.setOnClickListener(this)
        mRl_feedback_type = findViewById<RelativeLayout>(R.id.rl_feedback_type)
        mRl_feedback_type!!.setOnClickListener(this)
        mEt_feedback_type = findViewById<EditText>(R.id.et_feedback_type)
        mEt_feedback_type!!.setOnClickListener(this)
        mEt_introduction = findViewById(R.id.et_introduction)
        mEt_contact_phone = findViewById<EditText>(R.id.et_contact_phone)
        mIv_clear = findViewById(R.id.iv_clear)
        mIv_clear!!.setOnClickListener(this)
        // The clear icon shows on focus even when the field is empty; the text watcher below hides
        // it again on the next edit if the text becomes empty.
        mEt_contact_phone!!.setOnFocusChangeListener { _, hasFocus ->
            mHasFocus = hasFocus
            mIv_clear!!.visibility = if (mHasFocus) View.VISIBLE else View.GONE
        }
        mEt_contact_phone!!.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Without focus the icon stays hidden whatever the text, so text set from code while
            // unfocused, as in initData, does not reveal it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (mHasFocus) {
                    mIv_clear!!.visibility = if (!TextUtils.isEmpty(s)) View.VISIBLE else View.GONE
                } else {
                    mIv_clear!!.visibility = View.GONE
                }
            }

        })
        mEt_introduction!!.setOnTouchListener(this)
        mBtn_sumbit = findViewById(R.id.btn_sumbit)
        findViewById<View>(R.id.frame_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rel_myInvoice).setOnClickListener(this)
        // RxTextView streams emit the current text on subscription, so combineLatest runs
        // checkStatue once at start and again after any change to either field, including text set
        // from the feedback-type popup.
        val feedbackTypeObservable = RxTextView.textChanges(mEt_feedback_type!!)
        val introductionObservable = RxTextView.textChanges(mEt_introduction!!)
        mEt_introduction!!.addTextChangedListener(object : AppointmentTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                mTv_count!!.text = s.toString().length.toString()
            }
        })
        //当2个输入框都绑定值的时候 按钮可点击
        Observable.combineLatest(feedbackTypeObservable, introductionObservable) { _, _ ->
            checkStatue()
        }.subscribe { aBoolean ->
            if(aBoolean){
                // isBackEnable only records the state; the button stays clickable, and the click
                // handler below ignores taps while it is false.
                isBackEnable = true
                mBtn_sumbit!!.background = ContextCompat.getDrawable(this,R.drawable.module_salehelp_appointment_bg_select)
            }else{
                isBackEnable = false
                mBtn_sumbit!!.background = ContextCompat.getDrawable(this,R.drawable.module_salehelp_appointment_bg_normal)
            }
        }
        // throttleFirst lets one tap through and drops further taps for the next 2 seconds, which
        // keeps a quick double tap from sending two submissions or uploads.
        bindDisposable(RxView.clicks(mBtn_sumbit!!).throttleFirst(2, TimeUnit.SECONDS).subscribe{
            if(isBackEnable){
                // Without a network the request is never built and the loading state is not shown.
                if(!NetWorkUtil.isNetworkConnected(this)){
                    VTNToast.showToast("您的网络好像不太给力，请稍后再试")
                    return@subscribe
                }
                var request = ComplaintsSubmitRequest()
                // appType 1 matches the value sent when the feedback-type list is requested in
                // onClick.
                request.appType = 1
                request.belongType = belongType
                // contactType is 1 when the phone field holds any characters and 2 when it is
                // empty; the length check is on the untrimmed text.
                request.contactType = (if(mEt_contact_phone?.text != null &&
                                mEt_contact_phone?.text!!.length > 0) 1 else 2)
                request.content = mEt_introduction!!.text.toString().trim()
                // The phone value is taken from the trimmed field text and passed through
                // InputMobileHelper before being set.
                request.phone = InputMobileHelper.getInputMobile(mEt_contact_phone?.text?.trim())
                // Leaving questionType unset when no second-level item was chosen keeps the -1
                // placeholder out of the request.
                if (questionType != -1) {
                    request.questionType = questionType
                }
                // Loading is shown before either path; on upload failure it is hidden right here.
                showLoading()
                // With no pictures the request goes out without img; otherwise submission waits
                // for the upload callback.
                if(mList.size == 0){
                    presenter.complaintsSubmit(request)
                }else{
                    CloudTransManager.getInstance().uploadImages(mList,
                            ValidPeriod.PERMANENT, object : CloudCallBack {
                        override fun progress(progress: Int) {
                        }
                        // Any failed picture stops the submit, so nothing goes out without it.
                        override fun finish(successFiles: MutableList<CloudFileBean>?,
                                            errorFiles: MutableList<CloudFileBean>?) {
                            if (errorFiles != null && errorFiles.size > 0) {
                                hideLoading()
                                VTNToast.showToast("上传图片失败，请重新尝试")
                                return
                            }
                            var complaintsPicList = ArrayList<ComplaintsPicBean>()
                            if (successFiles != null && successFiles.size > 0) {
                                // Uploaded results are matched back by local path, so the picture
                                // list keeps the order of mList. A path with no entry in
                                // successFiles is dropped, and a path that appears twice in mList
                                // adds its picture twice.
                                for (picLocalUrl in mList) {
                                    for (fileBean in successFiles) {
                                        if (fileBean.filePath == picLocalUrl) {
                                            var complaintsPicBean = ComplaintsPicBean()
                                            complaintsPicBean.setImgUrl(fileBean.fileUrl)
                                            complaintsPicBean.setWidth(fileBean.width)
                                            complaintsPicBean.setHeight(fileBean.height)
                                            complaintsPicList.add(complaintsPicBean)
                                        }
                                    }
                                }
                            }
                            // When successFiles is null or empty and nothing failed, this still submits,
                            // with img set to the JSON text of an empty list ("[]").
                            request.img = Gson().toJson(complaintsPicList)
                            presenter.complaintsSubmit(request)
                        }
                    })
                }
            }
        })
        // A horizontal list shows the attached pictures; taps go to onItemClick and close taps
        // remove the entry.
        mRv_description = findViewById<RecyclerView>(R.id.rv_description)
        mRv_description!!.layoutManager = LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false)
        mComplaintsAdapter = ComplaintsAdapter(this, mList)
        mComplaintsAdapter!!.setOnItemClickListener { _, position -> onItemClick(position) }
        mComplaintsAdapter!!.setOnIvCloseListener(object : ComplaintsAdapter.IvCloseListener{
            override fun onIvClose(position: Int) {
                // Removing from mList also removes it from the adapter's data, since both hold the
                // same list.
                mList.removeAt(position)
                mComplaintsAdapter!!.notifyDataSetChanged()
            }
        })
        mRv_description!!.adapter = mComplaintsAdapter
    }


    /**
     * Both fields are trimmed first, so text made only of spaces still counts as empty and leaves
     * the submit state inactive.
     */
    private fun checkStatue(): Boolean {
        //反馈类型、内容，符合要求
        var feedbackType = mEt_feedback_type!!.text.toString().trim()
        var introduction = mEt_introduction!!.text.toString().trim()
        if(!TextUtils.isEmpty(feedbackType) && !TextUtils.isEmpty(introduction)){
            return true
        }
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        requestSugStatus()
        // A stored user's mobile pre-fills the contact phone, which in turn makes contactType 1
        // unless the user clears it.
        val currentUser: UserInfoBean? = SPFactory.createUserSP().getCurrentUser()
        if (currentUser != null) {
            findViewById<EditText>(R.id.et_contact_phone).setText(currentUser.getMobile())
        }
    }

    private fun requestSugStatus() {
        presenter.getSugStatus()
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.module_salehelp_activity_complaints
    }

    override fun initPresenter(): ComplaintsPresenter {
        return ComplaintsPresenter(this)
    }

    /**
     * Each case is keyed by view id; clicking either the feedback-type row or its field asks the
     * presenter for the type list, which arrives later in getSecType.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.tv_mailbox_copy -> {
                CommonUtil.copyTxt(mTv_mailbox!!.text.toString(), this)
                VTNToast.showToast("复制成功")
            }
            R.id.rl_feedback_type,
            R.id.et_feedback_type -> {
                // The type list is requested with appType 1, the same app type the submit request
                // uses.
                var request = HashMap<String, Int>()
                request.put("appType", 1)
                presenter?.getSecType(request)
            }
            R.id.rel_myInvoice -> {
                ARouter.getInstance().build("/helpCenter/myFeedback").navigation()
                // The red dot on right_icon01 is hidden 500 ms after opening the feedback list,
                // posted on the main looper; showRedDot is what makes it visible.
                Looper.myLooper()?.let { Handler(it).postDelayed({ findViewById<ImageView>(R.id.right_icon01).visibility = View.GONE }, 500) }
            }
            R.id.frame_back -> {
                finish()
            }
            R.id.iv_clear -> {
                // Clearing the text fires the phone watcher, which then hides the clear icon
                // because the text is empty.
                findViewById<TextView>(R.id.et_contact_phone).text = ""
            }
        }
    }

    /**
     * On success the form is replaced by FeedBackActivity, and finish drops this screen from the
     * back stack.
     */
    override fun complaintsSubmitSuccess() {
        startActivity(Intent(this,FeedBackActivity::class.java))
        finish()
    }

    /**
     * Copies the first-level items into dataList, then builds dataMap keyed by each item's index;
     * for three items where the second has null children the map is {0: children of item 0, 1:
     * empty list, 2: children of item 2}.
     */
    override fun getSecType(response: SecTypeBean) {
        var dataList: MutableList<SecTypeBean.DataBean> = ArrayList()
        var firstList = response.getData()
        if (firstList != null) {
            for (data: SecTypeBean.DataBean in firstList) {
                dataList.add(data)
            }
        }

        var dataMap: MutableMap<Int, List<SecTypeBean.DataBean.ChildrenBean>> = HashMap()
        var i = 0
        for (dataBean: SecTypeBean.DataBean in dataList) {
            var childrenBeanList: MutableList<SecTypeBean.DataBean.ChildrenBean> = if (dataBean.getChildren() != null) dataBean.getChildren() else ArrayList()
            dataMap.put(i, childrenBeanList)
            i++
        }
        var container : SecondlinkPopup<SecTypeBean.DataBean, SecTypeBean.DataBean.ChildrenBean> =
                SecondlinkPopup<SecTypeBean.DataBean, SecTypeBean.DataBean.ChildrenBean>(this).setLeftData(dataList).setRightData(dataMap)
                .setPopupTitle("请选择反馈类型")
                .setPopupCallBack(object :  SecondlinkPopup.PopupCallBack<SecTypeBean.DataBean, SecTypeBean.DataBean.ChildrenBean>{
                    // Saves the chosen ids for the next submit and writes the label into the type
                    // field, which re-runs checkStatue through its text stream.
                    override fun obtainCallBack(leftData: SecTypeBean.DataBean,
                                                rightData: SecTypeBean.DataBean.ChildrenBean?) {
                        belongType = leftData.getId()
                        // Choosing only a first-level item resets questionType to -1, so a
                        // second-level choice from an earlier pick is not carried over.
                        questionType = if (rightData != null) rightData.getId() else -1
                        var rightName: String? = if (rightData != null) rightData.getName() else null
                        // With left name "A" and child name "B" the field reads "A(B)"; with no
                        // child it reads "A".
                        var typeName = if (rightName != null) "($rightName)" else ""
                        findViewById<TextView>(R.id.et_feedback_type).text = leftData.getName() + typeName
                    }

                    override fun bindLeftView(position: Int, leftData: SecTypeBean.DataBean, leftTextView: TextView?) {
                        if (leftTextView != null) {
                            leftTextView.text = leftData.getName()
                        }
                    }
                    override fun bindRightView(position: Int, data: SecTypeBean.DataBean.ChildrenBean, rightTextView: TextView?) {
                        if (rightTextView != null) {
                            rightTextView.text = data.getName()
                        }
                    }
                })
        container.show()

    }
    /**
     * A tap on the add slot asks for gallery permission before opening the image picker; a tap on
     * a picture opens the preview route with the whole list and the tapped index.
     */
    private fun onItemClick(position: Int) {
        if(isAddBtn(position)){
            PermissionCompatUtils.hasReadGalleryPermission(this, object : PermissionListener{
                override fun granted() {
                    SelectMediaUtil().select(this@ComplaintsActivity, SelectMediaUtil.SelectType.image)
                }
                override fun denied() {
                }
            })
        }else{
            ARouter.getInstance().build("/img/preview")
                    .withStringArrayList("image_data", mList)
                    .withInt("image_current", position)
                    .withTransition(R.anim.bottom_in, R.anim.anim_pop_out)
                    .navigation(this)
        }
    }

    /**
     * While the finger is on the introduction field the parent is told not to intercept touches,
     * and on ACTION_UP interception is allowed again; returning false lets the field handle the
     * event as usual.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v!!.getId() == R.id.et_introduction) {
            v.getParent().requestDisallowInterceptTouchEvent(true)
            if (event!!.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }

    /**
     * 满足一下条件显示添加按钮：
     * （1）position + 1 == adapter 的itemCount
     * （2）mAdapter.getData().size() < maxImgCount
     */
    private fun isAddBtn(position: Int): Boolean {
        // For example, with itemCount 3 and 2 entries in the adapter's data, position 2 opens the
        // picker and positions 0 and 1 open the preview; once the data holds 3 entries no position
        // counts as the add slot.
        return position + 1 == mComplaintsAdapter!!.itemCount && mComplaintsAdapter!!.data.size < 3
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // SelectMediaUtil turns the picker result into a local path, and a null path leaves the
        // list unchanged.
        var picPath = SelectMediaUtil().onActivityResult(this, requestCode, resultCode, data)
        if (picPath != null) {
            // The new path is appended to mList and the same list is handed back to the adapter,
            // so display order matches upload order.
            mList.add(picPath)
            mComplaintsAdapter!!.setData(mList)
        }
    }

    /**
     * View callback for the presenter that reveals right_icon01; the only place this class hides
     * it again is the delayed post in onClick.
     */
    override fun showRedDot() {
        findViewById<ImageView>(R.id.right_icon01).visibility = View.VISIBLE
    }
}
