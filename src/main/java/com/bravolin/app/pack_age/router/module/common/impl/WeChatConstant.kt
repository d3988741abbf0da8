/*
 * Nests the constant under OPEN_MINI, so callers read it as
 * WeChatConstant.OPEN_MINI.VTN_USER_NAME.
 */
package com.bravolin.app.pack_age.router.module.common.impl

interface WeChatConstant {
    interface OPEN_MINI {
        companion object {
            /**
             * 小程序原始id
             */
            const val VTN_USER_NAME = "gh_000000000000"
        }
    }
}
