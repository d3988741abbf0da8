/*
 * Response envelope that extends the base entity and adds a nullable string payload, data.
 */
package com.bravolin.app.pack_age.entity

import com.dalverix.library.network.base.entity.BaseRespEntity

class HomeIntegralResponse : BaseRespEntity() {
    var data: String? = null
}
