/*
 * Backs the screen for filling in an after-sale application: it loads form data for a new or an
 * existing application and submits the finished request. On submission, photos already on the
 * server keep their URLs. Local photos are compressed through ApplyImageUtil, uploaded through
 * CloudTransManager, and their returned URLs are merged into the same per-submission list before
 * the private commitApply sends the request. A compression or upload error stops the chain, hides
 * loading and reports to the view.
 */
package com.dalverix.aftersale.mvp.p

import android.content.Context
import android.text.TextUtils
import com.dalverix.aftersale.bean.ApplyInfoResponse
import com.dalverix.aftersale.bean.ApplyRequestBean
import com.dalverix.aftersale.bean.CommitApplyResponse
import com.dalverix.aftersale.bean.PhotoItem
import com.dalverix.aftersale.mvp.m.ApplyInfoModel
import com.dalverix.aftersale.mvp.v.ApplyInfoView
import com.dalverix.aftersale.util.ApplyImageUtil
import com.dalverix.aftersale.util.OnApplyImageCompressListener
import com.dalverix.library.cloud.bean.CloudFileBean
import com.dalverix.library.cloud.callback.CloudCallBack
import com.dalverix.library.cloud.enums.ValidPeriod
import com.dalverix.library.cloud.manager.CloudTransManager
import com.dalverix.library.framework.base.BasePresenter
import com.dalverix.library.framework.base.callback.INetCallBack

/**
 * 填写申请信息界面
 */
class ApplyInfoPresenter(view: ApplyInfoView) : BasePresenter<ApplyInfoView>(view) {

    private val applyInfoModel = ApplyInfoModel()

    /**
     * 获取申请详情数据
     * @param type Int              申请类型
     * @param orderId Int           订单Id
     * @param orderGoodsId Int      订单商品Id
     */
    fun getApplyInfo(type: Int, orderId: Int, orderGoodsId: Int) {
        // The model receives the ids in the order orderGoodsId, orderId, type, which differs from
        // this method's parameter order.
        loadNetData(applyInfoModel.getApplyData(orderGoodsId, orderId, type),
            object : INetCallBack<ApplyInfoResponse> {
                override fun onSuccess(success: ApplyInfoResponse?) {
                    success?.let {
                        view?.onApplyInfoResult(it.data)
                    }
                }

                override fun onFailed(error: String?, notData: ApplyInfoResponse?) {
                    view?.showToast(error)
                }
            })
    }

    /**
     * 修改申请详情数据
     * @param ticketId String     申请Id
     */
    fun getApplyInfo(ticketId: String) {
        // Uses the same result callback as the three-argument overload, but the form data comes
        // from an existing ticket.
        loadNetData(applyInfoModel.getApplyModifyData(ticketId),
            object : INetCallBack<ApplyInfoResponse> {
                override fun onSuccess(success: ApplyInfoResponse?) {
                    success?.let {
                        view?.onApplyInfoResult(it.data)
                    }
                }

                override fun onFailed(error: String?, notData: ApplyInfoResponse?) {
                    view?.showToast(error)
                }
            })
    }

    /**
     * 提交申请数据
     * @param context Context
     * @param data ApplyRequestBean
     * @param type Int
     */
    fun commitApply(context: Context, data: ApplyRequestBean, type: Int) {
        view?.showLoading()
        val remote: ArrayList<String> = ArrayList()
        // A null or empty photo list skips all image handling and falls through to the elvis
        // branch, which commits with files left null.
        data.photoItem?.takeIf { it.isNotEmpty() }?.let {
            val files = ArrayList<String>()
            for (item in it) {
                // Each photo goes into at most one list: an item with a server URL is reused,
                // otherwise its local path is queued for upload, and an item with neither is
                // dropped.
                if (TextUtils.isEmpty(item.netUrl)) {
                    item.localPath?.let { localPath -> files.add(localPath) }
                } else {
                    item.netUrl?.let { netUrl -> remote.add(netUrl) }
                }
            }
            val callback: CloudCallBack = object : CloudCallBack {
                override fun finish(completeList: List<CloudFileBean>?, errorList: List<CloudFileBean>?) {
                    // If the upload reports a null completeList, this callback does nothing
                    // further.
                    completeList?.let {
                        val errCommit = ArrayList<PhotoItem>()
                        // When any upload failed, each completed file becomes PhotoItem(0,
                        // filePath, fileUrl) for the view. For example, with one remote photo and
                        // two local ones, of which one uploads and one fails, remote ends with two
                        // URLs and the view gets one item and a count of 1.
                        val errFile = errorList != null && errorList.isNotEmpty()
                        for (bean in completeList) {
                            remote.add(bean.fileUrl)
                            if (errFile) {
                                errCommit.add(PhotoItem(0, bean.filePath, bean.fileUrl))
                            }
                        }
                        if (errorList != null && errorList.isNotEmpty()) {
                            view?.hideLoading()
                            view?.onUploadErr(errCommit, errorList.size)
                        } else {
                            // remote now holds the pre-existing URLs followed by the uploaded ones
                            // in completeList order.
                            commitApply(data, remote, type)
                        }
                    }
                }

                override fun progress(progress: Int) {

                }

            }
            // When every kept photo already has a server URL, no compression or upload happens.
            if (files.isEmpty()) {
                commitApply(data, remote, type)
            } else {
                ApplyImageUtil.loadCompressPath(context, files, object : OnApplyImageCompressListener {
                    override fun onCompressResult(fileList: ArrayList<String>) {
                        // Compression must return exactly one path per queued file, so an empty
                        // list or a different count aborts with onCompressErr.
                        if (fileList.isEmpty() || fileList.size != files.size) {
                            view?.hideLoading()
                            view?.onCompressErr()
                        } else {
                            uploadImage(fileList, callback)
                        }
                    }
                })
            }
        } ?: commitApply(data, null, type)
    }

    private fun uploadImage(paths: ArrayList<String>, callback: CloudCallBack) {
        CloudTransManager.getInstance().uploadImages(paths, ValidPeriod.PERMANENT, callback)
    }

    /**
     * Overload that sends the request. It writes a new mutable copy of remote into data.files,
     * which changes the caller's bean, and a null remote leaves files null.
     */
    private fun commitApply(data: ApplyRequestBean, remote: List<String>?, applyType: Int) {
        data.files = remote?.toMutableList()
        loadNetData(applyInfoModel.commitApply(data, applyType),
            object : INetCallBack<CommitApplyResponse> {
                override fun onSuccess(success: CommitApplyResponse?) {
                    // A response whose data is null produces no view callback.
                    success?.let {
                        it.data?.let { result ->
                            view?.onSubmitResult(result)
                        }
                    }
                }

                override fun onFailed(error: String?, notData: CommitApplyResponse?) {
                    view?.showToast(error)
                }

            })
    }

}
