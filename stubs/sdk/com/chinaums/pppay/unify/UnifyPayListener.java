// STAND-IN for the ChinaUMS unified pay SDK (com.chinaums.pppay.unify), a vendor jar that is not served:
// only the members the app calls. Payment stand-in: nothing is paid unless a test sets a result.
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
