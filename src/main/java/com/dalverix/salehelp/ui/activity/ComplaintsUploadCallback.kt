/*
 * Turns a finished cloud upload into a complaint submission: uploaded files whose paths appear in
 * the activity's mList become picture records with URL and size, the records are stored as JSON in
 * the request's img field, and the request goes to the activity's presenter.
 */
package com.dalverix.salehelp.ui.activity

import com.dalverix.library.cloud.bean.CloudFileBean
import com.dalverix.library.cloud.callback.CloudCallBack
import com.dalverix.salehelp.ui.entity.ComplaintsPicBean
import com.dalverix.salehelp.ui.entity.ComplaintsSubmitRequest
import com.google.gson.Gson

class ComplaintsUploadCallback(
    private val activity: ComplaintsActivity,
    private val complaintsSubmitRequest: ComplaintsSubmitRequest
) : CloudCallBack {

    override fun progress(progress: Int) {}

    /**
     * A null or empty uploadList still submits the request, with img set to an empty JSON array.
     */
    override fun finish(uploadList: List<CloudFileBean>?, failList: List<CloudFileBean>?) {
        val list = ArrayList<ComplaintsPicBean>()
        if (uploadList != null && uploadList.size > 0) {
            // Looping over mList on the outside keeps the records in the activity's path order.
            for (s in activity.mList) {
                for (bean in uploadList) {
                    if (bean.filePath == s) {
                        val complaintsPicBean = ComplaintsPicBean()
                        complaintsPicBean.imgUrl = bean.fileUrl
                        complaintsPicBean.width = bean.width
                        complaintsPicBean.height = bean.height
                        list.add(complaintsPicBean)
                    }
                }
            }
        }
        complaintsSubmitRequest.img = Gson().toJson(list)
        activity.presenter.complaintsSubmit(complaintsSubmitRequest)
    }
}
