/*
 * Models a paged response of order records, each carrying its goods lines and an optional invoice
 * with a four-string config. Every property is a nullable var, so any level may be missing, and
 * callers must null-check each step from data to records to invoice.
 */
package com.dalverix.salehelp.ui.entity

data class InvoiceDetailResponse(
    var code: Int?,
    var msg: String?,
    var data: Data?,
    var exDefinition: Any?,
    var success: Boolean?,
    var shortCode: Int?
) {
    /**
     * Paging block whose total, current, size and totalPage are separate Ints that nothing here
     * checks against each other or against records.size.
     */
    data class Data(
        var records: ArrayList<Record>?,
        var total: Int?,
        var current: Int?,
        var size: Int?,
        var totalPage: Int?
    ) {
        /**
         * amount, audAmount and shippingFee are Doubles but tariffFee is a String, so summing fees
         * needs a conversion first.
         */
        data class Record(
            var sn: String?,
            var id: Int?,
            var amount: Double?,
            var audAmount: Double?,
            var totalCount: Int?,
            var orderGoods: ArrayList<OrderGood>?,
            var createdAt: String?,
            var shippingFee: Double?,
            var tariffFee: String?,
            var tariffName: String?,
            var status: String?,
            var upgradeLevel: Int?,
            var isStore: String?,
            var isMilk: String?,
            var invoice: Invoice?
        ){
            data class Invoice(
                var invoiceStatus: Int?,
                var canInvoice: Boolean?,
                var invoiceType: Int?,
                var dmzUrl: String?,
                var orderSn: String?,
                var id: Int?,
                var config: Config?
            ) {
                data class Config(
                    var applyInvoiceResult_mid: String?,
                    var invoiceOrder_mid: String?,
                    var invoiceDetails_mid: String?,
                    var applyInvoice_mid: String?
                )
            }
            /**
             * Each line has its own count and several price fields, and no line total is stored.
             */
            data class OrderGood(
                var name: String?,
                var imageUrl: String?,
                var retailPrice: Double?,
                var count: Int?,
                var price: Double?,
                var marketPrice: Double?,
                var pname: String?
            )
        }
    }
}
