/*
 * Screen callbacks for the application form: loaded application info, a compression error, the
 * submit result, and an upload error that carries the photos already completed and a count.
 */
package com.dalverix.aftersale.mvp.v

import com.dalverix.aftersale.bean.ApplyInfoResponse
import com.dalverix.aftersale.bean.CommitApplyResponse
import com.dalverix.aftersale.bean.PhotoItem
import com.dalverix.library.framework.base.IView

interface ApplyInfoView: IView{
    fun onApplyInfoResult(data: ApplyInfoResponse.Entity?)
    fun onCompressErr()
    fun onSubmitResult(data: CommitApplyResponse.Entity)
    fun onUploadErr(completeFile: MutableList<PhotoItem>, count: Int)
}
