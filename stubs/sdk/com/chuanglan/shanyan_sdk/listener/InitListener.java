// STAND-IN for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk), a vendor SDK that is not served and
// needs a carrier network and a SIM: only the members the app calls.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
