/*
 * Mutable request body for submitting a complaint, with integer codes, text and image fields.
 */
package com.dalverix.salehelp.ui.entity

class ComplaintsSubmitRequest {
    var belongType = 0
    var contactType = 0
    var questionType = 0
    var appType = 1
    var content = ""
    var img = ""
    var phone = ""
}
