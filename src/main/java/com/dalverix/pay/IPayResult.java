/*
 * Receives a payment attempt's outcome: missing parameters, no matching channel, or completion
 * carrying one of the string result codes.
 */
package com.dalverix.pay;

import com.dalverix.pay.bean.PayCompleteInfo;

public interface IPayResult {
    String PAY_RESULT_SUCCESS = "1"; // 支付成功
    String PAY_RESULT_FAILED = "0"; // 支付失败
    String PAY_RESULT_UNKNOWN = "-1"; // 支付结果未知


    void payParamsMissing(); //缺少支付参数

    void noFindPayChannel(); // 没有找到支付的渠道

    void payComplete(PayCompleteInfo payCompleteInfo);

}
