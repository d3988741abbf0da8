// STAND-IN for the UnionPay payment control (com.unionpay.UPPayAssistEx), a vendor jar with native code that
// is not served: only the member the app calls. It opens no payment control: the trade number is kept and
// nothing is paid, so no "pay_result" comes back unless a test hands one to the app's onActivityResult.
package com.unionpay;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UPPayAssistEx {
    private static final List<String> sTradeNumbers = new ArrayList<>();

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        sTradeNumbers.add(orderInfo);
        return 0;
    }

    /** What the stand-in was asked to pay (trade numbers, in order). */
    public static List<String> tradeNumbers() {
        return new ArrayList<>(sTradeNumbers);
    }
}
