// STAND-IN for the ChinaUMS unified pay SDK (com.chinaums.pppay.unify), a vendor jar that is not served:
// only the members the app calls.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
