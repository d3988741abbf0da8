/*
 * A mutable holder that pairs an integer action, which defaults to zero, with an optional message.
 */
package com.dalverix.aftersale.bean

class AfterSaleEventModel {
    var action = 0
    var message: String? = null
}
