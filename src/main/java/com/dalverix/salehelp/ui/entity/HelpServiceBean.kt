/*
 * Response entity extending BaseRespEntity that carries an optional list of help service entries,
 * null until set.
 */
package com.dalverix.salehelp.ui.entity

import com.dalverix.library.network.base.entity.BaseRespEntity

class HelpServiceBean : BaseRespEntity() {
    var data: List<DataBean>? = null

    class DataBean {
        /**
         * appType, status and statusName are typed Any?, so callers need casts.
         */
        var appType: Any? = null
        var iconUrl: String? = null
        var id = 0
        var jumpLink: String? = null
        var status: Any? = null
        var statusName: Any? = null
        var title: String? = null
    }
}
